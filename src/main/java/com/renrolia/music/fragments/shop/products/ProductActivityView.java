/*
 * Callbacks through which ProductInteractorImpl reports progress, errors and responses back.
 */
package com.renrolia.music.fragments.shop.products;

public interface ProductActivityView {

    public void showError(String error);

    public void showProgressBar(boolean showProgress);

    public void updateUi(Object object);
}
