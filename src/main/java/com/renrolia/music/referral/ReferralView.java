/*
 * Callbacks ReferralCodeInteractor uses to report progress, errors and results.
 */
package com.renrolia.music.referral;

public interface ReferralView {

    void showError(String message);

    void showProgressBar(boolean show);

    void updateUi(Object object);
}
