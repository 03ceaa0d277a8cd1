/*
 * Holds one song entry from a search reply: song_type, type, id, TextModel name and album_id.
 * Unlike the album and product entries it carries no photo. Getter and setter names keep the
 * underscores of the field names, as in getAlbum_id and setSong_type.
 */
package com.renrolia.music.fragments.search.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class SearchSongDataModel implements Serializable {
    public String song_type;
    public String type;
    public String id;
    public TextModel name;
    public String album_id;

    public String getAlbum_id() {
        return album_id;
    }

    public String getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public String getSong_type() {
        return song_type;
    }

    public String getType() {
        return type;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public void setSong_type(String song_type) {
        this.song_type = song_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
