/*
 * Deletes a video playlist on the server on behalf of an adapter view, showing progress while the
 * request runs. On success, it tags the response with the row position, clears the shared
 * "VIDEO_PLAYLIST" cache entry and passes the response to updateUi. On failure, it passes the
 * error message to showError.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class VideoPlaylistAdapterInteractorImpl {

    private VideoPlaylistAdapterView view;

    public VideoPlaylistAdapterInteractorImpl(VideoPlaylistAdapterView view) {
        this.view = view;
    }

    /**
     * position is final because the callback inside reads it after this method returns.
     */
    public void deletePlaylist(int playlistId, final int position) {
        view.showProgressBar(true);
        RestClient.getApiInterface().deletePlaylist(playlistId, CommonData.getToken()).enqueue(new ResponseResolver<PlaylistRemoveSongModel>() {
            @Override
            public void success(PlaylistRemoveSongModel playlistRemoveSongModel) {
                // The row position travels inside the response, so updateUi receives it together
                // with the result.
                playlistRemoveSongModel.setPosition(position);
                // The cached names may still hold the deleted playlist: they are dropped, so the next
                // list is fetched.
                DataCache.getInstance().putCache("VIDEO_PLAYLIST", null);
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
