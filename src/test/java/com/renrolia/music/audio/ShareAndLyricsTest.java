/*
 * Drives the audio player's share button and long presses on its cover under Robolectric. It
 * checks that share offers a chooser around a plain-text send, that the lyrics toggle on and then
 * off, and that a song without lyrics gets a toast instead. Players are opened through helpers
 * inherited from AudioRig. The shared helper clicks share and unwraps the chooser, and longPress
 * fakes a held touch by advancing the paused main looper past the long-press timeout.
 */
package com.renrolia.music.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Share the song's link, and its lyrics on a long press on the cover. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndLyricsTest extends AudioRig {

    /**
     * Clicks share and reads the next activity the player started, which must be a chooser
     * wrapping a text/plain ACTION_SEND. It returns that inner intent's EXTRA_TEXT. Each call
     * consumes one started intent, so one left over from an earlier step would be read here
     * instead.
     */
    private static String shared(AudioPlayerActivity player) {
        player.findViewById(R.id.imgAudioPlayerShare).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Idling 100 ms beyond the platform long-press timeout lets the view's delayed long-press
        // check run before the UP event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        long up = SystemClock.uptimeMillis();
        // The UP keeps the DOWN's time t as its downTime, so the view treats both events as one
        // gesture; the idle after it lets work posted by the press run.
        view.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, 50, 50, 0));
        AppHarness.idle();
    }

    @Test
    public void shareCarriesTheAlbumOrMasterLink() {
        // Album 1 and master 301 share the same text and prefix but differ in the path, album/1
        // versus master/301. The bundle's masterId and from keys are what select the second form.
        assertEquals("Listen to this on Renrolia Music: http://music.example/playall/audio/album/1", shared(openAlbum(1, 1)));
        Bundle bundle = new Bundle();
        bundle.putInt("masterId", 301);
        bundle.putString("from", "master");
        assertEquals("Listen to this on Renrolia Music: http://music.example/playall/audio/master/301", shared(open(bundle, 1)));
    }

    @Test
    public void longPressShowsTheLyricsOrSaysThereAreNone() {
        AudioPlayerActivity player = openSong(1, 1);
        longPress(player.findViewById(R.id.imgAudioPlayer));
        // Picasso hands its results over in batches, a fraction of a second apart.
        assertTrue(AppHarness.idleUntil(() -> {
            // Each poll advances the looper 250 ms so delayed image results can land. The wait
            // ends once the activity's private isLyricsShowing field, read by reflection, turns
            // true, or fails after 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
            return ReflectionHelpers.<Boolean>getField(player, "isLyricsShowing");
        }, 10_000));
        // Once the lyrics show, the loading label must be hidden again.
        assertEquals(View.GONE, player.findViewById(R.id.tvAudioPlayerLoadingLyrics).getVisibility());
        longPress(player.findViewById(R.id.imgAudioPlayer));
        // A second long press on the cover toggles the lyrics back off.
        assertTrue(!ReflectionHelpers.<Boolean>getField(player, "isLyricsShowing"));

        // Two taps on next move from song 1 to song 3, which the test expects to have no lyrics,
        // so the long press only shows a toast.
        player.findViewById(R.id.imgAudioPlayerNext).performClick();
        player.findViewById(R.id.imgAudioPlayerNext).performClick();
        assertEquals(3, playingId());
        longPress(player.findViewById(R.id.imgAudioPlayer));
        assertEquals("Sorry, lyrics not found", ShadowToast.getTextOfLatestToast());
    }
}
