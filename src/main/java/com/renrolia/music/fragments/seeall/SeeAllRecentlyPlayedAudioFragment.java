/*
 * Shows the recently played items passed in through the fragment arguments in a two-column grid,
 * with no network request and no paging.
 */
package com.renrolia.music.fragments.seeall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.seeall.SeeAllRecentlyPlayedAudioAdapter;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataRecentlyPlayedModel;

public class SeeAllRecentlyPlayedAudioFragment extends Fragment {

    private RecyclerView rvSeeAll;

    private AudioDashboardDataRecentlyPlayedModel recentlyPlayedModel;


    public SeeAllRecentlyPlayedAudioFragment() {

    }


    private void initView(View view) {
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);

        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Requires the host activity to be an AppCompatActivity, otherwise this cast throws a
        // ClassCastException.
        rvSeeAll.setAdapter(new SeeAllRecentlyPlayedAudioAdapter((AppCompatActivity) getActivity(), recentlyPlayedModel));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.see_all_trnding_audio_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initView, which passes this model to the adapter; the arguments Bundle
        // has to exist, and if the "recentlyPlayedInfo" key is absent, a null model reaches the
        // adapter.
        recentlyPlayedModel = (AudioDashboardDataRecentlyPlayedModel) getArguments().getSerializable("recentlyPlayedInfo");

        initView(view);

    }
}
