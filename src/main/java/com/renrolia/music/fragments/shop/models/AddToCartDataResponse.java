package com.renrolia.music.fragments.shop.models;

/**
 * Reply of adding a product to the cart (inside data), JSON {success}.
 */
public class AddToCartDataResponse {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
