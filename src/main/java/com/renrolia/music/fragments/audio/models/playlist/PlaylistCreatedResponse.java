package com.renrolia.music.fragments.audio.models.playlist;

/**
 * Reply of creating a playlist, JSON {success}.
 */
public class PlaylistCreatedResponse {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
