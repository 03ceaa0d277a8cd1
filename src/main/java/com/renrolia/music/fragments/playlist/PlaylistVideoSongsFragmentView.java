/*
 * Callbacks for the playlist-songs screen, covering progress, error text and untyped loaded
 * models.
 */
package com.renrolia.music.fragments.playlist;

public interface PlaylistVideoSongsFragmentView {

    void showProgressBar(boolean isVisible);

    void showError(String error);

    void updateUi(Object object);

}
