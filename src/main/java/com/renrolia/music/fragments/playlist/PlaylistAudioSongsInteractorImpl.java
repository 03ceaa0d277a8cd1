/*
 * Fetches the songs of one playlist from the server for a PlaylistAudioSongsFragmentView, with no
 * caching.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class PlaylistAudioSongsInteractorImpl {
    private PlaylistAudioSongsFragmentView view;

    public PlaylistAudioSongsInteractorImpl(PlaylistAudioSongsFragmentView view) {
        this.view = view;
    }

    /**
     * Progress is shown before the request, and both callbacks hide it before passing on the
     * PlaylistSongsModel or the error message, so the indicator is cleared after either reply.
     */
    public void getPlaylistSongs(int playListID) {
        view.showProgressBar(true);
        RestClient.getApiInterface().getPlaylistSongs(playListID,CommonData.getToken()).enqueue(new ResponseResolver<PlaylistSongsModel>() {
            @Override
            public void success(PlaylistSongsModel playlistSongsModel) {
                view.showProgressBar(false);
                view.updateUi(playlistSongsModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
