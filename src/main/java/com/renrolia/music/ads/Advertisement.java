/*
 * Plain data holder for one ad: its media URL, whether it may be skipped and a parent name,
 * exposed as public fields with matching getters and setters.
 */
package com.renrolia.music.ads;

public class Advertisement {
    public boolean skippable;
    public String url;
    public String parentName;

    public String getParentName() {
        return parentName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
