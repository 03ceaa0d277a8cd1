package com.renrolia.music.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pre-roll video ads the backend lists (v1/advertisements), as MediaPlayerActivity runs them. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    private static String text(MediaPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** A row's view count as shown; a changed row may be shown by a new view. */
    private static String views(RecyclerView rows, int position) {
        TextView views = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvVideoPlayerItemViews);
        return views.getText().toString();
    }

    /**
     * The remaining time counts down each second and the skip offer counts down from 4 s; the ad can
     * only be skipped after that. The video's list arrives meanwhile but waits; skipping starts it
     * with its controls, and no mid-roll timer runs.
     */
    @Test
    public void countdownsThenSkipHandsOverToTheVideo() throws Exception {
        AppHarness.backend();
        VideoScreens.loadAds();
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 6)).get();
        View notice = player.findViewById(R.id.addNoticeView);
        assertTrue(AppHarness.idleUntil(() -> notice.getVisibility() == View.VISIBLE, 5000));
        assertEquals("12 sec", text(player, R.id.timer));
        assertTrue(text(player, R.id.skipAdButton).contains("4 sec"));
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));
        assertFalse(player.getVideoPlayer().getPlayWhenReady());

        VideoScreens.tap(player.findViewById(R.id.skipAdButton));
        assertEquals(View.VISIBLE, notice.getVisibility());
        VideoScreens.advance(1000);
        assertEquals("11 sec", text(player, R.id.timer));
        assertTrue(text(player, R.id.skipAdButton).contains("3 sec"));
        // Both countdowns started when the ad became ready, a few frames before this test's clock
        // began; each tick re-posts itself after its work, so the last skip tick may fall a few
        // frames after 4 s, and the shown time may run a second ahead.
        VideoScreens.advance(3100);
        assertTrue(text(player, R.id.timer), text(player, R.id.timer).matches("[78] sec"));
        assertEquals("Skip Ad", text(player, R.id.skipAdButton));

        VideoScreens.tap(player.findViewById(R.id.skipAdButton));
        assertEquals(View.GONE, notice.getVisibility());
        assertTrue(player.getVideoPlayer().getPlayWhenReady());
        VideoScreens.tap(player.findViewById(R.id.player_view));
        assertEquals(View.VISIBLE, player.findViewById(R.id.exo_controller).getVisibility());
        assertNull(player.countDownTimer);
    }

    /**
     * An ad that stalls and gets ready again keeps one skip countdown, a second each second; an ad
     * played again on the same player counts its skip delay again from 4 s.
     */
    @Test
    public void aStalledAdKeepsOneCountdownAndTheNextAdCountsAgain() throws Exception {
        AppHarness.backend();
        VideoScreens.loadAds();
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 6)).get();
        assertTrue(AppHarness.idleUntil(() -> "12 sec".equals(text(player, R.id.timer)), 5000));
        VideoScreens.advance(1000);
        assertTrue(text(player, R.id.skipAdButton).contains("3 sec"));
        SimpleExoPlayer ad = player.adPlayer.getPlayer();
        ad.seekTo(ad.getCurrentPosition());
        assertTrue(AppHarness.idleUntil(() -> ad.getPlaybackState() == Player.STATE_READY, 5000));
        VideoScreens.advance(1000);
        assertTrue(text(player, R.id.skipAdButton), text(player, R.id.skipAdButton).contains("2 sec"));
        VideoScreens.advance(2100);
        assertEquals("Skip Ad", text(player, R.id.skipAdButton));

        VideoScreens.tap(player.findViewById(R.id.skipAdButton));
        player.adPlayer.requestAds(player.adPlayer.url);
        assertTrue(AppHarness.idleUntil(() -> text(player, R.id.skipAdButton).contains("sec"), 5000));
        assertTrue(text(player, R.id.skipAdButton), text(player, R.id.skipAdButton).contains("4 sec"));
    }

    /**
     * Leaving during an ad releases it; coming back plays the next ad the backend listed. A tapped
     * row's info that arrives after leaving still updates that row's count.
     */
    @Test
    public void leavingDuringAnAdReleasesItAndTheNextAdPlaysOnReturn() throws Exception {
        AppHarness.backend();
        VideoScreens.loadAds();
        ActivityController<MediaPlayerActivity> screen = AppHarness.launch(MediaPlayerActivity.class, VideoScreens.player().putExtra("albumId", 5));
        MediaPlayerActivity player = screen.get();
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        assertTrue(AppHarness.idleUntil(() -> "12 sec".equals(text(player, R.id.timer))
                && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));

        // The tap asks for the row's info on a thread; the screen is left before that reply is handled.
        int counted = Integer.parseInt(views(rows, 2));
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.pause().stop();
        assertTrue(AppHarness.idleUntil(() -> String.valueOf(counted + 1).equals(views(rows, 2)), 5000));
        VideoScreens.advance(15_000);
        assertEquals("12 sec", text(player, R.id.timer));

        screen.restart().resume();
        assertTrue(AppHarness.idleUntil(() -> "10 sec".equals(text(player, R.id.timer)), 5000));
        assertEquals(View.VISIBLE, player.findViewById(R.id.addNoticeView).getVisibility());
    }
}
