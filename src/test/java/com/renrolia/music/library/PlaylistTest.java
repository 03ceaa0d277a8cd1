package com.renrolia.music.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.playlist.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** J31: the drawer's playlists, audio and video: list, create, open, remove a song, play, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaylistTest {

    private static String create(String name) {
        return null;
    }

    @Test
    public void audioPlaylistsFromTheDrawer() throws Exception {
        AppHarness.loginByPhone("9410000001", false);
        Activity screen = Library.fromDrawer(R.id.nav_my_playlists);
        assertEquals(PlaylistActivity.class, screen.getClass());
        assertTrue(Library.await(() -> true));
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/pl-empty.png"));

        screen.findViewById(R.id.llPlaylistAudioCreatePlaylist).performClick();
        AppHarness.idle();
        ((EditText) Library.dialog().findViewById(R.id.edCreatePlaylistName)).setText("Evening");
        Library.ok();
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudio) == 1));
        String id = new Gson().fromJson(Library.api("GET", "playlist/listPlaylist/AUDIO"), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        Library.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "7");
        Library.api("POST", "playlist/add_song", "playlist_id", id, "song_id", "2");
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/pl-one.png"));

        Library.row(screen, R.id.rvPlaylistAudio, 0).performClick();
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudioSongsList) == 2));
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/pl-songs.png"));
        System.out.println(Library.shown(screen, R.id.rvPlaylistAudioSongsList));
        Library.row(screen, R.id.rvPlaylistAudioSongsList, 0).findViewById(R.id.relAudioPlaylistSongsMore).performClick();
        AppHarness.idle();
        Library.choose(R.string.menu_delete);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudioSongsList) == 1));
        System.out.println(Library.shown(screen, R.id.rvPlaylistAudioSongsList));
        System.out.println(Library.api("GET", "playlist/list/" + id));
        Library.row(screen, R.id.rvPlaylistAudioSongsList, 0).performClick();
        assertTrue(Library.await(() -> true));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras());
        screen.onBackPressed();
        AppHarness.idle();
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudio) == 1));
        Library.row(screen, R.id.rvPlaylistAudio, 0).findViewById(R.id.imgAudioPlaylistPlayAll).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras());
        Library.row(screen, R.id.rvPlaylistAudio, 0).findViewById(R.id.relAudioPlaylistSettings).performClick();
        AppHarness.idle();
        Library.choose(R.string.menu_delete);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudio) == 0));
        System.out.println(Library.api("GET", "playlist/listPlaylist/AUDIO"));

        // video tab
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tab_layout_playlist)).getTabAt(1).select();
        AppHarness.idle();
        assertTrue(Library.await(() -> true));
        screen.findViewById(R.id.llPlaylistAudioCreatePlaylist).performClick();
        AppHarness.idle();
        ((EditText) Library.dialog().findViewById(R.id.edCreatePlaylistName)).setText("Concerts");
        Library.ok();
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudio) == 1));
        String vid = new Gson().fromJson(Library.api("GET", "playlist/listPlaylist/VIDEO"), JsonObject.class)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        Library.api("POST", "playlist/add_song", "playlist_id", vid, "song_id", "15");
        Library.api("POST", "playlist/add_song", "playlist_id", vid, "song_id", "17");
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/plv-one.png"));
        Library.row(screen, R.id.rvPlaylistAudio, 0).findViewById(R.id.imgAudioPlaylistPlayAll).performClick();
        assertTrue(Library.await(() -> true));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println(next + " " + next.getExtras());
        Library.row(screen, R.id.rvPlaylistAudio, 0).performClick();
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudioSongsList) == 2));
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/plv-songs.png"));
        Library.row(screen, R.id.rvPlaylistAudioSongsList, 1).findViewById(R.id.relAudioPlaylistSongsMore).performClick();
        AppHarness.idle();
        Library.choose(R.string.menu_delete);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudioSongsList) == 1));
        System.out.println(Library.api("GET", "playlist/list/" + vid));
        screen.onBackPressed();
        AppHarness.idle();
        assertTrue(Library.await(() -> true));
        AppHarness.screenshot(screen, new File("/tmp/lib-shots/plv-back.png"));
        System.out.println(Library.rows(screen, R.id.rvPlaylistAudio));
        Library.row(screen, R.id.rvPlaylistAudio, 0).findViewById(R.id.relAudioPlaylistSettings).performClick();
        AppHarness.idle();
        Library.choose(R.string.menu_delete);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvPlaylistAudio) == 0));
        System.out.println(Library.api("GET", "playlist/listPlaylist/VIDEO"));
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tab_layout_playlist)).getTabAt(0).select();
        AppHarness.idle();
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tab_layout_playlist)).getTabAt(1).select();
        AppHarness.idle();
        assertTrue(Library.await(() -> true));
        System.out.println("video rows after reselect " + Library.rows(screen, R.id.rvPlaylistAudio));
    }
}
