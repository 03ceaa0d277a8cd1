/*
 * Shows the outcome of a payment and then leads to the orders list. onCreate reads two optional
 * intent extras: "message" for the body text, and "result" for the animation and title. Both the
 * back button and the toolbar up arrow open MyOrdersActivity and finish this screen, so it is not
 * returned to.
 */
package com.renrolia.music.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.renrolia.music.R;
import com.renrolia.music.fragments.orders.MyOrdersActivity;

public class PaymentSuccessActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyOrdersActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_success_activity);
        Toolbar toolbar = findViewById(R.id.toolbar_payment);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView messageText = findViewById(R.id.messageText);
        LottieAnimationView transactionImg = findViewById(R.id.imgPaymentSuccess);
        TextView titleText = findViewById(R.id.title);
        if (getIntent().getStringExtra("message") != null) {
            messageText.setText(getIntent().getStringExtra("message"));
        }
        // Only the exact text "success", ignoring case, picks the success animation and the thanks
        // title. Any other non-null value shows the error animation and the failure title, and a
        // missing extra leaves both as the layout defines them.
        String imageString = getIntent().getStringExtra("result");
        if (imageString != null) {
            String transaction = "";
            if (imageString.equalsIgnoreCase("success")) {
                transaction = "check_mark_success.json";
                titleText.setText(getString(R.string.thanks_for_purchasing));
            } else {
                transaction = "error.json";
                titleText.setText(getString(R.string.oops_transaction_failed));
            }
            // Lottie loads the chosen name as an animation file from the app's assets.
            transactionImg.setAnimation(transaction);
            transactionImg.playAnimation();
        }
        toolbar.setTitle("Payment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, MyOrdersActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
