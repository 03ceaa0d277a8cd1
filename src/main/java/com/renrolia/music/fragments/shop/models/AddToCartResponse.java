/*
 * Holds a single AddToCartDataResponse in a public field, with a getter and setter.
 */
package com.renrolia.music.fragments.shop.models;

public class AddToCartResponse {

    public AddToCartDataResponse data;

    public AddToCartDataResponse getData() {
        return data;
    }

    public void setData(AddToCartDataResponse data) {
        this.data = data;
    }
}
