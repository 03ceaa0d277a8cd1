/*
 * Shows recently played items in a two-column grid built from data handed to the fragment; it
 * makes no request of its own. The model arrives serialized in the arguments under
 * recentlyPlayedInfo and is passed whole to the adapter, and the host activity is cast to
 * AppCompatActivity for that adapter.
 */
package com.renrolia.music.fragments.seeall.video;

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
import com.renrolia.music.adapter.seeall.video.SeeAllRecentlyPlayedVideoAdapter;
import com.renrolia.music.fragments.audio.models.AudioDashboard.AudioDashboardDataRecentlyPlayedModel;

public class SeeAllRecentlyPlayedVideoFragment extends Fragment {
    private RecyclerView rvSeeAll;
    private AudioDashboardDataRecentlyPlayedModel recentlyPlayedModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.see_all_trnding_audio_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initView so the adapter is built with the model; getArguments must be
        // non-null, and the cast fails if the stored object is another type.
        recentlyPlayedModel = (AudioDashboardDataRecentlyPlayedModel) getArguments().getSerializable("recentlyPlayedInfo");
        initView(view);
    }


    private void initView(View view) {
        rvSeeAll = view.findViewById(R.id.rvHomeSeeAll);
        rvSeeAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter is set once here and never refreshed, so the grid shows the model exactly as
        // it was passed in.
        rvSeeAll.setAdapter(new SeeAllRecentlyPlayedVideoAdapter((AppCompatActivity) getActivity(), recentlyPlayedModel));
    }

}
