/*
 * Holds an album's id and its list of cover images as plain public fields with matching getters
 * and setters. A song model refers to it for album artwork.
 */
package com.renrolia.music.fragments.playlist.models;

import java.util.List;

public class PlaylistSongsDataSongsAlbumModel {
    public List<PlaylistSongsDataSongsAlbumCoverImages> cover_images;
    public int id;

    public List<PlaylistSongsDataSongsAlbumCoverImages> getCover_images() {
        return cover_images;
    }

    public int getId() {
        return id;
    }

    public void setCover_images(List<PlaylistSongsDataSongsAlbumCoverImages> cover_images) {
        this.cover_images = cover_images;
    }

    public void setId(int id) {
        this.id = id;
    }
}
