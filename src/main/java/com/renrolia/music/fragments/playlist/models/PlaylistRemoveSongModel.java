package com.renrolia.music.fragments.playlist.models;

/**
 * Reply of deleting a playlist, a song from it or a comment, JSON {success}.
 * position is the list row to drop, set by the interactor.
 */
public class PlaylistRemoveSongModel {

    public boolean success;
    public int position;

    public boolean isSuccess() {
        return success;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
