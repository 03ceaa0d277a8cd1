/*
 * Runs the first step of phone login. It checks for a ten-digit number, asks the backend to send
 * an OTP to that number with the country code in front, then opens VerifyOtpActivity for a result.
 * The progress dialog is shown before the call and dismissed in both callbacks. Only a RESULT_OK
 * result with data from that request is copied into this screen's own result, after which the
 * screen closes.
 */
package com.renrolia.music.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renrolia.music.BaseActivity;
import com.renrolia.music.R;
import com.renrolia.music.models.common.Response;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

/**
 * Phone login, first step: the user enters a phone number, an OTP is sent to it (v1/sendOtp) and
 * VerifyOtpActivity checks it. Once verified, the "phone" and "otp" go back to the login screen
 * with RESULT_OK; a cancelled verification leaves the user here to try again.
 */
public class SMSLoginActivity extends BaseActivity {

    /**
     * This request code lets onActivityResult tell the verification result apart from any other
     * result.
     */
    private static final int VERIFY_OTP_REQUEST_CODE = 201;
    private static final String COUNTRY_CODE = "+91";

    private EditText etPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);

        etPhone = findViewById(R.id.edSmsLoginPhone);
        Button btnSend = findViewById(R.id.btnSmsLoginSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendOtp();
            }
        });
    }

    private void sendOtp() {
        String number = etPhone.getText().toString().trim();
        // Ten digits after the country code.
        if (!number.matches("\\d{10}")) {
            Util.showToast(this, "Invalid phone number");
            return;
        }
        // The number that is sent and passed on carries the country code, e.g. 0123456789 becomes
        // +910123456789.
        final String phone = COUNTRY_CODE + number;
        ProgressDialog.showProgressDialog(this);
        RestClient.getApiInterface().sendOtp(phone).enqueue(new ResponseResolver<Response>() {
            @Override
            public void success(Response response) {
                ProgressDialog.dismissProgressDialog();
                // A 2xx answer can still carry success false or an empty body; both cases show the
                // backend's message if there is one, else a fixed text.
                if (response != null && response.isSuccess()) {
                    Intent intent = new Intent(SMSLoginActivity.this, VerifyOtpActivity.class);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, VERIFY_OTP_REQUEST_CODE);
                } else {
                    Util.showToast(SMSLoginActivity.this, response != null && response.getMessage() != null
                            ? response.getMessage() : "Error in sending otp");
                }
            }

            @Override
            public void failure(APIError error) {
                ProgressDialog.dismissProgressDialog();
                Util.showToast(SMSLoginActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result falls through and leaves this screen open, so the number
        // can be changed and sent again.
        if (requestCode == VERIFY_OTP_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            // Passes on the phone as VerifyOtpActivity returned it, not the one sent from here.
            result.putExtra("phone", data.getStringExtra("phone"));
            result.putExtra("otp", data.getStringExtra("otp"));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
