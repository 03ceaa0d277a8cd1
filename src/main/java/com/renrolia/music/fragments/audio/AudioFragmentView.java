/*
 * Callbacks a screen implements so the audio interacter and the song list adapters can drive it:
 * progress and error display, fetched data delivery, and download, playlist, favourite and
 * playback actions.
 */
package com.renrolia.music.fragments.audio;

import com.android.player.model.ASong;

public interface AudioFragmentView {
    void showProgressBar(boolean isShow);
    void showHideProgressBar();
    void showError(String message);
    boolean isLoadMoreDetected();
    void updateUi(Object response);
    void startDownloadFile(int position);
    void startSongCheckout(int position);
    void addSongtoPlaylist(int playlistId, int songId);
    void playSong(ASong aSong);
    void addToFavFromList(int songId);
    boolean isPlaying();
    ASong getCurrentSong();
    void showLoginDialogFromDownload(int position);
}
