/*
 * Shows the payment response layout and does nothing else; it reads no intent data and sets no
 * result.
 */
package com.renrolia.music.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrolia.music.R;

public class PaymentResponseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_response);
    }
}
