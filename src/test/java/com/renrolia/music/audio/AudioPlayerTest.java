/*
 * Robolectric tests open AudioPlayerActivity from an album, a master list, a playlist, favourites,
 * the recently played row and the dashboard's mini player. They check the queue held by
 * PlayerService and what the player shows. The helpers openSong, open, queueIds, playingId, text,
 * swipe, row, service and SONG_MS come from AudioRig; open takes a bundle with a from key and the
 * id of the song to start on. Users, playlists and favourites are set up through AppHarness.api
 * calls before the player opens. Other tests cover paging at the scroll bottom and the stored
 * queue reaching the song list only on the main thread. The last checks that a downloaded song's
 * row keeps its status when bound again.
 */
package com.renrolia.music.audio;

import static com.renrolia.music.AppHarness.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.player.PlayerViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.database.DatabaseManager;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The audio player from each place that opens it, playing through PlayerService. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest extends AudioRig {

    @Test
    public void albumPlaysInTheServiceWithItsControlsAndIsKeptAsRecentlyPlayed() throws Exception {
        AppHarness.loginByPhone("9230000001", false);
        AudioPlayerActivity player = openSong(1, 2);
        // The song's info has answered, so going back to it later asks for it no more.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> true), 10_000));
        assertEquals("Dawn Alaap", text(player, R.id.tvAudioPlayerTitle));
        // The service's queue holds the album's three songs in album order.
        assertEquals(Arrays.asList(1, 2, 3), queueIds());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts a notification titled like the player.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Dawn Alaap", shown.extras.getString(Notification.EXTRA_TITLE));

        // The play control toggles: the first click pauses, the second resumes.
        player.findViewById(R.id.exo_play).performClick();
        assertFalse(service.get().isPlaying());
        player.findViewById(R.id.exo_play).performClick();
        assertTrue(service.get().isPlaying());

        // The next and previous buttons step through the queue, 2 to 3 and back to 2.
        player.findViewById(R.id.imgAudioPlayerNext).performClick();
        assertEquals(3, playingId());
        player.findViewById(R.id.imgAudioPlayerPrev).performClick();
        assertEquals(2, playingId());
        View cover = player.findViewById(R.id.imgAudioPlayer);
        // Swiping the cover one way moves to the next song and the other way back, as the buttons
        // do.
        swipe(cover, 20, 300);
        assertEquals(3, playingId());
        swipe(cover, 300, 20);
        assertEquals(2, playingId());
        assertTrue(AppHarness.idleUntil(() -> service.get().isPlaying(), 10_000));
        assertEquals("Dawn Alaap", text(player, R.id.tvAudioPlayerTitle));

        SeekBar seekBar = player.findViewById(R.id.seekBarAudioPlayer);
        // The seek bar's maximum is the song length in milliseconds.
        assertEquals(SONG_MS, seekBar.getMax());
        // Setting the progress alone does not seek. The stop-tracking callback does, and after
        // idling 20,000 ms reads as "00:20".
        seekBar.setProgress(20_000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        AppHarness.idle();
        assertEquals("00:20", text(player, R.id.tvAudioPlayerPosition));

        // Repeat and shuffle are both switched on in the shared PlayerViewModel.
        player.findViewById(R.id.imgAudioPlayerReShuffle).performClick();
        player.findViewById(R.id.imgAudioPlayerShuffle).performClick();
        assertTrue(PlayerViewModel.getInstance().isShuffleData().getValue());
        assertTrue(PlayerViewModel.getInstance().isRepeatData().getValue());

        // The backend counts a play when the player asks for the song's detail.
        JsonObject counted = new Gson().fromJson(api("GET", "dashboard/audio"), JsonObject.class);
        // Collects the ids under data.recently_played.data in backend order, latest play first.
        List<Integer> recent = new ArrayList<>();
        for (JsonElement song : counted.getAsJsonObject("data").getAsJsonObject("recently_played").getAsJsonArray("data")) {
            recent.add(song.getAsJsonObject().get("id").getAsInt());
        }
        // Songs 2 and 3 had their detail asked for, and 3 was asked last.
        assertEquals(Arrays.asList(3, 2), recent);

        // Back on the audio dashboard, "Recently played" shows the two songs, latest first, and its
        // title opens the player on them.
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        dashboard.findViewById(R.id.action_audio).performClick();
        assertTrue(AppHarness.idleUntil(() -> dashboard.findViewById(R.id.recentlyPlayedView) != null
                && dashboard.findViewById(R.id.recentlyPlayedView).getVisibility() == View.VISIBLE, 10_000));
        // The recently played list holds the same two songs.
        assertEquals(2, ((RecyclerView) dashboard.findViewById(R.id.rvAudioRecentlyPlayed)).getAdapter().getItemCount());
        dashboard.findViewById(R.id.tvHomeRecentlyPlayed).performClick();
        // Launches the player that the title click started.
        AppHarness.follow();
        assertTrue(AppHarness.idleUntil(() -> queueIds().equals(Arrays.asList(2, 3)), 10_000));
    }

    @Test
    public void masterLoadsMoreAtTheBottomAndQueuesTheNewPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("masterId", 401);
        bundle.putString("from", "master");
        AudioPlayerActivity player = open(bundle, 7);
        assertEquals(Arrays.asList(7, 4, 1, 11), queueIds());

        NestedScrollView scroll = player.findViewById(R.id.nsvAudioPlayer);
        // Scrolls so the content's bottom meets the viewport's bottom: offset = child bottom −
        // scroll view height.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // What the window does on its next frame after a scroll.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The next page comes asynchronously; this waits until the queue grows past the first four
        // songs.
        assertTrue(AppHarness.idleUntil(() -> service.get().getQueue().size() > 4, 10_000));
        // Songs 8 and 2 are appended after the first page, while song 7 keeps playing.
        assertEquals(Arrays.asList(7, 4, 1, 11, 8, 2), queueIds());
        assertEquals(7, playingId());
        // The list shows all six songs, and the load-more row is hidden again.
        assertEquals(6, ((RecyclerView) player.findViewById(R.id.rvAudioPlayerSongs)).getAdapter().getItemCount());
        assertEquals(View.GONE, player.findViewById(R.id.relLoadmore).getVisibility());
    }

    @Test
    public void playlistPlaysTheUsersSongs() throws Exception {
        AppHarness.loginByPhone("9230000002", false);
        // The new playlist's id is sent back as text to add_song and parsed to an int for the
        // bundle.
        JsonObject created = new Gson().fromJson(api("POST", "playlist/create", "name", "Drive", "type", "AUDIO"), JsonObject.class);
        String playlistId = created.getAsJsonObject("data").get("id").getAsString();
        api("POST", "playlist/add_song", "playlist_id", playlistId, "song_id", "10");
        api("POST", "playlist/add_song", "playlist_id", playlistId, "song_id", "4");
        Bundle bundle = new Bundle();
        bundle.putInt("playListId", Integer.parseInt(playlistId));
        bundle.putString("from", "playList");
        AudioPlayerActivity player = open(bundle, 10);
        // The queue follows the order the songs were added, 10 then 4.
        assertEquals(Arrays.asList(10, 4), queueIds());
        assertEquals("Village Fair", text(player, R.id.tvAudioPlayerTitle));
    }

    @Test
    public void favouritesPlayFromTheChosenSong() throws Exception {
        AppHarness.loginByPhone("9230000003", false);
        api("POST", "favourite/add_song", "song_id", "5");
        api("POST", "favourite/add_song", "song_id", "9");
        AlbumResposneModel favourites = new Gson().fromJson(api("POST", "favourite/list/AUDIO"), AlbumResposneModel.class);
        Bundle bundle = new Bundle();
        // The favourites answer is passed whole as a Serializable, so the player needs no request
        // of its own.
        bundle.putSerializable("audioResponse", favourites);
        bundle.putString("from", "favorites");
        // Position 1 picks the second favourite, song 9, while the queue keeps list order 5, 9.
        bundle.putInt("selectedPosition", 1);
        AudioPlayerActivity player = open(bundle, 9);
        assertEquals(Arrays.asList(5, 9), queueIds());
        assertEquals("Many Happy Returns", text(player, R.id.tvAudioPlayerTitle));
    }

    @Test
    public void miniPlayerOpensThePlayerOnTheSongPlaying() throws Exception {
        AppHarness.loginByPhone("9230000004", false);
        openSong(2, 5);
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        // A queue left by the earlier player makes the dashboard show its bottom mini player.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.relBottomPlayer).getVisibility());
        dashboard.findViewById(R.id.layout).performClick();
        AudioPlayerActivity player = (AudioPlayerActivity) AppHarness.follow();
        // The player reads the stored queue half a second after it starts, in chunks behind a
        // progress dialog; the playing row is found once the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        RecyclerView list = player.findViewById(R.id.rvAudioPlayerSongs);
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3
                && !ShadowDialog.getLatestDialog().isShowing(), 10_000));
        assertEquals("Clouds Gather", text(player, R.id.tvAudioPlayerTitle));
        // Song 5 is second in the stored queue, so its index is 1.
        assertEquals(1, player.currentSongIndex);
        player.findViewById(R.id.imgAudioPlayerNext).performClick();
        // Next goes from the restored song 5 to song 6.
        assertEquals(6, playingId());
        assertEquals("Petrichor", text(player, R.id.tvAudioPlayerTitle));
    }

    @Test
    public void theStoredQueueReachesTheListOnTheMainThreadAlone() throws Exception {
        AppHarness.loginByPhone("9230000005", false);
        openSong(2, 5);
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        dashboard.findViewById(R.id.layout).performClick();
        AudioPlayerActivity player = (AudioPlayerActivity) AppHarness.follow();
        // The queue's loader is held, then run on a thread of its own while the main thread waits.
        List<Runnable> loaders = new ArrayList<>();
        // AsyncTask work is collected in the list instead of being run. The executor is reset
        // right after, so later tasks run as usual.
        ShadowPausedAsyncTask.overrideExecutor(loaders::add);
        // The half-second wait makes the player start its stored-queue read, which is now held.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The player's private song list is read by reflection, and a copy keeps its rows before
        // the loader runs.
        List<?> rows = ReflectionHelpers.getField(player, "listAlbumSongs");
        List<?> shown = new ArrayList<>(rows);
        // Runs the held loaders on a thread of their own and waits for it to finish.
        Thread loader = new Thread(() -> loaders.forEach(Runnable::run));
        loader.start();
        loader.join();
        // The loader thread must leave the list as it was, row for row with the same objects.
        assertEquals(shown.size(), rows.size());
        for (int i = 0; i < shown.size(); i++) {
            assertSame(shown.get(i), rows.get(i));
        }
        RecyclerView list = player.findViewById(R.id.rvAudioPlayerSongs);
        // Idling the main thread then brings the three rows in and closes the progress dialog.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3
                && !ShadowDialog.getLatestDialog().isShowing(), 10_000));
        assertEquals(1, player.currentSongIndex);
    }

    @Test
    public void aDownloadedSongsRowBoundAgainStillShowsItDownloaded() throws Exception {
        // Takes the first song of album 1 as the backend returns it.
        AlbumDataResponseModel first = new Gson().fromJson(api("GET", "songs/audio/album/1"), AlbumResposneModel.class).getData().get(0);
        // The download record is stored as DOWNLOADED before the player opens, so the list can
        // find it.
        DownloadInfo done = VeenaApplication.getAppContext().getDownloadManager().createDownloadInfo(first);
        done.setStatus(DatabaseManager.Status.DOWNLOADED);
        VeenaApplication.getAppContext().getDatabaseManager().insertDownloadInfo(done);
        AudioPlayerActivity player = openSong(1, 2);
        // Binds row 0 twice, and each bind must hide the download icon and show "Downloaded".
        for (int bind = 0; bind < 2; bind++) {
            ((RecyclerView) player.findViewById(R.id.rvAudioPlayerSongs)).getAdapter().notifyItemChanged(0);
            assertEquals(View.GONE, row(player, 0).findViewById(R.id.imgAudioPlayerListDownload).getVisibility());
            assertEquals("Downloaded", ((TextView) row(player, 0).findViewById(R.id.status)).getText().toString());
        }
    }
}
