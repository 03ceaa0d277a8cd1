package com.renrolia.music.login;

import android.content.pm.PackageManager;

import com.renrolia.music.VeenaApplication;
import com.renrolia.music.retrofit.APIError;
import com.renrolia.music.retrofit.ResponseResolver;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

/**
 * Login calls against v1/oauth/token (social login, phone login with OTP, refresh of the token)
 * and the profile reload. Each answer goes to the view's updateUi: an OAuthResponseModel for the
 * token calls, a LoginResponseModel for the profile.
 */
public class LoginInteracterImpl {

    /**
     * The app's OAuth client, as registered with the backend.
     */
    private static final String CLIENT_ID = "renrolia-android";
    private static final String CLIENT_SECRET = "renrolia-android-secret";

    private static final String GRANT_SOCIAL = "social";
    private static final String GRANT_OTP = "otp";
    private static final String GRANT_REFRESH_TOKEN = "refresh_token";
    private static final String ORIGIN = "ANDROID";

    private LoginView view;

    public LoginInteracterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * provider is "google" or "facebook", accessToken the token their sign-in gave.
     */
    public void oAuthLogin(String provider, String accessToken, String referralCode) {
        view.showProgressBar(true);
        RestClient.getApiInterface().oauthLogin(CLIENT_ID, CLIENT_SECRET, GRANT_SOCIAL, provider, accessToken,
                referralCode, ORIGIN, getBuildNumber()).enqueue(oAuthResolver());
    }

    public void oAuthPhoneLogin(String phone, String otp, String referralCode) {
        view.showProgressBar(true);
        RestClient.getApiInterface().oauthPhoneLogin(CLIENT_ID, CLIENT_SECRET, GRANT_OTP, phone, otp,
                referralCode, ORIGIN, getBuildNumber()).enqueue(oAuthResolver());
    }

    /**
     * Trades the stored refresh token for a new access token.
     */
    public void refreshToken() {
        OAuthResponseModel cred = CommonData.getLoginCred();
        view.showProgressBar(true);
        RestClient.getApiInterface().refreshToken(CLIENT_ID, CLIENT_SECRET, GRANT_REFRESH_TOKEN,
                cred == null ? null : cred.getRefresh_token()).enqueue(oAuthResolver());
    }

    public void profileRefresh() {
        view.showProgressBar(true);
        RestClient.getApiInterface().profileData(CommonData.getToken()).enqueue(new ResponseResolver<LoginResponseModel>() {
            @Override
            public void success(LoginResponseModel loginResponseModel) {
                view.showProgressBar(false);
                view.updateUi(loginResponseModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        });
    }

    private ResponseResolver<OAuthResponseModel> oAuthResolver() {
        return new ResponseResolver<OAuthResponseModel>() {
            @Override
            public void success(OAuthResponseModel oAuthResponseModel) {
                view.showProgressBar(false);
                view.updateUi(oAuthResponseModel);
            }

            @Override
            public void failure(APIError error) {
                view.showProgressBar(false);
                view.showError(error.getMessage());
            }
        };
    }

    /**
     * The app's version code, sent with each login.
     */
    private String getBuildNumber() {
        VeenaApplication app = VeenaApplication.getAppContext();
        try {
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
