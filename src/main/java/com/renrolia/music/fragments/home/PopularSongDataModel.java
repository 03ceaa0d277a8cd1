/*
 * Serializable record for one popular song. It holds the song's album, price and currency,
 * download and favourite flags, lyrics files, playable media object and view count. Each field is
 * public and also exposed through a plain getter and setter pair, so callers may use either form.
 */
package com.renrolia.music.fragments.home;

import com.renrolia.music.fragments.audio.models.MediaObject;

import java.io.Serializable;
import java.util.List;

public class PopularSongDataModel implements Serializable {

    public PopularSongDataAlbum album;
    public String currency;
    public int id;
    /**
     * These flags are ints rather than booleans, so callers test them against numbers.
     */
    public int is_downloadable;
    public int is_favourite_song;
    /**
     * Null until set, so getLyricsFiles returns null rather than an empty list when no lyrics were
     * assigned.
     */
    public List<PopularSongDataLyricsFile> lyricsFiles = null;
    public MediaObject media_object;
    /**
     * The price is a String, kept beside the separate currency string rather than as a number.
     */
    public String price;
    public int view_count;

    public PopularSongDataAlbum getAlbum() {
        return album;
    }

    public void setAlbum(PopularSongDataAlbum album) {
        this.album = album;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_downloadable() {
        return is_downloadable;
    }

    public void setIs_downloadable(int is_downloadable) {
        this.is_downloadable = is_downloadable;
    }

    public int getIs_favourite_song() {
        return is_favourite_song;
    }

    public void setIs_favourite_song(int is_favourite_song) {
        this.is_favourite_song = is_favourite_song;
    }

    public List<PopularSongDataLyricsFile> getLyricsFiles() {
        return lyricsFiles;
    }

    public void setLyricsFiles(List<PopularSongDataLyricsFile> lyricsFiles) {
        this.lyricsFiles = lyricsFiles;
    }

    public MediaObject getMedia_object() {
        return media_object;
    }

    public void setMedia_object(MediaObject media_object) {
        this.media_object = media_object;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
