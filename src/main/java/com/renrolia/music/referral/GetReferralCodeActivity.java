/*
 * Lets a user who is mid-login enter an optional referral code before the sign-in request is sent.
 * Credentials arrive as intent extras, and a non-empty otp selects the phone login; otherwise the
 * provider and token login is used. Skip and submit both hand off to LoginInteracterImpl, which
 * reports back through the LoginView callbacks. updateUi first stores the OAuth tokens and asks
 * for a profile refresh, then on a LoginResponseModel saves the profile and leaves the screen.
 */
package com.renrolia.music.referral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.login.LoginInteracterImpl;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.LoginView;
import com.renrolia.music.login.OAuthResponseModel;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.Date;

public class GetReferralCodeActivity extends AppCompatActivity implements LoginView {

     /**
      * onCreate overwrites each of these with getStringExtra, so any extra that was not passed
      * becomes null rather than the empty default.
      */
     public String phoneNumberString = "";
     public String email = "";
     public String socialUserId ="";
     public String token = "";
     public String provider = "";
    public String  otp = "";

    public EditText referralCode;

    private LoginInteracterImpl loginInteracter;

    private void doLogin(String referral){
        loginInteracter.oAuthLogin(provider, token, referral);
    }

    private void doPhoneLogin(String referral){
        loginInteracter.oAuthPhoneLogin(phoneNumberString, otp, referral);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_referral_activity);
        Toolbar toolbar = findViewById(R.id.toolbar_cart);
        Button skip = findViewById(R.id.skip);
        Button submit = findViewById(R.id.referral);
        referralCode = findViewById(R.id.referralCode);

        email = getIntent().getStringExtra("email");
        phoneNumberString = getIntent().getStringExtra("phone");
        otp = getIntent().getStringExtra("otp");
        socialUserId = getIntent().getStringExtra("socialId");
        token = getIntent().getStringExtra("token");
        provider = getIntent().getStringExtra("provider");

        loginInteracter = new LoginInteracterImpl(this);

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing otp extra leaves the field null, so the null check comes first; a null
                // or empty otp falls through to the provider and token login.
                if (otp!=null&&!otp.isEmpty())
                    doPhoneLogin(null);
                else
                    doLogin(null);
                // The referral flag is set as soon as the request is started, before the server
                // answers, and skip sets it just as submit does.
                CommonData.referralUsed(true);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field makes submit do nothing: no request, no message, and the flag
                // stays unset. The text is not trimmed, so a code of only spaces is sent.
                if (!referralCode.getText().toString().isEmpty()) {
                    if (otp!=null&&!otp.isEmpty())
                        doPhoneLogin(referralCode.getText().toString());
                    else
                        doLogin(referralCode.getText().toString());
                    CommonData.referralUsed(true);
                }
            }
        });

        setSupportActionBar(toolbar);
    }


    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean show) {

        if (show) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object response) {
        showProgressBar(false);
        if (response != null) {
            if (response instanceof OAuthResponseModel) {
                OAuthResponseModel oAuthResponseModel = (OAuthResponseModel) response;
                if (oAuthResponseModel.isSuccess()) {
                    Date currentTime = new Date();
                    // expires_in is taken as seconds and turned into an absolute time in
                    // milliseconds: 3600 at a current time of 1,000,000 ms gives 4,600,000. The L
                    // suffix keeps the multiplication in long arithmetic.
                    final long expireTime = currentTime.getTime() + oAuthResponseModel.getExpires_in() * 1000L;
                    oAuthResponseModel.setTokenExpireTime(expireTime);
                    CommonData.saveLoginCred(oAuthResponseModel);
                    // Credentials are saved before the profile request; this screen stays open
                    // until a LoginResponseModel reaches the branch below.
                    loginInteracter.profileRefresh();
                } else {
                    // Only a toast is shown, and the dialog is already dismissed, so the user can
                    // press skip or submit again.
                    Util.showToast(this, "API error");
                }
            } else if (response instanceof LoginResponseModel) {
                CommonData.saveLoginData((LoginResponseModel) response);
                // As the login screen does: the dashboard on a first launch, otherwise RESULT_OK
                // with the song position to the screen that asked for login. Finishing keeps Back
                // on the dashboard from returning to this screen.
                if (getIntent().getBooleanExtra("isFirst", false)) {
                    startActivity(new Intent(this, DashboardActivity.class));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("songPosition", getIntent().getIntExtra("songPosition", 0)));
                }
                finish();
            }
        }
    }

}
