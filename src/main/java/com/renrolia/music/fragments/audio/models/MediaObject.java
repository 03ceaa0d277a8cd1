/*
 * Serializable description of one media file: id, MIME type, duration as a number and as display
 * text, and two addresses. AlbumDataResponseModel.getStreamUrl reads stream_url first and falls
 * back to url when stream_url is null or empty.
 */
package com.renrolia.music.fragments.audio.models;

import java.io.Serializable;

public class MediaObject implements Serializable {
    public long duration;
    public String duration_text;
    public int id;
    public String mime;
    /**
     * Checked first by getStreamUrl, and through it by checkForHLS.
     */
    public String stream_url;
    public String url;

    public long getDuration() {
        return this.duration;
    }

    public String getDuration_text() {
        return this.duration_text;
    }

    public int getId() {
        return this.id;
    }

    public String getMime() {
        return this.mime;
    }

    public String getStream_url() {
        return this.stream_url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
