package com.renrolia.music.fragments.audio.models.playlist;

/**
 * One playlist of the user, JSON {id, name}.
 */
public class PlaylistNamesDataModel {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
