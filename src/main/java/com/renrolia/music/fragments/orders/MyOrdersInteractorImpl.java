/*
 * Loads the orders for the stored token through RestClient and reports the result to the given
 * view. The progress indicator is shown before the request is queued and hidden again in both
 * callbacks. After that the view gets either the error message or the whole OrdersModel. The only
 * state held is the view reference passed to the constructor.
 */
package com.renrolia.music.fragments.orders;

import com.renrolia.music.fragments.orders.models.OrdersModel;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

public class MyOrdersInteractorImpl {
    private MyOrdersView view;

    public MyOrdersInteractorImpl(MyOrdersView view) {
        this.view = view;
    }

    public void getMyOrders( ) {
        view.showProgressBar(true);

        // enqueue returns at once, so getMyOrders ends before either callback runs.
        RestClient.getApiInterface()
                  .getMyOrders(CommonData.getToken())
                  .enqueue(new ResponseResolver<OrdersModel>() {
                      @Override
                      public void failure(APIError error) {
                          view.showProgressBar(false);
                          view.showError(error.getMessage());

                      }

                      @Override
                      public void success(OrdersModel ordersModel) {
                          // Progress is hidden before updateUi in both branches, so the dialog is
                          // gone by the time the list or the error appears.
                          view.showProgressBar(false);

                        view.updateUi(ordersModel);
                      }
                  });

    }
}
