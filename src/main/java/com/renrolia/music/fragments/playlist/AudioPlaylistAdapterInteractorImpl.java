/*
 * Deletes a playlist on the server for a list row and reports back through an
 * AudioPlaylistAdapterView. The progress indicator is shown before the request and hidden in both
 * the success and the failure callback, and then the reply or the error message goes to the view.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class AudioPlaylistAdapterInteractorImpl {
    private AudioPlaylistAdapterView view;

    public AudioPlaylistAdapterInteractorImpl(AudioPlaylistAdapterView view) {
        this.view = view;
    }

    public void deletePlaylist(int playlistID, int position) {
        view.showProgressBar(true);
        RestClient.getApiInterface().deletePlaylist(playlistID, CommonData.getToken()).enqueue(new ResponseResolver<PlaylistRemoveSongModel>() {
            @Override
            public void success(PlaylistRemoveSongModel playlistRemoveSongModel) {
                // The row index is not part of the server reply; it is attached to the model so
                // the view can tell which row to remove.
                playlistRemoveSongModel.setPosition(position);
                // The cached names may still hold the deleted playlist: they are dropped, so the next
                // list is fetched.
                DataCache.getInstance().putCache("AUDIO_PLAYLIST", null);
                view.showProgressBar(false);
                view.updateUi(playlistRemoveSongModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
