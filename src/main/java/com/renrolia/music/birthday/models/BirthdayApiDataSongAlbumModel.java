package com.renrolia.music.birthday.models;

import java.io.Serializable;

/**
 * Album of the birthday song, JSON {id}.
 */
public class BirthdayApiDataSongAlbumModel implements Serializable {

    public int id;

    public int getId() {
        return id;
    }
}
