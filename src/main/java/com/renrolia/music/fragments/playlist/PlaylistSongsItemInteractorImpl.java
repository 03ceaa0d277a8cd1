/*
 * Runs per-row actions for a playlist song list on behalf of a PlaylistSongsItemView: removing a
 * song from a playlist and fetching one song's details. Both calls show progress first and hide it
 * in either callback. Both also tag the reply with the row position the caller passed in, so the
 * view can match the result to its row.
 */
package com.renrolia.music.fragments.playlist;

import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.models.PlaylistRemoveSongModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class PlaylistSongsItemInteractorImpl {
    private PlaylistSongsItemView view;

    public PlaylistSongsItemInteractorImpl(PlaylistSongsItemView view) {
        this.view = view;
    }

    /**
     * position is only carried through to the reply; the server call uses the playlist and song
     * IDs alone.
     */
    public void deleteSongFromPlaylist(int playlistID, int songId,int position) {
        view.showProgressBar(true);
        RestClient.getApiInterface().deleteSongFromPlaylist(playlistID, songId, CommonData.getToken()).enqueue(new ResponseResolver<PlaylistRemoveSongModel>() {
            @Override
            public void success(PlaylistRemoveSongModel playlistRemoveSongModel) {
                playlistRemoveSongModel.setPosition(position);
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

    /**
     * The reply arrives as a PopularSongResponse with the position set, and the view tells the two
     * reply types apart by their class.
     */
    public void getSongDetails(int songID, int position) {
        view.showProgressBar(true);
        RestClient.getApiInterface().getSongDetail(songID, CommonData.getToken()).enqueue(new ResponseResolver<PopularSongResponse>() {
            @Override
            public void success(PopularSongResponse popularSongResponse) {
                popularSongResponse.setPosition(position);
                view.showProgressBar(false);
                view.updateUi(popularSongResponse);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
