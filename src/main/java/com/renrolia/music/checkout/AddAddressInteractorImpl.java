/*
 * Sends the address form to the checkout API and routes the outcome back to the view. It shows the
 * progress dialog and posts the fields with the stored token; on either callback it hides the
 * dialog, then passes the response to updateUi or the error message to showError.
 */
package com.renrolia.music.checkout;

import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class AddAddressInteractorImpl {

    private AddAdressView view;

    public AddAddressInteractorImpl(AddAdressView eventsView) {
        view = eventsView;
    }

    public void checkoutProduct(final String name, String houseNo, String street, final String landmark, final String city, final String state, final String postal, final String country, final String mobile, final String email) {
        view.showProgressBar(true);
        RestClient.getApiInterface().checkoutProduct(
                CommonData.getToken(),
                name, mobile,
                houseNo + ", " + street,
                landmark,
                city, state,
                postal, country,
                email).enqueue(new ResponseResolver<OrderCheckoutResponseModel>() {
            @Override
            public void success(OrderCheckoutResponseModel orderCheckoutResponseModel) {
                view.showProgressBar(false);
                view.updateUi(orderCheckoutResponseModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }
}
