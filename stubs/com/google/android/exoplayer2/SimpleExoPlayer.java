// Stand-in for ExoPlayer 2's SimpleExoPlayer: keeps the player's state and tells its listeners, decodes nothing.
package com.google.android.exoplayer2;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.TextRenderer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Plays nothing. It keeps play-when-ready, the playback state, the current window of the prepared
 * source (each child of a ConcatenatingMediaSource is one window, any other source is one window)
 * and a position that advances with SystemClock.elapsedRealtime() while playing.
 * <p>
 * Entering a window (prepare, seek, next window) goes BUFFERING, then READY on the main Looper
 * once the window's media has been opened and its length read from a WAV header; for any other
 * kind of media the duration is C.TIME_UNSET. Media that cannot be opened (missing file, HTTP
 * error) is a source error: onPlayerError, then IDLE. A window with a known duration ends on
 * time: the next window follows (onPositionDiscontinuity), or the player goes ENDED after the last.
 */
public class SimpleExoPlayer implements Player {

    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    private static final int TIMEOUT_MS = 8000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<TextRenderer.Output> textOutputs = new ArrayList<>();
    private final Map<MediaSource, Long> durations = new HashMap<>();
    private final Runnable windowEnd = this::onWindowEnd;

    private AudioAttributes audioAttributes;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long basePositionMs;
    private long baseRealtimeMs;
    /** A window load's result is dropped when a newer load, stop or release came since. */
    private int loadId;
    private boolean seekPending;
    private boolean released;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Kept only: no subtitle is decoded, so no cue is ever sent. */
    public void addTextOutput(TextRenderer.Output output) {
        textOutputs.add(output);
    }

    /**
     * handleAudioFocus is ignored here and no audio focus is requested, unlike ExoPlayer, which
     * manages focus when it is true; the attributes are only kept.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    /**
     * Always STREAM_MUSIC here, whatever attributes were set, while ExoPlayer derives the stream
     * type from the usage of the set audio attributes.
     */
    public int getAudioStreamType() {
        return AudioManager.STREAM_MUSIC;
    }

    /**
     * Three fixed renderers (video, audio, text) here, while in ExoPlayer the count and types come
     * from the renderers factory.
     */
    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady)
            return;
        boolean wasPlaying = playing();
        holdPosition();
        this.playWhenReady = playWhenReady;
        notifyListeners(l -> l.onPlayerStateChanged(playWhenReady, playbackState));
        afterChange(wasPlaying);
    }

    /**
     * resetState is ignored here, while ExoPlayer drops the old timeline and manifest when it is
     * true.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            basePositionMs = 0;
            baseRealtimeMs = SystemClock.elapsedRealtime();
        }
        loadWindow();
    }

    public void retry() {
        if (mediaSource != null && playbackState == STATE_IDLE)
            prepare(mediaSource, false, false);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * No range check on windowIndex here, unlike ExoPlayer, which throws
     * IllegalSeekPositionException for an index outside a non-empty timeline; an index past the
     * end finds no source, so windowLoaded goes ENDED. C.TIME_UNSET means position 0 here, not the
     * window's default position.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        boolean wasPlaying = playing();
        this.windowIndex = windowIndex;
        basePositionMs = positionMs == C.TIME_UNSET ? 0 : positionMs;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        seekPending = true;
        notifyListeners(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        if (released)
            return;
        if (playbackState == STATE_IDLE)
            afterChange(wasPlaying);
        else
            loadWindow();
    }

    @Override
    public void next() {
        if (windowIndex + 1 < getWindowCount())
            seekTo(windowIndex + 1, C.TIME_UNSET);
    }

    /**
     * On the first window this restarts it at 0, while ExoPlayer's previous() does nothing when
     * there is no earlier window.
     */
    @Override
    public void previous() {
        if (windowIndex > 0)
            seekTo(windowIndex - 1, C.TIME_UNSET);
        else
            seekTo(0);
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        loadId++;
        seekPending = false;
        handler.removeCallbacks(windowEnd);
        setState(STATE_IDLE);
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            basePositionMs = 0;
        }
    }

    @Override
    public void release() {
        loadId++;
        handler.removeCallbacks(windowEnd);
        holdPosition();
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        textOutputs.clear();
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public Object getCurrentTag() {
        MediaSource source = getCurrentMediaSource();
        return source == null ? null : source.getTag();
    }

    /** Stand-in only: the source of the current window (a playlist's child), or null if there is none. */
    public MediaSource getCurrentMediaSource() {
        if (mediaSource instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource playlist = (ConcatenatingMediaSource) mediaSource;
            return windowIndex >= 0 && windowIndex < playlist.getSize() ? playlist.getMediaSource(windowIndex) : null;
        }
        return windowIndex == 0 ? mediaSource : null;
    }

    @Override
    public long getDuration() {
        MediaSource source = getCurrentMediaSource();
        Long duration = source == null ? null : durations.get(source);
        return duration == null ? C.TIME_UNSET : duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (playing())
            position += SystemClock.elapsedRealtime() - baseRealtimeMs;
        long duration = getDuration();
        return duration != C.TIME_UNSET && position > duration ? duration : position;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /** A window is seekable once its length is known. */
    @Override
    public boolean isCurrentWindowSeekable() {
        return getDuration() != C.TIME_UNSET;
    }

    private int getWindowCount() {
        if (mediaSource instanceof ConcatenatingMediaSource)
            return ((ConcatenatingMediaSource) mediaSource).getSize();
        return mediaSource == null ? 0 : 1;
    }

    private boolean playing() {
        return !released && playWhenReady && playbackState == STATE_READY;
    }

    private void holdPosition() {
        basePositionMs = getCurrentPosition();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (playbackState == state)
            return;
        boolean wasPlaying = playing();
        holdPosition();
        playbackState = state;
        notifyListeners(l -> l.onPlayerStateChanged(playWhenReady, state));
        afterChange(wasPlaying);
    }

    private void afterChange(boolean wasPlaying) {
        boolean isPlaying = playing();
        if (isPlaying != wasPlaying)
            notifyListeners(l -> l.onIsPlayingChanged(isPlaying));
        handler.removeCallbacks(windowEnd);
        if (released || !playing())
            return;
        long duration = getDuration();
        if (duration != C.TIME_UNSET)
            handler.postDelayed(windowEnd, Math.max(0, duration - getCurrentPosition()));
    }

    private void notifyListeners(Consumer<EventListener> event) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            if (released)
                return;
            event.accept(listener);
        }
    }

    /** Goes BUFFERING and opens the current window's media off the main thread; READY follows on the main Looper. */
    private void loadWindow() {
        handler.removeCallbacks(windowEnd);
        int id = ++loadId;
        setState(STATE_BUFFERING);
        if (released || id != loadId)
            return;
        MediaSource source = getCurrentMediaSource();
        if (source == null || durations.containsKey(source)) {
            handler.post(() -> {
                if (!released && id == loadId)
                    windowLoaded();
            });
            return;
        }
        Uri uri = source.getUri();
        Thread thread = new Thread(() -> {
            long duration = C.TIME_UNSET;
            IOException error = null;
            try {
                duration = readDurationMs(uri);
            } catch (IOException e) {
                error = e;
            }
            long durationMs = duration;
            IOException failure = error;
            handler.post(() -> {
                if (released || id != loadId)
                    return;
                if (failure != null) {
                    fail(failure);
                } else {
                    durations.put(source, durationMs);
                    windowLoaded();
                }
            });
        }, "ExoPlayer stand-in loader");
        thread.setDaemon(true);
        thread.start();
    }

    private void windowLoaded() {
        if (seekPending) {
            seekPending = false;
            notifyListeners(EventListener::onSeekProcessed);
            if (released)
                return;
        }
        setState(getCurrentMediaSource() == null ? STATE_ENDED : STATE_READY);
    }

    private void onWindowEnd() {
        if (!playing())
            return;
        if (windowIndex + 1 < getWindowCount()) {
            windowIndex++;
            basePositionMs = 0;
            baseRealtimeMs = SystemClock.elapsedRealtime();
            notifyListeners(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION));
            if (!released)
                loadWindow();
        } else {
            setState(STATE_ENDED);
        }
    }

    private void fail(IOException cause) {
        ExoPlaybackException error = ExoPlaybackException.createForSource(cause);
        seekPending = false;
        boolean wasPlaying = playing();
        holdPosition();
        playbackState = STATE_IDLE;
        notifyListeners(l -> l.onPlayerError(error));
        notifyListeners(l -> l.onPlayerStateChanged(playWhenReady, STATE_IDLE));
        afterChange(wasPlaying);
    }

    /** Opens the media (a file or http(s) Uri) and reads its length from a WAV header; C.TIME_UNSET otherwise. */
    private static long readDurationMs(Uri uri) throws IOException {
        if (uri == null)
            return C.TIME_UNSET;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(uri.getPath()))) {
                return readWavDurationMs(in);
            }
        }
        if (!"http".equals(scheme) && !"https".equals(scheme))
            return C.TIME_UNSET;
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299)
                throw new IOException("Response code: " + code + " for " + uri);
            try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                return readWavDurationMs(in);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static long readWavDurationMs(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        byte[] id = new byte[4];
        try {
            in.readFully(id);
            if (!"RIFF".equals(new String(id, StandardCharsets.US_ASCII)))
                return C.TIME_UNSET;
            readUnsignedIntLe(in);
            in.readFully(id);
            if (!"WAVE".equals(new String(id, StandardCharsets.US_ASCII)))
                return C.TIME_UNSET;
            long byteRate = 0;
            while (true) {
                in.readFully(id);
                String chunk = new String(id, StandardCharsets.US_ASCII);
                long size = readUnsignedIntLe(in);
                if ("data".equals(chunk))
                    return byteRate > 0 && size != 0xFFFFFFFFL ? size * 1000 / byteRate : C.TIME_UNSET;
                long skip = size + (size & 1);
                if ("fmt ".equals(chunk) && size >= 12) {
                    skipFully(in, 8);
                    byteRate = readUnsignedIntLe(in);
                    skip -= 12;
                }
                skipFully(in, skip);
            }
        } catch (EOFException e) {
            return C.TIME_UNSET;
        }
    }

    private static long readUnsignedIntLe(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0)
                    throw new EOFException();
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
