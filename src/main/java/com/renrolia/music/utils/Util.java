/*
 * Static helpers with no shared state: each call builds and shows its own toast, snack bar, share
 * intent or dialog, and format turns a count into a short label. The download dialogs read the
 * song price and currency that CommonData holds; the audio-ad dialog hands its views back so the
 * caller can update the times and close it.
 */
package com.renrolia.music.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioFragmentView;
import com.renrolia.music.fragments.video.VideoAlbumView;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Small screen helpers shared by the whole app: toasts, snack bars, share intents, view counts and
 * the download and audio-ad dialogs.
 */
public class Util {

    public static void showToast(Context context, String message) {
        // A toast needs a context, so a missing one shows nothing instead of failing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A snack bar at the bottom of the activity's content; long ones stay a few seconds more.
     */
    public static void showSnackBar(Activity activity, String message, boolean isLong) {
        // android.R.id.content is the root of the activity's own layout, so this works in any
        // activity.
        Snackbar.make(activity.findViewById(android.R.id.content), message,
                isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shares the text through the given app (e.g. "com.whatsapp"); a toast when it is not
     * installed.
     */
    public static void openPkgIntent(Context context, String pkg, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Setting the package limits the intent to that app, so when it is absent startActivity
        // throws ActivityNotFoundException instead of offering other apps.
        intent.setPackage(pkg);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "App not installed");
        }
    }

    /**
     * Shares the text through whichever app the user picks.
     */
    public static void openPkgIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick among apps that accept plain text.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * A view count in short form: 999, 1.2K, 3.4M, 1B.
     */
    public static String format(int count) {
        // Negative counts also fall here and are returned as they are.
        if (count < 1000) {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        // Divides by 1000 per step but stops at B, so 1234 gives 1.234 with unit K and
        // 2,000,000,000 gives 2.0 with unit B.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Flooring to one decimal never rounds up: 999,999 shows as 999.9K, not 1000K; Locale.US
        // keeps the dot as decimal sign.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // 1000 formats as 1.0, so the trailing .0 is dropped to give 1K.
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    /**
     * Asks whether to buy the song's download (at the price the song detail gave); "Buy" starts
     * its checkout.
     */
    public static void showDownloadDialog(Context context, final int position, final AudioFragmentView view) {
        // Both overloads show the same dialog and differ only in which view type starts the
        // checkout.
        downloadDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                view.startSongCheckout(position);
            }
        });
    }

    public static void showDownloadDialog(Context context, final int position, final VideoAlbumView view) {
        downloadDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                view.startSongCheckout(position);
            }
        });
    }

    private static void downloadDialog(Context context, DialogInterface.OnClickListener onBuy) {
        String message = "Buy this song to download it";
        // With price 49 and currency INR the message reads "Buy this song to download it for INR
        // 49."; a null currency leaves just the price, and no price leaves no amount.
        if (CommonData.DOWNLOAD_SONG_PRICE != null && !CommonData.DOWNLOAD_SONG_PRICE.isEmpty()) {
            message += " for " + (CommonData.DOWNLOAD_SONG_CURRENCY == null ? "" : CommonData.DOWNLOAD_SONG_CURRENCY + " ")
                    + CommonData.DOWNLOAD_SONG_PRICE;
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle("Download")
                .setMessage(message + ".")
                .setPositiveButton("Buy", onBuy)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Shows an audio ad: its banner, the time played and the whole time, and a link to the
     * advertiser. Returns {the dialog, the elapsed-time view, the total-time view, the link view}.
     */
    public static Object[] showAudioAdDialog(final Context context, String bannerUrl, final String redirectUrl) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        ImageView banner = new ImageView(context);
        banner.setAdjustViewBounds(true);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Without an address the banner is left empty.
        if (bannerUrl != null && !bannerUrl.isEmpty()) {
            Picasso.get().load(bannerUrl).into(banner);
        }

        LinearLayout times = new LinearLayout(context);
        times.setOrientation(LinearLayout.HORIZONTAL);
        times.setGravity(Gravity.CENTER);
        TextView elapsed = new TextView(context);
        // Placeholders only; the caller fills in the times through the returned views.
        elapsed.setText("00:00");
        TextView separator = new TextView(context);
        separator.setText(" / ");
        TextView total = new TextView(context);
        total.setText("00:00");
        times.addView(elapsed);
        times.addView(separator);
        times.addView(total);
        layout.addView(times);

        TextView link = new TextView(context);
        link.setText("Visit advertiser");
        link.setPadding(0, padding, 0, 0);
        link.setGravity(Gravity.CENTER);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a redirect address the link does nothing when tapped.
                if (redirectUrl != null && !redirectUrl.isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
                }
            }
        });
        layout.addView(link);

        // Not cancelable, so back and outside taps leave it open; the caller must dismiss it
        // through the returned dialog.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle("Advertisement")
                .setView(layout)
                .setCancelable(false)
                .create();
        dialog.show();
        // Callers cast by index, so this order must match theirs.
        return new Object[]{dialog, elapsed, total, link};
    }
}
