/*
 * Builds the video dashboard screen. On view creation it binds the section rows and see-all
 * headers, then asks VideoFragmentInteractorImpl for the dashboard, whose result comes back
 * through updateUi. updateUi stores the dashboard response in a field and fills one horizontal row
 * per section, hiding a section whose list is empty; a VideoAlbumResponse instead opens
 * MediaPlayerActivity. onClick reads sections of that stored response to open see-all fragments or
 * the player, so those taps depend on the dashboard having arrived. The recently played row comes
 * from CommonData rather than the network and is rebuilt on every resume.
 */
package com.renrolia.music.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.videoDashboard.LatestVideoAlbumsAdapter;
import com.renrolia.music.adapter.videoDashboard.PopularVideoAlbumsAdapter;
import com.renrolia.music.adapter.videoDashboard.PurposesVideoAdapter;
import com.renrolia.music.adapter.videoDashboard.RecentlyPlayedVideoAdapter;
import com.renrolia.music.adapter.videoDashboard.SingersVideoAdapter;
import com.renrolia.music.adapter.videoDashboard.TrendingPlaylistVideoAdapter;
import com.renrolia.music.adapter.videoDashboard.TrendingSongsVideoAdapter;
import com.renrolia.music.adapter.videoDashboard.VideoSeasionalTrackAdapter;
import com.renrolia.music.adapter.videoDashboard.ZonersVideoAdapter;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.fragments.seeall.video.SeeAllLatestAlbumVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllPopularAlbumsVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllPurposesVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllSingersVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllTrendingPlaylistVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllTrendingVideoFragment;
import com.renrolia.music.fragments.seeall.video.SeeAllZonersVideoFragment;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;

/**
 * Acts as its own VideoFragmentView, so the interactor and the row adapters that receive this
 * report back to it. It is also the single click listener for every header, and onClick tells them
 * apart by view id.
 */
public class VideoFragment extends Fragment implements VideoFragmentView, View.OnClickListener {

    /**
     * Whole-section containers, each hidden in updateUi when its list is empty; the seasonal row
     * has no container here, so only its RecyclerView is hidden.
     */
    private LinearLayout llRecentlyPlayed, llTrendingVideos, llSingers, llZoners, llPurposes, llPopularAlbums, llLatestAlbums, llTrendingPlaylists;
    private View recentlyPlayedView;
    private RecyclerView rvRecentlyPlayed, rvTrendingSongs, rvSingers, rvZoners, rvPurposes, rvPopularAlbums, rvLatestAlbums, rvTrendingPlaylist, rvSeasionalTrack;

    private View rpView;
    /**
     * The first seven are see-all headers; the last two are section titles that open the player
     * directly from onClick.
     */
    private TextView tvTrendingVideo, tvSingers, tvZoners, tvPurposes, tvPopularAlbums, tvLatestAlbums, tvTrendingPlaylist, tvRecentlyPlayedText, tvTrendingPlaylistText;
    /**
     * Set only by updateUi from the dashboard call and kept even when success is not "true";
     * onClick reads its sections for the see-all and trending taps.
     */
    private AudioDashboardResponse response;


    public VideoFragment() {
        // Requires empty public constructor
    }

    /**
     * Required by VideoFragmentView; this screen reports no load-more state.
     */
    @Override
    public boolean isLoadMoreDetected() {
        return false;
    }

    /**
     * Required by VideoFragmentView and left empty, so calls through the interface do nothing on
     * this screen.
     */
    @Override
    public void addSongtoPlaylist(int playlistId, int songId) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.video_home_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume rather than once, so the row follows whatever CommonData holds
        // every time the fragment comes back; onViewCreated has already bound the views by then.
        updateRecentlyPlayedSong();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the interactor's callback calls updateUi, which uses
        // the bound RecyclerViews. The interactor is not kept in a field; its enqueued callback
        // holds the reference back to this fragment, and the progress dialog stays up until
        // success or failure.
        initView(view);
        new VideoFragmentInteractorImpl(this).getVideoDashboardItems();

    }


    /**
     * Binds every view once per created view from video_home_fragment.
     */
    private void initView(View view) {
        rvRecentlyPlayed = view.findViewById(R.id.rvVideoRecentlyPlayed);
        rvTrendingSongs = view.findViewById(R.id.rvVideoTrendingVideo);
        rvSingers = view.findViewById(R.id.rvVideoSingers);
        rvZoners = view.findViewById(R.id.rvVideoTrendingZoners);
        rvPurposes = view.findViewById(R.id.rvVideoPurposes);
        rvPopularAlbums = view.findViewById(R.id.rvVideoPopularAlbums);
        rvLatestAlbums = view.findViewById(R.id.rvVideoLatestAlbums);
        rvTrendingPlaylist = view.findViewById(R.id.rvVideoTrendingPlayList);
        rvSeasionalTrack = view.findViewById(R.id.rvSeasionalAudio);

        llRecentlyPlayed = view.findViewById(R.id.llRecentlyPlayedVideo);
        llTrendingVideos = view.findViewById(R.id.llTrendingVideo);
        llSingers = view.findViewById(R.id.llSingersVideo);
        llZoners = view.findViewById(R.id.llZonersVideo);
        llPurposes = view.findViewById(R.id.llPurposesVideo);
        llPopularAlbums = view.findViewById(R.id.llPopularAlbumsVideo);
        llLatestAlbums = view.findViewById(R.id.llLatestAlbumsVideo);
        llTrendingPlaylists = view.findViewById(R.id.llTrendingPlaylistVideo);

        tvTrendingVideo = view.findViewById(R.id.tvSeeAllVideoRecentlyTrendingVideo);
        tvSingers = view.findViewById(R.id.tvSeeAllVideoRecentlySingers);
        tvZoners = view.findViewById(R.id.tvSeeAllVideoRecentlZoners);
        tvPurposes = view.findViewById(R.id.tvSeeAllVideoRecentPurposes);
        tvPopularAlbums = view.findViewById(R.id.tvSeeAllVideoRecentPopularAlbums);
        tvLatestAlbums = view.findViewById(R.id.tvSeeAllVideoLatestAlbums);
        tvTrendingPlaylist = view.findViewById(R.id.tvSeeAllVideoTrendingPlaylist);
        // Uses the same id as llRecentlyPlayed, so both fields refer to one view.
        recentlyPlayedView = view.findViewById(R.id.llRecentlyPlayedVideo);

        tvRecentlyPlayedText = view.findViewById(R.id.tvHomeRecentlyPlayed);
        tvTrendingPlaylistText = view.findViewById(R.id.tvHomeTrendingMusic);


        // Nine views share this fragment as their listener.
        tvTrendingVideo.setOnClickListener(this);
        tvSingers.setOnClickListener(this);
        tvZoners.setOnClickListener(this);
        tvPopularAlbums.setOnClickListener(this);
        tvLatestAlbums.setOnClickListener(this);
        tvPurposes.setOnClickListener(this);
        tvTrendingPlaylist.setOnClickListener(this);
        tvTrendingPlaylistText.setOnClickListener(this);
        tvRecentlyPlayedText.setOnClickListener(this);

    }

    @Override
    public void showError(String message) {
        // Shows the interactor's failure message as a toast; the rows stay as they were inflated.
        Util.showToast(getActivity(), message);
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        // ProgressDialog is driven through static calls, so every show needs a later dismiss; both
        // interactor callbacks dismiss before updating the UI.
        if (shouldShow) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object response) {
        // Dispatches on the runtime type because the dashboard call and the album video call both
        // deliver through this one method.
        if (response instanceof AudioDashboardResponse) {
            this.response = (AudioDashboardResponse) response;

            // success is compared as the string "true"; any other value leaves every row as
            // inflated, although the response is already stored.
            if (this.response.getSuccess().equals("true")) {
                // Every section follows the same rule: a non-empty list gets a horizontal
                // LinearLayoutManager and its adapter, and an empty one hides its section. For
                // example, 3 seasonal items give a 3-item row, while 0 items hide only
                // rvSeasionalTrack instead of a container.
                if (this.response.getData().getSeasional_items().getData().size() > 0) {
                    // Unlike the other adapters, this one gets only the activity and the section,
                    // with no view callback.
                    VideoSeasionalTrackAdapter seasionalTrackAdapter = new VideoSeasionalTrackAdapter((AppCompatActivity) getActivity(), this.response.getData().getSeasional_items());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvSeasionalTrack.setLayoutManager(layoutManager);
                    rvSeasionalTrack.setAdapter(seasionalTrackAdapter);
                } else {
                    rvSeasionalTrack.setVisibility(View.GONE);
                }


                if (this.response.getData().getTrending_songs().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvTrendingSongs.setLayoutManager(layoutManager);
                    // Passing this lets the adapter call back into the fragment through
                    // VideoFragmentView.
                    TrendingSongsVideoAdapter trendingSongsAdapter = new TrendingSongsVideoAdapter((AppCompatActivity) getActivity(), this.response.getData().getTrending_songs(), this);
                    rvTrendingSongs.setAdapter(trendingSongsAdapter);
                } else {
                    llTrendingVideos.setVisibility(View.GONE);
                }

                if (this.response.getData().getSingers().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvSingers.setLayoutManager(layoutManager);
                    SingersVideoAdapter singersAdapter = new SingersVideoAdapter((AppCompatActivity) getActivity(), this.response.getData().getSingers(), this);
                    rvSingers.setAdapter(singersAdapter);
                } else {
                    llSingers.setVisibility(View.GONE);
                }

                if (this.response.getData().getZoners().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvZoners.setLayoutManager(layoutManager);
                    ZonersVideoAdapter zonersAdapter = new ZonersVideoAdapter((AppCompatActivity) getActivity(), this.response.getData().getZoners(), this);
                    rvZoners.setAdapter(zonersAdapter);
                } else {
                    llZoners.setVisibility(View.GONE);
                }

                if (this.response.getData().getPurposes().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvPurposes.setLayoutManager(layoutManager);
                    PurposesVideoAdapter purposesAdapter = new PurposesVideoAdapter((AppCompatActivity) getActivity(), this.response.getData().getPurposes(), this);
                    rvPurposes.setAdapter(purposesAdapter);
                } else {
                    llPurposes.setVisibility(View.GONE);
                }

                if (this.response.getData().getPopular_albums().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvPopularAlbums.setLayoutManager(layoutManager);
                    PopularVideoAlbumsAdapter popularAlbumsAdapter = new PopularVideoAlbumsAdapter((AppCompatActivity) getActivity(), this.response.getData().getPopular_albums(), this);
                    rvPopularAlbums.setAdapter(popularAlbumsAdapter);
                } else {
                    llPopularAlbums.setVisibility(View.GONE);
                }
                // Latest albums: the same object is later passed to SeeAllLatestAlbumVideoFragment
                // by onClick.
                if (this.response.getData().getLatest_albums().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvLatestAlbums.setLayoutManager(layoutManager);
                    LatestVideoAlbumsAdapter latestAlbumAdapter = new LatestVideoAlbumsAdapter((AppCompatActivity) getActivity(), this.response.getData().getLatest_albums(), this);
                    rvLatestAlbums.setAdapter(latestAlbumAdapter);
                } else {
                    llLatestAlbums.setVisibility(View.GONE);
                }

                // Last section; its see-all header sends this same playlist object to
                // SeeAllTrendingPlaylistVideoFragment.
                if (this.response.getData().getTrending_playlist().getData().size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                    rvTrendingPlaylist.setLayoutManager(layoutManager);
                    TrendingPlaylistVideoAdapter tplAdapter = new TrendingPlaylistVideoAdapter((AppCompatActivity) getActivity(), this.response.getData().getTrending_playlist(), this);
                    rvTrendingPlaylist.setAdapter(tplAdapter);
                } else {
                    llTrendingPlaylists.setVisibility(View.GONE);
                }
            }
        } else if (response instanceof VideoAlbumResponse) {
            // Result of an album video request: the player opens only when the call succeeded and
            // returned at least one video; otherwise nothing happens and no message is shown.
            VideoAlbumResponse videoResponse = (VideoAlbumResponse) response;
            if (videoResponse.isSuccess() && videoResponse.getData().size() > 0) {

                Bundle bundle = new Bundle();
                // The player receives the whole response under the key videoData; putSerializable
                // requires the response to be Serializable.
                bundle.putSerializable("videoData", videoResponse);
                Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        }
    }


    /**
     * A null list hides the section, while a non-null but empty list still shows it with no items.
     */
    private void updateRecentlyPlayedSong() {

        ArrayList<AlbumDataResponseModel> recentlyPlayedModelList = CommonData.getRecentlyVideoSongs();

        // Skips all work if initView has not bound the views yet.
        if (llRecentlyPlayed != null) {

            if (recentlyPlayedModelList != null) {
                // A new adapter on each call replaces the previous one, so the row reflects the
                // latest list.
                RecentlyPlayedVideoAdapter recentlyPlayedAdapter = new RecentlyPlayedVideoAdapter((AppCompatActivity) getActivity(), recentlyPlayedModelList, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rvRecentlyPlayed.setLayoutManager(layoutManager);
                llRecentlyPlayed.setVisibility(View.VISIBLE);
                rvRecentlyPlayed.setAdapter(recentlyPlayedAdapter);
            } else
                llRecentlyPlayed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The trending and recently played titles open the player directly; the see-all headers
        // swap in a fragment.
        int viewId = v.getId();
        Bundle bundle;
        Intent intent;
        // All but the recently played header hand on the dashboard response, which is null until
        // it arrives and stays null when its request failed; until then such a tap does nothing.
        if (response == null && viewId != R.id.tvHomeRecentlyPlayed)
            return;
        // Sends only the trending songs section, tagged from=trendingVideo.
        if (viewId == R.id.tvHomeTrendingMusic) {

            intent = new Intent(getActivity(), MediaPlayerActivity.class);
            bundle = new Bundle();
            // Reads the stored dashboard response, which the check above ensures has arrived.
            bundle.putSerializable("videoData", response.getData().getTrending_songs());
            bundle.putString("from", "trendingVideo");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (viewId == R.id.tvHomeRecentlyPlayed) {
            // Built locally from CommonData instead of the dashboard, and marked successful by
            // hand so it has the same shape as a server reply. VideoAlbumResponse is used through
            // its AlbumResposneModel supertype. It also carries the same from value as the
            // trending tap.
            AlbumResposneModel recentlyPlayedResponse = new VideoAlbumResponse();
            recentlyPlayedResponse.setData(CommonData.getRecentlyVideoSongs());
            recentlyPlayedResponse.setSuccess(true);
            intent = new Intent(getActivity(), MediaPlayerActivity.class);
            bundle = new Bundle();
            bundle.putSerializable("videoData", recentlyPlayedResponse);
            bundle.putString("from", "trendingVideo");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else {
            Fragment fragment;
            // Each see-all header gets its own fragment, its section under a distinct key, and
            // dashboard=video. For example, tapping the singers header passes getSingers under
            // singersInfo.
            switch (v.getId()) {
                case R.id.tvSeeAllVideoLatestAlbums:
                    fragment = new SeeAllLatestAlbumVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("latestAlbums", this.response.getData().getLatest_albums());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoRecentPopularAlbums:
                    fragment = new SeeAllPopularAlbumsVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("popularAlbums", this.response.getData().getPopular_albums());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoRecentPurposes:
                    fragment = new SeeAllPurposesVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("purposesInfo", this.response.getData().getPurposes());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoRecentlZoners:
                    fragment = new SeeAllZonersVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("zonersInfo", this.response.getData().getZoners());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoRecentlySingers:
                    fragment = new SeeAllSingersVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("singersInfo", this.response.getData().getSingers());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoRecentlyTrendingVideo:
                    fragment = new SeeAllTrendingVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("trendingVideoInfo", this.response.getData().getTrending_songs());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                case R.id.tvSeeAllVideoTrendingPlaylist:
                    fragment = new SeeAllTrendingPlaylistVideoFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("trendingPlaylistInfo", this.response.getData().getTrending_playlist());
                    bundle.putString("dashboard", "video");
                    fragment.setArguments(bundle);
                    loadFragment(fragment);
                    break;
                // Not reached by the nine views wired in initView, since each of them has its own
                // branch.
                default:
                    break;
            }
        }

    }

    // This method is used to load video fragments
    private void loadFragment(Fragment fragment) {
        // Uses the activity's fragment manager, so the new screen replaces whatever occupies
        // frame_layout rather than nesting inside this fragment.
        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
        // The back stack entry, named by class like the tag, lets Back restore this dashboard. Its
        // view is then recreated, so onViewCreated runs again and fetches the dashboard anew.
        trans.addToBackStack(fragment.getClass().getName());
        trans.commit();
    }

}
