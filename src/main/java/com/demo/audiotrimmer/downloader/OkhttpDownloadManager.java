/*
 * Runs one HTTP download off the main thread through AsyncTask. onPreExecute reports the start,
 * doInBackground streams the body into the target file and publishes percentages, and
 * onPostExecute reports either the saved path or, on a null result, an error. The URL, target path
 * and callback are read by the background thread, so the setters must be called before execute().
 */
package com.demo.audiotrimmer.downloader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL with OkHttp into a file under the app's files dir (the target path is taken
 * relative to getFilesDir()). The callback hears of the start, the percentage, the saved file's
 * absolute path, or an error, all on the main thread. A cancelled download leaves no file.
 */
public class OkhttpDownloadManager extends AsyncTask<Void, Integer, String> {
    private static final String TAG = "OkhttpDownloadManager";
    /**
     * Only the files directory is kept from the Context, so the task holds no reference to the
     * Context itself.
     */
    private final File filesDir;
    private String downloadUrl;
    private String targetPath;
    private DownloadProgressCallback progressCallback;

    public OkhttpDownloadManager(Context context) {
        this.filesDir = context.getFilesDir();
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setProgressCallback(DownloadProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    protected void onPreExecute() {
        if (progressCallback != null) {
            progressCallback.downloadstarted();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        File target = new File(filesDir, targetPath);
        target.getParentFile().mkdirs();
        // try-with-resources closes the Response, and with it the body, on every exit path,
        // including the early returns.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.e(TAG, "HTTP " + response.code() + " for " + downloadUrl);
                return null;
            }
            // contentLength() is -1 when the server sends no length; then no percentage is
            // published, and the callback hears only the start and the end.
            long total = body.contentLength();
            long done = 0;
            // Starting at -1 makes the first chunk publish even when it rounds down to 0%.
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow for large files; e.g.
                        // 16384 of 2,000,000 bytes gives 1638400 / 2000000 = 0, and 1,000,000
                        // bytes gives 50.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
            }
            // Checked after the streams have closed, so the partial file is no longer open when it
            // is deleted.
            if (isCancelled()) {
                target.delete();
                return null;
            }
            return target.getAbsolutePath();
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Download failed: " + downloadUrl, e);
            target.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressCallback != null) {
            progressCallback.progress(values[0]);
        }
    }

    /**
     * After cancel(), AsyncTask calls onCancelled instead of this method, so a cancelled download
     * reaches neither downloadCompleted nor error.
     */
    @Override
    protected void onPostExecute(String savedPath) {
        if (progressCallback == null) {
            return;
        }
        if (savedPath != null) {
            progressCallback.downloadCompleted(savedPath);
        } else {
            progressCallback.error();
        }
    }
}
