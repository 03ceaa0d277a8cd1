/*
 * Public fields hold the parsed values, and the getters return them as stored, with each song
 * typed as an album data entry.
 */
package com.renrolia.music.fragments.playlist.models;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import java.util.List;

/**
 * One playlist with its songs, JSON {id, songs:[song]}.
 */
public class PlaylistSongsDataModel {

    public int id;
    public List<AlbumDataResponseModel> songs;

    public int getId() {
        return id;
    }

    public List<AlbumDataResponseModel> getSongs() {
        return songs;
    }
}
