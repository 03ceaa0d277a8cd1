/*
 * Names two playback states, playing and paused, as an enum.
 */
package com.renrolia.music.media;

public enum  PlaybackStatus {
    PLAYING, PAUSED;
}
