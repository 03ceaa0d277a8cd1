/*
 * Drives the drawer's favourites screen against the stub backend: favourites are added through the
 * API, and rows are then played, removed from their more menu, or dragged. The remove and videoTab
 * helpers share the steps of opening a row's menu and switching to the second tab, and each step
 * idles the looper so that popups and fragments exist before the test reads them. Removals are
 * checked both on screen and in the backend's list.
 */
package com.renrolia.music.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.audio.AudioRig;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.favorites.FavoritesActivity;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The drawer's favourites, audio and video: list, play from a row, remove from its menu. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AudioRig {

    /**
     * Idling after the more button is needed so that the popup menu is showing before its delete
     * entry is chosen.
     */
    private static void remove(Activity screen, int list, int position) {
        Library.row(screen, list, position).findViewById(R.id.relAudioPlaylistSongsMore).performClick();
        AppHarness.idle();
        choosePopupEntry(R.string.menu_delete);
    }

    /**
     * The second tab holds the video favourites, and its list loads only after the idle.
     */
    private static void videoTab(Activity screen) {
        ((TabLayout) screen.findViewById(R.id.tab_layout_tabs)).getTabAt(1).select();
        AppHarness.idle();
    }

    @Test
    public void favouritesFromTheDrawerPlayAndAreRemovedFromTheirRow() throws Exception {
        AppHarness.loginByPhone("9440000001", false);
        // All five are added before the screen opens, and the waits below expect three rows on the
        // audio tab and two on the video tab.
        for (String song : new String[]{"3", "12", "8", "14", "18"}) {
            AppHarness.api("POST", "favourite/add_song?song_id=" + song);
        }
        Activity screen = Library.fromDrawer(R.id.nav_my_favorites);
        assertEquals(FavoritesActivity.class, screen.getClass());
        // Rows come from an asynchronous call, so the test waits until the count settles at three
        // before it reads them.
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesAudio) == 3));
        assertEquals("[Sunrise Taan, Boatman's Call, Lamp and River]", Library.shown(screen, R.id.rvFavoritesAudio));

        // Row 1 is expected to be song 12, which the player is then awaited to play.
        Library.row(screen, R.id.rvFavoritesAudio, 1).performClick();
        AudioPlayerActivity player = (AudioPlayerActivity) AppHarness.follow();
        assertTrue(AppHarness.idleUntil(() -> playingId() == 12 && service.get().isPlaying(), 10_000));
        player.finish();

        // Deleting row 1 leaves two rows, and the backend list no longer holds that song.
        remove(screen, R.id.rvFavoritesAudio, 1);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesAudio) == 2));
        assertEquals("[Sunrise Taan, Lamp and River]", Library.shown(screen, R.id.rvFavoritesAudio));
        assertFalse(AppHarness.api("POST", "favourite/list/AUDIO").contains("Boatman"));

        videoTab(screen);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesVideo) == 2));
        String videos = Library.shown(screen, R.id.rvFavoritesVideo);
        // Each video row shows its name and then its duration, so a row gives two texts, such as
        // Flute at Dusk followed by 0:30.
        assertTrue(videos, videos.startsWith("[Flute at Dusk, 0:30, ") && videos.contains(", Folk Jam, 0:30, "));
        Library.row(screen, R.id.rvFavoritesVideo, 1).performClick();
        MediaPlayerActivity video = (MediaPlayerActivity) AppHarness.follow();
        // Clicking row 1 opens the player at window 1, the clicked place, with its name in the
        // title.
        assertEquals(1, video.getVideoPlayer().getCurrentWindowIndex());
        assertEquals("Folk Jam", ((TextView) video.findViewById(R.id.tvVideoPlayerMediaName)).getText().toString());
        video.finish();

        // The video delete acts on row 0, which is Flute at Dusk.
        remove(screen, R.id.rvFavoritesVideo, 0);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesVideo) == 1));
        assertFalse(AppHarness.api("POST", "favourite/list/VIDEO").contains("Flute"));
    }

    /** A row dragged across several rows goes on moving, and its menu then acts on its new place. */
    @Test
    public void aFavouriteDraggedAcrossRowsMovesAllTheWay() throws Exception {
        AppHarness.loginByPhone("9440000003", false);
        // Six favourites are added so that each tab gets three rows, which is enough for a drag of
        // two rows.
        for (String song : new String[]{"3", "12", "8", "14", "18", "13"}) {
            AppHarness.api("POST", "favourite/add_song?song_id=" + song);
        }
        Activity screen = Library.fromDrawer(R.id.nav_my_favorites);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesAudio) == 3));
        // The drag makes five half-row moves, two and a half rows in all, so Sunrise Taan goes
        // from first to last.
        Library.drag(screen, R.id.rvFavoritesAudio, 0, 2);
        assertEquals("[Boatman's Call, Lamp and River, Sunrise Taan]", Library.names(screen, R.id.rvFavoritesAudio));
        // Deleting at position 2 removes Sunrise Taan, so the menu follows the row's new place.
        remove(screen, R.id.rvFavoritesAudio, 2);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesAudio) == 2));
        assertFalse(AppHarness.api("POST", "favourite/list/AUDIO").contains("Sunrise"));

        videoTab(screen);
        assertTrue(Library.await(() -> Library.rows(screen, R.id.rvFavoritesVideo) == 3));
        Library.drag(screen, R.id.rvFavoritesVideo, 0, 2);
        assertEquals("[Folk Jam, Ganga Aarti Live, Flute at Dusk]", Library.names(screen, R.id.rvFavoritesVideo));
    }

    /** A logged-out user asked to log in by either tab sees its favourites once logged in. */
    @Test
    public void theLoginAskedForByEitherTabLoadsItsFavourites() throws Exception {
        // Two favourites are stored under this account before it is logged out, one on each tab as
        // the waits show.
        AppHarness.loginByPhone("9440000002", false);
        AppHarness.api("POST", "favourite/add_song?song_id=5");
        AppHarness.api("POST", "favourite/add_song?song_id=15");
        int[] lists = {R.id.rvFavoritesAudio, R.id.rvFavoritesVideo};
        for (int tab = 0; tab < 2; tab++) {
            // Clearing the login data logs the app out, while the favourites stay on the backend.
            CommonData.clearLoginData();
            // A new screen is launched for each tab, so each one asks for login by itself.
            Activity screen = AppHarness.launch(FavoritesActivity.class, new Intent()).get();
            if (tab == 1) {
                videoTab(screen);
            }
            assertEquals(screen.getString(R.string.please_login_to_access_your_favorites),
                    ((TextView) Library.dialog().findViewById(android.R.id.message)).getText().toString());
            // Confirming the dialog starts the login activity for a result.
            Library.ok();
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(SocialLoginActivity.class.getName(), login.intent.getComponent().getClassName());
            // The user logs in again before the result comes back, so the reload runs with a
            // session.
            AppHarness.loginByPhone("9440000002", false);
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("songPosition", 0));
            // The loop variable changes, so the list id is copied into a local that the lambda can
            // capture.
            int list = lists[tab];
            assertTrue(Library.await(() -> Library.rows(screen, list) == 1));
        }
    }
}
