package com.renrolia.music.fragments.video;

import com.renrolia.music.cache.DataCache;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

/**
 * Runs the video player's API calls with the user token and reports each result to the view. Each
 * callback hides the progress bar, then calls either updateUi or showError. The video counterpart
 * of AlbumInteractorImpl; the token is read at each call, so a login made from the player counts.
 */
public class VideoPlayerInteractorImpl {

    private VideoFragmentView view;

    public VideoPlayerInteractorImpl(VideoFragmentView view) {
        this.view = view;
    }

    public void getVideoList(int albumId) {
        view.showProgressBar(true);
        RestClient.getApiInterface().getAlbumVideo(albumId).enqueue(toView());
    }

    public void getVideoListMaster(int masterId, int page) {
        // During load-more the progress bar is not shown, but it is still hidden when the call ends.
        if (!view.isLoadMoreDetected())
            view.showProgressBar(true);
        RestClient.getApiInterface().getMasterVideoSongs(masterId, page, CommonData.getToken()).enqueue(toView());
    }

    public void getSongsInfo(int songId) {
        RestClient.getApiInterface().getSongDetail(songId, CommonData.getToken()).enqueue(toView());
    }

    public void getApiBaat(int albumId) {
        RestClient.getApiInterface().getAlbumInfo(albumId).enqueue(toView());
    }

    public void addToFavorite(int songId) {
        view.showProgressBar(true);
        RestClient.getApiInterface().addToFavorite(songId, CommonData.getToken()).enqueue(toView());
    }

    public void removeFavorite(int songId) {
        view.showProgressBar(true);
        RestClient.getApiInterface().removeFavorite(songId, CommonData.getToken()).enqueue(toView());
    }

    /**
     * Served from the "VIDEO_PLAYLIST" cache when it holds the names, which the playlist screens
     * share; otherwise fetched and cached.
     */
    public void getPlaylists() {
        Object object = DataCache.getInstance().getCache("VIDEO_PLAYLIST");
        if (object instanceof PlaylistNamesModel) {
            view.updateUi(object);
            return;
        }
        view.showProgressBar(true);
        RestClient.getApiInterface().getPlayListVideo(CommonData.getToken(), "application/json").enqueue(new ResponseResolver<PlaylistNamesModel>() {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel) {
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

    public void addSongToPlaylist(int playlistId, int songId) {
        view.showProgressBar(true);
        RestClient.getApiInterface().addSongToPlaylist(playlistId, songId, CommonData.getToken()).enqueue(toView());
    }

    /**
     * Creates a video playlist. On success the cached names are fetched again in the background, so
     * a later getPlaylists shows the new playlist.
     */
    public void createPlaylist(String name) {
        view.showProgressBar(true);
        RestClient.getApiInterface().createPlayList(name, "VIDEO", CommonData.getToken()).enqueue(new ResponseResolver<PlaylistCreatedResponse>() {
            @Override
            public void success(PlaylistCreatedResponse playlistCreatedResponse) {
                refreshPlaylist();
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

    private void refreshPlaylist() {
        RestClient.getApiInterface().getPlayListVideo(CommonData.getToken(), "application/json").enqueue(new ResponseResolver<PlaylistNamesModel>() {
            @Override
            public void success(PlaylistNamesModel playlistNamesModel) {
                DataCache.getInstance().putCache("VIDEO_PLAYLIST", playlistNamesModel);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    public void songCheckout(int songId) {
        view.showProgressBar(true);
        RestClient.getApiInterface().checkoutDownnloadSong(songId, CommonData.getToken()).enqueue(toView());
    }

    /** Hides the progress bar, then hands the answer to the view, or its error message. */
    private <T> ResponseResolver<T> toView() {
        return new ResponseResolver<T>() {
            @Override
            public void success(T response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        };
    }
}
