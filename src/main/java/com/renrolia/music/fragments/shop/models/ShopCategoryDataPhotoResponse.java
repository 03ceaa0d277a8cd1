package com.renrolia.music.fragments.shop.models;

/**
 * Image of the photo of a shop category, JSON {url}.
 */
public class ShopCategoryDataPhotoResponse {

    public String url;

    public String getUrl() {
        return url;
    }
}
