/*
 * Runs audio playback in an Android service. A queue of songs and a separate play-order list of
 * indexes into it select the current song, which playCurrent loads into a new MediaPlayer and
 * prepares asynchronously. MediaPlayer callbacks for prepared, completion, error and info move the
 * state on, and each change goes through onPlayStateChanged, which publishes to the shared
 * PlayerViewModel, starts or stops a half-second progress ticker on the main thread, and redraws
 * the notification. Notification buttons send start intents back to onStartCommand, which maps
 * them to the same command methods that bound clients call.
 */
package com.android.player.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.player.PlayerViewModel;
import com.android.player.model.ASong;
import com.renrolia.music.VeenaApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The playback engine: plays a queue of ASongs with android.media.MediaPlayer (sources are stream
 * URLs or local paths), with shuffle, repeat of the current song, next/previous and seek, and
 * shows a media notification while a song is loaded. State goes to PlayerViewModel. Started and
 * bound by BaseSongPlayerActivity; the notification's buttons come back as start intents.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private static final String TAG = "PlayerService";
    public static final String ACTION_PLAY_PAUSE = "com.android.player.action.PLAY_PAUSE";
    public static final String ACTION_NEXT = "com.android.player.action.NEXT";
    public static final String ACTION_PREVIOUS = "com.android.player.action.PREVIOUS";
    public static final String ACTION_STOP = "com.android.player.action.STOP";
    private static final String CHANNEL_ID = "player_channel";
    /**
     * The same id is used for every notify, cancel and startForeground call, so each update
     * replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 4101;
    /**
     * Delay between position updates while a song is playing.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;

    /**
     * Handed to bound clients; gives the service itself.
     */
    public class PlayerBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * The same binder object is returned for every bind, so all clients reach this one instance.
     */
    private final IBinder binder = new PlayerBinder();
    /**
     * Posts the progress ticker on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ASong> queue = new ArrayList<>();
    /**
     * Play order as indexes into queue: in order, or shuffled with the current song first.
     */
    private final List<Integer> order = new ArrayList<>();
    /**
     * Slot in order of the current song; -1 means nothing is loaded, and getCurrentSong returns
     * null for any value outside 0..order.size()-1.
     */
    private int orderPosition = -1;
    private MediaPlayer mediaPlayer;
    private PlayerViewModel viewModel;
    /**
     * True only between onPrepared and the next release; seekTo, pause and the ticker check it
     * before touching the MediaPlayer.
     */
    private boolean prepared;
    /**
     * Tells onPrepared whether to start playback; set by playCurrent and play, and cleared by
     * pause, stop and the end of the queue so a prepare still running stays paused.
     */
    private boolean playWhenPrepared;
    private boolean buffering;
    private boolean repeat;
    private boolean shuffle;
    private boolean notificationShowing;
    /**
     * Tracks whether startForeground is in effect, so stopForeground is only called after it.
     */
    private boolean foreground;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Publishes the position, then reschedules itself only while still playing, so the
            // ticker stops by itself after a pause or completion.
            if (prepared && mediaPlayer != null) {
                viewModel.setPosition(mediaPlayer.getCurrentPosition());
            }
            if (isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        viewModel = PlayerViewModel.getInstance();
        viewModel.setPlayer(this);
        // Also hands itself to the application object when the app runs VeenaApplication;
        // onDestroy clears that reference only if it still points here.
        if (getApplication() instanceof VeenaApplication) {
            ((VeenaApplication) getApplication()).setPlayerService(this);
        }
        // Notification channels exist from API 26; low importance shows the player without a
        // sound.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Music player", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an action not listed below does nothing, which is what the plain start
        // from BaseSongPlayerActivity sends.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY_PAUSE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (ACTION_NEXT.equals(action)) {
            next();
        } else if (ACTION_PREVIOUS.equals(action)) {
            previous();
        } else if (ACTION_STOP.equals(action)) {
            stop();
        }
        // Not sticky: if the system kills the service, it is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Nothing loaded and nobody bound: no reason to keep running.
        if (getCurrentSong() == null) {
            stopSelf();
        }
        // Returning false means onRebind is not called when a client binds again.
        return false;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        releasePlayer();
        hideNotification();
        viewModel.setPlaying(false);
        viewModel.setBuffering(false);
        viewModel.setVisible(false);
        // Clears the shared references only if they still point here, so a newer instance that has
        // already registered keeps its place.
        if (viewModel.getPlayer() == this) {
            viewModel.setPlayer(null);
        }
        if (getApplication() instanceof VeenaApplication && ((VeenaApplication) getApplication()).playerService == this) {
            ((VeenaApplication) getApplication()).setPlayerService(null);
        }
        super.onDestroy();
    }

    // ---- queue

    /**
     * Replaces the queue and starts start (the first song when start is not in it).
     */
    public void play(List<ASong> songs, ASong start) {
        queue.clear();
        // The caller's elements are copied into queue, so later changes to the caller's list do
        // not affect playback.
        queue.addAll(songs);
        if (queue.isEmpty()) {
            stop();
            return;
        }
        int index = indexOf(start);
        // A start song that is null or not in the queue falls back to index 0; rebuildOrder then
        // sets orderPosition to that song's slot in order.
        rebuildOrder(index < 0 ? 0 : index);
        playCurrent();
    }

    /**
     * Appends songs to the queue; playback goes on.
     */
    public void addToQueue(List<ASong> songs) {
        int first = queue.size();
        queue.addAll(songs);
        // New songs get indexes from the old size onward, e.g. a queue of 3 plus 2 songs adds
        // indexes 3 and 4. With shuffle on, only these new indexes are shuffled, and they go after
        // the existing order, so the songs still to come keep their order.
        List<Integer> added = new ArrayList<>();
        for (int i = first; i < queue.size(); i++) {
            added.add(i);
        }
        if (shuffle) {
            Collections.shuffle(added);
        }
        order.addAll(added);
    }

    /**
     * Plays song from the queue already loaded, found by song id.
     */
    public void playOnCurrentQueue(ASong song) {
        int index = indexOf(song);
        if (index < 0) {
            return;
        }
        // order holds every queue index exactly once, so the slot is always found; playCurrent
        // then plays the song from its beginning.
        orderPosition = order.indexOf(index);
        playCurrent();
    }

    public List<ASong> getQueue() {
        // Returns the live list rather than a copy; changing it from outside bypasses order.
        return queue;
    }

    public ASong getCurrentSong() {
        return orderPosition >= 0 && orderPosition < order.size() ? queue.get(order.get(orderPosition)) : null;
    }

    public int getCurrentIndex() {
        return orderPosition >= 0 && orderPosition < order.size() ? order.get(orderPosition) : -1;
    }

    // ---- commands

    public void play() {
        // With no player, after stop, an error or a failed load, play reloads the current song if
        // there is one.
        if (mediaPlayer == null) {
            if (getCurrentSong() != null) {
                playCurrent();
            }
            return;
        }
        if (!prepared) {
            // Still preparing: the request is remembered and onPrepared starts playback.
            playWhenPrepared = true;
            return;
        }
        mediaPlayer.start();
        onPlayStateChanged();
    }

    public void pause() {
        // Clearing this first keeps a prepare that is still running from starting the song
        // afterwards.
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        onPlayStateChanged();
    }

    /**
     * The next song in play order, wrapping to the first after the last.
     */
    public void next() {
        if (order.isEmpty()) {
            return;
        }
        // From the last slot of 4, (3 + 1) % 4 gives 0; from -1 it also gives 0, the first song.
        orderPosition = (orderPosition + 1) % order.size();
        playCurrent();
    }

    /**
     * The previous song in play order, wrapping to the last before the first.
     */
    public void previous() {
        if (order.isEmpty()) {
            return;
        }
        // Adding order.size() keeps the value non-negative: from slot 0 of 4, (0 - 1 + 4) % 4
        // gives 3.
        orderPosition = (orderPosition - 1 + order.size()) % order.size();
        playCurrent();
    }

    public void shuffle() {
        shuffle = !shuffle;
        if (!order.isEmpty()) {
            // The current song keeps playing; only the order of the other songs changes, with the
            // current song placed first when shuffling.
            rebuildOrder(getCurrentIndex());
        }
        viewModel.setShuffle(shuffle);
    }

    /**
     * Toggles repeating the current song when it ends.
     */
    public void repeat() {
        repeat = !repeat;
        viewModel.setRepeat(repeat);
    }

    public void seekTo(int positionMs) {
        // Ignored while preparing or with no player, because a MediaPlayer cannot seek before it
        // is prepared.
        if (prepared) {
            mediaPlayer.seekTo(positionMs);
            viewModel.setPosition(positionMs);
        }
    }

    /**
     * Stops playback, drops the notification and ends the service.
     */
    public void stop() {
        handler.removeCallbacks(progressUpdater);
        releasePlayer();
        playWhenPrepared = false;
        // Clearing order and queue makes getCurrentSong return null, which onUnbind also checks
        // before stopping the service.
        orderPosition = -1;
        order.clear();
        queue.clear();
        viewModel.setPlaying(false);
        viewModel.setBuffering(false);
        viewModel.setVisible(false);
        hideNotification();
        stopSelf();
    }

    public boolean isPlaying() {
        // MediaPlayer.isPlaying is only queried once the player is prepared and not yet released.
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isNotificationShowing() {
        return notificationShowing;
    }

    // ---- MediaPlayer

    private void playCurrent() {
        ASong song = getCurrentSong();
        if (song == null) {
            return;
        }
        // Each song gets a new MediaPlayer; the old one is released first, which also clears
        // prepared.
        releasePlayer();
        handler.removeCallbacks(progressUpdater);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        // A newly loaded song always starts once prepared, even if the previous song was paused.
        playWhenPrepared = true;
        viewModel.setSong(song);
        viewModel.setVisible(true);
        // Position and duration read 0 until onPrepared reports the real duration.
        viewModel.setPosition(0);
        viewModel.setDuration(0);
        setBuffering(true);
        try {
            mediaPlayer.setDataSource(song.getSource());
            // Preparation runs asynchronously so network sources do not block the main thread;
            // onPrepared or onError follows.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Cannot play " + song.getSource(), e);
            setBuffering(false);
            // A source that cannot be set leaves mediaPlayer null, so a later play() retries the
            // same song while the screens show it as not playing.
            releasePlayer();
        }
        onPlayStateChanged();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        setBuffering(false);
        viewModel.setDuration(mp.getDuration());
        // playWhenPrepared is false here only if pause came in during preparation.
        if (playWhenPrepared) {
            mp.start();
        }
        onPlayStateChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeat) {
            // Repeat reloads and re-prepares the same song from its start rather than seeking.
            playCurrent();
        } else if (orderPosition < order.size() - 1) {
            next();
        } else {
            // End of the queue: stays on the last song, paused at its start.
            playWhenPrepared = false;
            // prepared stays true, so a later play() restarts the song from 0 without reloading
            // it.
            mp.seekTo(0);
            viewModel.setPosition(0);
            onPlayStateChanged();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "MediaPlayer error " + what + "/" + extra);
        setBuffering(false);
        releasePlayer();
        onPlayStateChanged();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setBuffering(false);
        }
        // Returning false leaves info events unhandled; only buffering start and end change state
        // here.
        return false;
    }

    private void setBuffering(boolean value) {
        buffering = value;
        viewModel.setBuffering(value);
    }

    private void onPlayStateChanged() {
        boolean playing = isPlaying();
        viewModel.setPlaying(playing);
        // Removing the ticker before posting it keeps a single ticker running however often the
        // state changes.
        handler.removeCallbacks(progressUpdater);
        if (playing) {
            handler.post(progressUpdater);
        }
        showNotification(playing);
    }

    private void rebuildOrder(int currentIndex) {
        order.clear();
        for (int i = 0; i < queue.size(); i++) {
            order.add(i);
        }
        if (shuffle) {
            // remove(Integer) deletes by value, not by position. With 4 songs and current index 2,
            // [0,1,3] is shuffled, e.g. to [3,0,1], then 2 is put in front, giving [2,3,0,1] and
            // orderPosition 0.
            order.remove(Integer.valueOf(currentIndex));
            Collections.shuffle(order);
            order.add(0, currentIndex);
        }
        // Without shuffle, order is 0..n-1, so orderPosition equals currentIndex.
        orderPosition = order.indexOf(currentIndex);
    }

    private int indexOf(ASong song) {
        if (song == null) {
            return -1;
        }
        for (int i = 0; i < queue.size(); i++) {
            // The same object or the same songId counts as a match, and the first match wins when
            // ids repeat.
            if (queue.get(i) == song || queue.get(i).getSongId() == song.getSongId()) {
                return i;
            }
        }
        return -1;
    }

    // ---- notification

    private void showNotification(boolean playing) {
        ASong song = getCurrentSong();
        // With nothing loaded, the notification is removed instead.
        if (song == null) {
            hideNotification();
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setOngoing(playing)
                .setDeleteIntent(actionIntent(ACTION_STOP))
                .addAction(android.R.drawable.ic_media_previous, "Previous", actionIntent(ACTION_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", actionIntent(ACTION_PLAY_PAUSE))
                .addAction(android.R.drawable.ic_media_next, "Next", actionIntent(ACTION_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Close", actionIntent(ACTION_STOP));
        // Tapping the notification opens the app's launcher activity, if the package has one.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, immutableFlag()));
        }
        Notification notification = builder.build();
        // While playing, the service runs in the foreground with this notification. When paused,
        // it leaves the foreground but keeps the notification (stopForeground(false)) and updates
        // it through NotificationManager; it is then not ongoing, so the user can swipe it away,
        // which sends ACTION_STOP through the delete intent.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification);
            foreground = true;
        } else {
            if (foreground) {
                stopForeground(false);
                foreground = false;
            }
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
        }
        notificationShowing = true;
    }

    private void hideNotification() {
        if (foreground) {
            // Passing true also removes the notification tied to the foreground state; cancel
            // below covers a notification posted while not in the foreground.
            stopForeground(true);
            foreground = false;
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        notificationShowing = false;
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, PlayerService.class).setAction(action);
        // Each action gets its own request code, so the four PendingIntents stay separate.
        return PendingIntent.getService(this, action.hashCode(), intent, immutableFlag());
    }

    private static int immutableFlag() {
        // FLAG_IMMUTABLE exists from API 23; on earlier versions no flag is passed.
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
    }
}
