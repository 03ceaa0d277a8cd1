/*
 * Holds the album nested in a See All entry: its numeric id and its list of cover images, as
 * public fields with matching accessors.
 */
package com.renrolia.music.fragments.seeall.models;

import java.util.List;

public class SeeAllDataAlbumModel {
    public int id;
    public List<SeeAllDataImages> cover_images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SeeAllDataImages> getCover_images() {
        return cover_images;
    }

    public void setCover_images(List<SeeAllDataImages> cover_images) {
        this.cover_images = cover_images;
    }
}
