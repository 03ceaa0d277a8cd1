package com.renrolia.music.fragments.cart;

/**
 * Image of the photo of a cart item, JSON {url}.
 */
public class CartItemsDataPhotoModel {

    public String url;

    public String getUrl() {
        return url;
    }
}
