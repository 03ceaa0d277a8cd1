/*
 * Callbacks that ShopInteracterImpl uses to report progress, errors and category data.
 */
package com.renrolia.music.fragments.shop;

public interface ShopFragmentView {
    void showError(String message);
    void showProgressBar(boolean isToShow);
    void updateUi(Object object);

}
