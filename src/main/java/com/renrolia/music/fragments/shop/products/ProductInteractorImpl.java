/*
 * Sends the product, category-list and add-to-cart requests through RestClient and hands each
 * result to the view passed to the constructor. Each request is enqueued, so every method returns
 * before its answer arrives. Success passes the response object to updateUi and failure passes the
 * error message to showError. Add to cart always shows progress, the product request only when
 * asked, and the category request never.
 */
package com.renrolia.music.fragments.shop.products;

import com.renrolia.music.fragments.shop.models.AddToCartResponse;
import com.renrolia.music.fragments.shop.models.ProductResponseData;
import com.renrolia.music.fragments.shop.models.Products;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class ProductInteractorImpl {

    /**
     * Set once in the constructor; every callback of every request goes to it.
     */
    private ProductActivityView view;

    public ProductInteractorImpl(ProductActivityView view) {
        this.view = view;
    }

    /**
     * Progress is shown only when showProgress is true, and then hidden on success or failure.
     */
    public void getProduct(int id, final boolean showProgress) {
        if (showProgress) {
            view.showProgressBar(true);
        }
        RestClient.getApiInterface().getProduct(id).enqueue(new ResponseResolver<ProductResponseData>() {
            @Override
            public void failure(APIError error) {
                if (showProgress) {
                    view.showProgressBar(false);
                }
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }

            @Override
            public void success(ProductResponseData response) {
                if (showProgress) {
                    view.showProgressBar(false);
                }
                view.updateUi(response);
            }
        });
    }

    /**
     * Shows no progress, so only errors and the result reach the view; "application/json" is
     * passed to the request as an argument.
     */
    public void getProductsOfCategory(int catId) {
        RestClient.getApiInterface().getProductsofCategory(catId, "application/json").enqueue(new ResponseResolver<Products>() {
            @Override
            public void failure(APIError error) {
                view.showError(error.getMessage());
            }

            @Override
            public void success(Products response) {
                view.updateUi(response);
            }
        });
    }

    public void addToCart(int productId, int quantity) {
        view.showProgressBar(true);
        // The token is read from CommonData when the request is sent, so a login finished before
        // this call is used.
        RestClient.getApiInterface().addToCart(productId, quantity, CommonData.getToken()).enqueue(new ResponseResolver<AddToCartResponse>() {
            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }

            @Override
            public void success(AddToCartResponse response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }
        });
    }
}
