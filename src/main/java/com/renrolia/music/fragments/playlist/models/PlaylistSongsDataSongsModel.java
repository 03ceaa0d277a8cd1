/*
 * Describes one song in a playlist: its numeric id, its album with cover images, a media object
 * and a text name. Every field is public and also has a getter and setter, so code can read or
 * write it either way and sees the same value.
 */
package com.renrolia.music.fragments.playlist.models;

import com.renrolia.music.fragments.audio.models.MediaObject;
import com.renrolia.music.models.common.TextModel;

public class PlaylistSongsDataSongsModel {
    public PlaylistSongsDataSongsAlbumModel album;
    public int id;
    public MediaObject media_object;
    public TextModel name;

    public PlaylistSongsDataSongsAlbumModel getAlbum() {
        return album;
    }

    public int getId() {
        return id;
    }

    public MediaObject getMedia_object() {
        return media_object;
    }

    public TextModel getName() {
        return name;
    }

    public void setAlbum(PlaylistSongsDataSongsAlbumModel album) {
        this.album = album;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedia_object(MediaObject media_object) {
        this.media_object = media_object;
    }

    public void setName(TextModel name) {
        this.name = name;
    }
}
