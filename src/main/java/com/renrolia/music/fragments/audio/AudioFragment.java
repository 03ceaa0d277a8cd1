/*
 * Builds the audio dashboard screen from one fetched response, plus a recently played row kept in
 * CommonData. After the view is created, initView looks up every list and header, and then an
 * AudioInteracterImpl fetches the dashboard. The interacter calls back into showProgressBar and
 * then into updateUi or showError. updateUi keeps the response and gives each horizontal list its
 * own adapter over one section of the data. onResume rebuilds the recently played row on its own.
 * Header taps read the kept response: they either replace the frame_layout container with a See
 * All fragment carrying that section, or start AudioPlayerActivity.
 */
package com.renrolia.music.fragments.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.player.model.ASong;
import com.renrolia.music.R;
import com.renrolia.music.adapter.audioDashboard.LatestAlbumsAdapter;
import com.renrolia.music.adapter.audioDashboard.PopularAlbumsAdapter;
import com.renrolia.music.adapter.audioDashboard.PurposesAdapter;
import com.renrolia.music.adapter.audioDashboard.RecentlyPlayedAdapter;
import com.renrolia.music.adapter.audioDashboard.SeasionalTrackAdapter;
import com.renrolia.music.adapter.audioDashboard.SingersAdapter;
import com.renrolia.music.adapter.audioDashboard.TrendingPlaylistAdapter;
import com.renrolia.music.adapter.audioDashboard.TrendingSongsAdapter;
import com.renrolia.music.adapter.audioDashboard.ZonersAdapter;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardResponse;
import com.renrolia.music.fragments.seeall.SeeAllLatestAlbumsAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllPopularAlbumsAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllPuposesAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllSingersAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingPlaylistAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllTrendingSongsAudioFragment;
import com.renrolia.music.fragments.seeall.SeeAllZonersAudioFragment;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as the AudioFragmentView that the interacter reports to, and as the single click listener
 * for all nine headers registered in initView.
 */
public class AudioFragment extends Fragment implements AudioFragmentView, View.OnClickListener {
    /**
     * Set in initView. All except rvRecentlyPlayed get their adapters only in updateUi;
     * rvRecentlyPlayed is filled by updateRecentlyPlayedSong.
     */
    private RecyclerView rvTrendingSongs, rvSingers, rvZoners, rvPurposes, rvPopularAlbums, rvLatestAlbums, rvTrendingPlaylist, rvRecentlyPlayed, rvSeasionalTrack;
    /**
     * See All headers; onClick tells them apart by view id.
     */
    private TextView tvTrendingSongs, tvSingers, tvZoners, tvPurposes, tvPopularAlbums, tvLatestAlbums, tvTrendingPlaylist;
    /**
     * Stays null until updateUi receives an AudioDashboardResponse. The See All and trending headers
     * read it in onClick, so until then they do nothing.
     */
    private AudioDashboardResponse response;
    /**
     * Wrapper around the recently played row; updateRecentlyPlayedSong shows or hides it as a
     * whole.
     */
    private View recentlyPlayedView;
    /**
     * Section titles that open AudioPlayerActivity directly instead of a See All screen.
     */
    private TextView tvRecentlyPlayedText, tvTrendingPlaylistText;

    /**
     * The framework recreates fragments through a public no-argument constructor, so no state is
     * passed in here.
     */
    public AudioFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_audio, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the fetch so the RecyclerView fields are set by the time updateUi is
        // called back.
        initView(view);
        // A new interacter is created on every view creation, so each time the view is recreated
        // the dashboard is fetched again.
        AudioInteracterImpl audioInteracter = new AudioInteracterImpl(this);
        audioInteracter.getAudioDashboardItems();
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (isShow) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void showHideProgressBar() {

    }

    @Override
    public void showError(String message) {
        Util.showToast(getActivity(), message);
    }

    @Override
    public boolean isLoadMoreDetected() {
        return false;
    }

    @Override
    public void updateUi(Object response) {
        // Any other response type is ignored and leaves the stored response as it was.
        if (response instanceof AudioDashboardResponse) {
            this.response = (AudioDashboardResponse) response;
            // The response is stored before this check. So even when success is not "true" and no
            // list gets an adapter, onClick can still read it and open the See All screens.
            if (this.response.getSuccess().equals("true")) {
                // Each list gets its own new LinearLayoutManager, because a layout manager can be
                // attached to only one RecyclerView at a time.
                SeasionalTrackAdapter seasionalTrackAdapter = new SeasionalTrackAdapter((AppCompatActivity) getActivity(), this.response.getData().getSeasional_items());
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvSeasionalTrack.setLayoutManager(layoutManager1);
                rvSeasionalTrack.setAdapter(seasionalTrackAdapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvTrendingSongs.setLayoutManager(layoutManager);
                TrendingSongsAdapter trendingSongsAdapter = new TrendingSongsAdapter((AppCompatActivity) getActivity(), this.response.getData().getTrending_songs());
                rvTrendingSongs.setAdapter(trendingSongsAdapter);

                LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvSingers.setLayoutManager(layoutManager2);
                SingersAdapter singersAdapter = new SingersAdapter((AppCompatActivity) getActivity(), this.response.getData().getSingers());
                rvSingers.setAdapter(singersAdapter);

                LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvZoners.setLayoutManager(layoutManager3);
                ZonersAdapter zonersAdapter = new ZonersAdapter((AppCompatActivity) getActivity(), this.response.getData().getZoners());
                rvZoners.setAdapter(zonersAdapter);

                LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvPurposes.setLayoutManager(layoutManager4);
                PurposesAdapter purposesAdapter = new PurposesAdapter((AppCompatActivity) getActivity(), this.response.getData().getPurposes());
                rvPurposes.setAdapter(purposesAdapter);

                LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvPopularAlbums.setLayoutManager(layoutManager5);
                PopularAlbumsAdapter popularAlbumsAdapter = new PopularAlbumsAdapter((AppCompatActivity) getActivity(), this.response.getData().getPopular_albums());
                rvPopularAlbums.setAdapter(popularAlbumsAdapter);

                LinearLayoutManager layoutManager6 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvLatestAlbums.setLayoutManager(layoutManager6);
                LatestAlbumsAdapter latestAlbumAdapter = new LatestAlbumsAdapter((AppCompatActivity) getActivity(), this.response.getData().getLatest_albums());
                rvLatestAlbums.setAdapter(latestAlbumAdapter);

                LinearLayoutManager layoutManager7 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvTrendingPlaylist.setLayoutManager(layoutManager7);
                TrendingPlaylistAdapter trendingPlaylistAdapter = new TrendingPlaylistAdapter((AppCompatActivity) getActivity(), this.response.getData().getTrending_playlist());
                rvTrendingPlaylist.setAdapter(trendingPlaylistAdapter);
            }

        }
    }

    /**
     * Download, checkout, playlist, playback, favourite and login hooks do nothing in this screen.
     * isPlaying reports false and getCurrentSong returns null.
     */
    @Override
    public void startDownloadFile(int songIndex) {

    }

    @Override
    public void startSongCheckout(int position) {

    }

    @Override
    public void addSongtoPlaylist(int playlistId, int songId) {

    }

    @Override
    public void playSong(ASong aSong) {

    }

    @Override
    public void addToFavFromList(int songId) {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public ASong getCurrentSong() {
        return null;
    }

    @Override
    public void showLoginDialogFromDownload(int position) {

    }

    /**
     * Only finds views and registers listeners; adapters are attached later by updateUi and
     * updateRecentlyPlayedSong.
     */
    private void initView(View view) {
        rvRecentlyPlayed = view.findViewById(R.id.rvAudioRecentlyPlayed);
        rvTrendingSongs = view.findViewById(R.id.rvAudioTrendingAudio);
        rvSingers = view.findViewById(R.id.rvAudioSingers);
        rvZoners = view.findViewById(R.id.rvAudioTrendingZoners);
        rvPurposes = view.findViewById(R.id.rvAudioPurposes);
        rvPopularAlbums = view.findViewById(R.id.rvAudioPopularAlbums);
        rvLatestAlbums = view.findViewById(R.id.rvAudioLatestAlbums);
        rvTrendingPlaylist = view.findViewById(R.id.rvAudioTrendingPlayList);
        rvSeasionalTrack = view.findViewById(R.id.rvSeasionalAudio);

        tvTrendingSongs = view.findViewById(R.id.tvAudioTrendingSongsSeeAll);
        tvSingers = view.findViewById(R.id.tvAudioSingersSeeAll);
        tvZoners = view.findViewById(R.id.tvAudioZonersSeeAll);
        tvPurposes = view.findViewById(R.id.tvAudioPurposesSeeAll);
        tvPopularAlbums = view.findViewById(R.id.tvAudioPopularAlbumsSeeAll);
        tvLatestAlbums = view.findViewById(R.id.tvAudioLatestAlbumsSeeAll);
        tvTrendingPlaylist = view.findViewById(R.id.tvAudioTrendingPlaylistSeeAll);
        // updateRecentlyPlayedSong checks this for null before touching the recently played row.
        recentlyPlayedView = view.findViewById(R.id.recentlyPlayedView);
        tvRecentlyPlayedText = view.findViewById(R.id.tvHomeRecentlyPlayed);
        tvTrendingPlaylistText = view.findViewById(R.id.tvHomeTrendingMusic);

        tvTrendingSongs.setOnClickListener(this);
        tvSingers.setOnClickListener(this);
        tvZoners.setOnClickListener(this);
        tvPurposes.setOnClickListener(this);
        tvPopularAlbums.setOnClickListener(this);
        tvLatestAlbums.setOnClickListener(this);
        tvTrendingPlaylist.setOnClickListener(this);
        // The two title views share this listener with the See All headers; onClick sends them to
        // the player instead of to a fragment.
        tvTrendingPlaylistText.setOnClickListener(this);
        tvRecentlyPlayedText.setOnClickListener(this);
    }

    /**
     * Uses the fragment's class name as both tag and back stack entry, so Back pops to this
     * dashboard. It needs the fragment to be attached, since getActivity is used without a check.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.replace(R.id.frame_layout, fragment, fragment.getClass().getName());
        t.addToBackStack(fragment.getClass().getName());
        t.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so songs added to CommonData while another screen was showing
        // appear when this one returns.
        updateRecentlyPlayedSong();
    }

    /**
     * Creates a new adapter each time rather than updating an old one, so the row always mirrors
     * the current CommonData list.
     */
    private void updateRecentlyPlayedSong() {
        ArrayList<AlbumDataResponseModel> arrayList = CommonData.getRecentlyAudioSongs();
        if (recentlyPlayedView != null) {
            // Only a null list hides the row; an empty list still shows it, with no items.
            if (arrayList != null) {
                RecentlyPlayedAdapter recentlyPlayedAdapter = new RecentlyPlayedAdapter((AppCompatActivity) getActivity(), arrayList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                rvRecentlyPlayed.setLayoutManager(linearLayoutManager);
                recentlyPlayedView.setVisibility(View.VISIBLE);
                rvRecentlyPlayed.setAdapter(recentlyPlayedAdapter);
            } else {
                recentlyPlayedView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each See All case fills these three, and the shared code below uses them to build the
        // arguments.
        Fragment fr;
        String key;
        Serializable serializable;
        // The two player cases start an activity and return at once. The default case returns so
        // that fr, key and serializable are always assigned before the shared code below runs.
        // Until the dashboard has arrived only the recently played header, which reads no
        // response, opens anything.
        if (response == null && v.getId() != R.id.tvHomeRecentlyPlayed) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvAudioLatestAlbumsSeeAll:
                fr = new SeeAllLatestAlbumsAudioFragment();
                key = "latestAlbumsInfo";
                serializable = response.getData().getLatest_albums();
                break;
            case R.id.tvAudioSingersSeeAll:
                fr = new SeeAllSingersAudioFragment();
                key = "singersInfo";
                serializable = response.getData().getSingers();
                break;
            case R.id.tvAudioPurposesSeeAll:
                fr = new SeeAllPuposesAudioFragment();
                key = "purposesInfo";
                serializable = response.getData().getPurposes();
                break;
            case R.id.tvAudioPopularAlbumsSeeAll:
                fr = new SeeAllPopularAlbumsAudioFragment();
                key = "popularAlbumsInfo";
                serializable = response.getData().getPopular_albums();
                break;
            case R.id.tvAudioZonersSeeAll:
                fr = new SeeAllZonersAudioFragment();
                key = "zonersInfo";
                serializable = response.getData().getZoners();
                break;
            case R.id.tvAudioTrendingSongsSeeAll:
                fr = new SeeAllTrendingSongsAudioFragment();
                key = "trendingSongsInfo";
                serializable = response.getData().getTrending_songs();
                break;
            case R.id.tvAudioTrendingPlaylistSeeAll:
                fr = new SeeAllTrendingPlaylistAudioFragment();
                key = "trendingPlaylistInfo";
                serializable = response.getData().getTrending_playlist();
                break;
            // Passes the trending songs section to the player under "audioResponse", tagged with
            // "from".
            case R.id.tvHomeTrendingMusic: {
                Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("audioResponse", response.getData().getTrending_songs());
                bundle.putString("from", "trendingMusic");
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            // Builds its data from CommonData instead of from the response. It wraps the recently
            // played list in an AlbumResposneModel marked successful so the player gets it under
            // the same "audioResponse" key.
            case R.id.tvHomeRecentlyPlayed: {
                Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                Bundle bundle = new Bundle();
                AlbumResposneModel recentlyPlayed = new AlbumResposneModel();
                recentlyPlayed.setData(CommonData.getRecentlyAudioSongs());
                recentlyPlayed.setSuccess(true);
                bundle.putSerializable("audioResponse", recentlyPlayed);
                bundle.putString("from", "trendingMusic");
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
            default:
                return;
        }
        // Shared See All path: the section goes under its own key, and "dashboard" is set to
        // "audio".
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, serializable);
        bundle.putString("dashboard", "audio");
        fr.setArguments(bundle);
        // For example, tapping tvAudioSingersSeeAll puts the singers section under "singersInfo",
        // then replaces frame_layout with SeeAllSingersAudioFragment and adds it to the back
        // stack.
        loadFragment(fr);
    }
}
