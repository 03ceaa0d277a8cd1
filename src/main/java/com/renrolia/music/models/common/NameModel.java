/*
 * Holds English and Hindi strings as public fields with accessors and is Serializable; both
 * inherited default getters return null whatever those fields hold.
 */
package com.renrolia.music.models.common;

import com.renrolia.music.utils.BaseNameDescModel;

import java.io.Serializable;

public class NameModel extends BaseNameDescModel implements Serializable {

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

    @Override
    public String getDefaultName() {
        return null;
    }

    @Override
    public String getDefaultDesc() {
        return null;
    }
}
