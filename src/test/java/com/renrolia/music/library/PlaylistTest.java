/*
 * Drives the drawer's playlists screen on both tabs against the stub backend. The helpers open the
 * screen, switch tabs, create a playlist through its dialog and look up the new id, and pick
 * Delete from a row's menu. Songs are added through the API rather than the player, and then the
 * tests open, trim, drag, play and delete through the UI, checking each change in the backend's
 * lists. Two tests feed a fragment a playlist whose first song has no album and whose second has
 * no covers, to check how the rows bind. Every test logs in with its own number, so each starts
 * from its own set of playlists.
 */
package com.renrolia.music.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.audio.AudioRig;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.playlist.PlaylistActivity;
import com.renrolia.music.fragments.playlist.PlaylistAudioSongsListFragment;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsFragmentView;
import com.renrolia.music.fragments.playlist.PlaylistVideoSongsListFragment;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's playlists, audio and video: list, create, open, remove a song, play all, delete. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest extends AudioRig {
    /** Both tabs show their playlists in this list (the video one reuses the audio layout). */
    private static final int PLAYLISTS = R.id.rvPlaylistAudio;
    /**
     * When a playlist is opened, its songs appear in this list on both tabs.
     */
    private static final int SONGS = R.id.rvPlaylistAudioSongsList;

    /**
     * Each call launches a new dashboard and follows it to a new playlists screen, so a second
     * call gets a fresh copy of the list.
     */
    private static Activity playlists() {
        Activity screen = Library.fromDrawer(R.id.nav_my_playlists);
        assertEquals(PlaylistActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Selecting a tab only schedules its fragment, so the looper is idled before the list is used.
     */
    private static void tab(Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout_tabs)).getTabAt(position).select();
        AppHarness.idle();
    }

    /** Creates a playlist with the screen's dialog; returns its id. */
    private static String create(Activity screen, String name, String type) throws Exception {
        // The tab's list has answered, so its answer comes before the new playlist's.
        assertTrue(Library.await(() -> true));
        // The create row opens a dialog with a name field.
        screen.findViewById(R.id.llPlaylistAudioCreatePlaylist).performClick();
        AppHarness.idle();
        ((EditText) Library.dialog().findViewById(R.id.edCreatePlaylistName)).setText(name);
        Library.ok();
        // The name is awaited on screen before the backend is asked, so the created playlist is in
        // the list that is fetched.
        assertTrue(Library.await(() -> Library.shown(screen, PLAYLISTS).contains(name)));
        // The id is found by name in the backend's list of that type, and the first playlist with
        // a matching name is the one returned.
        for (Object p : new Gson().fromJson(AppHarness.api("GET", "playlist/listPlaylist/" + type), JsonObject.class).getAsJsonArray("data")) {
            if (((JsonObject) p).get("name").getAsString().equals(name)) {
                return ((JsonObject) p).get("id").getAsString();
            }
        }
        // The assertion error carries the name that was not found.
        throw new AssertionError(name);
    }

    /** Chooses Delete in the menu of a row's more button. */
    private static void delete(Activity screen, int list, int position, int button) {
        // Playlist rows and song rows have different more buttons, so the caller passes the id of
        // the one to click.
        Library.row(screen, list, position).findViewById(button).performClick();
        AppHarness.idle();
        choosePopupEntry(R.string.menu_delete);
    }

    @Test
    public void audioPlaylistIsMadeOpenedTrimmedPlayedAndDeleted() throws Exception {
        AppHarness.loginByPhone("9410000001", false);
        Activity screen = playlists();
        // A fresh account starts with no audio playlists.
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        String id = create(screen, "Evening", "AUDIO");
        // Songs are added from the player.
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "7");
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "2");
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "12");

        // Opening a playlist swaps the song list in on the same screen.
        Library.row(screen, PLAYLISTS, 0).performClick();
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 3));
        // Each row shows two texts, its song name and then a second line, so three songs give six
        // entries.
        assertEquals("[Evening Aarti, Bhakti Sandhya, Dawn Alaap, Morning Ragas, Boatman's Call, Folk Roots]",
                Library.shown(screen, SONGS));
        // Row 1 is Dawn Alaap, which the backend check then expects to be gone.
        delete(screen, SONGS, 1, R.id.relAudioPlaylistSongsMore);
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 2));
        assertEquals("[Evening Aarti, Bhakti Sandhya, Boatman's Call, Folk Roots]", Library.shown(screen, SONGS));
        assertFalse(AppHarness.api("GET", "playlist/list/" + id).contains("Dawn Alaap"));

        // Back leaves the song list and returns to the playlists on the same screen.
        screen.onBackPressed();
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 1));
        Library.row(screen, PLAYLISTS, 0).findViewById(R.id.imgAudioPlaylistPlayAll).performClick();
        AudioPlayerActivity player = (AudioPlayerActivity) AppHarness.follow();
        assertTrue(AppHarness.idleUntil(() -> playingId() == 7 && service.get().isPlaying(), 10_000));
        // Play all queues the two songs that remain, in playlist order, and starts with the first.
        assertEquals(java.util.Arrays.asList(7, 12), queueIds());
        player.finish();

        // A playlist row opens its menu from the settings button, not from the songs' more button.
        delete(screen, PLAYLISTS, 0, R.id.relAudioPlaylistSettings);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        assertFalse(AppHarness.api("GET", "playlist/listPlaylist/AUDIO").contains("Evening"));
    }

    @Test
    public void videoPlaylistIsMadeOpenedTrimmedPlayedAndDeleted() throws Exception {
        AppHarness.loginByPhone("9410000002", false);
        Activity screen = playlists();
        // The video tab is chosen before the count is awaited, so the zero belongs to the video
        // list.
        tab(screen, 1);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        String id = create(screen, "Concerts", "VIDEO");
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "15");
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "17");
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "13");

        Library.row(screen, PLAYLISTS, 0).performClick();
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 3));
        delete(screen, SONGS, 1, R.id.relAudioPlaylistSongsMore);
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 2));
        // The two songs left give four texts, two for each row.
        assertEquals("[Drums by the River, Live at the Ghats, Ganga Aarti Live, Live at the Ghats]", Library.shown(screen, SONGS));
        // The deleted row was the song whose title starts with Making of.
        assertFalse(AppHarness.api("GET", "playlist/list/" + id).contains("Making of"));

        screen.onBackPressed();
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 1));
        Library.row(screen, PLAYLISTS, 0).findViewById(R.id.imgAudioPlaylistPlayAll).performClick();
        // Waiting for everything to settle lets the play-all request answer before the started
        // activity is followed.
        assertTrue(Library.await(() -> true));
        MediaPlayerActivity video = (MediaPlayerActivity) AppHarness.follow();
        // The player gets one source for each remaining song.
        assertEquals(2, video.concatenatedSource.getSize());
        assertEquals(0, video.getVideoPlayer().getCurrentWindowIndex());
        assertTrue(Library.shown(video, R.id.rvVideoPlayerSongs).startsWith("[Drums by the River, "));
        video.finish();

        delete(screen, PLAYLISTS, 0, R.id.relAudioPlaylistSettings);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        assertFalse(AppHarness.api("GET", "playlist/listPlaylist/VIDEO").contains("Concerts"));
    }

    /**
     * A playlist deleted on the playlists screen is gone from what the app shows next, also after
     * the player has fetched the playlists again (it does so when it makes one).
     */
    @Test
    public void aDeletedPlaylistIsNotShownAgain() throws Exception {
        AppHarness.loginByPhone("9410000003", false);
        // The playlist is created through the API before the screen opens, so it shows as the only
        // row.
        AppHarness.api("POST", "playlist/create", "name", "Evening", "type", "AUDIO");
        Activity screen = playlists();
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 1));

        AudioPlayerActivity player = openSong(4, 10);
        player.findViewById(R.id.imgAudioPlayerAdd).performClick();
        // The add dialog fills in after its fetch, so the test waits until the create row is
        // present.
        assertTrue(Library.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.llCreatePlaylist) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.llCreatePlaylist).performClick();
        AppHarness.idle();
        ((EditText) Library.dialog().findViewById(R.id.edCreatePlaylistName)).setText("Later");
        Library.ok();
        // The player's dialog lists the new playlist only after it has fetched the playlists
        // again.
        assertTrue(Library.await(() -> AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Later")));
        ShadowDialog.getLatestDialog().dismiss();
        player.finish();

        // The old playlist is deleted on the screen that was open before the player fetched again.
        delete(screen, PLAYLISTS, 0, R.id.relAudioPlaylistSettings);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        Activity again = playlists();
        // A new screen shows only the playlist made in the player, so the deleted one does not
        // come back.
        assertTrue(Library.await(() -> Library.rows(again, PLAYLISTS) == 1));
        assertEquals("[Later]", Library.shown(again, PLAYLISTS));
    }

    /** The video list asks the backend again when the list it keeps is empty. */
    @Test
    public void anEmptyVideoListIsFetchedAgain() throws Exception {
        AppHarness.loginByPhone("9410000004", false);
        Activity screen = playlists();
        tab(screen, 1);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 0));
        // made meanwhile on another device
        AppHarness.api("POST", "playlist/create", "name", "Travel", "type", "VIDEO");
        tab(screen, 0);
        // Leaving the tab and coming back makes it load again, because the list it holds is empty.
        tab(screen, 1);
        assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 1));
        assertEquals("[Travel]", Library.shown(screen, PLAYLISTS));
    }

    /**
     * Creates the playlist, adds the songs through the API, opens row 0, and returns once the song
     * list shows one row per song.
     */
    private static String makeWithSongs(Activity screen, String name, String type, String... songs) throws Exception {
        String id = create(screen, name, type);
        for (String song : songs) {
            AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", song);
        }
        Library.row(screen, PLAYLISTS, 0).performClick();
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == songs.length));
        return id;
    }

    /** The backend's list of a playlist, its first song without an album, the next with no covers. */
    private static PlaylistSongsModel withoutAlbumOrCovers(String id) throws Exception {
        // The test works on the backend's own page, so only the two edited fields differ from a
        // real answer.
        JsonObject page = new Gson().fromJson(AppHarness.api("GET", "playlist/list/" + id), JsonObject.class);
        JsonArray songs = page.getAsJsonObject("data").getAsJsonArray("songs");
        // The first song has no album object at all.
        songs.get(0).getAsJsonObject().remove("album");
        // The second song keeps its album, but with an empty cover list.
        songs.get(1).getAsJsonObject().getAsJsonObject("album").add("cover_images", new JsonArray());
        return new Gson().fromJson(page, PlaylistSongsModel.class);
    }

    /** A song row dragged across several rows goes on moving; its menu then acts on its new place. */
    @Test
    public void audioSongsAreDraggedAcrossRowsAndShownWithoutAlbumOrCovers() throws Exception {
        AppHarness.loginByPhone("9410000005", false);
        Activity screen = playlists();
        String id = makeWithSongs(screen, "Evening", "AUDIO", "7", "2", "12");
        // Moving down by two rows is five half-row moves, so Evening Aarti goes from first to
        // third.
        Library.drag(screen, SONGS, 0, 2);
        assertEquals("[Dawn Alaap, Boatman's Call, Evening Aarti]", Library.names(screen, SONGS));
        // Position 2 now holds Evening Aarti, and the backend check confirms that it was the song
        // deleted.
        delete(screen, SONGS, 2, R.id.relAudioPlaylistSongsMore);
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 2));
        assertFalse(AppHarness.api("GET", "playlist/list/" + id).contains("Evening Aarti"));

        ((PlaylistAudioSongsListFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(PlaylistAudioSongsListFragment.class.getName())).updateUi(withoutAlbumOrCovers(id));
        // Three texts for two rows: the song without an album shows only its name, and the one
        // without covers still shows its second line.
        assertEquals("[Dawn Alaap, Boatman's Call, Folk Roots]", Library.shown(screen, SONGS));
    }

    /** Video rows act on their place after a drag or a swipe, and bind without album or covers. */
    @Test
    public void videoSongsActOnTheirRowAfterADragOrASwipe() throws Exception {
        AppHarness.loginByPhone("9410000006", false);
        Activity screen = playlists();
        tab(screen, 1);
        String id = makeWithSongs(screen, "Concerts", "VIDEO", "15", "17", "13");
        // A drag of one row is three half-row moves, so Drums by the River ends at position 1.
        Library.drag(screen, SONGS, 0, 1);
        assertEquals("[Making of Morning Ragas, Drums by the River, Ganga Aarti Live]", Library.names(screen, SONGS));
        Library.row(screen, SONGS, 1).performClick();
        // The intent is taken from the activities the app started, and the clicked row opens album
        // 5.
        assertEquals(5, Library.started(MediaPlayerActivity.class).getIntExtra("albumId", -1));
        // as the touch helper does when a swipe ends
        ((SwipeAndDragHelper.ActionCompletionContract) ((RecyclerView) screen.findViewById(SONGS)).getAdapter()).onViewSwiped(0);
        // After the swipe is handled for row 0, the row at position 1 still opens album 5.
        Library.row(screen, SONGS, 1).performClick();
        assertEquals(5, Library.started(MediaPlayerActivity.class).getIntExtra("albumId", -1));
        // The swipe took a row off the shown list, so deleting row 0 removes Drums by the River
        // and one row remains.
        delete(screen, SONGS, 0, R.id.relAudioPlaylistSongsMore);
        assertTrue(Library.await(() -> Library.rows(screen, SONGS) == 1));
        assertFalse(AppHarness.api("GET", "playlist/list/" + id).contains("Drums by the River"));
        assertTrue(AppHarness.api("GET", "playlist/list/" + id).contains("Ganga Aarti Live"));

        // Song 15 is added again on the backend only, so the list fed below has three songs.
        AppHarness.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "15");
        ((PlaylistVideoSongsFragmentView) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(PlaylistVideoSongsListFragment.class.getName())).updateUi(withoutAlbumOrCovers(id));
        // Five texts for three rows: the song without an album gives only its name, and each of
        // the others gives two texts.
        assertEquals("[Making of Morning Ragas, Ganga Aarti Live, Live at the Ghats, Drums by the River, Live at the Ghats]",
                Library.shown(screen, SONGS));
    }

    /** A playlist left before its empty list arrives ends quietly, on both tabs. */
    @Test
    public void aPlaylistLeftBeforeItsEmptyListArrivesEndsQuietly() throws Exception {
        AppHarness.loginByPhone("9410000007", false);
        Activity screen = playlists();
        // The same steps run on the audio tab first and then on the video tab.
        for (int position = 0; position < 2; position++) {
            tab(screen, position);
            // Each tab gets an empty playlist, so opening it gets back an empty song list.
            create(screen, "Empty", position == 0 ? "AUDIO" : "VIDEO");
            Library.row(screen, PLAYLISTS, 0).performClick();
            ((FragmentActivity) screen).getSupportFragmentManager().executePendingTransactions();
            // Back is pressed right after the fragment has been committed, before the empty list
            // has arrived.
            screen.onBackPressed();
            // The screen still shows its one playlist afterwards, so the late empty answer ends
            // without changing the screen.
            assertTrue(Library.await(() -> Library.rows(screen, PLAYLISTS) == 1));
        }
    }
}
