/*
 * Wraps a video songs payload under one data field. Implements Serializable, so Java serialization
 * can write it if its data type is serializable too.
 */
package com.renrolia.music.fragments.playlist.models;

import java.io.Serializable;

public class PlaylistVideoSongsModel implements Serializable {
    public PlaylistVideoSongsDataModel data;

    public PlaylistVideoSongsDataModel getData() {
        return data;
    }

    public void setData(PlaylistVideoSongsDataModel data) {
        this.data = data;
    }
}
