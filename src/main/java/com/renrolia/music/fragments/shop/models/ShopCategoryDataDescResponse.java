/*
 * Holds two string fields, en and hi, with plain getters and setters. It is not Serializable.
 */
package com.renrolia.music.fragments.shop.models;

public class ShopCategoryDataDescResponse {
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
