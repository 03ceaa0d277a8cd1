package com.renrolia.music.login;

/**
 * Screen side of LoginInteracterImpl: progress, an error text, and each answer
 * (OAuthResponseModel, LoginResponseModel, or null for an empty answer).
 */
public interface LoginView {
    void showProgressBar(boolean show);

    void showError(String error);

    void updateUi(Object object);
}
