/*
 * Wraps a search reply as a success flag plus its payload. SearchActivity reads the data only when
 * success is true and ignores the reply otherwise.
 */
package com.renrolia.music.fragments.search.models;

public class SearchApiResponseModel {
    public boolean success;
    public SearchResponseModel data;

    public SearchResponseModel getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(SearchResponseModel data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
