/*
 * Holds the player state for the whole process in LiveData objects and passes screen commands on
 * to the current PlayerService. The service registers itself through setPlayer and pushes song,
 * play, buffering, repeat, shuffle, visibility, duration and position updates through the setters,
 * which may be called from any thread. Screens get the single instance through getInstance and
 * observe the getters. Each command method forwards only while a service is registered, so
 * commands sent before one exists are dropped.
 */
package com.android.player;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.player.model.ASong;
import com.android.player.service.PlayerService;

import java.util.Locale;

/**
 * Player state shared by every player screen of the process: PlayerService writes it, the
 * screens observe it and send their commands through it to the running service. Durations and
 * positions are in milliseconds.
 */
public class PlayerViewModel {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process, since
     * only getInstance assigns it.
     */
    private static PlayerViewModel instance;

    private final MutableLiveData<ASong> playerData = new MutableLiveData<>();
    /**
     * The boolean holders start as false so observers get a defined value at once; the song,
     * duration and position holders stay empty until the service first writes them.
     */
    private final MutableLiveData<Boolean> playData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> bufferingData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> repeatData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> shuffleData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> visibleData = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> songDurationData = new MutableLiveData<>();
    private final MutableLiveData<String> songDurationTextData = new MutableLiveData<>();
    private final MutableLiveData<Integer> songPositionData = new MutableLiveData<>();
    private final MutableLiveData<String> songPositionTextData = new MutableLiveData<>();

    /**
     * The running service, or null before one is created and after it is destroyed; every command
     * checks it before forwarding.
     */
    private PlayerService player;
    private String playlistId;

    /**
     * Synchronized so two threads asking at the same time cannot create two instances.
     */
    public static synchronized PlayerViewModel getInstance() {
        if (instance == null) {
            instance = new PlayerViewModel();
        }
        return instance;
    }

    // ---- state the screens observe

    public LiveData<ASong> getPlayerData() {
        return playerData;
    }

    public LiveData<Boolean> isPlayData() {
        return playData;
    }

    public LiveData<Boolean> isBufferingData() {
        return bufferingData;
    }

    public LiveData<Boolean> isRepeatData() {
        return repeatData;
    }

    public LiveData<Boolean> isShuffleData() {
        return shuffleData;
    }

    public LiveData<Boolean> isVisibleData() {
        return visibleData;
    }

    public LiveData<Integer> getSongDurationData() {
        return songDurationData;
    }

    public LiveData<String> getSongDurationTextData() {
        return songDurationTextData;
    }

    public LiveData<Integer> getSongPositionData() {
        return songPositionData;
    }

    public LiveData<String> getSongPositionTextData() {
        return songPositionTextData;
    }

    // ---- commands, carried out by the running service (none runs before a queue is played)

    public void play() {
        // Forwards to the service; with none registered the command is ignored, and the same holds
        // for every command below.
        if (player != null) {
            player.play();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void next() {
        if (player != null) {
            player.next();
        }
    }

    public void previous() {
        if (player != null) {
            player.previous();
        }
    }

    public void shuffle() {
        if (player != null) {
            player.shuffle();
        }
    }

    public void repeat() {
        if (player != null) {
            player.repeat();
        }
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public void playOnCurrentQueue(ASong song) {
        if (player != null) {
            player.playOnCurrentQueue(song);
        }
    }

    // ---- written by the service and the base activity

    public PlayerService getPlayer() {
        return player;
    }

    public void setPlayer(PlayerService player) {
        this.player = player;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setSong(ASong song) {
        set(playerData, song);
    }

    public void setPlaying(boolean playing) {
        set(playData, playing);
    }

    public void setBuffering(boolean buffering) {
        set(bufferingData, buffering);
    }

    public void setRepeat(boolean repeat) {
        set(repeatData, repeat);
    }

    public void setShuffle(boolean shuffle) {
        set(shuffleData, shuffle);
    }

    public void setVisible(boolean visible) {
        set(visibleData, visible);
    }

    /**
     * Updates the raw millisecond value and its text form together, so a screen may observe either
     * one.
     */
    public void setDuration(int durationMs) {
        set(songDurationData, durationMs);
        set(songDurationTextData, formatTime(durationMs));
    }

    public void setPosition(int positionMs) {
        set(songPositionData, positionMs);
        set(songPositionTextData, formatTime(positionMs));
    }

    /**
     * 65000 gives "01:05"; an hour or more gives "1:01:05".
     */
    public static String formatTime(int ms) {
        // Negative input is clamped to zero and any part under a second is dropped, e.g. 7384500
        // ms gives 7384 s: hours 7384 / 3600 = 2, minutes (7384 % 3600) / 60 = 3, seconds 4, so
        // "2:03:04".
        int seconds = Math.max(ms, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        // setValue may only be called on the main thread, so calls from other threads use
        // postValue, which delivers on the main thread later; several posts made before that
        // delivery leave only the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
