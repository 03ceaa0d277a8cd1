/*
 * Serializable album part of a song model that carries the album's name, id and cover image list.
 * It is read when a song's cover and album name are shown.
 */
package com.renrolia.music.fragments.audio.models;

import com.renrolia.music.models.common.TextModel;

import java.io.Serializable;
import java.util.List;

public class  AlbumDataAlbumResposneModel implements Serializable {

    public TextModel name;
    public int id;
    public List<AlbumDataAlbumCoverImagesModel> cover_images;

    public List<AlbumDataAlbumCoverImagesModel> getCover_images() {
        return cover_images;
    }

    /**
     * Returns the same list as getCover_images, so either getter sees the same content.
     */
    public List<AlbumDataAlbumCoverImagesModel> getCoverImages() { return cover_images; }

    public int getId() {
        return id;
    }

    public TextModel getName() {
        return name;
    }

    public void setCover_images(List<AlbumDataAlbumCoverImagesModel> cover_images) {
        this.cover_images = cover_images;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(TextModel name) {
        this.name = name;
    }
}
