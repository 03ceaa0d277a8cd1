/*
 * Holds two name strings in the fields en and hi, with plain accessors, and is Serializable like
 * the other order models.
 */
package com.renrolia.music.fragments.orders.models;

import java.io.Serializable;

public class OrderDataItemsNameModel implements Serializable {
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
