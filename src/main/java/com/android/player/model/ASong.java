/*
 * Abstract Parcelable song record used as the element type of the player queue: a set of mutable
 * fields with getter and setter pairs. PlayerService reads songId to find a song in its queue and
 * source to load it. Concrete subclasses add the parcel code, so instances can be passed between
 * Android components while the same fields are read and written through plain accessors.
 */
package com.android.player.model;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * One entry of the player queue. Subclasses supply the Parcelable CREATOR and writeToParcel.
 * Plain fields, so Gson can store a queue and read it back; obj is declared Serializable so a
 * Gson adapter registered for Serializable.class handles it.
 */
public abstract class ASong implements Parcelable {
    /**
     * PlayerService treats two songs with the same songId as the same entry when it locates a
     * start song or a song to jump to, so within a queue the first song with a given id is the one
     * found.
     */
    private int songId;
    private String title;
    private String artist;
    private String clipArt;
    /**
     * Passed straight to MediaPlayer.setDataSource by PlayerService, so it must be a URL or file
     * path the platform player can open.
     */
    private String source;
    private int songType;
    private String downloadPath;
    private String category;
    /**
     * Declared Serializable on the field and the setter but returned as Object by the getter, so
     * callers cast it back to their own type.
     */
    private Serializable obj;
    private String singerString;
    private String lyricsString;
    private String viewCount;
    private int viewCountInt;

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getClipArt() {
        return clipArt;
    }

    public void setClipArt(String clipArt) {
        this.clipArt = clipArt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Serializable obj) {
        this.obj = obj;
    }

    public String getSingerString() {
        return singerString;
    }

    public void setSingerString(String singerString) {
        this.singerString = singerString;
    }

    public String getLyricsString() {
        return lyricsString;
    }

    public void setLyricsString(String lyricsString) {
        this.lyricsString = lyricsString;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Returns the int boxed as Integer, so the result is never null; a count that was never set
     * reads as 0.
     */
    public Integer getViewCountInt() {
        return viewCountInt;
    }

    public void setViewCountInt(int viewCountInt) {
        this.viewCountInt = viewCountInt;
    }
}
