package com.renrolia.music.fragments.shop.models;

/**
 * Holds one ProductsData and a success value. Here success is a String, unlike the boolean in
 * Products and ShopCategoryResponse.
 */
public class ProductResponseData {

    public ProductsData data;

    public String success;

    public ProductsData getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setData(ProductsData data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
