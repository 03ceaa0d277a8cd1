/*
 * Callbacks through which the checkout interactor drives its screen.
 */
package com.renrolia.music.checkout;

import androidx.annotation.Nullable;

public interface AddAdressView {
    void showError(String errorMsg);
    void showProgressBar(boolean isShow);
    void updateUi(@Nullable Object object);
}
