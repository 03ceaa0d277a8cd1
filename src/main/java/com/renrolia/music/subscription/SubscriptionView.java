/*
 * Callbacks from SubscriptionInteractor to its screen: progress toggle, typed result delivery and
 * error text.
 */
package com.renrolia.music.subscription;

public interface SubscriptionView {
    void showProgressBar(boolean show);

    void updateUi(Object model);

    void showError(String errorMesg);
}
