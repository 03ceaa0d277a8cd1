/*
 * Callbacks the playlist-songs interactor uses to show progress, results and errors.
 */
package com.renrolia.music.fragments.playlist;

public interface PlaylistAudioSongsFragmentView {
    void showProgressBar(boolean toShow);

    void updateUi(Object data);

    void showError(String error);
}
