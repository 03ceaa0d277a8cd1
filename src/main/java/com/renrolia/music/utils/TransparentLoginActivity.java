package com.renrolia.music.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrolia.music.login.LoginInteracterImpl;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.LoginView;
import com.renrolia.music.login.OAuthResponseModel;

import java.util.Date;

/**
 * Started for a result when the backend answered "Provided token is expired.". Without a screen of
 * its own it refreshes the token, saves it, reloads the profile, and finishes with RESULT_OK (and
 * the "songPosition" it was given) so the caller can go on with what it was doing. If the refresh
 * fails it shows the error and finishes with RESULT_CANCELED; a refused refresh first clears the
 * session as logout does, so the caller's reload ends logged out instead of refreshing again.
 */
public class TransparentLoginActivity extends AppCompatActivity implements LoginView {

    private LoginInteracterImpl loginInteracter;
    private int songPosition;
    private boolean tokenRefreshed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        songPosition = getIntent().getIntExtra("songPosition", 0);
        loginInteracter = new LoginInteracterImpl(this);
        loginInteracter.refreshToken();
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show)
            ProgressDialog.showProgressDialog(this);
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void showError(String error) {
        if (!tokenRefreshed) {
            CommonData.clearLoginData();
        }
        Util.showToast(this, error);
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void updateUi(Object object) {
        if (object instanceof OAuthResponseModel && ((OAuthResponseModel) object).isSuccess()) {
            OAuthResponseModel oAuthResponseModel = (OAuthResponseModel) object;
            // Stored three minutes early, as at login, so the token is refreshed before it runs out.
            oAuthResponseModel.setTokenExpireTime(new Date().getTime() + oAuthResponseModel.getExpires_in() * 1000L - 3 * 60 * 1000);
            CommonData.saveLoginCred(oAuthResponseModel);
            tokenRefreshed = true;
            loginInteracter.profileRefresh();
        } else if (object instanceof LoginResponseModel) {
            CommonData.saveLoginData((LoginResponseModel) object);
            Intent intent = new Intent();
            intent.putExtra("songPosition", songPosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showError("Login expired, Please login again");
        }
    }
}
