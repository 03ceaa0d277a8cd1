/*
 * Serializable name with two strings, en and hi, where the default name is the en value.
 */
package com.renrolia.music.fragments.audio.models;

import java.io.Serializable;

public class AlbumDataNameResponseModel implements Serializable {

    public String en;
    public String hi;

    public String getEn() {
        return en;
    }

    /**
     * Always returns en, whatever hi holds.
     */
    public String getDefault() {
        return getEn();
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
