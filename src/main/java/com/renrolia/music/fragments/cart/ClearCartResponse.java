package com.renrolia.music.fragments.cart;

/**
 * Reply of clearing the cart, JSON {success}.
 */
public class ClearCartResponse {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
