package com.renrolia.music.fragments.audio.models;

import java.io.Serializable;

/**
 * Image of the cover of an album, JSON {url}.
 */
public class AlbumDataAlbumCoverImagesModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
