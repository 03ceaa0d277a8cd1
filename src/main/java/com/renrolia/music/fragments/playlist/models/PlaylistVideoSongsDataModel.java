/*
 * Unlike the audio playlist model this has no playlist id; each video reuses the album data entry
 * type.
 */
package com.renrolia.music.fragments.playlist.models;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Videos of one playlist, JSON {songs:[song]}.
 */
public class PlaylistVideoSongsDataModel implements Serializable {

    public List<AlbumDataResponseModel> songs;

    public List<AlbumDataResponseModel> getSongs() {
        return songs;
    }
}
