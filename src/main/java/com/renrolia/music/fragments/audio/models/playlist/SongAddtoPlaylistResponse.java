package com.renrolia.music.fragments.audio.models.playlist;

/**
 * Reply of adding a song to a playlist, JSON {success, message, error}.
 */
public class SongAddtoPlaylistResponse {

    public boolean success;
    public String message;
    public String error;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
