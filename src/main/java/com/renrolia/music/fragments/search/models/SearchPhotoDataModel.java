package com.renrolia.music.fragments.search.models;

import java.io.Serializable;

/**
 * Image of the photo of a search result, JSON {url}.
 */
public class SearchPhotoDataModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
