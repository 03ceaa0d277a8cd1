/*
 * Robolectric tests of what the video player does after a login it asked for: each test opens
 * album 5 logged out and taps an action that needs an account. It then confirms the alert, logs in
 * through the harness and feeds the login screen's result back into the player. Each test uses the
 * helpers in the same order: openAlbum5, a click, dialog() to confirm, then login. The download
 * test goes on through the purchase offer to the payment screen. It then reads the new order back
 * from the backend stub with the logged-in token.
 */
package com.renrolia.music.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.payment.PaymentGatewayActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** What the player does when the login it asked for comes back. */
@RunWith(RobolectricTestRunner.class)
public class VideoLoginResultTest {

    /** The last dialog shown, when it is an alert (the loading spinner is a plain Dialog). */
    private static AlertDialog dialog() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // A plain Dialog such as the spinner gives null instead of a failed cast, so idleUntil
        // polls can wait through it. Direct chains like dialog().getButton(...) throw
        // NullPointerException if the spinner is the latest dialog.
        return shown instanceof AlertDialog ? (AlertDialog) shown : null;
    }

    private static MediaPlayerActivity openAlbum5() {
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 5)).get();
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        // Album 5 is expected to hold exactly 3 videos. idleUntil returns false after 5000 ms,
        // which the assertTrue turns into a test failure.
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));
        return player;
    }

    /** Logs in as SocialLoginActivity does and hands its result (the position it was given) back. */
    private static ShadowActivity.IntentForResult login(MediaPlayerActivity player, String phone) throws Exception {
        // Lets the click's startActivityForResult run before the shadow is asked for it.
        AppHarness.idle();
        // getNext... consumes the recorded start, so a later call in the same test sees the next
        // one, such as the payment screen.
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(SocialLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        AppHarness.loginByPhone(phone, false);
        // The result echoes the songPosition the player itself put in the request, or 0 when there
        // is none. The test therefore checks that the player carries its own saved position
        // through the login.
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("songPosition", request.intent.getIntExtra("songPosition", 0)));
        // Returned so callers can compare its requestCode and extras with later requests.
        return request;
    }

    /** Add to playlist while logged out asks for a login; once logged in, the playlists are offered. */
    @Test
    public void playlistLoginOffersThePlaylists() throws Exception {
        AppHarness.backend();
        MediaPlayerActivity player = openAlbum5();
        // Tapped while logged out, this must raise the login prompt, not the playlist picker.
        player.findViewById(R.id.imgAudioPlayerAddToPlaylist).performClick();
        assertTrue(AppHarness.texts(dialog().getWindow().getDecorView()).contains(player.getString(R.string.please_login_for_playlist_info)));
        // The positive button is what starts the login activity that login() then expects.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        login(player, "9140000001");
        // The playlist dialog is told apart from other alerts by its song list view.
        assertTrue(AppHarness.idleUntil(() -> dialog() != null && dialog().isShowing()
                && dialog().findViewById(R.id.rvPlalistDialogSongs) != null, 5000));
    }

    /**
     * A download while logged out asks for a login; once logged in, the download offer is for the
     * video whose row was tapped, and buying it checks that video out.
     */
    @Test
    public void downloadLoginGoesOnWithTheTappedVideo() throws Exception {
        AppHarness.backend();
        MediaPlayerActivity player = openAlbum5();
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        // Row 2 is the third video of album 5.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgVideoPlayerListDownload).performClick();
        assertTrue(AppHarness.texts(dialog().getWindow().getDecorView()).contains(player.getString(R.string.please_login_for_download_info)));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult request = login(player, "9140000002");
        // The tapped row's position must travel in the login request, or the download would resume
        // on another video.
        assertEquals(2, request.intent.getIntExtra("songPosition", -1));
        AppHarness.idle();

        // The offer appears because the freshly logged-in user has not bought this video.
        assertTrue(AppHarness.texts(dialog().getWindow().getDecorView()).toString().contains("Buy this song to download it"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHarness.idleUntil(() -> shadowOf(player).peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult payment = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(PaymentGatewayActivity.class.getName(), payment.intent.getComponent().getClassName());
        // Distinct request codes let the player tell the payment result from the login result.
        assertNotEquals(request.requestCode, payment.requestCode);
        // The order id travels to the payment screen as the Order-Id header in the requestHeaders
        // map.
        String orderId = ((HashMap<?, ?>) payment.intent.getSerializableExtra("requestHeaders")).get("Order-Id").toString();
        String orders = VideoScreens.get("api/v1/orders", CommonData.getToken());
        assertNotNull(orderId);
        // The stub's song checkout names its item "SONG-" plus the song id, so row 2 of album 5
        // must be song 15.
        assertTrue(orders, orders.contains("\"sku\":\"SONG-15\""));
    }
}
