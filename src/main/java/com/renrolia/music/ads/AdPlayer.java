/*
 * Plays one video ad from a URL and drives the remaining-time and skip countdowns around it. A
 * caller constructs it with its views and callback, then calls requestAds, which resets the skip
 * delay and builds a new player in prepare. The player listener starts both once-a-second
 * countdowns on the shared Handler each time playback turns READY. Playback end and a skip tap
 * both go through onAdEnd, which stops the remaining-time countdown and releases the player,
 * before AdCallback is told; a player error reports through AdCallback without onAdEnd. Both
 * runnables return early once player is null, so a release ends their chains on the next tick.
 */
package com.renrolia.music.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.renrolia.music.utils.ProgressDialog;

import java.util.concurrent.TimeUnit;

/**
 * Plays one video ad in an ExoPlayer view, runs a remaining-time countdown and a skip countdown,
 * and reports the outcome through AdCallback. context must be an Activity, because both
 * countdowns cast it to post UI updates.
 */
public class AdPlayer {
    /**
     * Cast to Activity by both countdown runnables, so any other Context type fails on the first
     * tick.
     */
    public Context context;
    private BandwidthMeter bandwidthMeter;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object; both
     * countdowns post on it and lock on it.
     */
    private Handler handler = new Handler();
    /**
     * Reset by initializePlayer and incremented by onAdEnd only when a callback is set.
     */
    public int currentCount = 0;
    /**
     * Filled by saveCurrentPosition and returned by releasePlayer and getCurrentPosition; it is
     * not the live player position.
     */
    public long currentPostition;
    public String url;
    /**
     * Milliseconds left in the ad, computed as duration minus current position.
     */
    public long adTimer;
    /**
     * Milliseconds still to wait before skipping is allowed; with 1000 ms ticks, 4000 gives the
     * labels 4, 3, 2, 1 and then enables the tap.
     */
    public long skipAdSecCount = 4000;
    public boolean isAdPlaying;
    public long adLength;
    public SimpleExoPlayerView simpleExoPlayerView;
    public AdCallback adCallback;
    public TextView timerView;
    public TextView skipAd;
    public View adNoticeView;
    public ProgressDialog progressDialog;
    public View loadingView;
    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    /**
     * Start position state read by prepare, written by updateStartPosition on releasePlayer and
     * reset by clearStartPosition.
     */
    private boolean shouldAutoPlay = true;
    private int startWindow;
    private long startPosition;
    private Timeline.Window window = new Timeline.Window();
    private View preview;
    /**
     * Each tick reads duration and position from the player again instead of counting down, so
     * pauses and buffering keep the label correct; it posts itself again only while time remains.
     */
    private Runnable timeLeftRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                if (player == null)
                    return;
                adTimer = player.getDuration() - player.getCurrentPosition();
                if (adTimer > 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timerView.setText(convertToTimeString(adTimer));
                        }
                    });
                    if (adTimer > 0)
                        handler.postDelayed(this, 1000);
                    else {
                        Log.d("tunebox", "finishing timer");
                        return;
                    }
                }
            }
        }
    };
    /**
     * Each tick takes 1000 ms off the wait; while some remains it updates the label and posts
     * itself again, otherwise it shows "Skip Ad", makes the view tappable and stops.
     */
    private Runnable skipAdRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                if (player == null)
                    return;
                skipAdSecCount = skipAdSecCount - 1000;
                if (skipAdSecCount > 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // toSeconds truncates, so 3000 ms shows "3 sec".
                            skipAd.setText("You can skip\n ad in " + TimeUnit.MILLISECONDS.toSeconds(skipAdSecCount) + " sec");
                        }
                    });
                    handler.postDelayed(this, 1000);
                } else {
                    skipAd.setText("Skip Ad");
                    formatTextAfterSkipAd();
                    Log.d("tunebox", "finishing skip ad timer");
                    return;
                }
            }
        }
    };

    /**
     * The player is not created here; requestAds must be called to load and play the ad.
     */
    public AdPlayer(Context context, SimpleExoPlayerView simpleExoPlayerView, String url, AdCallback callback, TextView timerView, final TextView skipAd, View preview, View adNoticeView, View loadingView) {
        this.simpleExoPlayerView = simpleExoPlayerView;
        this.context = context;
        this.url = url;
        // initializePlayer uses simpleExoPlayerView, so that field must be set first.
        initializePlayer();
        this.adCallback = callback;
        this.timerView = timerView;
        this.preview = preview;
        this.loadingView = loadingView;
        this.skipAd = skipAd;
        this.adNoticeView = adNoticeView;

        skipAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is only possible after formatTextAfterSkipAd enables it at the end of
                // the skip countdown.
                if (isAdPlaying()) {
                    skipAd.setVisibility(View.INVISIBLE);
                }
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                // onAdEnd runs before skipped, so the callback sees the player released and
                // isAdPlaying false.
                onAdEnd();
                adCallback.skipped();
            }
        });

        // setOnClickListener makes the view clickable. formatTextBeforeSkipAd() must run after it
        // to disable taps until the countdown ends.
        skipAd.setText("");
        formatTextBeforeSkipAd();
    }

    /**
     * With startWindow unset, the next prepare resets to the default position and plays
     * automatically.
     */
    private void clearStartPosition() {
        shouldAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    private String convertToTimeString(long millies) {
        // Integer division truncates: 4999 ms shows "4 sec".
        long sec = millies / 1000;
        return sec + " sec";
    }

    /**
     * Enables the skip tap with larger, underlined text and moves focus to it.
     */
    private void formatTextAfterSkipAd() {
        skipAd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        skipAd.setPaintFlags(skipAd.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        skipAd.setClickable(true);
        skipAd.setFocusable(true);
        skipAd.requestFocus();
    }

    private void formatTextBeforeSkipAd() {
        skipAd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // AND with the complement clears only the underline bit and keeps the other paint flags.
        skipAd.setPaintFlags(skipAd.getPaintFlags()
                & ~Paint.UNDERLINE_TEXT_FLAG);
        skipAd.setClickable(false);
    }

    /**
     * Builds a fresh bandwidth meter, data source factory, track selector and player on each call,
     * attaches the player to the view, registers the listener that drives the countdowns, then
     * prepares the source.
     */
    private void prepare(String url) {
        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is also the transfer listener, so downloads feed the estimate that
        // adaptive track selection uses.
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"),
                (TransferListener) bandwidthMeter);

        DefaultLoadControl loadControl = new DefaultLoadControl();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // Assigns the shared field that the countdown runnables and the release methods check for
        // null.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);

        simpleExoPlayerView.setPlayer(player);
        // shouldAutoPlay is true unless a saved paused state from updateStartPosition says
        // otherwise.
        player.setPlayWhenReady(shouldAutoPlay);

        simpleExoPlayerView.setUseController(false);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The two nulls are the event handler and listener, so the source reports no load events
        // of its own.
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url),
                mediaDataSourceFactory, extractorsFactory, null, null);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    // onAdEnd releases the player before completed is called.
                    onAdEnd();
                    adCallback.completed();
                } else if (playbackState == Player.STATE_BUFFERING) {
                    // isAdPlaying is set only on READY, so the first load shows no dialog. During
                    // that load, preview and loadingView cover the screen.
                    if (isAdPlaying()) {
                        ProgressDialog.showProgressDialog(context);
                    }
                } else if (playbackState == Player.STATE_READY) {
                    // Fires on every transition into READY, including after mid-ad buffering. Each
                    // countdown's pending tick is dropped before it is posted again, so one chain of
                    // each runs, and a finished skip countdown stays finished.
                    ProgressDialog.dismissProgressDialog();
                    if (preview != null)
                        preview.setVisibility(View.GONE);
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);

                    adNoticeView.setVisibility(View.VISIBLE);
                    // getDuration returns C.TIME_UNSET, a negative value, while the length is
                    // unknown; the checks below then skip the label and the timer.
                    adLength = player.getDuration();
                    Log.d("tunebox", "length =" + adLength);
                    isAdPlaying = true;
                    // Example: a 30000 ms ad at position 12000 shows "18 sec".
                    adTimer = adLength - player.getCurrentPosition();
                    if (adTimer >= 0) {
                        timerView.setText(convertToTimeString(adTimer));
                    }
                    if (adLength >= 0) {
                        handler.removeCallbacks(timeLeftRunnable);
                        handler.postDelayed(timeLeftRunnable, 1000);
                    }
                    // After buffering with 2000 ms left, the label shows "2 sec" and the countdown
                    // resumes from there.
                    if (skipAdSecCount > 0) {
                        skipAd.setText("You can skip \n ad in " + TimeUnit.MILLISECONDS.toSeconds(skipAdSecCount) + " sec");
                        skipAd.setVisibility(View.VISIBLE);
                        formatTextBeforeSkipAd();

                        handler.removeCallbacks(skipAdRunnable);
                        handler.postDelayed(skipAdRunnable, 1000);
                    }
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            // The player stays assigned on this path and isAdPlaying turns false, so a later
            // BUFFERING shows no dialog.
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                ProgressDialog.dismissProgressDialog();
                if (isBehindLiveWindow(e)) {
                    clearStartPosition();
                }
                e.printStackTrace();
                isAdPlaying = false;
                if (adCallback != null) {
                    adCallback.error();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        // Prepares without resetting position when a start window was set, so the seek above
        // holds; resetState is false.
        player.prepare(mediaSource, !haveStartPosition, false);
    }

    /**
     * Only TYPE_SOURCE errors carry a source exception, so the type is checked first; the loop
     * then walks the whole cause chain.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void updateStartPosition() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            startWindow = player.getCurrentWindowIndex();
            // Clamped at 0 so a negative content position is never saved.
            startPosition = Math.max(0, player.getContentPosition());
        }
    }

    public long getCurrentPosition() {
        return currentPostition;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Creates no player; it only resets the ad count and gives the video view focus.
     */
    public void initializePlayer() {
        currentCount = 0;
        simpleExoPlayerView.requestFocus();

    }

    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    /**
     * Returns the position saved on this call, or the previous saved value when no player exists.
     */
    public long releasePlayer() {
        if (player != null) {
            updateStartPosition();
            saveCurrentPosition();
            player.stop();
            player.release();
            player = null;
        }
        return currentPostition;
    }

    /**
     * Also drops the data source factory and track selector; the saved start position is left
     * unchanged.
     */
    public void releasePlayerWihoutSavingCurrent() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            mediaDataSourceFactory = null;
            trackSelector = null;
        }
        // System.gc is only a hint to the runtime.
        System.gc();
    }

    public void releaseResources() {
        releasePlayer();
    }

    /**
     * Each ad starts its own skip countdown from the full delay.
     */
    public void requestAds(String url) {
        skipAdSecCount = 4000;
        prepare(url);
    }

    /**
     * Keeps the last saved value when no player exists.
     */
    public void saveCurrentPosition() {
        if (player != null) {
            currentPostition = player.getCurrentPosition();
        }
    }

    /**
     * Only the remaining-time countdown is removed here; a pending skip tick returns on its next
     * run because the release below sets player to null.
     */
    private void onAdEnd() {
        ProgressDialog.dismissProgressDialog();
        isAdPlaying = false;
        if (handler != null)
            handler.removeCallbacks(timeLeftRunnable);
        if (adCallback != null) {
            currentCount++;
        }
        skipAd.setText("");
        releasePlayerWihoutSavingCurrent();

    }

    /**
     * completed comes from the ENDED state, skipped from the skip tap and error from a player
     * error.
     */
    public interface AdCallback {
        void completed();

        void skipped();

        void startAd();

        void error();
    }
}
