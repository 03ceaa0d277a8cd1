/*
 * Sends the video-playlist requests for a screen: creating a playlist and loading the list of
 * video playlist names. Each result comes back through the PlaylistVideoFragmentView callbacks.
 * Every network path shows the progress indicator first, then hides it on both success and failure
 * before calling updateUi or showError. The names list lives in the shared "VIDEO_PLAYLIST"
 * DataCache entry, which VideoPlaylistAdapterInteractorImpl clears after a deletion.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class PlaylistVideoFragmentInteractorImpl {

    private PlaylistVideoFragmentView view;

    public PlaylistVideoFragmentInteractorImpl(PlaylistVideoFragmentView view) {
        this.view = view;
    }

    /**
     * The name is sent with the type "VIDEO" and the stored token. The created response goes to
     * updateUi as it is, so the view must tell it apart from the names list by its type.
     */
    public void createPlaylist(String playlistName) {
        view.showProgressBar(true);

        RestClient.getApiInterface().createPlayList(playlistName, "VIDEO", CommonData.getToken()).enqueue(new ResponseResolver<PlaylistCreatedResponse>() {
            @Override
            public void success(PlaylistCreatedResponse playlistResponse) {
                view.showProgressBar(false);
                view.updateUi(playlistResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * With isFromCache true and a cached non-empty PlaylistNamesModel present, no request is made.
     * Otherwise the list is fetched and cached.
     */
    public void getVideoPlaylist(boolean isFromCache) {
        Object objectCache =  DataCache.getInstance().getCache("VIDEO_PLAYLIST");
        // The instanceof test fails for null, so a cleared cache entry always leads to the network
        // branch.
        if (isFromCache && objectCache != null && objectCache instanceof PlaylistNamesModel) {
            PlaylistNamesModel namesModel = (PlaylistNamesModel) objectCache;
            // A cached model with null or empty data falls back to the network.
            if (namesModel.getData() != null && namesModel.getData().size() > 0) {
                view.updateUi(namesModel);
            } else {
                // This recursion goes only one level deep, because the false branch never reads
                // the cache.
                getVideoPlaylist(false);
            }
        } else {
            view.showProgressBar(true);
            // The request runs asynchronously, and the callbacks fire later through
            // ResponseResolver. Until then, the progress indicator stays visible.
            RestClient.getApiInterface().getPlayListVideo(CommonData.getToken(), "application/json").enqueue(new ResponseResolver<PlaylistNamesModel>() {
                @Override
                public void success(PlaylistNamesModel playlistNamesModel) {
                    // Cached before the UI update, so a later call with isFromCache true reuses
                    // this result unless it is empty.
                    DataCache.getInstance().putCache("VIDEO_PLAYLIST", playlistNamesModel);
                    view.showProgressBar(false);
                    view.updateUi(playlistNamesModel);
                }

                @Override
                public void failure(APIError error) {
                    view.showProgressBar(false);
                    view.showError(error.getMessage());
                }
            });
        }
    }
}
