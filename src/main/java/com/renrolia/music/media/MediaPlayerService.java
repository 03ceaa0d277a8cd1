/*
 * Exposes the app-wide player engine, VeenaApplication.playerService, through a bound local binder
 * and two command channels: an ACTION_FINISH start intent and an AUDIO_COMMAND broadcast. Every
 * binder query and command looks the engine up again with engine(), so nothing about it is cached
 * here. While the engine or the application is absent, each returns a neutral value (null, -1 or
 * false) or does nothing. The broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, so it lives as long as the service.
 */
package com.renrolia.music.media;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.android.player.model.ASong;
import com.android.player.service.PlayerService;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.ads.model.AdResponseDataAudioAdModel;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The old player-service entry point. It plays nothing itself: its binder reads, and its commands
 * drive, the one playback engine, the running com.android.player PlayerService
 * (VeenaApplication.playerService). Without a running engine it reports nothing playing.
 */
public class MediaPlayerService extends Service {
    public static final String ACTION_FINISH = "com.renrolia.music.audioplayer.ACTION_FINISH";
    public static final String ACTION_PLAY_WITH_INDEX = "com.renrolia.music.audioplayer.ACTION_PLAY_WITH_INDEX";
    public static final String AUDIO_COMMAND = "com.renrolia.music.audio_command";

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }

        /**
         * Casts the current song's attached object to AlbumDataResponseModel; returns null when
         * there is no engine or no current song.
         */
        public AlbumDataResponseModel getActiveAudio() {
            PlayerService engine = engine();
            ASong song = engine != null ? engine.getCurrentSong() : null;
            return song != null ? (AlbumDataResponseModel) song.getObj() : null;
        }

        public ArrayList<AlbumDataResponseModel> getCurrentPlaylist() {
            PlayerService engine = engine();
            // Builds a fresh ArrayList from the engine's queue, so callers can change it without
            // touching the queue; without an engine it returns null, not an empty list.
            return engine != null ? new ArrayList<>(AlbumDataResponseModel.toAlbumList(engine.getQueue())) : null;
        }

        public int getCurrentPlayingIndex() {
            PlayerService engine = engine();
            // -1 stands for no engine.
            return engine != null ? engine.getCurrentIndex() : -1;
        }

        public boolean isPlaying() {
            PlayerService engine = engine();
            return engine != null && engine.isPlaying();
        }

        public boolean isMediaPlayerPlaying() {
            return isPlaying();
        }

        /**
         * The engine plays no audio ads.
         */
        public AdResponseDataAudioAdModel getActiveAd() {
            return null;
        }

        public boolean isLoadingState() {
            PlayerService engine = engine();
            return engine != null && engine.isBuffering();
        }

        public boolean isRepeatMode() {
            PlayerService engine = engine();
            return engine != null && engine.isRepeat();
        }
    }

    private final IBinder binder = new LocalBinder();

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlayerService engine = engine();
            // Only the play-with-index action is acted on. The action travels as an extra named
            // action; the intent's own action is AUDIO_COMMAND, because that is what the filter
            // matches.
            if (engine == null || !ACTION_PLAY_WITH_INDEX.equals(intent.getStringExtra("action"))) {
                return;
            }
            int index = intent.getIntExtra("audio_index", -1);
            List<ASong> queue = engine.getQueue();
            // An index outside the queue is dropped silently, including the -1 default for a
            // missing extra; e.g. index 3 on a queue of 3 songs plays nothing.
            if (index >= 0 && index < queue.size()) {
                engine.playOnCurrentQueue(queue.get(index));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(AUDIO_COMMAND);
        // From API 33, a receiver registered at runtime must state whether it is exported;
        // NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops the engine before stopping the service, so finishing halts playback and not just
        // this entry point; other start intents are ignored.
        if (intent != null && ACTION_FINISH.equals(intent.getAction())) {
            PlayerService engine = engine();
            if (engine != null) {
                engine.stop();
            }
            stopSelf();
        }
        // Not sticky: if the process is killed, the system does not restart the service on its
        // own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    private static PlayerService engine() {
        VeenaApplication app = VeenaApplication.getAppContext();
        return app != null ? app.playerService : null;
    }
}
