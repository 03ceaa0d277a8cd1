/*
 * Carries a name in two text variants, en and hi, each a public field with a getter and setter.
 */
package com.renrolia.music.fragments.playlist.models;

public class PlaylistSongsDataSongsNameModel {
    public String en;
    public String hi;

    public String getEn() {
        return en;
    }

    public String getHi() {
        return hi;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }
}
