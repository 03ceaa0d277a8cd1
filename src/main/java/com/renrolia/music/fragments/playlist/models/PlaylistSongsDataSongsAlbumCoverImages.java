package com.renrolia.music.fragments.playlist.models;

/**
 * Image of the cover of a playlist song's album, JSON {url}.
 */
public class PlaylistSongsDataSongsAlbumCoverImages {

    public String url;

    public String getUrl() {
        return url;
    }
}
