/*
 * An end-to-end Robolectric test drives the app from the splash screen through the dashboard's
 * video tab into the player, against the backend stub. It moves the main looper's clock by hand
 * with VideoScreens.advance, so the splash delay and the ad countdown pass without real waiting.
 * tile finds a trending tile by its text, and assertShowing checks the title and that exactly the
 * expected row shows the equalizer.
 */
package com.renrolia.music.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.SplashActivtiy;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video player and its ads as a user runs them, from the app's start against the backend stub. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    /**
     * A trending video on the video dashboard opens its album in the player; the backend's video ad
     * plays first with its countdowns, then the chosen video; next and previous move the title and
     * the playing row, a video with subtitles gets them, and a row's comments open.
     */
    @Test
    public void trendingVideoPlaysAfterTheAdThenNextAndPrevious() throws Exception {
        AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        // Runs the main-looper work due within the next 3000 ms. The dashboard must have been
        // started by then, because follow() reads it next.
        VideoScreens.advance(3000);
        DashboardActivity dashboard = (DashboardActivity) AppHarness.follow();
        // The ads must be stored before the player opens, or there would be no ad to play first.
        assertTrue(AppHarness.idleUntil(() -> CommonData.getVideoAdvertisements() != null, 5000));
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_video);
        // The longer 8000 ms wait allows for the video tab loading its dashboard from the stub.
        assertTrue(AppHarness.idleUntil(() -> tile(dashboard, "Flute at Dusk") != null, 8000));
        tile(dashboard, "Flute at Dusk").findViewById(R.id.imgDashboardPopulamAlbumItem).performClick();
        MediaPlayerActivity player = (MediaPlayerActivity) AppHarness.follow();

        View notice = player.findViewById(R.id.addNoticeView);
        assertTrue(AppHarness.idleUntil(() -> notice.getVisibility() == View.VISIBLE, 5000));
        // The expected countdown texts follow from the ad's length and the skip setting that the
        // stub serves from its catalogue.
        assertEquals("12 sec", ((TextView) player.findViewById(R.id.timer)).getText().toString());
        assertTrue(((TextView) player.findViewById(R.id.skipAdButton)).getText().toString().contains("4 sec"));
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        assertTrue(AppHarness.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3, 5000));

        // Advancing 12 seconds runs the whole 12-second countdown, after which the notice must be
        // gone.
        VideoScreens.advance(12_000);
        assertEquals(View.GONE, notice.getVisibility());
        SimpleExoPlayer video = player.getVideoPlayer();
        assertTrue(AppHarness.idleUntil(() -> video.getPlaybackState() == Player.STATE_READY, 5000));
        assertTrue(video.getPlayWhenReady());
        // The player holds the album's videos in list order, and "Flute at Dusk" is the second, so
        // window 1 and row 1.
        assertEquals(1, video.getCurrentWindowIndex());
        assertShowing(player, "Flute at Dusk", 1);

        // The first tap brings up the controller, so that the next button, reached through
        // dispatched touches, is clickable.
        VideoScreens.tap(player.findViewById(R.id.player_view));
        VideoScreens.tap(player.findViewById(R.id.exo_next));
        assertShowing(player, "Drums by the River", 2);
        // The current source is a merge because this video has a subtitle file; the merge's second
        // part is that .srt.
        MergingMediaSource withSubtitles = (MergingMediaSource) video.getCurrentMediaSource();
        assertTrue(withSubtitles.getMediaSources().get(1).getUri().toString().endsWith("/media/video/15.srt"));

        VideoScreens.tap(player.findViewById(R.id.exo_prev));
        assertShowing(player, "Flute at Dusk", 1);

        // Row 0's comment button opens the comments screen; the expected text is a comment the
        // stub serves for that video.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentButton).performClick();
        Activity comments = AppHarness.follow();
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(comments.getWindow().getDecorView()).contains("Wish I had been there."), 5000));
    }

    private static View tile(DashboardActivity dashboard, String title) {
        RecyclerView row = dashboard.findViewById(R.id.rvVideoTrendingVideo);
        // The row may not exist yet while idleUntil polls, so a missing row gives null instead of
        // an exception. Only laid-out children are searched, so the tile must be on screen.
        for (int i = 0; row != null && i < row.getChildCount(); i++) {
            if (AppHarness.texts(row.getChildAt(i)).contains(title)) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    private static void assertShowing(MediaPlayerActivity player, String title, int row) {
        // The 100 ms advance lets the updates posted after a track change run before the views are
        // read.
        VideoScreens.advance(100);
        assertEquals(title, ((TextView) player.findViewById(R.id.tvVideoPlayerMediaName)).getText().toString());
        RecyclerView rows = player.findViewById(R.id.rvVideoPlayerSongs);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            // Every row of the list must be laid out, or a missing equalizer would go unchecked.
            assertNotNull(holder);
            // The equalizer's visibility is how a row shows that it plays; the loop requires it on
            // `row` alone.
            boolean playing = holder.itemView.findViewById(R.id.equalizerVideo).getVisibility() == View.VISIBLE;
            if (i == row) {
                assertTrue("row " + i + " plays", playing);
            } else {
                assertFalse("row " + i + " plays", playing);
            }
        }
    }
}
