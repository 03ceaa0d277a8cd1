/*
 * Launch screen that refreshes the stored session on each start and, after a fixed three seconds,
 * routes to login or to the dashboard. As the LoginView for a LoginInteracterImpl, it receives
 * refresh results in updateUi. There it saves new credentials and requests a profile refresh,
 * whose LoginResponseModel is saved as well. Navigation does not wait for these calls to return.
 */
package com.renrolia.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.login.LoginInteracterImpl;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.LoginView;
import com.renrolia.music.login.OAuthResponseModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;

import java.util.Date;

public class SplashActivtiy extends Activity implements LoginView {
    public LoginInteracterImpl loginInteracter;
    private void proceed() {
        startActivity(new Intent(SplashActivtiy.this, DashboardActivity.class));
        finish();
    }

    /**
     * Does nothing for a logged-out user; otherwise an expired token is refreshed first, and a
     * valid one leads straight to the profile refresh.
     */
    public void refreshSession() {
        if (CommonData.isUserLoggedIn()){
            if (CommonData.isTokenExpired()) {
                loginInteracter.refreshToken();
            }else {
                loginInteracter.profileRefresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loginInteracter= new LoginInteracterImpl(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshSession();
        // The Handler is bound to the main thread that runs onStart, and the 3000 ms wait starts
        // now, while the refresh above may still be in flight.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login is shown only when the user is logged out and the skip flag is unset; it
                // is opened with isFirst set to true.
                if (!CommonData.isUserLoggedIn() &&!CommonData.getSkipUserCheck()){
                    Intent intent = new Intent(SplashActivtiy.this,    SocialLoginActivity.class);
                    intent.putExtra("isFirst", true);
                    startActivity(intent);
                    finish();
                }else {
                    proceed();
                }
            }
        }, 3000);
    }

    @Override
    public void showProgressBar(boolean show) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void updateUi(Object object) {
        if (object instanceof OAuthResponseModel) {
            OAuthResponseModel oAuthResponseModel = (OAuthResponseModel) object;
            if (oAuthResponseModel!=null&&oAuthResponseModel.isSuccess()){
                long currentDate = new Date().getTime();
                // Expiry is stored three minutes early: for expires_in 3600 the time is now +
                // 3600000 − 180000, that is now + 3420000 ms.
                oAuthResponseModel.setTokenExpireTime(currentDate +(oAuthResponseModel.getExpires_in()*1000L)-(3*60*1000));
                CommonData.saveLoginCred(oAuthResponseModel);
                loginInteracter.profileRefresh();
            }
        } else if (object instanceof LoginResponseModel) {
            LoginResponseModel loginResponseModel = (LoginResponseModel) object;
            CommonData.saveLoginData(loginResponseModel);
        }
    }
}
