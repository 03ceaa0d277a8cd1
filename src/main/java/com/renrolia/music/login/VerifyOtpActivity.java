/*
 * Runs the OTP entry screen for the phone number passed in the "phone" extra. A Timer ticks once a
 * second off the UI thread and posts timerRunnable to the UI thread, but only while the screen is
 * resumed, counting `second` down from 59. A Handler separately reveals the resend link after the
 * same 59 seconds. sendMessage restarts both and asks the server to resend the code. verifyOtp
 * checks the entered code with the server and, on success, returns it with the phone number as
 * RESULT_OK.
 */
package com.renrolia.music.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrolia.music.BaseActivity;
import com.renrolia.music.R;
import com.renrolia.music.models.common.Response;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;

public class VerifyOtpActivity extends BaseActivity {

    public EditText etOtp;
    public String phone;
    public String otp;
    public Handler handler;
    public View resendView;
    public TextView timerView;
    /**
     * Countdown shared by timerRunnable (decrements it) and sendMessage (resets it to 59 before
     * scheduling the resend link).
     */
    public int second = 59;
    public Timer timer;
    public TextView resendTextView;
    public Runnable timerRunnable;
    /**
     * True only between onResume and onPause; the Timer keeps firing while paused, but those ticks
     * are dropped, so the displayed countdown pauses.
     */
    public boolean started = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        etOtp = findViewById(R.id.otp);
        phone = getIntent().getStringExtra("phone");
        resendTextView = findViewById(R.id.resendTextView);
        resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null because sendMessage never reads its View argument.
                sendMessage(null);
            }
        });
        resendView = findViewById(R.id.resendOtpView);
        timerView = findViewById(R.id.timerView);
        resendView.setVisibility(View.GONE);
        handler = new Handler();
        // The resend link appears after second * 1000 ms, which is 59,000 ms at creation, matching
        // the first countdown. sendMessage posts it again for each new countdown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resendView.setVisibility(View.VISIBLE);
            }
        }, (second * 1000));

        // Each run shows one less second. From 59 the first tick shows "58 sec", the 59th shows "0
        // sec", and the next hides the view.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (second > 0) {
                    second--;
                    timerView.setVisibility(View.VISIBLE);
                    timerView.setText(second + " sec");
                } else {
                    timerView.setText("");
                    timerView.setVisibility(View.GONE);
                    handler.removeCallbacks(timerRunnable);
                }
            }
        };

        // Starts the first countdown; ticks do nothing until onResume sets started.
        resetTimer();
    }

    /**
     * Cancelling the previous Timer keeps a second one from also decrementing `second`, which
     * would make the countdown run twice as fast.
     */
    private void resetTimer() {
        timerView.setVisibility(View.VISIBLE);
        // Stop the previous countdown so only one timer decrements the seconds
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (started)
                    runOnUiThread(timerRunnable);
            }
        };
        // Delay 0 with a 1000 ms period means the first tick comes at once, then one each second
        // until the Timer is cancelled.
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    public void sendMessage(View v) {
        ProgressDialog.showProgressDialog(this);
        resendView.setVisibility(View.GONE);
        // Reset before resetTimer and postDelayed so both the countdown and the resend delay
        // restart from 59 (59,000 ms).
        second = 59;
        resetTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resendView.setVisibility(View.VISIBLE);
            }
        }, (second * 1000));
        RestClient.getApiInterface().resendOtp(phone).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                ProgressDialog.dismissProgressDialog();
                // A null body (such as from an unsuccessful HTTP status) is treated the same as a
                // body that reports failure.
                if (response.body() == null || !response.body().isSuccess()) {
                    Toast.makeText(VerifyOtpActivity.this, "Error in sending otp", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(VerifyOtpActivity.this, "Otp sent to mobile", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                ProgressDialog.dismissProgressDialog();
                Toast.makeText(VerifyOtpActivity.this, "Error in sending otp", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        started = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        started = true;
    }

    public void verifyOtp(View v) {
        otp = etOtp.getText().toString();
        // Fewer than four characters is rejected, which also covers an empty field; no upper
        // length limit is checked.
        if (otp.isEmpty() || otp.length() < 4) {
            Toast.makeText(this, "Invalid otp", Toast.LENGTH_LONG).show();
        } else {
            ProgressDialog.showProgressDialog(this);
            RestClient.getApiInterface().verifyOtp(phone, etOtp.getText().toString()).enqueue(new Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    ProgressDialog.dismissProgressDialog();
                    if (response.body() == null || !response.body().isSuccess()) {
                        // On failure the HTTP status message is shown rather than a fixed text.
                        Toast.makeText(VerifyOtpActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    } else {
                        // The caller receives "verified", "otp" and "phone" extras; the screen
                        // closes only after the server confirms the code.
                        Intent result = new Intent();
                        result.putExtra("verified", true);
                        result.putExtra("otp", otp);
                        result.putExtra("phone", phone);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    ProgressDialog.dismissProgressDialog();
                    Toast.makeText(VerifyOtpActivity.this, "Error in validating otp", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
