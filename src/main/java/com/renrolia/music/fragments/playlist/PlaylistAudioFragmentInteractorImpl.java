/*
 * Loads playlist name lists and creates audio playlists for a PlaylistAudioFragmentView, using
 * DataCache under the keys AUDIO_PLAYLIST and VIDEO_PLAYLIST to avoid repeat requests. Each
 * network call shows the view's progress indicator first and hides it in both callbacks before
 * passing on the reply or the error message. A successful list fetch overwrites its cache entry.
 * Creating a playlist leaves the cache alone, so callers must reload without the cache afterwards.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class PlaylistAudioFragmentInteractorImpl {
    private PlaylistAudioFragmentView view;

    public PlaylistAudioFragmentInteractorImpl(PlaylistAudioFragmentView view) {
        this.view = view;
    }

    /**
     * With fromCache false the cached value is still read but ignored, and the request always goes
     * to the server.
     */
    public void getAudioPlaylist(boolean fromCache) {

        Object object = DataCache.getInstance().getCache("AUDIO_PLAYLIST");
        if (fromCache && object != null && object instanceof PlaylistNamesModel) {
            PlaylistNamesModel playlistNamesModel = (PlaylistNamesModel) object;
            // A cached list that is null or empty counts as a miss, so an account with no
            // playlists asks the server on every call.
            if (playlistNamesModel.getData()!= null && playlistNamesModel.getData().size() > 0) {
                view.updateUi(playlistNamesModel);
                return;
            }
        }
        view.showProgressBar(true);
        RestClient.getApiInterface().getPlayListAudio(CommonData.getToken(),"application/json").enqueue(new ResponseResolver<PlaylistNamesModel>() {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel) {
                //cache data
                DataCache.getInstance().putCache("AUDIO_PLAYLIST",playlistNamesModel);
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

    /**
     * The type is fixed to AUDIO; the reply goes to updateUi as a PlaylistCreatedResponse, and the
     * cached list is left as it was.
     */
    public void createPlaylist(String playlistName) {
        view.showProgressBar(true);
        RestClient.getApiInterface().createPlayList(playlistName,"AUDIO",CommonData.getToken()).enqueue(new ResponseResolver<PlaylistCreatedResponse>() {
            @Override
            public void success(PlaylistCreatedResponse playlistCreatedResponse) {
                view.showProgressBar(false);
                view.updateUi(playlistCreatedResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void getVideoPlaylist() {

        Object object = DataCache.getInstance().getCache("VIDEO_PLAYLIST");
        // Unlike the audio path, any cached names model is used, even an empty one, and there is
        // no flag to bypass the cache.
        if (object != null && object instanceof PlaylistNamesModel) {
            PlaylistNamesModel playlistNamesModel = (PlaylistNamesModel) object;
            view.updateUi(playlistNamesModel);
            return;
        }
        view.showProgressBar(true);
        RestClient.getApiInterface().getPlayListVideo(CommonData.getToken(),"application/json").enqueue(new ResponseResolver<PlaylistNamesModel>() {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel) {
                //cache data
                DataCache.getInstance().putCache("VIDEO_PLAYLIST",playlistNamesModel);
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
