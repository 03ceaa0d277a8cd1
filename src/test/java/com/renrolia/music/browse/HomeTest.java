/*
 * Checks the home dashboard against the stub backend's own home answer. Browse.get reads
 * dashboard/home into the app's models, and each slider page, row tap, section header and see-all
 * link is compared with what that data says it should open. The first test walks the slider, the
 * first item of five rows, two headers and five see-all fragments, pressing back after each
 * see-all. The second checks how far the slider steps after a return from see-all, the placeholder
 * shown for a song with no cover, and that an error reported after the activity is destroyed
 * returns without throwing.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.adapter.dashboard.RecyclerViewAdapter;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.dashboard.DashboardDataModel;
import com.renrolia.music.dashboard.DashboardDataTrendingUpdatesSlidingModel;
import com.renrolia.music.dashboard.DashboardResponseModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.home.HomeFragment;
import com.renrolia.music.fragments.seeall.SeeAllFragment;
import com.renrolia.music.fragments.seeall.SeeAllLatestAlbumFragment;
import com.renrolia.music.fragments.seeall.SeeAllPopularAlbumFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingArtistFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingVideoFragment;
import com.renrolia.music.fragments.video.MediaPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.crosswall.lib.coverflow.core.PagerContainer;

/** The home dashboard's slider, rows, row taps and "see all" links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void sliderRowsAndSeeAllOpenTheirItems() throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        // The home data read straight from the stub is the expected value for every check below.
        DashboardDataModel home = Browse.get("dashboard/home", DashboardResponseModel.class).getData();

        List<DashboardDataTrendingUpdatesSlidingModel> slides = home.getTrending_updates().get(0).getSlider_items();
        ViewPager pager = ((PagerContainer) dashboard.findViewById(R.id.pager_container)).getViewPager();
        assertEquals(slides.size(), pager.getAdapter().getCount());
        // A child count equal to the slide count means every slide page exists at once, so each
        // can be clicked through the pager's children.
        assertEquals(slides.size(), pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.image_cover).performClick();
        }
        Set<String> links = new HashSet<>();
        // Clicks only queue intents, so they are drained afterwards. Each must be a VIEW intent
        // for a slide URL, and slides without a URL open nothing, as the expected set built below
        // reflects.
        for (Intent link = Browse.next(); link != null; link = Browse.next()) {
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            links.add(link.getDataString());
        }
        Set<String> expected = new HashSet<>();
        for (DashboardDataTrendingUpdatesSlidingModel slide : slides) {
            if (slide.getUrl() != null) {
                expected.add(slide.getUrl());
            }
        }
        assertEquals(expected, links);

        // Each row's first item is checked against its section's first entry. Songs and videos
        // pass album and item ids, artists open the player in master mode with the artist id, and
        // albums pass only the album id.
        AlbumDataResponseModel song = home.getTrending_audio().getData().get(0);
        Browse.tap(dashboard, R.id.rvDashBoardTrendingAudio, 0);
        Intent open = Browse.started(AudioPlayerActivity.class);
        assertEquals(song.getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(song.getId(), open.getIntExtra("songId", -1));

        AlbumDataResponseModel video = home.getTrending_video().getData().get(0);
        Browse.tap(dashboard, R.id.rvDashBoardTrendingVideo, 0);
        open = Browse.started(MediaPlayerActivity.class);
        assertEquals(video.getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(video.getId(), open.getIntExtra("videoId", -1));

        Browse.tap(dashboard, R.id.rvDashBoardTrendingArtist, 0);
        open = Browse.started(AudioPlayerActivity.class);
        assertEquals("master", open.getStringExtra("from"));
        assertEquals(home.getTrending_artist().getData().get(0).getId(), open.getIntExtra("masterId", -1));

        Browse.tap(dashboard, R.id.rvDashBoardPopularAlbum, 0);
        assertEquals(home.getPopular_albums().getData().get(0).getId(), Browse.started(AudioPlayerActivity.class).getIntExtra("albumId", -1));
        Browse.tap(dashboard, R.id.rvDashBoardLatestAlbums, 0);
        assertEquals(home.getLatest_albums().getData().get(0).getId(), Browse.started(AudioPlayerActivity.class).getIntExtra("albumId", -1));

        // The section headers open the players with the whole trending list serialized into the
        // intent, tagged by its from value.
        dashboard.findViewById(R.id.tvHomeTrendingMusic).performClick();
        open = Browse.started(AudioPlayerActivity.class);
        assertEquals("trendingMusic", open.getStringExtra("from"));
        assertEquals(song.getId(), ((AlbumResposneModel) open.getSerializableExtra("audioResponse")).getData().get(0).getId());
        dashboard.findViewById(R.id.tvHomeTrendingVideos).performClick();
        open = Browse.started(MediaPlayerActivity.class);
        assertEquals("trendingVideo", open.getStringExtra("from"));
        assertEquals(video.getId(), ((AlbumResposneModel) open.getSerializableExtra("videoData")).getData().get(0).getId());

        // Pairs each see-all link with the fragment type it must put in the frame.
        Object[][] seeAll = {{R.id.tvTrendingAudioSeeAll, SeeAllFragment.class}, {R.id.tvTrendingVideoSeeAll, SeeAllTrendingVideoFragment.class},
                {R.id.tvTrendingArtistSeeAll, SeeAllTrendingArtistFragment.class}, {R.id.tvPopularAlbumSeeAll, SeeAllPopularAlbumFragment.class},
                {R.id.tvLatestAlbumSeeAll, SeeAllLatestAlbumFragment.class}};
        for (Object[] link : seeAll) {
            dashboard.findViewById((Integer) link[0]).performClick();
            @SuppressWarnings("unchecked")
            Fragment list = Browse.shown(dashboard, (Class<? extends Fragment>) link[1]);
            // Each see-all fragment must get home as its dashboard argument and load rows, and
            // back must bring the home rows again.
            assertEquals("home", list.getArguments().getString("dashboard"));
            assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvHomeSeeAll), 5_000));
            dashboard.onBackPressed();
            assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvDashBoardTrendingAudio), 5_000));
        }
    }

    @Test
    public void backFromSeeAllTheSliderStepsOnceACoverlessRowShowsThePlaceholderAndALateExpiryIsIgnored() throws Exception {
        ActivityController<DashboardActivity> controller = Browse.dashboard();
        DashboardActivity dashboard = controller.get();
        dashboard.findViewById(R.id.tvTrendingAudioSeeAll).performClick();
        Browse.shown(dashboard, SeeAllFragment.class);
        dashboard.onBackPressed();
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> Browse.hasRows(dashboard, R.id.rvDashBoardTrendingAudio)), 5_000));
        ViewPager pager = ((PagerContainer) dashboard.findViewById(R.id.pager_container)).getViewPager();
        // 10 100 ms of looper time covers the slider's automatic steps since the dashboard loaded,
        // and the assertion fixes how many of them ran.
        shadowOf(Looper.getMainLooper()).idleFor(10_100, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem()); // two steps of one chain over the three slides

        AlbumResposneModel songs = Browse.get("dashboard/home", DashboardResponseModel.class).getData().getTrending_audio();
        songs.getData().get(1).getAlbum().setCover_images(new ArrayList<>());
        // A fresh adapter over the fetched songs is driven directly, with the dashboard list as
        // parent, so the test chooses which position each bind uses.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(dashboard, songs);
        RecyclerViewAdapter.MyView row = adapter.onCreateViewHolder(dashboard.findViewById(R.id.rvDashBoardTrendingAudio), 0);
        // Row 0 is bound first and waited on until its cover loads, so the holder already holds a
        // picture before the coverless song is bound into it.
        adapter.onBindViewHolder(row, 0);
        ImageView cover = row.imgAlbum;
        assertTrue(AppHarness.idleUntil(() -> cover.getDrawable() != null, 5_000));
        adapter.onBindViewHolder(row, 1);
        // Song 1's album got an empty cover list, so rebinding must swap row 0's picture for the
        // outline placeholder drawable rather than keep it.
        assertEquals(R.drawable.outline_image_black_48dp, shadowOf(cover.getDrawable()).getCreatedFromResId());

        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        controller.pause().stop().destroy();
        // Home is taken before the activity is torn down. Calling showError after destroy plays an
        // expired-token answer arriving late, and the test passes only if that call returns
        // without throwing.
        home.showError("Provided token is expired.");
    }
}
