/*
 * Top-level cart response that only wraps CartItemsDataModel; data stays null if nothing sets it.
 */
package com.renrolia.music.fragments.cart;

public class CartItemsModel {
    public CartItemsDataModel data;

    //getters
    public CartItemsDataModel getData() {
        return data;
    }

    //setters
    public void setData(CartItemsDataModel data) {
        this.data = data;
    }
}
