/*
 * Holds two Serializable string fields, en and hi, each with a plain getter and setter.
 */
package com.renrolia.music.fragments.shop.models;

import java.io.Serializable;

public class ProductsDataDescModel implements Serializable {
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
