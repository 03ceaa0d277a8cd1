package com.renrolia.music.fragments.favorites.model;

/**
 * Reply of adding or removing a favourite, JSON {success}.
 */
public class AddToFavResponse {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
