/*
 * Holds a playlist-names response: a code string, a list of PlaylistNamesDataModel entries and a
 * success flag.
 */
package com.renrolia.music.fragments.audio.models.playlist;

import java.util.List;

public class PlaylistNamesModel {
    public String code;
    /**
     * Null until set. The setter stores the caller's list reference, so later changes to that list
     * show through getData.
     */
    public List<PlaylistNamesDataModel> data;
    public boolean success;

    //setters
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<PlaylistNamesDataModel> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    //getters
    public String getCode() {
        return code;
    }

    public List<PlaylistNamesDataModel> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
