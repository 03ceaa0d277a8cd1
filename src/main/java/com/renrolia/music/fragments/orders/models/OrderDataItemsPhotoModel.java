package com.renrolia.music.fragments.orders.models;

import java.io.Serializable;

/**
 * Image of the photo of an ordered item, JSON {url}.
 */
public class OrderDataItemsPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
