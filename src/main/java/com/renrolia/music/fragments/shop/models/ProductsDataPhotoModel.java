package com.renrolia.music.fragments.shop.models;

import java.io.Serializable;

/**
 * Image of the photo of a product, JSON {url}.
 */
public class ProductsDataPhotoModel implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
