/*
 * Tests the player's heart button, which marks the song that is playing as a favourite. When
 * logged out, a tap asks for confirmation and then starts the login screen for a result; once that
 * result comes back with a user logged in, the song is added. The icon is checked through the
 * resource its drawable came from, and the favourite state through the backend's list. A tap
 * before the song's data has arrived must change nothing.
 */
package com.renrolia.music.audio;

import static com.renrolia.music.AppHarness.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.login.SocialLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** Favourite a song from the player, behind login. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest extends AudioRig {

    /**
     * Asks the backend for the favourites of whichever account is logged in at the time of the
     * call, and matches the song by id.
     */
    private static boolean isFavourite(int songId) throws IOException {
        for (AlbumDataResponseModel song : new Gson().fromJson(api("POST", "favourite/list/AUDIO"), AlbumResposneModel.class).getData()) {
            if (song.getId() == songId) {
                return true;
            }
        }
        return false;
    }

    /**
     * ic_liked marks a favourite and ic_like a song that is not one; both are compared by resource
     * id.
     */
    private static int heart(Activity player) {
        return shadowOf(((ImageButton) player.findViewById(R.id.imgAudioPlayerLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loginFromTheHeartThenTheSongIsAddedAndATapRemovesIt() throws Exception {
        AudioPlayerActivity player = openSong(3, 8);
        // The song's info, which sets the heart, has answered before the tap.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> heart(player) == R.drawable.ic_like), 10_000));
        // While logged out, this tap raises the confirmation dialog instead of calling the
        // backend.
        player.findViewById(R.id.imgAudioPlayerLike).performClick();
        AppHarness.idle();
        confirmDialog();
        // The login screen is started for a result, so the player can act once it returns.
        ShadowActivity.IntentForResult login = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(SocialLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Logging in before the result is delivered makes the add go to this account.
        AppHarness.loginByPhone("9240000001", false);
        shadowOf(player).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("songPosition", 0));
        assertTrue(AppHarness.idleUntil(() -> heart(player) == R.drawable.ic_liked, 10_000));
        // The icon alone could change without a call, so the backend is checked as well.
        assertTrue(isFavourite(8));

        // A second tap while logged in removes the song again.
        player.findViewById(R.id.imgAudioPlayerLike).performClick();
        assertTrue(AppHarness.idleUntil(() -> heart(player) == R.drawable.ic_like, 10_000));
        assertFalse(isFavourite(8));
    }

    @Test
    public void theHeartFollowsTheSongPlaying() throws Exception {
        AppHarness.loginByPhone("9240000002", false);
        // Seeding song 4 as a favourite before opening means only the song's data can turn the
        // heart to liked.
        api("POST", "favourite/add_song", "song_id", "4");
        AudioPlayerActivity player = openSong(2, 4);
        assertTrue(AppHarness.idleUntil(() -> heart(player) == R.drawable.ic_liked, 10_000));

        // Moves to song 5; the heart must drop back to unliked before the tap, so that the tap
        // adds song 5 and not song 4.
        player.findViewById(R.id.imgAudioPlayerNext).performClick();
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> heart(player) == R.drawable.ic_like), 10_000));
        player.findViewById(R.id.imgAudioPlayerLike).performClick();
        assertTrue(AppHarness.idleUntil(() -> heart(player) == R.drawable.ic_liked, 10_000));
        assertTrue(isFavourite(5));
        // Adding song 5 leaves song 4 in the list.
        assertTrue(isFavourite(4));
    }

    @Test
    public void aTapBeforeTheSongsHaveComeSendsNothingAndALaterOneAddsTheSong() throws Exception {
        AppHarness.loginByPhone("9240000003", false);
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", 3);
        bundle.putInt("songId", 8);
        bundle.putString("from", "trendingAudio");
        // Created and resumed, but its main loop not yet run, so no answer has reached it.
        ActivityController<AudioPlayerActivity> opening = Robolectric.buildActivity(AudioPlayerActivity.class, new Intent().putExtras(bundle)).create().start().resume();
        AudioPlayerActivity player = opening.get();
        // This first tap comes before any song data is in, so the check on isFavourite below shows
        // that it sent nothing.
        player.findViewById(R.id.imgAudioPlayerLike).performClick();
        // Makes the activity visible; the main loop runs only in the idle wait that follows.
        opening.visible();
        // The song's info, which sets the heart, has answered before the second tap.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> playingId() == 8 && service.get().isPlaying()), 10_000));
        assertFalse(isFavourite(8));
        // Now the song's data is in, so this tap adds song 8.
        player.findViewById(R.id.imgAudioPlayerLike).performClick();
        assertTrue(AppHarness.idleUntil(() -> heart(player) == R.drawable.ic_liked, 10_000));
        assertTrue(isFavourite(8));
    }
}
