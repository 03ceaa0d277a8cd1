/*
 * Wraps the plan list reply as a success flag and a data list; SubscriptionActivity indexes the
 * data list with the adapter's selected position.
 */
package com.renrolia.music.subscription.models;

import java.util.List;

public class SubscriptionResponseModel {

    public boolean success;

    public List<SubscriptionResponseDataModel> data;

    public List<SubscriptionResponseDataModel> getData() {
        return data;
    }

    public void setData(List<SubscriptionResponseDataModel> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
