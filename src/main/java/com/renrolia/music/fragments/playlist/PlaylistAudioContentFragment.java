/*
 * Shows the user's audio playlists in a list and lets them create a new one, leaving the network
 * and cache work to PlaylistAudioFragmentInteractorImpl, which calls back into this fragment
 * through PlaylistAudioFragmentView. On view creation the list is loaded, preferring cached names;
 * creating a playlist reloads from the server once the reply reports success. An expired-token
 * error opens a login screen, and its result triggers a fresh load. The interactor must be built
 * in onViewCreated before any click or activity result uses it.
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
import com.renrolia.music.adapter.playlist.AudioPlaylistAdapter;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.TransparentLoginActivity;
import com.renrolia.music.utils.Util;

public class PlaylistAudioContentFragment extends Fragment implements PlaylistAudioFragmentView {
    private RecyclerView rvPlaylists;
    private LinearLayout llCreatePlaylist;
    private PlaylistAudioFragmentInteractorImpl interactor;
    /**
     * Request code that ties the login screen started in showError to the reload in
     * onActivityResult; the video screen uses a different value.
     */
    private static final int LOGIN_REQUEST_PLAYLIST_FRAGMENT = 1010;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.playlist_audio_fragment_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Created after initView, because updateUi can run synchronously from the cache inside
        // getAudioPlaylist and needs rvPlaylists to be set already.
        interactor = new PlaylistAudioFragmentInteractorImpl(this);
        interactor.getAudioPlaylist(true);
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
                // The text is sent as typed; an empty name is not checked here.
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
                // Reads from the server, not the cache, so the list matches the account just
                // logged in; resultCode is not looked at.
                interactor.getAudioPlaylist(false);
                break;
        }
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
        // Two reply types arrive here: a names list, which replaces the adapter, and a create
        // result, which triggers a reload on success; any other type is ignored.
        if (data instanceof PlaylistNamesModel) {
            PlaylistNamesModel playlistNamesModel = (PlaylistNamesModel) data;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvPlaylists.setLayoutManager(linearLayoutManager);
            AudioPlaylistAdapter audioPlaylistAdapter = new AudioPlaylistAdapter(((AppCompatActivity)getActivity()), playlistNamesModel.getData());
            rvPlaylists.setAdapter(audioPlaylistAdapter);
        }else if(data instanceof PlaylistCreatedResponse) {
            PlaylistCreatedResponse playlistCreatedResponse = (PlaylistCreatedResponse) data;
            if (playlistCreatedResponse.isSuccess()) {
                // Skips the cache, which still holds the list from before the new playlist; the
                // fetched list then overwrites the cache.
                interactor.getAudioPlaylist(false);
            }
        }
    }

    @Override
    public void showError(String error) {
        // Only this exact server message, with case ignored, leads to the login screen; every
        // other error is shown as a toast.
        if (error.equalsIgnoreCase("Provided token is expired.")) {
            Intent intent = new Intent(getActivity(), TransparentLoginActivity.class);
            startActivityForResult(intent,LOGIN_REQUEST_PLAYLIST_FRAGMENT);
        }else {
            Util.showToast(getActivity(),error);
        }
    }
}
