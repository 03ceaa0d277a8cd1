package com.renrolia.music.checkout.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.renrolia.music.R;
import com.renrolia.music.fragments.orders.MyOrdersActivity;

/**
 * Shown by PaymentHelper when the payment page answers "failed". It gets no extras: it plays the
 * failure animation under the failure title. Like the success screen, back and up open
 * MyOrdersActivity and close this screen, so the user does not return to checkout.
 */
public class PaymentFailureActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyOrdersActivity.class));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_failure);
        Toolbar toolbar = findViewById(R.id.toolbar_payment_failure);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Names a Lottie animation file in the app's assets, the one the success screen uses for
        // a failed result.
        LottieAnimationView transactionImg = findViewById(R.id.imgPaymentFailure);
        transactionImg.setAnimation("error.json");
        transactionImg.playAnimation();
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
