/*
 * Callbacks the interactor uses to report progress, errors and results to a screen.
 */
package com.renrolia.music.contactus;

public interface ContactUsView {
    void showError(String message);

    void showProgressBar(boolean isShow);

    void updateUi(Object object);
}
