/*
 * Carries the four result lists of one search reply: songs, albums, masters and products. Any list
 * may be null or empty. SearchActivity checks both cases before making a section and builds
 * sections in this same order.
 */
package com.renrolia.music.fragments.search.models;

import java.io.Serializable;
import java.util.List;

public class SearchResponseModel implements Serializable {
    public List<SearchSongDataModel> songs;
    public List<SearchAlbumDataModel> albums;
    /**
     * Shown under the playlist heading through MasterSection.
     */
    public List<SearchMasterDataModel> masters;
    public List<SearchProductDataModel> products;

    public List<SearchAlbumDataModel> getAlbums() {
        return albums;
    }

    public List<SearchMasterDataModel> getMasters() {
        return masters;
    }

    public List<SearchProductDataModel> getProducts() {
        return products;
    }

    public List<SearchSongDataModel> getSongs() {
        return songs;
    }

    public void setAlbums(List<SearchAlbumDataModel> albums) {
        this.albums = albums;
    }

    public void setMasters(List<SearchMasterDataModel> masters) {
        this.masters = masters;
    }

    public void setProducts(List<SearchProductDataModel> products) {
        this.products = products;
    }

    public void setSongs(List<SearchSongDataModel> songs) {
        this.songs = songs;
    }
}
