/*
 * Holds one text in two language variants, hi and en, as public fields that also have getters and
 * setters.
 */
package com.renrolia.music.subscription.models;

public class SubscriptionResponseDataDescModel {

    public String hi;
    public String en;

    public String getHi() {
        return hi;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
