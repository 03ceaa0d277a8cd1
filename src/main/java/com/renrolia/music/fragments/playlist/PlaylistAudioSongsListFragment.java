/*
 * Shows the songs of one audio playlist, whose ID comes from the fragment arguments, and lets rows
 * be swiped and dragged through SwipeAndDragHelper. The songs are fetched once on view creation by
 * PlaylistAudioSongsInteractorImpl, which reports back through PlaylistAudioSongsFragmentView. An
 * empty playlist shows a toast and leaves this screen by popping the back stack.
 */
package com.renrolia.music.fragments.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.playlist.PlaylistSongsAdapter;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.SwipeAndDragHelper;
import com.renrolia.music.utils.Util;

public class PlaylistAudioSongsListFragment extends Fragment implements PlaylistAudioSongsFragmentView {
    private RecyclerView rvSongs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_songs_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the fragment is shown; if the key is missing, getInt gives
        // 0 and that ID is requested.
        int playlistID = getArguments().getInt("playListId");
        initView(view);
        // The interactor is held only as a local, since this screen makes just the one request.
        PlaylistAudioSongsInteractorImpl playlistAudioSongsInteractor = new PlaylistAudioSongsInteractorImpl(this);
        playlistAudioSongsInteractor.getPlaylistSongs(playlistID);
    }

    private void initView(View view) {
        rvSongs = view.findViewById(R.id.rvPlaylistAudioSongsList);
    }

    @Override
    public void showProgressBar(boolean toShow) {
        if (toShow) {
            ProgressDialog.showProgressDialog(getActivity());
        }else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object data) {
        if (data instanceof PlaylistSongsModel) {
            PlaylistSongsModel playlistSongsModel = (PlaylistSongsModel) data;
            // The reply must carry data with a non-null song list; the size check only separates
            // an empty list from a filled one.
            if (playlistSongsModel.getData().getSongs().size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rvSongs.setLayoutManager(linearLayoutManager);
                // The same ItemTouchHelper is given to the adapter and attached to the list, with
                // SwipeAndDragHelper built on the adapter to receive swipe and move events.
                PlaylistSongsAdapter playlistSongsAdapter = new PlaylistSongsAdapter(getActivity(), playlistSongsModel.getData().getSongs(), playlistSongsModel.getData().getId(),this);
                SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(playlistSongsAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
                playlistSongsAdapter.setTouchHelper(touchHelper);
                rvSongs.setAdapter(playlistSongsAdapter);
                touchHelper.attachToRecyclerView(rvSongs);
            } else if (isAdded()) {
                // Only while the screen is still shown: a fragment the user already left has no
                // activity or resources.
                Util.showToast(getActivity(), getResources().getString(R.string.no_songs_available));
                // Leaves this screen at once, returning to whatever the back stack held before it.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(), error);
    }

}
