/*
 * Drives the audio and video tabs of DashboardActivity under Robolectric and checks that each
 * tapped row, header or see-all label leads where the data says it should. Each test opens a tab,
 * either through tab or by clicking the tab item itself, and then waits for a row list to fill.
 * Where a test needs expected values, it reads the same dashboard or album path with Browse.get
 * and compares ids against the extras of the intent a tap started. Recently played videos are
 * written with CommonData.saveRecentlyVideoSongs before the dashboard is created, so that call
 * must come first. Two tests tap headers before the dashboard answer is handled and require that
 * nothing opens until the rows exist.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioFragment;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataResponse;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataTrendingSongsDataModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.fragments.seeall.SeeAllTrendingSongsAudioFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllTrendingVideoFragment;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.VideoFragment;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The audio and video dashboards, their rows, recently played and taps. */
@RunWith(RobolectricTestRunner.class)
public class MediaDashboardsTest {

    /**
     * Clicks the tab item with the given id on a newly obtained dashboard and blocks until the
     * given row list has rows; the test fails if idleUntil gives up within its 10_000 bound. The
     * returned dashboard already has bound rows, so callers can tap into them at once.
     */
    private static DashboardActivity tab(int item, int firstRow) throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        dashboard.findViewById(item).performClick();
        // The wait is on a row list, not on the click, because the lists fill only after the
        // dashboard answer arrives; tapping earlier finds no row to open.
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, firstRow), 10_000));
        return dashboard;
    }

    @Test
    public void audioDashboardRowsOpenTheAudioPlayerOnTheirItems() throws Exception {
        DashboardActivity dashboard = tab(R.id.action_audio, R.id.rvAudioTrendingAudio);
        // The expected values come from the same path the tab loads, so the assertions follow
        // whatever the backend returns rather than fixed ids.
        AudioDashboardDataResponse audio = Browse.get("dashboard/audio", AudioDashboardResponse.class).getData();
        // Nothing was saved as recently played in this test, so the audio history section stays
        // GONE.
        assertEquals(View.GONE, dashboard.findViewById(R.id.recentlyPlayedView).getVisibility());

        List<AudioDashboardDataTrendingSongsDataModel> seasonal = audio.getSeasional_items().getData();
        for (int i = 0; i < seasonal.size(); i++) {
            Browse.tap(dashboard, R.id.rvSeasionalAudio, i);
            Intent open = Browse.started(AudioPlayerActivity.class);
            AudioDashboardDataTrendingSongsDataModel item = seasonal.get(i);
            // Seasonal items mix three kinds, and each kind is checked by item_type. A "song" must
            // carry both albumId and songId, an "album" only albumId, and any other type is opened
            // as a master with from="master" and masterId. The -1 default makes a missing extra
            // fail the comparison.
            if (item.getItem_type().equals("song")) {
                assertEquals(item.getAlbum().getId(), open.getIntExtra("albumId", -1));
                assertEquals(item.getId(), open.getIntExtra("songId", -1));
            } else if (item.getItem_type().equals("album")) {
                assertEquals(item.getId(), open.getIntExtra("albumId", -1));
            } else {
                assertEquals("master", open.getStringExtra("from"));
                assertEquals(item.getId(), open.getIntExtra("masterId", -1));
            }
        }
        // Only the first item of each remaining row is tapped. The trending song must carry its
        // album's id as well as its own id.
        AlbumDataResponseModel song = audio.getTrending_songs().getData().get(0);
        Browse.tap(dashboard, R.id.rvAudioTrendingAudio, 0);
        Intent open = Browse.started(AudioPlayerActivity.class);
        assertEquals(song.getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(song.getId(), open.getIntExtra("songId", -1));
        // A singer opens the audio player the same way a master item does: with from="master" and
        // the singer's id as masterId.
        Browse.tap(dashboard, R.id.rvAudioSingers, 0);
        open = Browse.started(AudioPlayerActivity.class);
        assertEquals("master", open.getStringExtra("from"));
        assertEquals(audio.getSingers().getData().get(0).getId(), open.getIntExtra("masterId", -1));
        Browse.tap(dashboard, R.id.rvAudioLatestAlbums, 0);
        assertEquals(audio.getLatest_albums().getData().get(0).getId(), Browse.started(AudioPlayerActivity.class).getIntExtra("albumId", -1));

        // The audio see-all label shows the trending songs grid with its "dashboard" argument set
        // to "audio", which names the dashboard the grid belongs to.
        dashboard.findViewById(R.id.tvAudioTrendingSongsSeeAll).performClick();
        assertEquals("audio", Browse.shown(dashboard, SeeAllTrendingSongsAudioFragment.class).getArguments().getString("dashboard"));
    }

    @Test
    public void audioHeadersTappedBeforeTheDashboardArrivesOpenNothingUntilItHas() throws Exception {
        // Here the tab is opened by hand rather than through tab, because the point is to click
        // before any rows exist.
        DashboardActivity dashboard = Browse.dashboard().get();
        dashboard.findViewById(R.id.action_audio).performClick();
        // Committing the fragment transaction synchronously puts the tab's headers on screen
        // before any idling. The two clicks below therefore land before the dashboard answer is
        // handled.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.findViewById(R.id.tvAudioTrendingSongsSeeAll).performClick();
        dashboard.findViewById(R.id.tvHomeTrendingMusic).performClick();
        // A null from Browse.next() means neither early click led anywhere.
        assertNull(Browse.next());
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvAudioTrendingAudio), 10_000));
        // Once the rows arrive, frame_layout still holds the AudioFragment, so the early
        // trending-header click did not replace it.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof AudioFragment);
        // The same see-all click that did nothing before now shows the grid.
        dashboard.findViewById(R.id.tvAudioTrendingSongsSeeAll).performClick();
        Browse.shown(dashboard, SeeAllTrendingSongsAudioFragment.class);
    }

    @Test
    public void videoDashboardRowsAndRecentlyPlayedOpenTheVideoPlayerOnTheirItems() throws Exception {
        AppHarness.backend();
        // The second video of album 5 is read directly so that it can be saved as the only history
        // entry before the dashboard is created and reads it.
        AlbumDataResponseModel played = Browse.get("songs/video/album/5", VideoAlbumResponse.class).getData().get(1);
        CommonData.saveRecentlyVideoSongs(played);
        DashboardActivity dashboard = tab(R.id.action_video, R.id.rvVideoTrendingVideo);
        AudioDashboardDataResponse video = Browse.get("dashboard/video", AudioDashboardResponse.class).getData();

        // With one saved entry, the video history section is VISIBLE. In
        // emptySectionsAndAnEmptyHistoryAreHidden, where nothing was saved, the same view is GONE.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llRecentlyPlayedVideo).getVisibility());
        Browse.tap(dashboard, R.id.rvVideoRecentlyPlayed, 0);
        Intent open = Browse.started(MediaPlayerActivity.class);
        assertEquals(played.getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(played.getId(), open.getIntExtra("videoId", -1));
        // The recently played header hands the whole history to the player as a serialized
        // AlbumResposneModel under "videoData". Its first entry must be the video saved above.
        dashboard.findViewById(R.id.tvHomeRecentlyPlayed).performClick();
        open = Browse.started(MediaPlayerActivity.class);
        assertEquals(played.getId(), ((AlbumResposneModel) open.getSerializableExtra("videoData")).getData().get(0).getId());

        // This is the same three-way seasonal check as on the audio tab, but it expects
        // MediaPlayerActivity and "videoId" in place of "songId". The video tab's seasonal list
        // still has the id rvSeasionalAudio.
        List<AudioDashboardDataTrendingSongsDataModel> seasonal = video.getSeasional_items().getData();
        for (int i = 0; i < seasonal.size(); i++) {
            Browse.tap(dashboard, R.id.rvSeasionalAudio, i);
            open = Browse.started(MediaPlayerActivity.class);
            AudioDashboardDataTrendingSongsDataModel item = seasonal.get(i);
            if (item.getItem_type().equals("song")) {
                assertEquals(item.getAlbum().getId(), open.getIntExtra("albumId", -1));
                assertEquals(item.getId(), open.getIntExtra("videoId", -1));
            } else if (item.getItem_type().equals("album")) {
                assertEquals(item.getId(), open.getIntExtra("albumId", -1));
            } else {
                assertEquals("master", open.getStringExtra("from"));
                assertEquals(item.getId(), open.getIntExtra("masterId", -1));
            }
        }
        AlbumDataResponseModel trending = video.getTrending_songs().getData().get(0);
        Browse.tap(dashboard, R.id.rvVideoTrendingVideo, 0);
        open = Browse.started(MediaPlayerActivity.class);
        assertEquals(trending.getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(trending.getId(), open.getIntExtra("videoId", -1));
        Browse.tap(dashboard, R.id.rvVideoSingers, 0);
        open = Browse.started(MediaPlayerActivity.class);
        assertEquals("master", open.getStringExtra("from"));
        assertEquals(video.getSingers().getData().get(0).getId(), open.getIntExtra("masterId", -1));
        Browse.tap(dashboard, R.id.rvVideoLatestAlbums, 0);
        assertEquals(video.getLatest_albums().getData().get(0).getId(), Browse.started(MediaPlayerActivity.class).getIntExtra("albumId", -1));

        // The video see-all label passes "video" as the grid's dashboard argument.
        dashboard.findViewById(R.id.tvSeeAllVideoRecentlyTrendingVideo).performClick();
        assertEquals("video", Browse.shown(dashboard, SeeAllTrendingVideoFragment.class).getArguments().getString("dashboard"));
    }

    /**
     * Taps on the trending header and a see-all label before the dashboard's answer arrives do
     * nothing, and a recently played video whose album has no cover shows the placeholder.
     */
    @Test
    public void earlyTapsAndACoverlessRecentVideoLeaveTheVideoDashboardWhole() throws Exception {
        AppHarness.backend();
        // The first video of album 5 gets an empty cover list, so its history row has no image to
        // show.
        AlbumDataResponseModel played = Browse.get("songs/video/album/5", VideoAlbumResponse.class).getData().get(0);
        played.getAlbum().setCover_images(new java.util.ArrayList<>());
        CommonData.saveRecentlyVideoSongs(played);
        DashboardActivity dashboard = Browse.dashboard().get();
        dashboard.findViewById(R.id.action_video).performClick();
        // As in the audio case, the transaction is committed before idling so the header clicks
        // below happen before the answer is handled.
        dashboard.getSupportFragmentManager().executePendingTransactions();
        dashboard.findViewById(R.id.tvHomeTrendingMusic).performClick();
        dashboard.findViewById(R.id.tvSeeAllVideoRecentlyTrendingVideo).performClick();
        // Neither the trending header nor the see-all label opened anything while the rows were
        // missing.
        assertNull(Browse.next());

        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvVideoTrendingVideo), 10_000));
        // The video tab is still the visible fragment after the rows arrive, so the early clicks
        // did not navigate away.
        assertTrue(Browse.shown(dashboard, VideoFragment.class).isVisible());
        android.widget.ImageView cover = Browse.row(dashboard.findViewById(R.id.rvVideoRecentlyPlayed), 0).findViewById(R.id.imgDashboardPopulamAlbumItem);
        // getCreatedFromResId shows that the cover ImageView holds R.drawable.item_icon, the
        // drawable shown when the album has no cover image.
        assertEquals(R.drawable.item_icon, shadowOf(cover.getDrawable()).getCreatedFromResId());
        dashboard.findViewById(R.id.tvSeeAllVideoRecentlyTrendingVideo).performClick();
        Browse.shown(dashboard, SeeAllTrendingVideoFragment.class);
    }

    @Test
    public void emptySectionsAndAnEmptyHistoryAreHidden() throws Exception {
        // No history was saved here, so the history section is GONE, while the singers section is
        // VISIBLE with the backend's singers.
        DashboardActivity dashboard = tab(R.id.action_video, R.id.rvVideoTrendingVideo);
        assertEquals(View.GONE, dashboard.findViewById(R.id.llRecentlyPlayedVideo).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llSingersVideo).getVisibility());

        // The answer is taken as raw JSON so that two sections can have their data arrays emptied
        // before it is parsed. updateUi then receives the edited model directly, without a network
        // round trip.
        JsonObject answer = Browse.json("dashboard/video");
        JsonObject data = answer.getAsJsonObject("data");
        data.getAsJsonObject("singers").add("data", new JsonArray());
        data.getAsJsonObject("popular_albums").add("data", new JsonArray());
        Browse.shown(dashboard, VideoFragment.class).updateUi(new Gson().fromJson(answer, AudioDashboardResponse.class));
        // Sections whose data array is empty are hidden. Latest albums and trending, left
        // untouched, must stay VISIBLE.
        assertEquals(View.GONE, dashboard.findViewById(R.id.llSingersVideo).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.llPopularAlbumsVideo).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llLatestAlbumsVideo).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llTrendingVideo).getVisibility());
    }

    @Test
    public void videosHandedToThePlayerWithoutFromArePlayedAsGiven() throws Exception {
        DashboardActivity dashboard = tab(R.id.action_video, R.id.rvVideoTrendingVideo);
        VideoAlbumResponse album = Browse.get("songs/video/album/6", VideoAlbumResponse.class);
        // Given a VideoAlbumResponse instead of a dashboard answer, updateUi starts the video
        // player with no "from" extra.
        Browse.shown(dashboard, VideoFragment.class).updateUi(album);
        Intent open = Browse.started(MediaPlayerActivity.class);
        assertNull(open.getStringExtra("from"));

        // Launching the player with exactly that intent must list every video of album 6, so the
        // adapter count equals the size of the album's data.
        MediaPlayerActivity player = AppHarness.launch(MediaPlayerActivity.class, open).get();
        RecyclerView list = player.findViewById(R.id.rvVideoPlayerSongs);
        assertEquals(album.getData().size(), list.getAdapter().getItemCount());
    }
}
