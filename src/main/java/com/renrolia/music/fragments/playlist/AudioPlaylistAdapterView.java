/*
 * Callbacks an interactor uses to show progress, results and errors.
 */
package com.renrolia.music.fragments.playlist;

public interface AudioPlaylistAdapterView {

    void showProgressBar(boolean shouldShow);

    void updateUi(Object response);

    void showError(String errorMessage);
}
