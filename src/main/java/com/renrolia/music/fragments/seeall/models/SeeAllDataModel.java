/*
 * Describes one entry of a See All page; the fragments gather these into their grid lists and hand
 * them to the adapters. An entry carries an id, a name as a TextModel, one photo, a list of cover
 * images and a nested album, all public fields with plain getters and setters.
 */
package com.renrolia.music.fragments.seeall.models;

import com.renrolia.music.models.common.TextModel;

import java.util.List;

public class SeeAllDataModel {
    public List<SeeAllDataImages> cover_images;

    public int id;
    public SeeAllDataImages photo;
    public TextModel name;
    public SeeAllDataAlbumModel album;

    public SeeAllDataAlbumModel getAlbum() {
        return album;
    }

    public void setAlbum(SeeAllDataAlbumModel album) {
        this.album = album;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SeeAllDataImages getPhoto() {
        return photo;
    }

    public void setPhoto(SeeAllDataImages photo) {
        this.photo = photo;
    }

    public TextModel getName() {
        return name;
    }

    public void setName(TextModel name) {
        this.name = name;
    }

    public List<SeeAllDataImages> getCover_images() {
        return cover_images;
    }

    public void setCover_images(List<SeeAllDataImages> cover_images) {
        this.cover_images = cover_images;
    }
}
