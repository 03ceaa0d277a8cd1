/*
 * Runs the cart network calls and reports the results through a CartView. Each method shows the
 * progress dialog and enqueues an asynchronous request carrying the token from CommonData. When
 * the request ends it hides the dialog and passes the parsed response to updateUi, or the error
 * message to showError. Each call yields its own typed model, and the view tells them apart by
 * class.
 */
package com.renrolia.music.fragments.cart;

import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class CartItemsInteractorImpl {
    private CartView view;

    public CartItemsInteractorImpl(CartView view) {
        this.view = view;
    }

    public void getCartItems() {
        view.showProgressBar(true);
        // enqueue returns at once and success or failure runs later, so the progress dialog stays
        // up until then.
        RestClient.getApiInterface().getCartItems(CommonData.getToken())
                .enqueue(new ResponseResolver<CartItemsModel>() {
            @Override
            public void success(CartItemsModel response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * The removal response is parsed as CartItemsModel, so the view handles it as a full cart load
     * and redraws from it.
     */
    public void removeCartItem(String id, final int position) {
        view.showProgressBar(true);
        RestClient.getApiInterface().removeCartItem(id, CommonData.getToken())
                .enqueue(new ResponseResolver<CartItemsModel>() {
            @Override
            public void success(CartItemsModel response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    public void clearCartItems() {
        view.showProgressBar(true);
        // On success the view receives a ClearCartResponse and checks its success flag before
        // emptying the shown list.
        RestClient.getApiInterface().clearCart(CommonData.getToken())
                .enqueue(new ResponseResolver<ClearCartResponse>() {
            @Override
            public void success(ClearCartResponse response) {
                view.showProgressBar(false);
                view.updateUi(response);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
