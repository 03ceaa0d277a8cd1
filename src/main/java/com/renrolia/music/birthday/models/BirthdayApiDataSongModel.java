/*
 * Represents one song in the birthday payload: its album, numeric id, name and a type string.
 * BirthdayInfoActivity sends getId() and album.getId() to the player as the "songId" and "albumId"
 * extras.
 */
package com.renrolia.music.birthday.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;

public class BirthdayApiDataSongModel implements Serializable {

    public BirthdayApiDataSongAlbumModel album;

    /**
     * Defaults to 0 until set. That value would then be sent to the player as the song id.
     */
    public int id;

    public TextModel name;

    public String type;

    public BirthdayApiDataSongAlbumModel getAlbum() {
        return album;
    }

    public void setAlbum(BirthdayApiDataSongAlbumModel album) {
        this.album = album;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TextModel getName() {
        return name;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
