/*
 * Callbacks the orders interactor uses to drive a screen: progress toggle, error text and a result
 * object that the implementer checks by type.
 */
package com.renrolia.music.fragments.orders;

public interface MyOrdersView {
    void showError(String error);
    void showProgressBar(boolean show);
    void updateUi(Object object);
}
