/*
 * Tests the see-all grids reached from dashboard labels: paging as the grid is scrolled to its
 * end, asking again after a failed page, and showing page 1 once after a return from the back
 * stack. all() builds the expected list by reading every page through Browse.get. grid() waits for
 * a type's grid to settle with rows. scrollToEnd reports whether the load-more row appeared, which
 * these tests treat as the sign that the next page was requested. Every grid type is found through
 * the same rvHomeSeeAll and relLoadmore ids, so the helpers serve audio and video alike.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.seeall.SeeAllFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingSongsAudioFragment;
import com.renrolia.music.fragments.seeall.models.SeeAllDataModel;
import com.renrolia.music.fragments.seeall.models.SeeAllModel;
import com.renrolia.music.fragments.seeall.video.SeeAllLatestAlbumVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllTrendingVideoFragment;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.retrofit.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** The "see all" grids, paged by v1/dashboard/seeall/{dashboard}/{type}?page=N. */
@RunWith(RobolectricTestRunner.class)
public class SeeAllTest {

    /** Every item of a see-all list, page by page as the stub gives them. */
    private static List<SeeAllDataModel> all(String dashboard, String type) throws Exception {
        List<SeeAllDataModel> items = new ArrayList<>();
        SeeAllModel page;
        int n = 0;
        do {
            // The pre-increment makes the first request page=1. The loop stops once current_page
            // reaches total_pages, so total_pages 3 gives requests for pages 1, 2 and 3. Being a
            // do-while, it reads page 1 even when total_pages is 0.
            page = Browse.get("dashboard/seeall/" + dashboard + "/" + type + "?page=" + ++n, SeeAllModel.class);
            items.addAll(page.getData());
        } while (page.getPagination().getCurrent_page() < page.getPagination().getTotal_pages());
        return items;
    }

    @Test
    public void theGridLoadsTheNextPageAtItsEndAndStopsAtTheLast() throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        List<SeeAllDataModel> expected = all("home", "trending_audio");
        // More than two pages guarantees at least two later page loads, so the scrolling loop
        // below repeats.
        assertTrue(Browse.get("dashboard/seeall/home/trending_audio?page=1", SeeAllModel.class).getPagination().getTotal_pages() > 2);
        dashboard.findViewById(R.id.tvTrendingAudioSeeAll).performClick();
        Browse.shown(dashboard, SeeAllFragment.class);
        RecyclerView grid = dashboard.findViewById(R.id.rvHomeSeeAll);
        View loadMore = dashboard.findViewById(R.id.relLoadmore);
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvHomeSeeAll), 5_000));

        // Scrolled to its end, the grid asks for the next page (showing its load-more row) until
        // it has them all; a further scroll to the end asks for nothing.
        do {
            // Waiting for the load-more row to hide before each scroll means the previous page has
            // been added before the end is reached again.
            assertTrue(AppHarness.idleUntil(() -> loadMore.getVisibility() == View.GONE, 5_000));
            // 10_000 pixels is far past the bound rows, so the scroll stops at the grid's end.
            grid.scrollBy(0, 10_000);
        } while (loadMore.getVisibility() == View.VISIBLE);
        int shown = grid.getAdapter().getItemCount();
        // Every item from every page appears exactly once in the grid.
        assertEquals(expected.size(), shown);
        // Backing up and scrolling to the end again makes a fresh end-of-list check. The load-more
        // row staying GONE means nothing is requested past the last page.
        grid.scrollBy(0, -500);
        grid.scrollBy(0, 10_000);
        assertEquals(View.GONE, loadMore.getVisibility());

        // The last grid position maps to the last item of the last page, which must open with its
        // album's id and its own song id.
        int last = shown - 1;
        Browse.tap(dashboard, R.id.rvHomeSeeAll, last);
        Intent open = Browse.started(AudioPlayerActivity.class);
        assertEquals(expected.get(last).getAlbum().getId(), open.getIntExtra("albumId", -1));
        assertEquals(expected.get(last).getId(), open.getIntExtra("songId", -1));
    }

    @Test
    public void videoAlbumsOpenTheVideoPlayerOnTheAlbum() throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        dashboard.findViewById(R.id.action_video).performClick();
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvVideoLatestAlbums), 10_000));
        dashboard.findViewById(R.id.tvSeeAllVideoLatestAlbums).performClick();
        Browse.shown(dashboard, SeeAllLatestAlbumVideoFragment.class);
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvHomeSeeAll), 5_000));

        Browse.tap(dashboard, R.id.rvHomeSeeAll, 0);
        Intent open = Browse.started(MediaPlayerActivity.class);
        assertEquals(all("video", "latest_albums").get(0).getId(), open.getIntExtra("albumId", -1));
        // A video album opened from the grid starts the player without a "from" extra.
        assertNull(open.getStringExtra("from"));
    }

    /** Opens a dashboard tab and waits for one of its rows. */
    private static void tab(DashboardActivity dashboard, int item, int row) {
        dashboard.findViewById(item).performClick();
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, row), 10_000));
    }

    /** Waits for the see-all grid of that type to settle with rows; returns how many it shows. */
    private static int grid(DashboardActivity dashboard, Class<? extends Fragment> type) {
        Browse.shown(dashboard, type);
        // settled makes the row count below be read only after pending work has been handled, not
        // mid-load.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> Browse.hasRows(dashboard, R.id.rvHomeSeeAll)), 5_000));
        return ((RecyclerView) dashboard.findViewById(R.id.rvHomeSeeAll)).getAdapter().getItemCount();
    }

    /** Scrolls the grid to its end; true when that asked for the next page. */
    private static boolean scrollToEnd(DashboardActivity dashboard) {
        RecyclerView grid = dashboard.findViewById(R.id.rvHomeSeeAll);
        // Backing up first ensures a grid already at its end still gets a new scroll that reaches
        // the end.
        grid.scrollBy(0, -500);
        grid.scrollBy(0, 10_000);
        return dashboard.findViewById(R.id.relLoadmore).getVisibility() == View.VISIBLE;
    }

    /** The next page's request fails on the network; the next scroll to the end asks for it again. */
    private static void failedPageIsAskedAgain(DashboardActivity dashboard, int label, Class<? extends Fragment> type) {
        // Toasts are reset so the connection toast checked below can only come from this run.
        ShadowToast.reset();
        dashboard.findViewById(label).performClick();
        int first = grid(dashboard, type);
        RecyclerView grid = dashboard.findViewById(R.id.rvHomeSeeAll);
        // The first scroll must request the next page, because cancelAll below needs a request in
        // flight.
        assertTrue(scrollToEnd(dashboard));
        ((OkHttpClient) RestClient.getRetrofit().callFactory()).dispatcher().cancelAll();
        View loadMore = dashboard.findViewById(R.id.relLoadmore);
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> loadMore.getVisibility() == View.GONE), 5_000));
        assertTrue(ShadowToast.showedToast("Please check your internet connection"));
        // The failed page adds nothing, so the grid keeps only its first load.
        assertEquals(first, grid.getAdapter().getItemCount());
        // The failure must not block paging: the next scroll asks again and the grid grows past
        // its first count.
        assertTrue(scrollToEnd(dashboard));
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> grid.getAdapter().getItemCount() > first), 5_000));
    }

    /** Left for another tab and come back to, the grid shows page 1 once, not again after its old items. */
    private static void returnedGridShowsItsItemsOnce(DashboardActivity dashboard, int label, Class<? extends Fragment> type) {
        dashboard.findViewById(label).performClick();
        int first = grid(dashboard, type);
        // Switching to the home tab moves the grid off screen, and the back press returns to it.
        dashboard.findViewById(R.id.action_home).performClick();
        AppHarness.idle();
        dashboard.onBackPressed();
        // The count after returning equals the first load, so page 1 was not appended again after
        // the retained items.
        assertEquals(first, grid(dashboard, type));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainAtTheNextScroll() throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        tab(dashboard, R.id.action_audio, R.id.rvAudioTrendingAudio);
        failedPageIsAskedAgain(dashboard, R.id.tvAudioTrendingSongsSeeAll, SeeAllTrendingSongsAudioFragment.class);
        // The video tab is entered from wherever the audio grid left the dashboard, and the wait
        // is on its latest-albums row.
        tab(dashboard, R.id.action_video, R.id.rvVideoLatestAlbums);
        failedPageIsAskedAgain(dashboard, R.id.tvSeeAllVideoRecentlyTrendingVideo, SeeAllTrendingVideoFragment.class);
    }

    @Test
    public void aGridReturnedToFromTheBackStackShowsItsItemsOnce() throws Exception {
        DashboardActivity dashboard = Browse.dashboard().get();
        tab(dashboard, R.id.action_audio, R.id.rvAudioTrendingAudio);
        returnedGridShowsItsItemsOnce(dashboard, R.id.tvAudioTrendingSongsSeeAll, SeeAllTrendingSongsAudioFragment.class);
        tab(dashboard, R.id.action_video, R.id.rvVideoLatestAlbums);
        returnedGridShowsItsItemsOnce(dashboard, R.id.tvSeeAllVideoRecentlyTrendingVideo, SeeAllTrendingVideoFragment.class);
    }
}
