/*
 * Callbacks through which a profile update reports progress, errors and results.
 */
package com.renrolia.music.fragments.profile;

public interface UpdateProfileView {
    void showError(String error);

    void showProgressBar(boolean show);

    void updateUi(Object object);
}
