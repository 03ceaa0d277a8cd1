/*
 * Groups static UI helpers: Picasso image loading with a placeholder, an OkHttp file download that
 * reports back on the main thread, and text formatting of durations and transfer speeds. download
 * shares one lazily created client across calls. It hands both outcomes, failure and completed
 * response, to the callback through a main-looper Handler.
 */
package com.renrolia.music.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.renrolia.music.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image loading, small file downloads, and the texts of download progress.
 */
public class AppUtils {

    /**
     * Created on the first download and reused after that.
     */
    private static OkHttpClient client;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Loads an image from a URL or from a local file path into the view; the default cover when
     * there is none.
     */
    public static void load(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.item_icon);
        } else if (url.startsWith("/")) {
            Picasso.get().load(new File(url)).into(imageView);
        } else {
            Picasso.get().load(url).into(imageView);
        }
    }

    /**
     * Downloads the URL into the file in the background and tells the callback, on the main
     * thread, whether it worked.
     */
    public static void download(String url, final File file, final ResultCallback callback) {
        if (client == null) {
            client = new OkHttpClient();
        }
        // OkHttp runs enqueue callbacks on a background thread, so results are posted to the main
        // looper before they reach the callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(handler, callback, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean saved = false;
                try {
                    // A non-2xx answer leaves saved false and does not touch the file.
                    if (response.isSuccessful() && response.body() != null) {
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        saved = true;
                    }
                } catch (IOException e) {
                    // A failed write deletes the partial file so no truncated copy is left; the
                    // callback then gets false.
                    file.delete();
                } finally {
                    // Closes the response on every path, which releases its connection.
                    response.close();
                }
                post(handler, callback, saved);
            }
        });
    }

    private static void post(Handler handler, final ResultCallback callback, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(success);
            }
        });
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour up.
     */
    public static String time(long seconds) {
        // e.g. 3725 seconds split into 1 h, 2 min and 5 s and print as 1:02:05; 125 seconds print
        // as 2:05.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * A speed in bytes per second as text: "512 B/s", "1.5 KB/s", "2.3 MB/s".
     */
    public static String byteBin(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + " B/s";
        }
        String[] units = {"KB/s", "MB/s", "GB/s"};
        double value = bytesPerSecond;
        int unit = -1;
        // Divides by 1024 until the value drops below 1024 or the unit reaches GB/s; 1572864 B/s
        // divides twice to 1.5 and prints 1.5 MB/s. Values that get here are at least 1024, so the
        // first pass always runs and unit never stays at -1.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
