/*
 * Callbacks an interactor uses to drive a screen: progress, errors, and results typed as Object.
 */
package com.renrolia.music.fragments.video;

public interface VideoFragmentView {
    void showError(String message);
    void showProgressBar(boolean shouldShow);
    void updateUi(Object response);
    boolean isLoadMoreDetected();
    void addSongtoPlaylist(int playlistId, int songId);
}
