/*
 * Loads playlist contents and album videos for a screen. Each call shows progress, then hides it
 * and passes the model to updateUi or the error message to showError. The view is held as Object
 * and cast in each method. getPlaylistSongs and getVideoList cast it to
 * PlaylistVideoSongsFragmentView, while getPlaylistVideoSongs casts it to
 * PlaylistVideoFragmentView. The object passed in must therefore implement the interface that the
 * called method casts to, or a ClassCastException is thrown. PlaylistVideoSongsListFragment passes
 * itself and calls getPlaylistSongs.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsModel;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class PlaylistVideoSongsInteractorImpl {

    private Object view;

    public PlaylistVideoSongsInteractorImpl(Object view) {
        this.view = view;
    }

    public void getPlaylistSongs(int id) {
        ((PlaylistVideoSongsFragmentView)view).showProgressBar(true);
        // The playlist id and the stored token select the contents, which arrive as a
        // PlaylistSongsModel.
        RestClient.getApiInterface().getPlaylistSongs(id, CommonData.getToken()).enqueue(new ResponseResolver<PlaylistSongsModel>() {
            @Override
            public void success(PlaylistSongsModel model) {
                ((PlaylistVideoSongsFragmentView)view).showProgressBar(false);
                ((PlaylistVideoSongsFragmentView)view).updateUi(model);
            }

            @Override
            public void failure(APIError error) {
                ((PlaylistVideoSongsFragmentView)view).showProgressBar(false);
                ((PlaylistVideoSongsFragmentView)view).showError(error.getMessage());
            }
        });
    }

    /**
     * Unlike the other two methods, this one requires the view to be a PlaylistVideoFragmentView.
     */
    public void getPlaylistVideoSongs(int id) {
        ((PlaylistVideoFragmentView)view).showProgressBar(true);
        RestClient.getApiInterface().getPlaylistVideoSongs(id, CommonData.getToken()).enqueue(new ResponseResolver<PlaylistVideoSongsModel>() {
            @Override
            public void success(PlaylistVideoSongsModel model) {
                ((PlaylistVideoFragmentView)view).showProgressBar(false);
                ((PlaylistVideoFragmentView)view).updateUi(model);
            }

            @Override
            public void failure(APIError error) {
                ((PlaylistVideoFragmentView)view).showProgressBar(false);
                ((PlaylistVideoFragmentView)view).showError(error.getMessage());
            }
        });
    }

    /**
     * The request uses only the album id and sends no token. The VideoAlbumResponse result is what
     * makes PlaylistVideoSongsListFragment open the media player.
     */
    public void getVideoList(int id) {
        ((PlaylistVideoSongsFragmentView)view).showProgressBar(true);
        RestClient.getApiInterface().getAlbumVideo(id).enqueue(new ResponseResolver<VideoAlbumResponse>() {
            @Override
            public void success(VideoAlbumResponse model) {
                ((PlaylistVideoSongsFragmentView)view).showProgressBar(false);
                ((PlaylistVideoSongsFragmentView)view).updateUi(model);
            }

            @Override
            public void failure(APIError error) {
                ((PlaylistVideoSongsFragmentView)view).showProgressBar(false);
                ((PlaylistVideoSongsFragmentView)view).showError(error.getMessage());
            }
        });
    }
}
