/*
 * Shows the home dashboard. After its view is created it hands itself to DashboardInteractorImpl
 * as the HomeFragmentView to report to, and a DashboardResponseModel arriving in updateUi is kept
 * in dashboardResponseModel. That model feeds a cover-flow image slider and five horizontal lists.
 * Taps on the see-all labels swap in a detail fragment carrying one list, and taps on the two
 * trending headings start the audio or video player. The slider advances through a Runnable
 * re-posted on handler every five seconds; onPause removes it and onResume starts a new one once
 * data exists.
 */
package com.renrolia.music.fragments.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.adapter.dashboard.LatestAlbumRecyclerAdapter;
import com.renrolia.music.adapter.dashboard.PopularAlbumRecyclerAdapter;
import com.renrolia.music.adapter.dashboard.RecyclerViewAdapter;
import com.renrolia.music.adapter.dashboard.TrendingArtistRecyclerAdapter;
import com.renrolia.music.adapter.dashboard.TrendingVideoRecyclerAdapter;
import com.renrolia.music.dashboard.DashBoardDataTrendingUpdateModel;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.dashboard.DashboardDataTrendingUpdatesSlidingImagesModel;
import com.renrolia.music.dashboard.DashboardDataTrendingUpdatesSlidingModel;
import com.renrolia.music.dashboard.DashboardInteractorImpl;
import com.renrolia.music.dashboard.DashboardResponseModel;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.seeall.SeeAllFragment;
import com.renrolia.music.fragments.seeall.SeeAllLatestAlbumFragment;
import com.renrolia.music.fragments.seeall.SeeAllPopularAlbumFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingArtistFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingVideoFragment;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.TransparentLoginActivity;
import com.renrolia.music.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class HomeFragment extends Fragment implements HomeFragmentView, View.OnClickListener {

    /**
     * Rebuilt with fresh data each time updateUi receives a dashboard response.
     */
    public RecyclerViewAdapter trendingAudioRecyclerAdapter;
    public TrendingVideoRecyclerAdapter trendingVideoRecyclerAdapter;
    public TrendingArtistRecyclerAdapter trendingArtistRecyclerAdapter;
    public PopularAlbumRecyclerAdapter popularAlbumRecyclerAdapter;
    public LatestAlbumRecyclerAdapter latestAlbumRecyclerAdapter;

    /**
     * <p>
     * RecyclerView objects.
     * </p>
     **/
    private RecyclerView rvTrendingAudio, rvTrendingVideo, rvPopularAlbum, rvTrendingArtist, rvLatestAlbum;

    /**
     * <p>
     * TextViews objects of the home screen.
     * </p>
     **/
    public TextView tvTrendingMusic, tvTrendingVideos;
    public TextView tvTrendingAudioSeeAll, tvTrendingVideoSeeAll, tvTrendingArtistSeeAll, tvPopularAlbumSeeAll, tvLatestAlbumSeeAll;

    /**
     * Slider and layout objects.
     **/
    public Thread sliderThread;
    public Runnable runnable;
    public LinearLayoutManager trendingAudioLayout;

    private ArrayList<String> Number;

    /**
     * <p>
     * Objects declaration.
     * </p>
     **/
    private View view;
    private Menu menu;
    private int threadCount = 0;
    private boolean isThreadPaused = true;
    /**
     * Null until the first dashboard response arrives. onClick and onResume check it before use,
     * and the slider code reads it directly.
     */
    private DashboardResponseModel dashboardResponseModel;

    /**
     * <p>
     * Slider objects.
     * </p>
     **/
    public Handler handler = new Handler();
    private Handler mainHandler;

    /**
     * Cover-flow host whose inner ViewPager displays the slider pages.
     */
    private PagerContainer container;
    private ScrollView scrollView;

    private void initCarouselView(View view) {
        container = view.findViewById(R.id.pager_container);
    }

    /**
     * Looks up each view once and routes seven click targets to onClick. It must run before
     * updateUi, which sets layout managers and adapters on these RecyclerViews.
     */
    private void initView(View view) {
        rvTrendingAudio = view.findViewById(R.id.rvDashBoardTrendingAudio);
        rvTrendingVideo = view.findViewById(R.id.rvDashBoardTrendingVideo);
        rvPopularAlbum = view.findViewById(R.id.rvDashBoardPopularAlbum);
        rvTrendingArtist = view.findViewById(R.id.rvDashBoardTrendingArtist);
        rvLatestAlbum = view.findViewById(R.id.rvDashBoardLatestAlbums);
        tvTrendingAudioSeeAll = view.findViewById(R.id.tvTrendingAudioSeeAll);
        tvTrendingVideoSeeAll = view.findViewById(R.id.tvTrendingVideoSeeAll);
        tvTrendingArtistSeeAll = view.findViewById(R.id.tvTrendingArtistSeeAll);
        tvPopularAlbumSeeAll = view.findViewById(R.id.tvPopularAlbumSeeAll);
        tvLatestAlbumSeeAll = view.findViewById(R.id.tvLatestAlbumSeeAll);

        tvTrendingMusic = view.findViewById(R.id.tvHomeTrendingMusic);
        tvTrendingVideos = view.findViewById(R.id.tvHomeTrendingVideos);
        scrollView = view.findViewById(R.id.scrollViewHome);

        tvTrendingAudioSeeAll.setOnClickListener(this);
        tvTrendingVideoSeeAll.setOnClickListener(this);
        tvTrendingArtistSeeAll.setOnClickListener(this);
        tvPopularAlbumSeeAll.setOnClickListener(this);
        tvLatestAlbumSeeAll.setOnClickListener(this);
        tvTrendingMusic.setOnClickListener(this);
        tvTrendingVideos.setOnClickListener(this);

        initCarouselView(view);
    }

    /**
     * Replaces whatever fills frame_layout and pushes the change on the back stack under the
     * fragment's class name, so Back returns to home. It needs an attached activity, since
     * getActivity() is dereferenced directly.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Expects the first trending-updates entry to exist, because the adapter, the starting page
     * and the slider size all read its slider items.
     */
    private void showCoverFlow() {
        ViewPager viewPager = container.getViewPager();
        if (getActivity() == null) return;
        // The adapter reads dashboardResponseModel on every call, so that field must be set before
        // this point.
        viewPager.setAdapter(new SliderPagerAdapter());
        // With clipping off, the neighbouring pages stay visible beside the centred one, which the
        // cover-flow look depends on.
        viewPager.setClipChildren(false);
        // Keeps up to 15 pages on each side of the current one alive, so pages are not rebuilt
        // while the slider cycles.
        viewPager.setOffscreenPageLimit(15);
        // Shrinks pages by the 0.3 scale factor as they move away from the centre and spaces them
        // by the pager_margin dimension.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                .spaceSize(0f)
                .build();
        // Opens on the middle item: with 7 slider items, 7 / 2 = 3, the fourth page.
        viewPager.setCurrentItem(dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().size() / 2);
        startSliderThread();
    }

    /**
     * Builds a new self-rescheduling Runnable and posts it with a five-second delay.
     */
    private void startSliderThread() {
        final ViewPager pager = container.getViewPager();
        // A chain already running (started by onResume before fresh data arrived) is stopped, so
        // only one advances the slider.
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {

            // The size is captured when the Runnable is created, so a later change in slider item
            // count is not seen until a new chain starts.
            final int size = dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().size();
            // This counter belongs to the Runnable and hides the fragment's own threadCount field.
            // It restarts at 0 for each new chain, independent of the page shown.
            public int threadCount = 0;

            @Override
            public void run() {

                // Steps the counter and wraps it at size. With 5 items it goes 1, 2, 3, 4, 0, 1
                // and so on, so the first tick after opening on page 2 moves to page 1.
                threadCount = threadCount + 1;
                if (threadCount == size) {
                    threadCount = 0;
                }
                // Stops the chain once the fragment is detached; it is not re-posted.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setCurrentItem(threadCount, true);
                        // The next tick is scheduled only after this page change runs, so ticks
                        // stay at least five seconds apart.
                        handler.postDelayed(runnable, 5000);
                    }
                });
            }
        };
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Five see-all cases only pick a fragment, a bundle key and a list, then fall through to the
     * shared tail after the switch. The two heading cases start an activity and return.
     */
    @Override
    public void onClick(View v) {
        // Taps before the dashboard data has loaded do nothing.
        if (dashboardResponseModel == null || dashboardResponseModel.getData() == null) return;
        Fragment fragment = null;
        Bundle bundle;
        String key = "";
        Object object = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tvTrendingAudioSeeAll:
                fragment = new SeeAllFragment();
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getTrending_audio();
                key = "audioInfo";
                break;
            case R.id.tvTrendingVideoSeeAll:
                fragment = new SeeAllTrendingVideoFragment();
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getTrending_video();
                key = "videoInfo";
                break;
            case R.id.tvTrendingArtistSeeAll:
                fragment = new SeeAllTrendingArtistFragment();
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getTrending_artist();
                key = "artistInfo";
                break;
            case R.id.tvPopularAlbumSeeAll:
                fragment = new SeeAllPopularAlbumFragment();
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getPopular_albums();
                key = "popularAlbumInfo";
                break;
            case R.id.tvLatestAlbumSeeAll:
                fragment = new SeeAllLatestAlbumFragment();
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getLatest_albums();
                key = "latestAlbumInfo";
                break;

            // The player receives the trending audio list under "audioResponse", with "from" set
            // to trendingMusic.
            case R.id.tvHomeTrendingMusic:
                intent = new Intent(getActivity(), AudioPlayerActivity.class);
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getTrending_audio();
                bundle.putSerializable("audioResponse", (Serializable) object);
                key = "trendingMusic";
                bundle.putString("from", key);
                intent.putExtras(bundle);
                startActivity(intent);
                return;

            case R.id.tvHomeTrendingVideos:
                intent = new Intent(getActivity(), MediaPlayerActivity.class);
                bundle = new Bundle();
                object = dashboardResponseModel.getData().getTrending_video();
                bundle.putSerializable("videoData", (Serializable) object);
                key = "trendingVideo";
                bundle.putString("from", key);
                intent.putExtras(bundle);
                startActivity(intent);
                return;

            // Returning here keeps the shared tail from running with a null fragment and bundle.
            default:
                return;
        }
        // The list is stored under the key chosen above, for example "artistInfo" for trending
        // artists. The cast throws unless the list object is Serializable.
        bundle.putSerializable(key, (Serializable) object);
        bundle.putString("dashboard", "home");
        fragment.setArguments(bundle);
        loadFragment(fragment);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending slider tick so the pager stops advancing while the screen is not in
        // the foreground.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DashboardActivity) getActivity()).initToolBar();
        ((DashboardActivity) getActivity()).initDrawer();
        // The slider is restarted only once data exists, because startSliderThread reads the
        // slider size from dashboardResponseModel.
        if (dashboardResponseModel != null)
            startSliderThread();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initView(view);
        // This fragment is passed in as the HomeFragmentView, so results come back through
        // showError, showProgressBar and updateUi.
        DashboardInteractorImpl dashboardInteractor = new DashboardInteractorImpl(this);
        dashboardInteractor.getDashBoardData();
    }

    @Override
    public void showError(String message) {
        Util.showToast(getActivity(), message);
        // An exact (case-insensitive) match on the expired-token message also opens
        // TransparentLoginActivity with request code 2. The result goes to the activity, not to
        // this fragment.
        if (message.equalsIgnoreCase("Provided token is expired.") && getActivity() != null) {
            getActivity().startActivityForResult(new Intent(getActivity(), TransparentLoginActivity.class), 2);
        }
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show)
            ProgressDialog.showProgressDialog(getActivity());
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object object) {

        // Results arriving after the fragment has detached are dropped.
        if (object == null || getActivity() == null) return;

        if (object instanceof DashboardResponseModel) {
            // The field is assigned before showCoverFlow, which reads it through the pager adapter
            // and the slider size.
            dashboardResponseModel = (DashboardResponseModel) object;
            showCoverFlow();

            // Trending Audio adapter call
            trendingAudioRecyclerAdapter = new RecyclerViewAdapter((AppCompatActivity) getActivity(), dashboardResponseModel.getData().getTrending_audio());
            trendingAudioLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvTrendingAudio.setLayoutManager(trendingAudioLayout);
            rvTrendingAudio.setAdapter(trendingAudioRecyclerAdapter);

            // Trending Video adapter call
            LinearLayoutManager videoLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvTrendingVideo.setLayoutManager(videoLayout);
            // Unlike the other list adapters, the video adapter also gets this fragment.
            trendingVideoRecyclerAdapter = new TrendingVideoRecyclerAdapter((AppCompatActivity) getActivity(), dashboardResponseModel.getData().getTrending_video(), this);
            rvTrendingVideo.setAdapter(trendingVideoRecyclerAdapter);

            // Trending artist adapter call
            LinearLayoutManager artistLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvTrendingArtist.setLayoutManager(artistLayout);
            trendingArtistRecyclerAdapter = new TrendingArtistRecyclerAdapter((AppCompatActivity) getActivity(), dashboardResponseModel.getData().getTrending_artist());
            rvTrendingArtist.setAdapter(trendingArtistRecyclerAdapter);

            // Popular album adapter call
            LinearLayoutManager popularAlbumLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvPopularAlbum.setLayoutManager(popularAlbumLayout);
            popularAlbumRecyclerAdapter = new PopularAlbumRecyclerAdapter((AppCompatActivity) getActivity(), dashboardResponseModel.getData().getPopular_albums());
            rvPopularAlbum.setAdapter(popularAlbumRecyclerAdapter);

            // Latest album adapter call
            LinearLayoutManager latestAlbumLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvLatestAlbum.setLayoutManager(latestAlbumLayout);
            latestAlbumRecyclerAdapter = new LatestAlbumRecyclerAdapter((AppCompatActivity) getActivity(), dashboardResponseModel.getData().getLatest_albums());
            rvLatestAlbum.setAdapter(latestAlbumRecyclerAdapter);
        } else if (object instanceof VideoAlbumResponse) {
            VideoAlbumResponse videoAlbumResponse = (VideoAlbumResponse) object;
            if (videoAlbumResponse.isSuccess()) {
                if (videoAlbumResponse.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home");
                    bundle.putSerializable("videoData", videoAlbumResponse);
                    Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }

    }

    /**
     * Pages are read live from the first trending-updates entry of dashboardResponseModel, so that
     * model must stay non-null while the pager is shown.
     */
    public class SliderPagerAdapter extends PagerAdapter {

        /**
         * Private, so the fragment itself is the only creator, in showCoverFlow.
         */
        private SliderPagerAdapter() {
        }

        @Override
        public int getCount() {
            return dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, because the page is attached to the container explicitly
            // further down.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cover, null);

            ImageView imageView = view.findViewById(R.id.image_cover);

            // Only the first image of each slider item is loaded. Picasso fetches it
            // asynchronously into the ImageView.
            Picasso.get().load(dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().get(position).getImages().get(0).getUrl()).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with a null URL get a click listener that does nothing.
                    if (dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().get(position).getUrl() != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dashboardResponseModel.getData().getTrending_updates().get(0).getSlider_items().get(position).getUrl()));
                        startActivity(browserIntent);
                    }
                }
            });

            // The page must be added here. destroyItem later removes the same View, which the
            // pager identifies through isViewFromObject.
            container.addView(view);

            return view;
        }

    }
}
