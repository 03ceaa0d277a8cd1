/*
 * Contract for a screen that plays an album's videos in an ExoPlayer view and tracks which item is
 * playing, plus hooks for login, download and checkout by list position.
 */
package com.renrolia.music.fragments.video;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public interface VideoAlbumView {
    void playVideo(String url, int position);

    SimpleExoPlayer getVideoPlayer();

    SimpleExoPlayerView getExoPlayerView();

    int getCurrentPlayingIndex();

    boolean isPlaying();

    void showLoginDialogFromDownload(int position);

    void startDownloadFile(int downloadPosition);

    void startSongCheckout(int position);
}
