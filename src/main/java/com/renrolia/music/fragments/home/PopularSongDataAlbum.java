/*
 * Serializable album reference held inside a popular-song record, carrying the album id and its
 * list of cover images.
 */
package com.renrolia.music.fragments.home;

import java.io.Serializable;
import java.util.List;

public class PopularSongDataAlbum implements Serializable {

    /**
     * Stays null until set.
     */
    public List<PopularSongDataAlbumImages> cover_images = null;
    public int id;

    public List<PopularSongDataAlbumImages> getCover_images() {
        return cover_images;
    }

    public void setCover_images(List<PopularSongDataAlbumImages> cover_images) {
        this.cover_images = cover_images;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
