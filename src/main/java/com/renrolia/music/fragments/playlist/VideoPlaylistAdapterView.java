/*
 * Callbacks the playlist-deletion interactor uses for progress, errors and the deletion result.
 */
package com.renrolia.music.fragments.playlist;

public interface VideoPlaylistAdapterView {

    void showProgressBar(boolean isVisible);

    void showError(String error);

    void updateUi(Object object);

}
