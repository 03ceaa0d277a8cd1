package com.renrolia.music.fragments.home;

import java.io.Serializable;

/**
 * Lyrics file of a song, JSON {url}: an image for audio, a .srt subtitle file for video.
 * Downloads point url at the local copy.
 */
public class PopularSongDataLyricsFile implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
