package com.renrolia.music.utils;

import android.app.Activity;
import android.content.Intent;

import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.payment.PaymentGatewayActivity;

import java.util.HashMap;

/**
 * Sends an order made by a checkout call to the payment page. The page learns who pays and for
 * which order from the request headers; the caller gets the outcome in onActivityResult.
 */
public class CheckoutUtils {

    public static void checkOutOrder(Activity activity, OrderCheckoutResponseModel checkoutResponseModel, int requestCode) {
        if (!checkoutResponseModel.isSuccess() || checkoutResponseModel.getData() == null) {
            Util.showToast(activity, "Something went wrong. Please try again later");
            return;
        }
        HashMap<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("Authorization", CommonData.getToken());
        requestHeaders.put("Order-Id", checkoutResponseModel.getData().getId());
        Intent intent = new Intent(activity, PaymentGatewayActivity.class);
        intent.putExtra("requestHeaders", requestHeaders);
        activity.startActivityForResult(intent, requestCode);
    }
}
