/*
 * Serializable wrapper for a popular-song result, pairing one PopularSongDataModel with an int
 * position and a success string.
 */
package com.renrolia.music.fragments.home;

import java.io.Serializable;

public class PopularSongResponse implements Serializable {

    public PopularSongDataModel data;
    public int position;
    public String success;

    // getter and setters
    public PopularSongDataModel getData() {
        return data;
    }

    public void setData(PopularSongDataModel data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
