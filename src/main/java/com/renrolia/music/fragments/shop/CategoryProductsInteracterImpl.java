/*
 * Fetches the products of one category and reports the outcome to a CategoryProductsView. It first
 * shows the progress dialog, then enqueues the call. Either callback dismisses the dialog before
 * passing on the data or the error message.
 */
package com.renrolia.music.fragments.shop;

import com.renrolia.music.fragments.shop.models.Products;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

import retrofit2.Call;

public class CategoryProductsInteracterImpl {

    /**
     * Every callback calls into this view, so it must be able to take UI calls when the response
     * arrives.
     */
    private CategoryProductsView view;

    public CategoryProductsInteracterImpl(CategoryProductsView view) {
        this.view = view;
    }

    public void getProductsOfCategory(int catId) {
        // The dialog is shown before the call is enqueued, and both callbacks dismiss it.
        view.showProgressBar(true);
        // The category id and the string "application/json" are passed to the API method.
        Call<Products> productsCall = RestClient.getApiInterface().getProductsofCategory(catId,"application/json");
        productsCall.enqueue(new ResponseResolver<Products>() {
            @Override
            public void success(Products data) {
                view.showProgressBar(false);
                // The dialog is dismissed first, then the response goes to the view as a plain
                // Object.
                view.updateUi(data);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
