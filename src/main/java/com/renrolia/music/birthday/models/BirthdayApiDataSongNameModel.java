/*
 * Subclass of NameModel that declares its own en and hi fields and overrides the four accessors to
 * use them. These fields hide any fields of the same name in NameModel.
 */
package com.renrolia.music.birthday.models;

import com.renrolia.music.models.common.NameModel;

public class BirthdayApiDataSongNameModel extends NameModel {

    public String en;

    public String hi;

    @Override
    public String getEn() {
        return en;
    }

    @Override
    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public String getHi() {
        return hi;
    }

    @Override
    public void setHi(String hi) {
        this.hi = hi;
    }


}
