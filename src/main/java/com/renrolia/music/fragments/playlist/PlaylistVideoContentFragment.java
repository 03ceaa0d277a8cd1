/*
 * Shows the user's video playlists and lets them create one, much as the audio playlist screen
 * does, but through PlaylistVideoFragmentInteractorImpl and the PlaylistVideoFragmentView
 * callbacks. Besides name lists and create results, updateUi also takes a playlist's video songs
 * and opens MediaPlayerActivity with them, or shows a toast when there are none. On view creation
 * the list is loaded with the cache allowed; after a successful create or a return from the login
 * screen it is loaded without it. The interactor must exist before clicks or activity results
 * reach this fragment.
 */
package com.renrolia.music.fragments.playlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrolia.music.R;
import com.renrolia.music.adapter.playlist.VideoPlaylistAdapter;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsModel;
import com.renrolia.music.fragments.video.MediaPlayerActivity;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.TransparentLoginActivity;
import com.renrolia.music.utils.Util;

public class PlaylistVideoContentFragment extends Fragment implements PlaylistVideoFragmentView {
    private RecyclerView rvPlaylists;
    private LinearLayout llCreatePlaylist;
    private PlaylistVideoFragmentInteractorImpl interactor;
    /**
     * Public, and replaced with a new manager each time a names list arrives.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Ties the login screen started in showError to the reload in onActivityResult.
     */
    private static final int LOGIN_REQUEST_PLAYLIST_FRAGMENT = 1020;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the audio playlist layout, so the view IDs looked up in initView carry audio
        // names.
        return inflater.inflate(R.layout.playlist_audio_fragment_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Created after initView, since its replies go to updateUi, which needs rvPlaylists.
        interactor = new PlaylistVideoFragmentInteractorImpl(this);
        interactor.getVideoPlaylist(true);
    }

    private void initView(View view) {
        rvPlaylists = view.findViewById(R.id.rvPlaylistAudio);
        llCreatePlaylist = view.findViewById(R.id.llPlaylistAudioCreatePlaylist);
        llCreatePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreatePlaylistAlert();
            }
        });
    }

    private void showCreatePlaylistAlert() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.create_playlist_enter_name,null);
        materialAlertDialogBuilder.setView(view);
        EditText edt = view.findViewById(R.id.edCreatePlaylistName);
        materialAlertDialogBuilder.setTitle(R.string.create_playlist);
        materialAlertDialogBuilder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The name is sent as typed, with no check for an empty one.
                interactor.createPlaylist(edt.getText().toString());
                dialogInterface.dismiss();
            }
        });
        materialAlertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        materialAlertDialogBuilder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_PLAYLIST_FRAGMENT:
                // Reloads with false so the list matches the account just logged in; resultCode is
                // not looked at.
                interactor.getVideoPlaylist(false);
                break;
        }
    }

    @Override
    public void showProgressBar(boolean toShow) {
        if (toShow) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object data) {
        // Three reply types are handled: a names list replaces the adapter, a create result
        // reloads on success, and a video songs model opens the player or reports that the
        // playlist is empty.
        if (data instanceof PlaylistNamesModel) {
            PlaylistNamesModel playlistNamesModel = (PlaylistNamesModel) data;
            linearLayoutManager = new LinearLayoutManager(getActivity());
            rvPlaylists.setLayoutManager(linearLayoutManager);
            VideoPlaylistAdapter videoPlaylistAdapter = new VideoPlaylistAdapter(((AppCompatActivity) getActivity()), playlistNamesModel.getData(), this);
            rvPlaylists.setAdapter(videoPlaylistAdapter);
        } else if (data instanceof PlaylistCreatedResponse) {
            PlaylistCreatedResponse playlistCreatedResponse = (PlaylistCreatedResponse) data;
            if (playlistCreatedResponse.isSuccess()) {
                // Reloads with false, the same flag used after login, rather than the true used on
                // first display.
                interactor.getVideoPlaylist(false);
            }
        } else if (data instanceof PlaylistVideoSongsModel) {
            PlaylistVideoSongsModel playlistSongsModel = (PlaylistVideoSongsModel) data;
            // A null song list is treated like an empty one, but getData itself must not be null.
            if (playlistSongsModel.getData().getSongs() != null && playlistSongsModel.getData().getSongs().size() > 0) {
                Bundle bundle = new Bundle();
                // The player is told the source is a playlist and gets the whole reply model,
                // which must be Serializable for putSerializable.
                bundle.putString("from", "playlist");
                bundle.putSerializable("videoData",playlistSongsModel);
                Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            } else {
                Util.showToast(getActivity(), getResources().getString(R.string.no_songs_available));
            }
        }

    }

    @Override
    public void showError(String error) {
        // Only this server message, with case ignored, opens the login screen under this
        // fragment's request code; other errors become toasts.
        if (error.equalsIgnoreCase("Provided token is expired.")) {
            Intent intent = new Intent(getActivity(), TransparentLoginActivity.class);
            startActivityForResult(intent,LOGIN_REQUEST_PLAYLIST_FRAGMENT);
        }else {
            Util.showToast(getActivity(),error);
        }
    }
}
