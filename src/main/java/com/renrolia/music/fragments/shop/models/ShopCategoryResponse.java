/*
 * The categories response that ShopFragment expects: a list of ShopCategoryDataResponse plus a
 * success flag.
 */
package com.renrolia.music.fragments.shop.models;

import java.util.List;

public class ShopCategoryResponse {
    public List<ShopCategoryDataResponse> data;

    public boolean success;

    public List<ShopCategoryDataResponse> getData() {
        return data;
    }

    /**
     * ShopFragment builds the category list only when this is true.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setData(List<ShopCategoryDataResponse> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
