/*
 * Serializable wrapper for one page of song results: the data list of AlbumDataResponseModel
 * records, its pagination details and a success flag. Each is exposed through plain getters and
 * setters, with no checks or derived values.
 */
package com.renrolia.music.fragments.audio.models;

import com.renrolia.music.fragments.audio.AudioResponsePaginationModel;

import java.io.Serializable;
import java.util.List;

public class AlbumResposneModel implements Serializable {
    /**
     * Stays null until it is set; pass a non-null list to AlbumDataResponseModel.toList.
     */
    public List<AlbumDataResponseModel> data;
    public AudioResponsePaginationModel pagination;
    public boolean success;

    public List<AlbumDataResponseModel> getData() {
        return this.data;
    }

    public AudioResponsePaginationModel getPagination() {
        return this.pagination;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setData(List<AlbumDataResponseModel> list) {
        this.data = list;
    }

    public void setPagination(AudioResponsePaginationModel audioResponsePaginationModel) {
        this.pagination = audioResponsePaginationModel;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
