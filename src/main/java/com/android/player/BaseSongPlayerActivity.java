package com.android.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.android.player.model.ASong;
import com.android.player.service.PlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that drive audio playback. It starts and binds PlayerService, hands queues
 * to it (keeping them until the service is connected) and gives the shared PlayerViewModel.
 */
public abstract class BaseSongPlayerActivity extends AppCompatActivity {
    private PlayerService playerService;
    private boolean serviceBound;
    private boolean bindRequested;
    private List<ASong> pendingQueue;
    private ASong pendingSong;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playerService = ((PlayerService.PlayerBinder) service).getService();
            serviceBound = true;
            if (pendingQueue != null) {
                playerService.play(pendingQueue, pendingSong);
                pendingQueue = null;
                pendingSong = null;
            }
            setVisibilityData(playerService.getCurrentSong() != null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
            serviceBound = false;
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (shouldStartService() && !serviceBound) {
            startAndBindService();
        }
    }

    @Override
    protected void onStop() {
        if (bindRequested) {
            unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
            playerService = null;
        }
        super.onStop();
    }

    /**
     * Whether onStart should start and bind the player service; screens override it.
     */
    public boolean shouldStartService() {
        return true;
    }

    public void startAndBindService() {
        Intent intent = new Intent(this, PlayerService.class);
        startService(intent);
        if (!bindRequested) {
            bindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    public boolean isNotificationShowing() {
        PlayerService running = getPlayerViewModel().getPlayer();
        return running != null && running.isNotificationShowing();
    }

    public PlayerViewModel getPlayerViewModel() {
        return PlayerViewModel.getInstance();
    }

    /**
     * Replaces the queue with songs and plays start.
     */
    public void play(List<ASong> songs, ASong start) {
        PlayerService running = runningService();
        if (running != null) {
            running.play(songs, start);
            return;
        }
        pendingQueue = new ArrayList<>(songs);
        pendingSong = start;
        startAndBindService();
    }

    /**
     * Appends songs to the queue being played (or about to be).
     */
    public void addToQueue(ArrayList<ASong> songs) {
        PlayerService running = runningService();
        if (running != null) {
            running.addToQueue(songs);
        } else if (pendingQueue != null) {
            pendingQueue.addAll(songs);
        }
    }

    /**
     * The bound service, or the one already running while the binding is on its way.
     */
    private PlayerService runningService() {
        return playerService != null ? playerService : getPlayerViewModel().getPlayer();
    }

    /**
     * Id of the stored copy of the queue (DatabaseManager playlist_info), shared by every screen.
     */
    public void setPlaylistId(String playlistId) {
        getPlayerViewModel().setPlaylistId(playlistId);
    }

    public String getPlaylistId() {
        return getPlayerViewModel().getPlaylistId();
    }

    public ASong getCurrentSongNew() {
        return getPlayerViewModel().getPlayerData().getValue();
    }

    /**
     * Shows or hides the mini player (isVisibleData).
     */
    public void setVisibilityData(boolean isVisible) {
        getPlayerViewModel().setVisible(isVisible);
    }
}
