/*
 * Same shape as the title model: two strings, en and hi. getDefault() always returns en, and never
 * falls back to hi.
 */
package com.renrolia.music.birthday.models;

import java.io.Serializable;

public class BirthdayApiDataWishModel implements Serializable {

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

    public String getDefault() {
        return getEn();
    }
}
