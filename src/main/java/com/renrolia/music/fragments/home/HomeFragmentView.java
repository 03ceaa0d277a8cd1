/*
 * Callbacks through which dashboard loading reports errors, progress and results.
 */
package com.renrolia.music.fragments.home;

public interface HomeFragmentView {
    void showError(String message);

    void showProgressBar(boolean show);

    void updateUi(Object object);
}
