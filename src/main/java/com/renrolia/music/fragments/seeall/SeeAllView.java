/*
 * Callbacks an audio see-all screen implements for errors, progress and responses.
 */
package com.renrolia.music.fragments.seeall;

public interface SeeAllView {
    void showError(String errorMsg);
    void showProgressBar(boolean isShow);
    void updateUi(Object responseBody);
}
