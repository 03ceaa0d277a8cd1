/*
 * Holds an English and a Hindi string, which Gson maps from the JSON keys en and hi, and picks one
 * of them by the app's current language.
 */
package com.renrolia.music.models.common;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.language.LocaleHelper;

import java.io.Serializable;

public class TextModel  implements Serializable {

    @SerializedName("en")
    @Expose
    @Nullable
    private String en;

    @SerializedName("hi")
    @Expose
    @Nullable
    private String hi;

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
        // The language check ignores case, so HI also picks hi; any other language, or none, gives
        // en, and either field may be null.
        return "hi".equalsIgnoreCase(LocaleHelper.getLanguage(VeenaApplication.getAppContext())) ? hi : en;

    }

}
