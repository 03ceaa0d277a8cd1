/*
 * A Fragment, despite its name, that lists a playlist's songs in a RecyclerView. When its view is
 * created, it reads the "playListId" argument and hands itself to
 * PlaylistAudioSongsInteractorImpl.getPlaylistSongs. Results come back through the
 * PlaylistAudioSongsFragmentView callbacks. updateUi builds a vertical list with
 * PlaylistSongsAdapter when songs exist; otherwise it shows a toast and pops this fragment off the
 * back stack. Any object other than a PlaylistSongsModel is ignored.
 */
package com.renrolia.music.fragments.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.playlist.PlaylistSongsAdapter;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

/*
Fragment to display playlist through RecyclerView in Audio section
 */
public class PlaylistVideoSongsListAdapter extends Fragment implements PlaylistAudioSongsFragmentView {

    private RecyclerView rvSongs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_songs_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle that carries the playlist id under
        // "playListId".
        int playlistId = getArguments().getInt("playListId");
        // This runs before the request so that rvSongs is set by the time updateUi fills it.
        initView(view);
        PlaylistAudioSongsInteractorImpl presenter = new PlaylistAudioSongsInteractorImpl(this);
        presenter.getPlaylistSongs(playlistId);
    }

    //initialize all the widgets that are used in this fragment
    private void initView(View view) {
        rvSongs = view.findViewById(R.id.rvPlaylistAudioSongsList);
    }

    @Override
    public void showError(String error) {
        Util.showToast(getActivity(), error);
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        // One shared progress dialog is shown against the hosting activity or dismissed.
        if (isVisible)
            ProgressDialog.showProgressDialog(getActivity());
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object object) {
        if (object instanceof PlaylistSongsModel) {
            PlaylistSongsModel playlistSongsModel = (PlaylistSongsModel) object;

            // For example, three songs give a three-row list, while zero songs close the screen.
            if (playlistSongsModel.getData().getSongs().size() > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rvSongs.setLayoutManager(layoutManager);
                // The adapter receives the songs, the playlist id and this fragment.
                PlaylistSongsAdapter playlistSongsAdapter = new PlaylistSongsAdapter(getActivity(), playlistSongsModel.getData().getSongs(),
                        playlistSongsModel.getData().getId(), this);
                rvSongs.setAdapter(playlistSongsAdapter);

            } else {
                Util.showToast(getActivity(), getResources().getString(R.string.no_songs_available));
                // The back stack is popped immediately, which returns the user to the previous
                // screen.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
