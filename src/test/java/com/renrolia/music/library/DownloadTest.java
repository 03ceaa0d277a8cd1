/*
 * Tests downloading from the audio and video players, built on AudioRig's openSong and the Library
 * helpers for dialogs, rows and payment. Each test sets up the user first (logged out, logged in,
 * or marked subscribed) and the storage permission, then taps a download control. The outcome is
 * judged by the download records in DatabaseManager, by the files under filesDir/Veena, and by the
 * toasts shown. served fetches the server's own bytes so saved files can be compared byte for
 * byte. The payment tests require that no record or file appears when payment fails or is left.
 */
package com.renrolia.music.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.audio.AudioRig;
import com.renrolia.music.checkout.order.PaymentFailureActivity;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.downloadmanager.DownloadManager;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.payment.PaymentGatewayActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import backendstub.PaidSwitch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloading a song or a video from the players, behind payment. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AudioRig {

    static DatabaseManager db() {
        // Download records live in the app's DatabaseManager, reached through the application
        // context.
        return VeenaApplication.getAppContext().getDatabaseManager();
    }

    static File saved(String path) {
        // Resolves a path under the app's files directory. For example,
        // saved("media/Harvest_Dance.mp3") names <filesDir>/Veena/media/Harvest_Dance.mp3.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "Veena/" + path);
    }

    static byte[] served(String path) throws Exception {
        // Uses a separate OkHttpClient straight to the backend's base URL, so the comparison is
        // against what the server sends, not what the app wrote.
        Request request = new Request.Builder().url(AppHarness.backend().baseUrl() + path).build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    /** A user whose subscription the backend holds as paid (only test code can make one). */
    static void subscribedUser(String phone) throws Exception {
        // The first login gives markSubscribed the session to mark as paid. Logging in again then
        // lets the app read the paid state, which the assertion checks.
        PaidSwitch.markSubscribed(AppHarness.backend(), AppHarness.loginByPhone(phone, false));
        AppHarness.loginByPhone(phone, false);
        assertTrue(CommonData.isUserSubscribed());
    }

    /** The app asks for storage first; the user allows it. */
    static void allowStorage(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The request is answered with an int array of zeros. Zero is
        // PackageManager.PERMISSION_GRANTED, so every asked permission is reported as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        AppHarness.idle();
    }

    static String rowTexts(Activity activity, int list, int position) {
        // The joined row texts serve both as the value searched and as the assertion message when
        // that search fails.
        return AppHarness.texts(Library.row(activity, list, position)).toString();
    }

    static void storageAllowedBefore() {
        // Granting both storage permissions before a player opens means a download tap does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Taps "Buy" on the download offer and returns the payment page the app asks for. */
    static ShadowActivity.IntentForResult buy(Activity player) {
        // The download offer must be the buy dialog, and Library.ok accepts it.
        assertTrue(AppHarness.texts(Library.dialog().getWindow().getDecorView()).toString().contains("Buy this song to download it"));
        Library.ok();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Started-for-result activities are drained until the one for PaymentGatewayActivity
        // appears. The one-element array lets the lambda hand that request back out.
        assertTrue(AppHarness.idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(player).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent().getClassName().equals(PaymentGatewayActivity.class.getName())) {
                    request[0] = next;
                    return true;
                }
            }
            return false;
        }, 5000));
        // Holds the payment request when idleUntil succeeded. If it did not, the assertion above
        // has already failed.
        return request[0];
    }

    @Test
    public void anUnsubscribedUserLogsInPaysAndTheUnpaidAnswerSavesNothing() throws Exception {
        // With storage already granted, the tap goes straight to the login check.
        storageAllowedBefore();
        // Album 4, song 11 is the song whose record and file are checked for absence below.
        AudioPlayerActivity player = openSong(4, 11);
        player.findViewById(R.id.imgAudioPlayerDownload).performClick();
        AppHarness.idle();
        assertTrue(AppHarness.texts(Library.dialog().getWindow().getDecorView()).contains(player.getString(R.string.please_login_for_download_info)));
        Library.ok();
        ShadowActivity.IntentForResult login = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(SocialLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        AppHarness.loginByPhone("9420000001", false);
        // The login result echoes back the songPosition that the login request carried, so the
        // player can resume the download for that song.
        shadowOf(player).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("songPosition", login.intent.getIntExtra("songPosition", -1)));
        AppHarness.idle();

        ShadowActivity.IntentForResult request = buy(player);
        PaymentGatewayActivity gateway = Library.pay(request.intent);
        // For this user the gateway ends with result "failed", and that result is handed back to
        // the player.
        assertEquals("failed", shadowOf(gateway).getResultIntent().getStringExtra("result"));
        shadowOf(player).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        AppHarness.idle();
        assertNull(db().getDataBySongId(11));
        assertFalse(saved("media/Harvest_Dance.mp3").exists());
        Intent failure = Library.started(PaymentFailureActivity.class);
        assertTrue(AppHarness.texts(AppHarness.launch(PaymentFailureActivity.class, failure).get().getWindow().getDecorView())
                .contains("Oops! Transaction failed"));
        // An order for SKU SONG-11 was recorded, but none is marked PAID.
        assertTrue(AppHarness.api("GET", "orders").contains("\"sku\":\"SONG-11\""));
        assertFalse(AppHarness.api("GET", "orders").contains("PAID"));
    }

    @Test
    public void aSubscriberKeepsTheSongWithItsCoverAndLyricsAndTheVideoWithItsSubtitles() throws Exception {
        subscribedUser("9420000002");
        AudioPlayerActivity player = openSong(4, 11);
        player.findViewById(R.id.imgAudioPlayerDownload).performClick();
        // A cancelled request comes back with empty arrays and queues nothing.
        player.onRequestPermissionsResult(shadowOf(player).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // The empty permission result queued nothing, so no record exists for song 11.
        assertNull(db().getDataBySongId(11));
        player.findViewById(R.id.imgAudioPlayerDownload).performClick();
        allowStorage(player);
        assertEquals("Song added in download queue", ShadowToast.getTextOfLatestToast());
        // Completion is only awaited alongside the album-4 cover and the lyrics file for song 11,
        // since those are saved with the song.
        assertTrue(AppHarness.idleUntil(() -> db().isSongDownloadCompleted(11)
                && saved("cover/album-4.png").exists() && saved("srt/lyrics-11.png").exists(), 10_000));
        // The file saved as Harvest_Dance.mp3 must hold exactly the bytes served at
        // media/audio/11.wav.
        assertArrayEquals(served("media/audio/11.wav"), Files.readAllBytes(saved("media/Harvest_Dance.mp3").toPath()));
        // Row 1 of the player list shows "Download Completed" once the record is complete.
        assertTrue(rowTexts(player, R.id.rvAudioPlayerSongs, 1), rowTexts(player, R.id.rvAudioPlayerSongs, 1).contains("Download Completed"));

        MediaPlayerActivity video = AppHarness.launch(MediaPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("albumId", 5)).get();
        RecyclerView rows = video.findViewById(R.id.rvVideoPlayerSongs);
        // Album 5's three videos must be listed before a row's download control is tapped.
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));
        Library.row(video, R.id.rvVideoPlayerSongs, 0).findViewById(R.id.imgVideoPlayerListDownload).performClick();
        AppHarness.idle();
        // Video 13 comes with its subtitles, srt/13.srt, and the album-5 cover, and the wait
        // covers all three.
        assertTrue(AppHarness.idleUntil(() -> db().isSongDownloadCompleted(13) && saved("srt/13.srt").exists()
                && saved("cover/album-5.png").exists(), 10_000));
        // As with the song, the saved video must match the served media/video/13.mp4 byte for
        // byte.
        assertArrayEquals(served("media/video/13.mp4"), Files.readAllBytes(saved("media/Ganga_Aarti_Live.mp4").toPath()));
        assertTrue(rowTexts(video, R.id.rvVideoPlayerSongs, 0), rowTexts(video, R.id.rvVideoPlayerSongs, 0).contains("Download Completed"));
    }

    /** Neither player downloads on a payment that failed or was left: the purchase check holds. */
    @Test
    public void aFailedOrCancelledPaymentDownloadsNothing() throws Exception {
        // The user is logged in but not subscribed, so a download tap leads to the buy offer.
        AppHarness.loginByPhone("9420000003", false);
        storageAllowedBefore();
        MediaPlayerActivity video = AppHarness.launch(MediaPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("albumId", 6)).get();
        assertTrue(AppHarness.idleUntil(() -> Library.rows(video, R.id.rvVideoPlayerSongs) == 3, 5000));

        // Row 1 of album 6 is video 17, the id checked for absence after each payment attempt.
        Library.row(video, R.id.rvVideoPlayerSongs, 1).findViewById(R.id.imgVideoPlayerListDownload).performClick();
        AppHarness.idle();
        ShadowActivity.IntentForResult request = buy(video);
        PaymentGatewayActivity gateway = Library.pay(request.intent);
        shadowOf(video).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        AppHarness.idle();
        assertNull(db().getDataBySongId(17));
        // A failed payment leads to PaymentFailureActivity, and still no record exists for video
        // 17.
        assertEquals(PaymentFailureActivity.class.getName(), Library.started(PaymentFailureActivity.class).getComponent().getClassName());

        Library.row(video, R.id.rvVideoPlayerSongs, 1).findViewById(R.id.imgVideoPlayerListDownload).performClick();
        AppHarness.idle();
        request = buy(video);
        gateway = AppHarness.launch(PaymentGatewayActivity.class, request.intent).get();
        // Pressing back on the gateway leaves the payment, and the player reports "Payment
        // cancelled".
        gateway.onBackPressed();
        shadowOf(video).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        AppHarness.idle();
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(db().getDataBySongId(17));
    }

    /** A second tap while the song is still being fetched is refused. */
    @Test
    public void aSongAlreadyInTheDownloadListIsRefused() throws Exception {
        subscribedUser("9420000004");
        storageAllowedBefore();
        // The user is subscribed and storage is granted, so the first tap queues song 2 of album 1
        // at once.
        AudioPlayerActivity player = openSong(1, 2);
        player.findViewById(R.id.imgAudioPlayerDownload).performClick();
        AppHarness.idle();
        assertEquals("Song added in download queue", ShadowToast.getTextOfLatestToast());
        // The second tap comes before any idling, while song 2 is still being fetched.
        player.findViewById(R.id.imgAudioPlayerDownload).performClick();
        assertEquals("Song is already in download list", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.idleUntil(() -> db().isSongDownloadCompleted(2), 10_000));
        // getAllDownloadInfo(null) holds a single record, so the refused tap added none.
        assertEquals(1, db().getAllDownloadInfo(null).size());
    }

    /**
     * After a restart the session's download list is empty while the download still runs (its
     * server has not answered yet); asking again is refused by the downloader, and the user is
     * told so, not that the song was queued.
     */
    @Test
    public void aDownloadTheDownloaderRefusesIsNotToldAsQueued() throws Exception {
        DownloadManager downloads = VeenaApplication.getAppContext().getDownloadManager();
        // A ServerSocket bound to port 0 takes a free port and never answers, so a download
        // pointed at it keeps running.
        try (ServerSocket silent = new ServerSocket(0)) {
            AlbumDataResponseModel song = DownloadsTest.song("audio", 1, 2);
            song.getMedia_object().setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/3.wav");
            downloads.addDownload(song);
            AppHarness.idle();
            assertEquals("Song added in download queue", ShadowToast.getTextOfLatestToast());
            // Clearing downloadInfoBySongId empties the session's list, as after a restart, while
            // the first download still waits on the socket.
            downloads.downloadInfoBySongId.clear();
            downloads.addDownload(song);
            AppHarness.idle();
            // The downloader refuses the second addDownload for the same song, and the toast says
            // so instead of reporting it as queued.
            assertEquals("Couldnt download", ShadowToast.getTextOfLatestToast());
        }
    }
}
