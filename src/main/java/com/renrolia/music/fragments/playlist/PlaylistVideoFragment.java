/*
 * Hosts the video playlist screen: after inflating its layout, it places a new
 * PlaylistVideoContentFragment into content_frame_video, tagged with that class's name.
 */
package com.renrolia.music.fragments.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renrolia.music.R;

public class PlaylistVideoFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PlaylistVideoContentFragment playlistVideoContentFragment = new PlaylistVideoContentFragment();
        // The activity's fragment manager is used rather than the child one, so the content
        // fragment belongs to the activity and its container ID is looked up among the activity's
        // views.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame_video,playlistVideoContentFragment,PlaylistVideoContentFragment.class.getName());
        fragmentTransaction.commit();
    }
}
