/*
 * Callbacks through which the video-playlist interactors report progress, errors and loaded
 * models.
 */
package com.renrolia.music.fragments.playlist;

public interface PlaylistVideoFragmentView {

    void showProgressBar(boolean isVisible);

    void showError(String error);

    void updateUi(Object object);
}
