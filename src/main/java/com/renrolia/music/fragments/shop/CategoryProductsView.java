/*
 * Callbacks that CategoryProductsInteracterImpl uses to report progress, errors and loaded data.
 */
package com.renrolia.music.fragments.shop;

public interface CategoryProductsView {
    void showError(String message);
    void showProgressBar(boolean isToShow);
    void updateUi(Object object);
}
