/*
 * Wraps a playlist songs payload under a single data field, read directly or through accessors.
 */
package com.renrolia.music.fragments.playlist.models;

public class PlaylistSongsModel {
    public PlaylistSongsDataModel data;

    public PlaylistSongsDataModel getData() {
        return data;
    }

    public void setData(PlaylistSongsDataModel data) {
        this.data = data;
    }
}
