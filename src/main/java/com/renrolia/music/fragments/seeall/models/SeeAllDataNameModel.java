/*
 * Holds a name as two strings, one under en and one under hi, with plain accessors.
 */
package com.renrolia.music.fragments.seeall.models;

public class SeeAllDataNameModel {
    public String en;
    public String hi;


    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getHi() {
        return hi;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }
}
