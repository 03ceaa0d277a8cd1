/*
 * The response that CategoryProductsFragment expects: a list of ProductsData plus a success flag.
 */
package com.renrolia.music.fragments.shop.models;

import java.util.List;

public class Products {

    public List<ProductsData> data;

    public boolean success;

    public List<ProductsData> getData() {
        return data;
    }

    /**
     * CategoryProductsFragment builds the grid only when this is true.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setData(List<ProductsData> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
