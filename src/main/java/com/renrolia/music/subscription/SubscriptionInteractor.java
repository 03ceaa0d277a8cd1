/*
 * Runs the subscription screen's network calls and reports their outcomes to a SubscriptionView.
 * Each method shows the progress dialog, sends an asynchronous request through RestClient with the
 * token from CommonData and, in either callback, hides the dialog before reporting. Failures send
 * the error message to showError, and successes send the response model to updateUi, which relies
 * on the model's type to tell the calls apart.
 */
package com.renrolia.music.subscription;

import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.subscription.models.SubscriptionResponseModel;
import com.renrolia.music.utils.CommonData;

public class SubscriptionInteractor {
    /**
     * The screen that receives every callback; it is set once in the constructor.
     */
    private SubscriptionView view;

    public SubscriptionInteractor(SubscriptionView view) {
        this.view = view;
    }

    public void getSubscription() {
        view.showProgressBar(true);
        // Sends a JSON content type along with the user's token when asking for the plan list.
        RestClient.getApiInterface().getSubscription("application/json",
                CommonData.getToken()).enqueue(new ResponseResolver<SubscriptionResponseModel>() {
            @Override
            public void failure(APIError error) {
                // The dialog is hidden before the error is shown, so it does not stay on screen
                // after a failed call.
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }

            @Override
            public void success(SubscriptionResponseModel subscriptionResponseModel) {
                view.showProgressBar(false);
                view.updateUi(subscriptionResponseModel);
            }
        });
    }

    /**
     * Starts checkout for the plan whose server id is given; the reply is an
     * OrderCheckoutResponseModel.
     */
    public void checkoutSubscription(int id) {
        view.showProgressBar(true);
        RestClient.getApiInterface().checkoutSubscription(id, CommonData.getToken()).
                enqueue(new ResponseResolver<OrderCheckoutResponseModel>() {
                    @Override
                    public void failure(APIError error) {
                        view.showProgressBar(false);
                        view.showError(error.getMessage());
                    }

                    @Override
                    public void success(OrderCheckoutResponseModel model) {
                        view.showProgressBar(false);
                        view.updateUi(model);
                    }
                });
    }
    /**
     * Fetches the current profile; the screen saves the returned user and then handles the stored
     * payment result again.
     */
    public void profileRefresh() {
        view.showProgressBar(true);
        RestClient.getApiInterface().profileData(
                CommonData.getToken()).enqueue(new ResponseResolver<LoginResponseModel>() {
            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }

            @Override
            public void success(LoginResponseModel model) {
                view.showProgressBar(false);
                view.updateUi(model);
            }
        });
    }
}
