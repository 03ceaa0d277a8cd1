/*
 * Wraps one page of a See All response: a success flag, the pagination state and that page's
 * entries.
 */
package com.renrolia.music.fragments.seeall.models;

import java.util.List;

public class SeeAllModel {

    /**
     * The fragments append data and refresh their grid only when this is true; a false response is
     * dropped without any message.
     */
    public boolean success;
    public SeeAllPagination pagination;
    public List<SeeAllDataModel> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public SeeAllPagination getPagination() {
        return pagination;
    }

    public void setPagination(SeeAllPagination pagination) {
        this.pagination = pagination;
    }

    public List<SeeAllDataModel> getData() {
        return data;
    }

    public void setData(List<SeeAllDataModel> data) {
        this.data = data;
    }

}
