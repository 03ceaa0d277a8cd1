/*
 * Requests the shop categories and reports the result to a ShopFragmentView. The progress dialog
 * is shown before the call is enqueued. On success the dialog is hidden and the response is passed
 * to updateUi. On failure the dialog is hidden and the error message is passed to showError.
 */
package com.renrolia.music.fragments.shop;

import com.renrolia.music.fragments.shop.models.ShopCategoryResponse;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;

import retrofit2.Call;

public class ShopInteracterImpl {
    private ShopFragmentView shopFragmentView;

    public ShopInteracterImpl(ShopFragmentView shopFragmentView) {
        this.shopFragmentView = shopFragmentView;
    }

    public void getShopCategories() {
        // The dialog is shown first, and both callbacks dismiss it.
        shopFragmentView.showProgressBar(true);
        // Only the string "application/json" is passed. The call takes no category id.
        Call<ShopCategoryResponse> shopCategoriesCall = RestClient.getApiInterface().getShopCategories("application/json");
        shopCategoriesCall.enqueue(new ResponseResolver<ShopCategoryResponse>() {
            @Override
            public void success(ShopCategoryResponse data) {
                shopFragmentView.showProgressBar(false);
                // The response is passed as a plain Object, and the view casts it.
                shopFragmentView.updateUi(data);

            }

            @Override
            public void failure(APIError error) {
                shopFragmentView.showProgressBar(false);
                // Only the APIError's message text reaches the view.
                shopFragmentView.showError(error.getMessage());
            }
        });

    }
}
