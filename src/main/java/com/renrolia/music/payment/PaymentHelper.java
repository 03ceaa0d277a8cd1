/*
 * Turns a payment result string into the next screen: success opens a success screen with a
 * message, failed opens a failure screen, and anything else shows a cancelled toast.
 */
package com.renrolia.music.payment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renrolia.music.R;
import com.renrolia.music.checkout.PaymentSuccessActivity;
import com.renrolia.music.checkout.order.PaymentFailureActivity;

public class PaymentHelper {

    /**
     * Returns true only for success; type and result must not be null, since equalsIgnoreCase is
     * called on both.
     */
    public static boolean handlePaymentResult(Context context, String type, String result) {
        if (result.equalsIgnoreCase("success")) {
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            // The message depends on type, ignoring case: subscription, then product, and for
            // anything else the song download message.
            intent.putExtra("message", context.getString(type.equalsIgnoreCase("subscription") ? R.string.subscription_success_message : type.equalsIgnoreCase("product") ? R.string.product_order_success : R.string.download_song_success));
            intent.putExtra("result", result);
            context.startActivity(intent);
            return true;
        } else if (result.equalsIgnoreCase("failed")) {
            context.startActivity(new Intent(context, PaymentFailureActivity.class));
        } else {
            Toast.makeText(context, context.getString(R.string.cancelled_payment), Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
