package com.renrolia.music.checkout.order;

import java.io.Serializable;

/**
 * Reply of a checkout call (product, subscription or song download), JSON {success, data}.
 * data is the order that CheckoutUtils sends to the payment page.
 */
public class OrderCheckoutResponseModel implements Serializable {

    public boolean success;
    public BaseOrderModel data;

    public boolean isSuccess() {
        return success;
    }

    public BaseOrderModel getData() {
        return data;
    }
}
