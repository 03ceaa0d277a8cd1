/*
 * Checks how MediaPlayerActivity builds and walks its video list from each source: a master's
 * paged list, favourites or a playlist handed over in the intent, and an album fetched by id. It
 * also covers row state after rebinding, the full-screen dialog across a stop and restart, a
 * repeated storage permission request, and a list reply handled while the screen is stopped. Tests
 * wait on the adapter's row count and compare it with the size of the player's concatenated
 * source, so shown rows and playable windows stay in step. Favourites are changed and read through
 * the stub backend's HTTP API with the saved token.
 */
package com.renrolia.music.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsDataModel;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The list the player plays, and the video it starts on. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    private static String title(MediaPlayerActivity player) {
        return ((TextView) player.findViewById(R.id.tvVideoPlayerMediaName)).getText().toString();
    }

    /**
     * Returns zero until the adapter is set, so waits can poll this before the list arrives.
     */
    private static int rows(MediaPlayerActivity player) {
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Scrolls the page to its end; the frame that follows tells the scroll listeners. */
    private static void scrollToEnd(MediaPlayerActivity player) {
        // Scrolls to the bottom of the page's single child.
        NestedScrollView page = player.findViewById(R.id.nsvVideoPlayer);
        page.scrollTo(0, page.getChildAt(0).getBottom());
        // dispatchOnScrollChanged is not public API, hence the reflective call; it hands the
        // scroll to listeners registered on the observer, which trigger loading the next page.
        ReflectionHelpers.callInstanceMethod(page.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** A master's videos come a page at a time as the list is scrolled to its end, until the last page. */
    @Test
    public void masterLoadsMorePagesUntilTheLast() throws Exception {
        AppHarness.backend();
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player()
                .putExtra("from", "master").putExtra("masterId", 302)).get();
        // The first page gives four rows, and the player source holds the same four windows.
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 4, 5000));
        assertEquals(4, player.concatenatedSource.getSize());

        scrollToEnd(player);
        // The second page, which is also the last, adds one video to both the list and the source,
        // and hides the load-more row.
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 5, 5000));
        assertEquals(5, player.concatenatedSource.getSize());
        assertEquals(View.GONE, player.findViewById(R.id.relLoadmore).getVisibility());

        scrollToEnd(player);
        // Scrolling past the last page must add nothing. The wait only lets queued work run for up
        // to 1000 ms and its result is ignored; the checks after it confirm the screen stays open
        // with five rows.
        AppHarness.idleUntil(player::isFinishing, 1000);
        assertFalse(player.isFinishing());
        assertEquals(5, rows(player));
    }

    /**
     * A list handed over with a selected row (favourites, downloads, trending) starts on that row;
     * the heart acts on the video shown, also after moving to another one.
     */
    @Test
    public void favouritesStartOnTheSelectedVideo() throws Exception {
        AppHarness.loginByPhone("9130000001", false);
        OkHttpClient client = new OkHttpClient();
        // Marks songs 16 and 18 as favourites through the API before the player opens. Each
        // response is closed so its connection is released.
        for (int id : new int[]{16, 18}) {
            Request add = new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/favourite/add_song?song_id=" + id)
                    .header("Authorization", CommonData.getToken()).post(new FormBody.Builder().build()).build();
            client.newCall(add).execute().close();
        }
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player()
                .putExtra("from", "favorites").putExtra("videoData", VideoScreens.album(6)).putExtra("selectedPosition", 2)).get();
        // selectedPosition 2 starts playback on window 2, and its row shows the playing equalizer.
        assertEquals(2, player.getVideoPlayer().getCurrentWindowIndex());
        assertEquals("Folk Jam", title(player));
        RecyclerView list = player.findViewById(R.id.rvVideoPlayerSongs);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.equalizerVideo).getVisibility());

        // The heart acts on the shown video, which is already a favourite, so this tap removes it
        // from the list the API returns.
        player.findViewById(R.id.imgVideoPlayerFavorite).performClick();
        assertTrue(AppHarness.idleUntil(() -> !favourites(client).contains("Folk Jam"), 5000));
        // Tapping the player shows its controls; previous then moves to window 1. The heart now
        // adds that video while the earlier one stays removed.
        VideoScreens.tap(player.findViewById(R.id.player_view));
        VideoScreens.tap(player.findViewById(R.id.exo_prev));
        assertEquals("Making of Morning Ragas", title(player));
        player.findViewById(R.id.imgVideoPlayerFavorite).performClick();
        assertTrue(AppHarness.idleUntil(() -> favourites(client).contains("Making of Morning Ragas"), 5000));
        assertFalse(favourites(client).contains("Folk Jam"));
    }

    /**
     * Posts to the video favourites list and returns the raw body as a string. An IOException is
     * rethrown unchecked so the helper can be used inside the idleUntil lambdas.
     */
    private static String favourites(OkHttpClient client) {
        try {
            Request list = new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/favourite/list/VIDEO")
                    .header("Authorization", CommonData.getToken()).post(new FormBody.Builder().build()).build();
            try (Response response = client.newCall(list).execute()) {
                return response.body().string();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A playlist handed over without a selected row starts on its first video. */
    @Test
    public void playlistStartsOnItsFirstVideo() throws Exception {
        AppHarness.backend();
        // Wraps album 5's songs in the models a playlist passes as videoData. Without
        // selectedPosition, the player starts at window 0.
        PlaylistVideoSongsDataModel songs = new PlaylistVideoSongsDataModel();
        songs.songs = VideoScreens.album(5).getData();
        PlaylistVideoSongsModel playlist = new PlaylistVideoSongsModel();
        playlist.setData(songs);
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player()
                .putExtra("from", "playlist").putExtra("videoData", playlist)).get();
        assertEquals(0, player.getVideoPlayer().getCurrentWindowIndex());
        assertEquals("Ganga Aarti Live", title(player));
        assertEquals(3, player.concatenatedSource.getSize());
    }

    /** A downloaded video's row keeps its download button hidden and its status when bound again. */
    @Test
    public void aDownloadedRowStaysDownloadedWhenBoundAgain() throws Exception {
        AppHarness.backend();
        VideoScreens.downloaded(13);
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 5)).get();
        // The first row's info reply (which leads to the album's apni baat menu) binds that row again.
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 3 && player.imgSetting.hasOnClickListeners(), 5000));
        VideoScreens.advance(100);
        View row = ((RecyclerView) player.findViewById(R.id.rvVideoPlayerSongs)).findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is bound a second time, yet it must still hide the download button and show the
        // downloaded status.
        assertEquals(View.GONE, row.findViewById(R.id.imgVideoPlayerListDownload).getVisibility());
        assertEquals("Downloaded", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    /** Full screen kept over a trip to the background closes with one tap and leaves no dialog. */
    @Test
    public void fullScreenClosesAfterABackgroundTrip() throws Exception {
        AppHarness.backend();
        ActivityController<MediaPlayerActivity> screen = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 5));
        MediaPlayerActivity player = screen.get();
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 3, 5000));
        View button = player.findViewById(R.id.exo_fullscreen_button);
        button.performClick();
        // The full-screen button shows a dialog; the test keeps a reference to it across the
        // background trip.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        screen.pause().stop();
        screen.restart().resume();
        // After stop, restart and resume, a single tap closes that same dialog.
        button.performClick();
        assertFalse(full.isShowing());
        // The content view is back inside its frame in the activity layout, not left inside the
        // dialog.
        assertSame(player.findViewById(R.id.main_media_frame), player.findViewById(R.id.content).getParent());
    }

    /** A storage request interrupted before its answers is asked again when the user agrees. */
    @Test
    public void anInterruptedPermissionRequestIsAskedAgain() throws Exception {
        AppHarness.backend();
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 5)).get();
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 3, 5000));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // An empty results array is how Android reports a permission request interrupted before
        // the user answered; the activity responds with a dialog.
        player.onRequestPermissionsResult(1, storage, new int[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertArrayEquals(storage, shadowOf(player).getLastRequestedPermission().requestedPermissions);
    }

    /** An album's list that arrives after the screen was left plays from its chosen window on return. */
    @Test
    public void aListArrivingAfterLeavingPlaysOnReturn() throws Exception {
        AppHarness.backend();
        ActivityController<MediaPlayerActivity> screen = AppHarness.launch(MediaPlayerActivity.class,
                VideoScreens.player().putExtra("albumId", 5).putExtra("videoId", 15));
        MediaPlayerActivity player = screen.get();
        assertTrue(AppHarness.idleUntil(() -> rows(player) == 3, 5000));
        ((RecyclerView) player.findViewById(R.id.rvVideoPlayerSongs)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping row 0 moves playback to window 0.
        assertEquals(0, player.getVideoPlayer().getCurrentWindowIndex());
        screen.pause().stop();
        // Delivers album 5's list while the screen is stopped, as a late reply would.
        player.updateUi(VideoScreens.album(5));
        screen.restart().resume();
        // On return, playback sits at window 2, the window for the requested videoId 15, rather
        // than the row tapped before leaving.
        assertEquals(2, player.getVideoPlayer().getCurrentWindowIndex());
    }
}
