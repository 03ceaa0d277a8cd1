/*
 * Callbacks the cart interactor uses to report progress, errors and response models.
 */
package com.renrolia.music.fragments.cart;

public interface CartView {
    void showError(String error);

    void updateUi(Object responseModel);

    void showProgressBar(boolean shouldShow);
}
