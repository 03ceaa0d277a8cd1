package com.renrolia.music.fragments.seeall.models;

/**
 * Image of the cover or photo of a see-all item, JSON {url}.
 */
public class SeeAllDataImages {

    public String url;

    public String getUrl() {
        return url;
    }
}
