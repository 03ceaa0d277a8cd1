/*
 * Holds two name strings, en and hi. getDefault returns en, so it is null whenever en is unset.
 */
package com.renrolia.music.fragments.cart;

public class CartItemsDataNameModel {
    public String en;
    public String hi;

    //getters
    public String getDefault() {
        return en;
    }

    public String getEn() {
        return en;
    }

    public String getHi() {
        return hi;
    }

    //setters
    public void setEn(String en) {
        this.en = en;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }
}
