/*
 * Plain Serializable holder for a name in two text variants, en and hi, with a getter and a setter
 * for each.
 */
package com.renrolia.music.fragments.search.models;

import java.io.Serializable;

public class SearchResponseDataNameModel implements Serializable{
    public String en,hi;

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
