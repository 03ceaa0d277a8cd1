/*
 * Callbacks the playlist song row interactor uses to show progress, results and errors.
 */
package com.renrolia.music.fragments.playlist;

public interface PlaylistSongsItemView {
    void showProgressBar(boolean toShow);

    void updateUi(Object data);

    void showError(String error);
}
