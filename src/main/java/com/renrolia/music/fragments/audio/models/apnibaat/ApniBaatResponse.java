/*
 * Wraps ApniBaatDataResponse with a boolean success flag; data is null until set, and success
 * defaults to false.
 */
package com.renrolia.music.fragments.audio.models.apnibaat;

public class ApniBaatResponse {
    public ApniBaatDataResponse data;
    public boolean success;

    //getters
    public ApniBaatDataResponse getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    //setters
    public void setData(ApniBaatDataResponse data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
