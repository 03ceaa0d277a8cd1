/*
 * Top-level orders response: a success flag plus the list of orders. MyOrdersActivity builds its
 * list only when success is true, passing data on unchanged.
 */
package com.renrolia.music.fragments.orders.models;

import java.util.List;

public class OrdersModel {
    public boolean success;
    /**
     * May be null; handed as is to OrdersAdapter.
     */
    public List<OrderDataModel> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<OrderDataModel> getData() {
        return data;
    }

    public void setData(List<OrderDataModel> data) {
        this.data = data;
    }
}
