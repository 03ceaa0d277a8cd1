/*
 * Plays a list of video items in one ExoPlayer and can put video ads from the shared ad list in
 * front of it. The page also handles favorites, playlists, downloads, sharing and album extras.
 * onCreate takes the list from intent extras or asks the interactor to fetch it. onStart or
 * onResume then calls doIntialize, which builds a player over one ConcatenatingMediaSource that
 * holds one window per list item. Each window is a finished download, an HLS stream or a
 * progressive file, and may be merged with an SRT subtitle. Control then goes to AdPlayer or to
 * the main video. Interactor replies come back through updateUi, which picks a branch by reply
 * type. The static CURRENT_PLAYING_INDEX, the shared concatenated source and the
 * API-level-dependent lifecycle pairs (onStart/onStop above 23, onResume/onPause otherwise) tie
 * these steps together.
 */
package com.renrolia.music.fragments.video;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.adapter.playlist.AddPlaylistDialogVideoAdapter;
import com.renrolia.music.adapter.video.VideoListAdapter;
import com.renrolia.music.ads.AdPlayer;
import com.renrolia.music.ads.model.AdResponseDataVideoAdModel;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.MediaObject;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatDataApniBaatResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatDataNewsResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.fragments.audio.models.playlist.SongAddtoPlaylistResponse;
import com.renrolia.music.fragments.favorites.model.AddToFavResponse;
import com.renrolia.music.fragments.home.PopularSongDataLyricsFile;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.fragments.playlist.models.PlaylistVideoSongsModel;
import com.renrolia.music.fragments.video.models.VideoAlbumResponse;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.payment.PaymentHelper;
import com.renrolia.music.utils.CheckoutUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.webview.WebviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPlayerActivity extends AppCompatActivity implements
        PlaybackPreparer, VideoAlbumView , VideoFragmentView {

    public String waterMarkPath;
    public ImageView waterMarkImage;
    public HlsDataSourceFactory hlsDataSourceFactory;
    public long currentPosition = 0;
    /**
     * isPlayerRunning becomes true in doResume and on STATE_READY, and false in onStop and on
     * STATE_ENDED; isPlaying reports it. isBackPressed is set by onBackPressed and logged in
     * onStop.
     */
    public boolean isPlayerRunning = false, isBackPressed;
    public View contentView;
    /**
     * Milliseconds left on the countdown. onTick updates it, timerResume restarts from it, and
     * resetLeftTime sets it back to the configured ad interval.
     */
    public long milliLeft;
    public boolean timerPaused;
    /**
     * Holds at most one live timer, because timerStart cancels the previous one before it creates
     * a new one.
     */
    public CountDownTimer countDownTimer;
    /**
     * Main-player position recorded by storeAndReleasePlayer when an ad takes over the player
     * view.
     */
    public long playerPosition;
    public SimpleExoPlayerView simpleExoPlayerView;
    public PlaybackControlView controlView;
    public View frameTopContainer;
    public View timerNotice, adNoticeView;
    public TextView skipAdButton;
    public ImageButton playButton;
    public boolean requestedForPermission;
    /**
     * The storage permissions that must be granted before startDownloadFile queues a download.
     */
    public String[] permission = new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    public String subtitleUrl;
    public MergingMediaSource mergedSource;
    /**
     * Player for the ad now on screen. It is null before the first ad and after
     * releaseMediaPlayer.
     */
    public AdPlayer adPlayer;
    public MaterialButton imgShare, imgSetting;
    /**
     * currentIndex and currentPos are written by relPlayer. currentPos holds C.TIME_UNSET when the
     * window could not be seeked.
     */
    public long currentIndex = -1;
    public long currentPos = -1;
    public ProgressBar loadingImage;
    //Actions of downloader
    private static final String DOWNLOAD_ACTION = "com.veena.download.action";
    /**
     * Read once in onCreate and indexed by adCounter in switchToAd. requestAds instead checks the
     * size of whatever list CommonData returns at call time.
     */
    public List<AdResponseDataVideoAdModel> advertisementList;
    /**
     * Ad position returned when doRelease releases a running ad; doResume seeks the ad player back
     * to it.
     */
    public long adPosition;
    private RecyclerView rvVideoList;
    // Flag to hold if the player should play automatically after initialization.
    private boolean startAutoPlay;
    /**
     * Bundle keys for saved state. onCreate reads the window and position keys into both the
     * mResume fields and startWindow/startPosition.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_AUTO_PLAY = "autoPlay";
    private long mResumePosition;
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * Main player. It is null between any release and the next initializePlayer, which is why many
     * callers check it first.
     */
    private SimpleExoPlayer player;
    public boolean isControllerShowing;
    public DataSource.Factory mediaDataSourceFactory;
    /**
     * Main-thread handler that runs the delayed hide of the settings panel.
     */
    private Handler handler = new Handler();

    /**
     * Index of the next ad to show. It starts at 0 and goes up by one after each ad; when it
     * equals the list size, requestAds goes to the video.
     */
    public int adCounter = 0;
    private Handler mainHandler;
    private DefaultTrackSelector trackSelector;
    /**
     * Carries track choices from one player to the next. updateTrackSelectorParameters copies them
     * before a release, and initializePlayer applies them to the new selector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private BandwidthMeter bandwidthMeter;
    private TrackSelection.Factory trackSelectionFactory;
    private LoadControl loadControl;
    private RenderersFactory renderersFactory;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;

    /**
     * Starts true, so the first doIntialize goes through requestAds. An ad callback, or an empty
     * ad list, sets it false.
     */
    private boolean isAdRunning = true;
    private AdView mAdView;

    private PlaylistNamesModel playlistNames;
    private List<AlbumDataResponseModel> videoList;
    private AlbumResposneModel response;
    /**
     * Static, so every instance of this activity shares it for the life of the process. A value of
     * -1 means nothing has been chosen yet. It indexes videoList and matches the player's window
     * index.
     */
    private static int CURRENT_PLAYING_INDEX = -1;

    private boolean shouldAutoPlay;
    /**
     * startWindow equal to C.INDEX_UNSET means there is no resume point, so initializePlayer
     * prepares with a reset position. Otherwise it seeks to startWindow at startPosition first.
     */
    private int startWindow;
    private long startPosition;
    private static final String TAG = "MainActivity";
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";

    /**
     * Returns false, so the countdown branches guarded by it in switchToVideo and
     * onPlayerStateChanged are not taken.
     */
    private boolean isAdsPresent() {
        return false;
    }

    /**
     * adCounter indexes the ad list and must be below its size here. It is advanced after each
     * ad, so the next requestAds picks the following ad.
     */
    private void switchToAd() {
        // The ad state is set before the ad player exists, so doRelease and doResume already treat
        // this as ad playback.
        setIsAdRunning(true);
        ProgressDialog.dismissProgressDialog();
        Log.e("veena", "add1 switchToAdd " + playerPosition + ", addUrl " + adCounter);
        // storeAndReleasePlayer does not release the main player. It records playerPosition,
        // pauses it and turns off its video renderers, so the ad can use the same view.
        if (adCounter >= 0) storeAndReleasePlayer();
        // The ad player shares the main player view and drives the timer, skip, notice and loading
        // views. adCallback hands control back through switchToVideo whether the ad completes, is
        // skipped or fails.
        adPlayer = new AdPlayer
                (this,
                        simpleExoPlayerView,
                        advertisementList.get(adCounter).getMedia_object().getUrl(),
                        adCallback,
                        (TextView) timerNotice,
                        skipAdButton,
                        null,
                        adNoticeView,
                        loadingImage
                );
        simpleExoPlayerView.setPlayer(adPlayer.getPlayer());
        // Controls are hidden while the ad plays, so the ad cannot be scrubbed through the
        // standard controller.
        simpleExoPlayerView.setUseController(false);
        adPlayer.requestAds(advertisementList.get(adCounter).getMedia_object().getUrl());
        saveAdDetails(adCounter);
        // Advanced only after the ad is requested and recorded. With two ads, counters 0 and 1
        // play ads, and at 2 requestAds goes to the video.
        adCounter++;
    }

    private void switchToVideo() {
        Log.d("veena", "add1 switchToVideo " + playerPosition);
        // Restarts the ad interval from the configured value before the video resumes.
        resetLeftTime();
        adNoticeView.setVisibility(View.GONE);
        // The view is reattached to the main player and its controller comes back before playback
        // resumes.
        simpleExoPlayerView.setPlayer(player);
        simpleExoPlayerView.setUseController(true);
        player.setPlayWhenReady(true);
        // Turns back on the video renderers that storeAndReleasePlayer switched off. Without this
        // step, sound would play without a picture.
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO)
                trackSelector.setRendererDisabled(i, false);
        }
        if (isAdsPresent())
            timerStart
                    (CommonData.getAdResponse().getData().getSettings().getVideo_add_duration() * 1000L);
    }

    private void resetLeftTime() {
        // Each level is null-checked. If the ad settings are missing, milliLeft keeps its old
        // value. A duration of 30 gives 30000 ms.
        if (CommonData.getAdResponse() != null && CommonData.getAdResponse().getData() != null && CommonData.getAdResponse().getData().getSettings() != null)
            milliLeft = CommonData.getAdResponse().getData().getSettings().getVideo_add_duration() * 1000L;
    }

    private void timerResume() {
        // Continues from the last ticked value. A timer paused with 12000 ms left starts again at
        // 12000 ms.
        timerPaused = false;
        timerStart(milliLeft);
    }

    public void timerStart(long timerLeftMs) {
        // The remaining time is stored first so a pause before the first tick still keeps it. Any
        // older timer is cancelled so only one timer decrements milliLeft.
        this.milliLeft = timerLeftMs;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Ticks every 1000 ms. onFinish does nothing, so expiry has no effect beyond stopping the
        // ticks.
        countDownTimer = new CountDownTimer(timerLeftMs, 1000) {

            public void onTick(long ms) {
                milliLeft = ms;
                Log.d("timer", new StringBuilder("seconds left ").append(milliLeft / 1000).append("  ")
                        .append(Thread.interrupted()).toString());
            }

            public void onFinish() {
            }
        }.start();
    }

    public void timerPause() {
        // Cancelling leaves milliLeft at the last tick's value, which timerResume then uses.
        timerPaused = true;
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public SimpleExoPlayerView getExoPlayerView() {
        return simpleExoPlayerView;
    }

    @Override
    public int getCurrentPlayingIndex() {
        return CURRENT_PLAYING_INDEX;
    }

    @Override
    public boolean isPlaying() {
        return isPlayerRunning;
    }

    @Override
    public SimpleExoPlayer getVideoPlayer() {
        return player;
    }

    @Override
    public boolean isLoadMoreDetected() {
        return isLoadMore;
    }

    @Override
    public void startDownloadFile(int songPosition) {
        this.songPosition = songPosition;
        if (shouldRequestPermission()) ActivityCompat.requestPermissions(this, getUngrantedPermission(), 1);
        else {
            AlbumDataResponseModel model = videoList.get(songPosition);
            VeenaApplication.getAppContext().getDownloadManager().addDownload(model);
        }
    }

    @Override
    public void startSongCheckout(int songPosition) {
        this.songPosition = songPosition;
        videoPlayerInteractor.songCheckout(videoList.get(songPosition).getId());
    }

    /**
     * Only source errors are checked. The cause chain is walked to its end, so a
     * BehindLiveWindowException nested at any depth counts.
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


    /**
     * Matching is case-insensitive and the last .srt URL in the list wins. For files a.SRT then
     * b.srt the result is b.srt. The field subtitleUrl is overwritten too, and is null when no
     * file matches.
     */
    private String getSubtitleUrl(AlbumDataResponseModel model) {
        subtitleUrl = null;
        List<PopularSongDataLyricsFile> lyricsFiles = model.getLyricsFiles();
        if (lyricsFiles != null) {
            for (PopularSongDataLyricsFile lyricsFile : lyricsFiles) {
                if (lyricsFile.getUrl() != null && lyricsFile.getUrl().toLowerCase().contains(".srt"))
                    subtitleUrl = lyricsFile.getUrl();
            }
        }
        return subtitleUrl;
    }

    /**
     * Only fills concatenatedSource, adding one source per item in list order, so a window index
     * equals a list index. If the player is already prepared on this same object, it picks up the
     * change. Otherwise initializePlayer prepares it.
     */
    private void buildAndPrepareSource(List<AlbumDataResponseModel> songInfoList, boolean isAppend) {
        MediaSource videoSource;
        // A fresh list replaces every earlier window. An append keeps them, so earlier indices
        // stay valid.
        if (!isAppend)
            concatenatedSource.clear();

        if (songInfoList != null) {
            for (AlbumDataResponseModel item : songInfoList) {
                String url = item.getMedia_object().getUrl();
                MediaObject mediaObject = item.getMedia_object();
                // A finished download whose file still exists is played from local storage instead
                // of the network.
                DownloadInfo downloadInfo = VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(item.getId());
                if (downloadInfo != null && downloadInfo.isMediaExists()) {
                    Uri uri = Uri.fromFile(new File(downloadInfo.getLocalMediaPath()));
                    videoSource = buildProgressiveMedia(uri, item);
                } else if (mediaObject.getStream_url() != null && mediaObject.getStream_url().toLowerCase().contains(".m3u8")) {
                    Uri uri = Uri.parse(mediaObject.getStream_url());
                    videoSource = new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true).setTag(item).createMediaSource(uri);
                } else {
                    // A non-empty stream URL is preferred; otherwise the plain media URL is used.
                    Uri uri = Uri.parse(mediaObject.getStream_url() != null && !mediaObject.getStream_url().isEmpty() ? mediaObject.getStream_url() : mediaObject.getUrl());
                    videoSource = buildProgressiveMedia(uri, item);
                }
                String subTitleUrl = getSubtitleUrl(item);
                // This local variable hides the field of the same name, so the field is not
                // changed here.
                MergingMediaSource mergedSource = null;
                if (subTitleUrl != null) {
                    MediaSource subtitleSource = createSubTitleSource(subTitleUrl);
                    mergedSource = new MergingMediaSource(videoSource, subtitleSource);
                }

                // A subtitle, when present, is merged with its video and added as a single window,
                // so the window count still equals the item count.
                if (mergedSource == null)
                    concatenatedSource.addMediaSource(videoSource);
                else
                    concatenatedSource.addMediaSource(mergedSource);
            }
        }

    }

    /**
     * Builds a single progressive source for one URL and can add an English SubRip track to it.
     * When a start window is set, it seeks first and prepares without resetting the position;
     * resetState is true. Cues from the text output are passed on to the subtitle view when that
     * view exists.
     */
    private void buildMediaSource(String videoUrl, String subtitlePath) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"));
        DefaultDataSourceFactory textDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        new DefaultExtractorsFactory();
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        mergedSource = null;
        if (subtitlePath != null) {
            Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP,
                    C.SELECTION_FLAG_DEFAULT, "en");
            Uri subtitleUri = Uri.parse(subtitlePath);
            SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource(subtitleUri, textDataSourceFactory,
                    textFormat, C.TIME_UNSET);
            mergedSource = new MergingMediaSource(mediaSource, subtitleSource);
        }
        // C.INDEX_UNSET in startWindow means there is nothing to resume, so prepare resets to the
        // default position.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        if (mergedSource != null) {
            player.prepare(mergedSource, !haveStartPosition, true);
            player.addTextOutput(new TextRenderer.Output() {
                @Override
                public void onCues(List<Cue> cues) {
                    Log.e("cues are ", cues.toString());
                    if (subtitles != null) {
                        subtitles.onCues(cues);
                    }
                }
            });
        } else {
            player.prepare(mediaSource, !haveStartPosition, true);
        }
    }


    /**
     * Kept across player rebuilds, so a player made again after onStop reuses the windows already
     * built. It is set to null in releasePlayerWithoutSave.
     */
    public ConcatenatingMediaSource concatenatedSource = new ConcatenatingMediaSource();

    private MediaSource createSubTitleSource(String subTitleUrl) {
        String textUri = subTitleUrl;
        // The track is English SubRip with the default selection flag. Its duration is left unset,
        // so the whole file is used.
        Format textFormat = Format.createTextSampleFormat(null, MimeTypes.APPLICATION_SUBRIP,
                C.SELECTION_FLAG_DEFAULT, "en");
        Uri subtitleUri;
        // Local subtitle files are addressed by path, remote ones by URL
        if (textUri.contains("/data"))
            subtitleUri = Uri.fromFile(new File(textUri));
        else subtitleUri = Uri.parse(textUri);

        // Uses the factory that initializePlayer creates, so this must run after the first
        // initializePlayer.
        return new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                .createMediaSource(subtitleUri, textFormat, C.TIME_UNSET);

    }

    private MediaSource buildProgressiveMedia(Uri uri, AlbumDataResponseModel item) {
        // The item is attached as the tag, so getCurrentTag returns this model while the window
        // plays.
        return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).setTag(item).createMediaSource(uri);
    }

    private void releaseMediaPlayer() {
        // The ad player is released without keeping its position, and the main player is stopped
        // with a reset before release. The view is detached last, so it holds no released player.
        if (adPlayer != null) {
            adPlayer.releasePlayerWihoutSavingCurrent();
            adPlayer = null;
        }
        if (player != null) {
            player.stop(true);
            player.release();
            player = null;
            trackSelector = null;
        }
        simpleExoPlayerView.setPlayer(null);
        System.gc();
    }

    private void storeAndReleasePlayer() {
        // The player stays alive. Its video renderers are disabled and playback is paused at the
        // recorded position, so switchToVideo can continue from the same point.
        if (player != null) {
            for (int i = 0; i < player.getRendererCount(); i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO)
                    trackSelector.setRendererDisabled(i, true);
            }
            playerPosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Completion, skip and error all end the ad state and return to the video in the same way.
     * startAd takes no action.
     */
    private AdPlayer.AdCallback adCallback = new AdPlayer.AdCallback() {
        @Override
        public void completed() {
            setIsAdRunning(false);
            switchToVideo();

        }

        @Override
        public void skipped() {
            setIsAdRunning(false);
            switchToVideo();

        }

        @Override
        public void error() {
            setIsAdRunning(false);
            switchToVideo();

        }

        @Override
        public void startAd() {

        }
    };

    private void saveAdDetails(int index) {
        // Runs only while an ad is running and the ad player is at or before position 0. A
        // negative index, as sent from doResume, falls back to adCounter and returns when that is
        // past the end of the list.
        if (isAdRunning && adPlayer.getCurrentPosition() <= 0) {
            List<AdResponseDataVideoAdModel> adverisements = CommonData.getVideoAdvertisements();
            if (adverisements != null && adverisements.size() > 0) {
                if (index < 0) {
                    if (adCounter >= adverisements.size()) return;
                    index = adCounter;
                }
                AdResponseDataVideoAdModel add = adverisements.get(index);
            }
        }
    }

    /**
     * Wires the player view: focus, artwork off, 10-second seek steps, a touch listener and a
     * controller visibility flag. contentView must already be looked up, which onCreate does
     * before calling this.
     */
    private void doCreate() {

        settingsView = findViewById(R.id.settingsView);
        simpleExoPlayerView = findViewById(R.id.player_view);
        simpleExoPlayerView.requestFocus();
        subtitles =  findViewById(R.id.subtitle);
        simpleExoPlayerView.setUseArtwork(false);
        controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        simpleExoPlayerView.setOnTouchListener
                (
                        new View.OnTouchListener() {
                            float x1;
                            boolean longClick;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // Any touch closes an open settings panel at once, with no
                                // animation.
                                if (settingsView != null && settingsView.getVisibility() == View.VISIBLE)
                                    handler.postDelayed(hideRunnableWithoutAnim, 0);

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        longClick = false;
                                        x1 = event.getX();
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        // A press counts as long once a move comes more than 500
                                        // ms after the down. For example, down at 1000 ms and a
                                        // move at 1600 ms is 600 ms, so longClick is set.
                                        if (event.getEventTime() - event.getDownTime() > 500)
                                            longClick = true;
                                        break;
                                }
                                // Returning false lets the view still handle the touch, so taps
                                // keep toggling the controller.
                                return false;
                            }
                        });
        contentView.requestFocus();
        simpleExoPlayerView.setBackgroundColor(Color.BLACK);
        simpleExoPlayerView.setLongClickable(true);
        simpleExoPlayerView.setClickable(true);

        simpleExoPlayerView.setRewindIncrementMs(10000);
        simpleExoPlayerView.setFastForwardIncrementMs(10000);
        simpleExoPlayerView.setFocusable(true);
        contentView.setLongClickable(true);

        simpleExoPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // dispatchKeyEvent reads this flag to decide whether a key press should bring the
                // controller back.
                isControllerShowing = visibility == View.VISIBLE;
            }
        });
    }

    private void doIntialize() {
        // A new player is built on each call. Ads come first while isAdRunning is set; otherwise
        // the main video starts directly.
        initializePlayer();
        if (isAdRunning)
            requestAds();
        else
            switchToVideo();
    }

    private void doRelease() {
        // A running ad keeps its position for doResume. Otherwise the main player is released with
        // its start position saved. In onPause and onStop, releasePlayerNew runs just before this,
        // so releasePlayer then finds no player.
        if (isAdRunning && adPlayer != null)
            adPosition = adPlayer.releasePlayer();
        else
            releasePlayer();
    }

    private void doResume() {
        // Resumes whichever player was active, seeking an ad back to adPosition. If that player is
        // gone, both are built again through doIntialize.
        if (isAdRunning) {
            if (adPlayer != null) {
                adPlayer.getPlayer().setPlayWhenReady(true);
                adPlayer.getPlayer().seekTo(adPosition);
                saveAdDetails(-1);
            } else
                doIntialize();
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                player.getPlaybackState();
            } else
                doIntialize();
        }
        isPlayerRunning = true;
    }

    private void setIsAdRunning(boolean isAdRunning) {
        this.isAdRunning = isAdRunning;
        // Turning the ad state on also hides any progress dialog, so it does not cover the ad.
        if (isAdRunning) ProgressDialog.dismissProgressDialog();
    }

    /**
     * Plays the next ad while some are left. When the list is missing or empty, ads are turned
     * off. Once adCounter equals the list size, control falls through to the main video.
     */
    private void requestAds() {
        List<AdResponseDataVideoAdModel> adverisements = CommonData.getVideoAdvertisements();
        if (adverisements != null && adverisements.size() > 0) {
            // Ads remain while the counter is below the size. For example, with size 2 and
            // adCounter 1, one more ad plays.
            if (adCounter != adverisements.size()) {
                switchToAd();
                return;
            }
        } else {
            setIsAdRunning(false);
        }
        switchToVideo();
    }

    private void requestPermission(String permissionName, int requestCode) {
        // Asks for one permission under the given request code.
        ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
    }

    private void openFullscreenDialog() {
        // A view can have only one parent, so contentView is removed from the page frame before it
        // is added to the full-screen dialog.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mainMediaFrame.removeView(contentView);
        mFullScreenDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    private void closeFullscreenDialog() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        mainMediaFrame.addView(contentView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    private void prepareVidePlay() {

        // Pre-increments, so the next item is chosen. Items without a media object are skipped one
        // by one with a toast. When the index reaches the list size, for example 3 in a list of 3,
        // the activity finishes.
        CURRENT_PLAYING_INDEX++;
        if (videoList.size() != CURRENT_PLAYING_INDEX) {
            if (videoList.get(CURRENT_PLAYING_INDEX).getMedia_object() == null) {
                com.renrolia.music.utils.Util.showToast(this, getResources().getString(R.string.song_not_available_playing_next_song));
                prepareVidePlay();
                return;
            }
            // Plays using the url field, which playVideo then overwrites with the value passed in.
            playVideo(url, CURRENT_PLAYING_INDEX);
            videoPlayerInteractor.getSongsInfo(videoList.get(CURRENT_PLAYING_INDEX).getId());
        } else {
            finish();
        }
    }

    private void releasePlayer() {
        // The current window, position and play state are saved before release, so the next
        // initializePlayer resumes at the same point.
        if (player != null) {

            updateStartPosition();
            player.release();
            player = null;
            trackSelector = null;
        }
    }


    @Override
    public void addSongtoPlaylist(int playlistId, int songId) {
        videoPlayerInteractor.addSongToPlaylist(playlistId, songId);
        // Closes the sheet opened by showPlaylistView once the add request has been sent.
        playlistDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        com.renrolia.music.utils.Util.showToast(this, msg);
    }

    /**
     * Applies download progress broadcasts to the matching row. It is registered in onResume and
     * unregistered in onPause, so updates arrive only while the page is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.renrolia.music.download.progress")) {

                String eta = intent.getStringExtra("eta");
                String progress = intent.getStringExtra("progress");
                String status = intent.getStringExtra("status");
                String type = intent.getStringExtra("type");
                Integer songId = intent.getIntExtra("song_id", -1);
                Integer stat = intent.getIntExtra("status1", -1);
                Log.d("VeenaDownload", "Download Progress=" + progress);
                // A missing type is treated as video. Rows from another media type are ignored, as
                // are broadcasts that arrive before the list is known.
                if (songId != null && (type == null || type.toLowerCase().equalsIgnoreCase("video")) && videoList != null && videoList.size() > 0) {
                    // findIndex gives -1 when the id is not in the list, and then nothing is
                    // updated.
                    int pos = AlbumDataResponseModel.findIndex(videoList, songId);
                    if (pos != -1) {
                        AlbumDataResponseModel item = videoList.get(pos);
                        // Speed, ETA and status are written onto the model, and only that row is
                        // redrawn.
                        item.setSpeed(progress);
                        item.setEta(eta);
                        item.setStatus(status);
                        adapter.notifyItemChanged(pos);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_fragement);
        // Keeps the screen awake for the whole activity. The player view also toggles its own
        // keep-on flag with the playback state.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On recreation the saved window, position, full-screen flag, track choices and auto-play
        // flag are restored, so initializePlayer resumes where the old instance stopped.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
            startAutoPlay = savedInstanceState.getBoolean(STATE_AUTO_PLAY);
            startWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            startPosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        } else {
            // The first launch gets default track choices and no resume point.
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
            clearStartPosition();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgPlaylistAddToPlaylist = toolbar.findViewById(R.id.imgAudioPlayerAddToPlaylist);
        videoPlayerInteractor = new VideoPlayerInteractorImpl(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {


            // "from" selects where the list comes from. For playlist, downloads, trendingVideo,
            // favorites and any other sender of "videoData", it comes from that extra. For master, it is fetched by
            // masterId starting at page 1. Otherwise it is fetched by album, optionally focusing
            // on videoId.
            from = bundle.getString("from", "");

            if (bundle.getString("from", "").equalsIgnoreCase("playlist")) {
                PlaylistVideoSongsModel songsModel = (PlaylistVideoSongsModel) bundle.getSerializable("videoData");
                // A playlist always opens at its first window.
                videoList = songsModel.getData().getSongs();
                startWindow = 0;
            } else if (bundle.containsKey("videoData") ||
                    bundle.getString("from", "").equalsIgnoreCase("downloads") ||
                    bundle.getString("from", "").equalsIgnoreCase("trendingVideo") ||
                    bundle.getString("from", "").equalsIgnoreCase("favorites")) {

                response = (AlbumResposneModel) bundle.getSerializable("videoData");
                // The list is known at once, so playback starts at the sender's selected position
                // and plays on its own. Only the favorites source marks the item as liked.
                startWindow = bundle.getInt("selectedPosition");
                startAutoPlay = true;
                videoList = response.getData();


                if (bundle.getString("from", "").equalsIgnoreCase("favorites"))
                    isFavAdded = true;
                else
                    isFavAdded = false;

            } else {
                if (bundle.getString("from") != null) {
                    if (bundle.getString("from").equalsIgnoreCase("master")) {
                        masterId = bundle.getInt("masterId");
                        // Master lists are fetched page by page, starting at page 1. updateUi
                        // builds the sources when the reply arrives.
                        videoPlayerInteractor.getVideoListMaster(bundle.getInt("masterId"), 1);
                    } else {
                        videoPlayerInteractor.getVideoList(bundle.getInt("albumId"));
                        albumId = bundle.getInt("albumId");
                    }
                } else {
                    // videoId is matched against the fetched album in updateUi to choose which
                    // item plays first.
                    videoId = bundle.getInt("videoId", -1);
                    videoPlayerInteractor.getVideoList(bundle.getInt("albumId"));
                    albumId = bundle.getInt("albumId");
                }
            }

            // The header reads videoList at startWindow, so initView must come after the list and
            // startWindow are set. A list that still has to be fetched leaves the header empty.
            initView();
            if (videoList != null) {
                adapter = new VideoListAdapter(this, videoList, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rvVideoList.setLayoutManager(layoutManager);
                rvVideoList.setAdapter(adapter);

                if (videoList != null) {
                    // The activity closes when the first item has no usable URL. Otherwise that
                    // URL is stored in the url field.
                    if (checkForMediaUrl(0))
                        finish();
                    else {
                        if (checkForMediaUrl(0)) finish();
                        url = videoList.get(0).getMedia_object().getUrl();
                    }

                }
            }

        }
        shouldAutoPlay = true;
        bandwidthMeter = new DefaultBandwidthMeter();

        advertisementList = CommonData.getVideoAdvertisements();

        // These views are looked up before doCreate, which calls requestFocus on contentView.
        timerNotice = findViewById(R.id.timer);
        adNoticeView = findViewById(R.id.addNoticeView);
        skipAdButton = findViewById(R.id.skipAdButton);
        contentView = findViewById(R.id.content);
        mainMediaFrame = findViewById(R.id.main_media_frame);
        doCreate();
        loadAds();


    }

    private RelativeLayout relLoadMore;
    private boolean isLoadMore = false;

    private String from = "";

    /**
     * Returns true when the item cannot be played: no media object, or a null or empty URL. It
     * shows a long toast in that case.
     */
    private boolean checkForMediaUrl(int position) {
        if (videoList.get(position).getMedia_object() == null || videoList.get(position).getMedia_object().getUrl() == null || videoList.get(position).getMedia_object().getUrl().isEmpty()) {
            Toast.makeText(this, "Media url is empty, Couldnot play song", Toast.LENGTH_LONG).show();
            return true;
        } else
            return false;
    }

    private int videoId;
    private int albumId;
    private int masterId;
    private AlertDialog playlistDialog;
    private int songPosition;
    private Dialog mFullScreenDialog;
    private boolean mExoPlayerFullscreen = false;
    public String url;
    private boolean isAddToPlaylistClicked;
    private boolean isDownloadClicked;
    private int songId;
    private FrameLayout mainMediaFrame;

    private void downloadFile(AlbumDataResponseModel item) {
        VeenaApplication.getAppContext().getDownloadManager().addDownload(item);
    }


    private int selectedPlayListId = 0;

    /**
     * Interactor replies come here and are dispatched by their runtime type. Null replies are
     * ignored.
     */
    @Override
    public void updateUi(Object responceModel) {
        if (responceModel != null) {

            if (responceModel instanceof PlaylistNamesModel) {
                playlistNames = (PlaylistNamesModel) responceModel;
                showPlaylistView();
            } else if (responceModel instanceof SongAddtoPlaylistResponse) {
                SongAddtoPlaylistResponse response = (SongAddtoPlaylistResponse) responceModel;

                if (response.isSuccess()) {
                    com.renrolia.music.utils.Util.showToast(this, response.getMessage());
                }
            } else if (responceModel instanceof PlaylistSongsModel) {
                //To Notify playlist data
                adapter.notifyDataSetChanged();
            } else if (responceModel instanceof OrderCheckoutResponseModel) {
                // Checkout is launched under SONG_CHECKOUT_RESPONSE, and its result is handled in
                // onActivityResult.
                CheckoutUtils.checkOutOrder(this, (OrderCheckoutResponseModel) responceModel, SONG_CHECKOUT_RESPONSE);
            } else if (responceModel instanceof VideoAlbumResponse) {
                // Stored in response, whose pagination the scroll listener reads to request the
                // next master page.
                response = (VideoAlbumResponse) responceModel;

                if (response.isSuccess()) {
                    if (response.getData().size() > 0) {
                        // A next page is appended to both the list and the source, so window
                        // indices stay equal to list indices. The load-more row is then hidden.
                        if (isLoadMore) {
                            isLoadMore = false;

                            videoList.addAll(response.getData());
                            buildAndPrepareSource(response.getData(), true);
                            adapter.notifyDataSetChanged();
                            relLoadMore.setVisibility(View.GONE);

                        } else {
                            // For a new list, the index starts at 0 and goes up with each item
                            // that does not match videoId. A match at the fourth item gives
                            // playingIndex 3. The list is replaced and the source rebuilt before
                            // playVideo seeks.
                            int playingIndex = 0;
                            videoList = response.getData();
                            buildAndPrepareSource(videoList, false);

                            int index = playingIndex;
                            if (videoId > 0)
                                for (AlbumDataResponseModel item : videoList) {
                                    if (videoId == item.getId()) {
                                        playingIndex = index;
                                        CURRENT_PLAYING_INDEX = index;
                                        CURRENT_PLAYING_INDEX--;
                                        break;
                                    }
                                    index++;
                                }
                            if (playingIndex >= videoList.size())
                                playingIndex = 0;
                            refreshRecyclerView(playingIndex);
                            playVideo(null, playingIndex);
                        }

                    } else {
                        // An empty list leaves nothing to play, so the activity shows a toast and
                        // closes.
                        com.renrolia.music.utils.Util.showToast(this, getResources().getString(R.string.no_videos_available));
                        finish();
                    }

                }
            } else if (responceModel instanceof PopularSongResponse) {
                PopularSongResponse popularSongResponse = (PopularSongResponse) responceModel;
                // The download price and currency are stored globally only when the reply has a
                // non-empty price.
                if (popularSongResponse.getData().getPrice() != null && !popularSongResponse.getData().getPrice().isEmpty()) {
                    CommonData.DOWNLOAD_SONG_PRICE = popularSongResponse.getData().getPrice();
                    CommonData.DOWNLOAD_SONG_CURRENCY = popularSongResponse.getData().getCurrency();
                }
                // The view count is updated only when the item is still in the list; findIndex
                // gives -1 otherwise.
                final int pos = AlbumDataResponseModel.findIndex(videoList, popularSongResponse.getData().getId());
                if (pos >= 0) {
                    videoList.get(pos).setView_count(popularSongResponse.getData().getView_count());
                    updateViews(popularSongResponse);

                    if (adapter != null)
                        adapter.notifyItemChanged(pos);
                }
                // The album extras request is made from a new thread, and only when the song has
                // an album.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (popularSongResponse.getData().getAlbum() != null)
                            videoPlayerInteractor.getApiBaat(popularSongResponse.getData().getAlbum().getId());
                    }
                }).start();
                // The server's favorite flag replaces the local one, and the heart icon follows
                // it.
                if (popularSongResponse.getData().getIs_favourite_song() == 1)
                    isFavAdded = true;
                else
                    isFavAdded = false;
                imgFav.setImageResource(isFavAdded ? R.drawable.ic_liked : R.drawable.ic_like);

            } else if (responceModel instanceof AddToFavResponse) {
                AddToFavResponse addToFavResponse = (AddToFavResponse) responceModel;
                if (addToFavResponse.isSuccess()) {
                    // The icon was already switched when it was tapped. A success reply sets it
                    // again from isFavAdded.
                    imgFav.setImageResource(isFavAdded ? R.drawable.ic_liked : R.drawable.ic_like);
                }
            } else if (responceModel instanceof ApniBaatResponse) {
                ApniBaatResponse apniBaatResponse = (ApniBaatResponse) responceModel;
                if (apniBaatResponse.isSuccess()) {
                    // The settings button opens a menu only after this reply succeeds. Both menu
                    // entries copy their URLs into an array in order and open the web view with a
                    // title. An empty or missing list shows a toast instead.
                    imgSetting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popUp = new PopupMenu(MediaPlayerActivity.this, imgSetting);
                            popUp.getMenuInflater().inflate(R.menu.audio_album_more_options, popUp.getMenu());
                            popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int id = item.getItemId();
                                    if (id == R.id.apni_baat) {
                                        if (apniBaatResponse.getData().getApni_baat() != null && apniBaatResponse.getData().getApni_baat().size() > 0) {
                                            String urls[] = new String[apniBaatResponse.getData().getApni_baat().size()];
                                            int index = 0;
                                            for (ApniBaatDataApniBaatResponse apniBaat : apniBaatResponse.getData().getApni_baat()) {
                                                urls[index] = apniBaat.getUrl();
                                                index++;
                                            }
                                            Intent intent = new Intent(MediaPlayerActivity.this, WebviewActivity.class);
                                            intent.putExtra("title", getResources().getString(R.string.apni_baat));
                                            intent.putExtra("img_urls", urls);
                                            startActivity(intent);
                                        } else
                                            com.renrolia.music.utils.Util.showToast(MediaPlayerActivity.this, "Apni baat not found!!");
                                    } else if (item.getItemId() == R.id.news) {
                                        if (apniBaatResponse.getData().getNews() != null && apniBaatResponse.getData().getNews().size() > 0) {
                                            String urls[] = new String[apniBaatResponse.getData().getNews().size()];
                                            int index = 0;
                                            for (ApniBaatDataNewsResponse news : apniBaatResponse.getData().getNews()) {
                                                urls[index] = news.getUrl();
                                                index++;
                                            }
                                            Intent intent = new Intent(MediaPlayerActivity.this, WebviewActivity.class);
                                            intent.putExtra("title", getResources().getString(R.string.album_news));
                                            intent.putExtra("img_urls", urls);
                                            startActivity(intent);
                                        } else
                                            com.renrolia.music.utils.Util.showToast(MediaPlayerActivity.this, "News not found!!");
                                    }

                                    return true;
                                }
                            });
                            popUp.show();
                        }
                    });
                }
            }
        }
    }

    private void initView() {
        rvVideoList = findViewById(R.id.rvVideoPlayerSongs);
        loadingImage = findViewById(R.id.loading);
        tvVideoName = findViewById(R.id.tvVideoPlayerMediaName);
        tvVideoAlbumName = findViewById(R.id.tvVideoPlayerMediaAlbum);
        tvSingerName = findViewById(R.id.tvVideoPlayerSingerName);
        nsvVideoPlayer = findViewById(R.id.nsvVideoPlayer);
        relLoadMore = findViewById(R.id.relLoadmore);
        imgShare = findViewById(R.id.imgVideoPlayerShare);
        imgSetting = findViewById(R.id.imgAudioPlayerSettings);
        imgFav = findViewById(R.id.imgVideoPlayerFavorite);

        if (isFavAdded)
            imgFav.setImageResource(R.drawable.ic_liked);

        if (videoList != null && videoList.size() > 0) {
            // The header shows the item at startWindow, so startWindow must be within the list.
            // For selectedPosition 2 it shows the third item's title, album, singers and view
            // count.
            tvVideoName.setText(videoList.get(startWindow).getName().getDefault());
            tvVideoAlbumName.setText(videoList.get(startWindow).getAlbum().getName().getDefault());
            tvSingerName.setText(videoList.get(startWindow).getSingerString() + ", " + com.renrolia.music.utils.Util.format(videoList.get(startWindow).getView_count()));
            loadingImage.setVisibility(View.VISIBLE);
        }

        imgPlaylistAddToPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAddToPlaylistClicked = true;
                // Uses the static current index, which showPlaylistView later needs to be a valid
                // list position.
                addToPlaylistSong(CURRENT_PLAYING_INDEX);
            }
        });

        nsvVideoPlayer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is 0 when the last child's bottom meets the visible bottom, which means the
                // user scrolled to the end. Only master lists page further, while pages are left,
                // using the current page + 1.
                View view = nsvVideoPlayer.getChildAt(nsvVideoPlayer.getChildCount() - 1);
                int diff = (view.getBottom() - (nsvVideoPlayer.getHeight() + nsvVideoPlayer.getScrollY()));
                // The master check comes before response is read, so lists from extras never touch
                // its pagination.
                if (diff == 0 && from.equalsIgnoreCase("master") && response.getPagination().getCurrent_page() != response.getPagination().getTotal_pages()) {
                    relLoadMore.setVisibility(View.VISIBLE);
                    isLoadMore = true;
                    videoPlayerInteractor.getVideoListMaster(masterId, response.getPagination().getCurrent_page() + 1);
                }
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String msg = getResources().getString(R.string.listen_share_message);
                String shareLink = "";
                // A master link takes precedence over an album link. With neither id set, the link
                // is empty.
                if (masterId > 0)
                    shareLink = "http://music-share.example/playall/video/master/" + masterId;
                else if (albumId > 0)
                    shareLink = "http://music-share.example/playall/video/album/" + albumId;
                // The link replaces the first %s in the share template.
                msg = msg.replaceFirst("%s", shareLink);
                intent.putExtra(Intent.EXTRA_TEXT, msg);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share App"));
            }
        });

        imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart flips at once and the request follows. updateUi sets the icon again if
                // the request succeeds. Without a login, the dialog opens with position 0.
                if (!CommonData.isLoginDataExists())
                    showLoginDialog(getResources().getString(R.string.please_login_to_add_favorites), 0);
                else if (isFavAdded) {
                    isFavAdded = false;
                    imgFav.setImageResource(R.drawable.ic_like);
                    videoPlayerInteractor.removeFavorite(videoList.get(getCurrentPlayingIndex()).getId());
                } else {
                    isFavAdded = true;
                    imgFav.setImageResource(R.drawable.ic_liked);
                    videoPlayerInteractor.addToFavorite(videoList.get(getCurrentPlayingIndex()).getId());
                }
            }
        });
    }

    private ImageButton imgFav;

    /**
     * Both stored login data and its user are required. The playlist names come back through
     * updateUi and open showPlaylistView.
     */
    public void addToPlaylistSong(int position) {
        if (!CommonData.isLoginDataExists() || CommonData.getLoginUser() == null)
            showLoginDialog(getResources().getString(R.string.please_login_for_playlist_info), position);
        else {
            // The interactor is created here if missing. Its playlist reply reaches updateUi as
            // PlaylistNamesModel.
            if (videoPlayerInteractor == null)
                videoPlayerInteractor = new VideoPlayerInteractorImpl(this);
            videoPlayerInteractor.getPlaylists();
        }
    }

    private void prepare()
    {

    }


    /**
     * This function shows login dialog if user is not logged in.
     */

    private void showLoginDialog(String message, int position) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(message)
                .setTitle(R.string.login);

        // The OK button starts a login only when the playlist or download flag is set, with the
        // playlist flag checked first. The request code then decides what onActivityResult does
        // after the login.
        builder.setMessage(message).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isAddToPlaylistClicked) {
                    Intent intent = new Intent(MediaPlayerActivity.this, SocialLoginActivity.class);
                    startActivityForResult(intent, LOGIN_REQUEST_FROM_PLAYLIST);
                } else if (isDownloadClicked) {
                    Intent intent = new Intent(MediaPlayerActivity.this, SocialLoginActivity.class);
                    // The position travels through the login screen and comes back in its result
                    // data.
                    intent.putExtra("songPosition", position);
                    startActivityForResult(intent, LOGIN_REQUEST_FROM_DOWNLOAD);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * The current tag is the model attached in buildAndPrepareSource. The new view count is stored
     * on it, so the same object in videoList is updated. A reply that arrives after the player was
     * released leaves the title line as it is.
     */
    private void updateViews(PopularSongResponse popularSongResponse) {
        Object tag = player == null ? null : player.getCurrentTag();
        if (tag != null) {
            // The tag is the model set in buildAndPrepareSource, so the view count written here
            // lands on the same object held in videoList.
            AlbumDataResponseModel data = (AlbumDataResponseModel) tag;
            data.setView_count(popularSongResponse.getData().getView_count());
            tvSingerName.setText(data.getSingerString() + ", " + com.renrolia.music.utils.Util.format(data.getView_count()));
        }
    }


    private RelativeLayout settingsView;

    /**
     * Saves track choices and the start position before release, so the next initializePlayer
     * continues from them. The media source reference is cleared as well.
     */
    private void releasePlayerNew() {
        if (player != null) {
            updateTrackSelectorParameters();
            updateStartPosition();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }


    /**
     * This function checks for runtime permission
     */
    public boolean shouldRequestPermission() {
        // Before Android M, permissions are granted at install, so this returns false. Afterwards
        // it returns true as soon as one listed permission is missing.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permission) {
                if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }


    public String[] getUngrantedPermission() {
        // Keeps only the permissions not yet granted. If read is granted and write is not, it
        // returns just the write permission.
        ArrayList<String> permissionList = new ArrayList<>();

        for (String permission : permission) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(permission);
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    /**
     * The settings panel stays visible this many milliseconds after its slide-in ends before it
     * hides itself.
     */
    private            int              SETTING_VIEW_DURATION      = 2500;
    private            int              lastBrightnessProgress     = -1;
    private            int              MAX_VOLUME                 = 0;
    private            int              MIN_VOLUME                 = 0;
    /**
     * Slides the panel out over 300 ms, but only if it is still showing.
     */
    private            Runnable         hideRunnable               = new Runnable()
    {

        @Override
        public void run() {
            if (settingsView.getVisibility() == View.VISIBLE)
                slideDown(settingsView,300);
        }
    };


    /**
     * Same as hideRunnable but with a zero-length animation, so a touch on the player closes the
     * panel at once.
     */
    private Runnable hideRunnableWithoutAnim = new Runnable() {

        @Override
        public void run() {
            if (settingsView.getVisibility() == View.VISIBLE)
                slideDown(settingsView, 0);
        }
    };
    private void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // Slides in from one view height below its place over 300 ms. fillAfter keeps it at its
        // final place.
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(300);
        animate.setFillAfter(true);
        view.startAnimation(animate);

        volumeBar.requestFocus();
        // Hiding is scheduled after the animation plus the display time: 300 + 2500 = 2800 ms.
        handler.postDelayed(hideRunnable, animate.getDuration() + SETTING_VIEW_DURATION);
    }

    private void slideDown(View view, long duration) {
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()); // toYDelta
        animate.setDuration(duration);
        // fillAfter is off so the view does not stay moved. The listener hides it when the
        // animation ends, even for a duration of 0.
        animate.setFillAfter(false);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);
    }

    public  SeekBar volumeBar, brightnessBar;
    private SubtitleView subtitles;

    public MediaSource mediaSource;

    private android.media.AudioManager audioManager;

    private void setVolume(int volume) {
        Log.d("goldseat", "goldseat setting volume to " + volume);
        try {
            // The stream type comes from the player. FLAG_SHOW_UI shows the system volume bar, and
            // any failure, such as no player, is only logged.
            audioManager.setStreamVolume(player.getAudioStreamType(), volume, AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
            Log.e("error", "once");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                boolean permisionDenied = false;
                // Stops at the first missing or refused result. Results GRANTED then DENIED mark a
                // denial at index 1.
                for (int i = 0; i < permissions.length; i++) {
                    permisionDenied = grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED ? false : true;
                    if (permisionDenied)
                        break;
                }


                // On a denial, the user is asked to grant again and only the refused permissions
                // are requested once more, under the same code.
                if (permisionDenied) {
                    new MaterialAlertDialogBuilder(this).setTitle("Veena")
                            .setMessage("Veena doesnot work without these permission \r\n Please grant these permissions ")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ActivityCompat.requestPermissions(MediaPlayerActivity.this, getAllUngrantedPermission(permissions, grantResults), 1);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                } else if (grantResults.length > 0)
                {
                    downloadFile(videoList.get(songPosition));
                }
            }


        }
    }

    private String[] getAllUngrantedPermission(String[] permissions, int[] grantResults) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no result (an interrupted request) is asked for again too.
            if (i >= grantResults.length || grantResults[i] == PackageManager.PERMISSION_DENIED)
                list.add(permissions[i]);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("Veena", "onActivityResult");
        // Only successful results are acted on. Each request code continues the step that was
        // paused for login, download or payment.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2)
                requestedForPermission = false;
            else if (requestCode == LOGIN_REQUEST_FROM_PLAYLIST) {
                if (isAddToPlaylistClicked) {
                    isAddToPlaylistClicked = false;
                    // After a login started from the playlist button, the playlists are fetched,
                    // and the flag is cleared so this runs once.
                    videoPlayerInteractor.getPlaylists();
                }
            } else if (requestCode == LOGIN_REQUEST_FROM_DOWNLOAD) {
                if (isDownloadClicked) {
                    isDownloadClicked = false;
                    // After a login started from a download, the download dialog opens for the
                    // position returned by the login screen, or for 0 when it is absent.
                    songPosition = data.getIntExtra("songPosition", 0);
                    com.renrolia.music.utils.Util.showDownloadDialog(this, songPosition, this);
                }
            } else if (requestCode == 1003 ) {
                downloadFile(videoList.get(data.getIntExtra("songPosition", 0)));
            } else if(requestCode == SONG_CHECKOUT_RESPONSE)
            {
                // Only a paid checkout downloads; the payment helper shows the outcome.
                if (PaymentHelper.handlePaymentResult(this, "song", data.getStringExtra("result")))
                    startDownloadFile(songPosition);

            }
        }
    }


    private void showPlaylistView() {
        // A full-screen dialog style, with a transparent background and bottom gravity, lets the
        // layout sit at the bottom as a sheet. Tapping outside or pressing back closes it.
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        View parent = getLayoutInflater().inflate(R.layout.create_playlist_layout, null);


        playlistDialog = dialog.create();

        playlistDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        playlistDialog.setView(parent, 0, 0, 0, 0);

        playlistDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        playlistDialog.setCanceledOnTouchOutside(true);
        playlistDialog.setCancelable(true);
        playlistDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;


        dialog.setView(parent);
        ImageView imgVwCloseDialog = parent.findViewById(R.id.imgAddPlaylistDialogClose);
        LinearLayout llCreatePlaylist = parent.findViewById(R.id.llCreatePlaylist);
        TextView tvPlaylistName = parent.findViewById(R.id.tvAddPlaylistDialogPlaylistName);
        Spinner spPlaylists = parent.findViewById(R.id.spPlaylists);
        RecyclerView rvPlaylistDialogSongs = parent.findViewById(R.id.rvPlalistDialogSongs);
        rvPlaylistDialogSongs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the user's playlists and the id of the current item, so
        // CURRENT_PLAYING_INDEX must be a valid list position here.
        rvPlaylistDialogSongs.setAdapter(new AddPlaylistDialogVideoAdapter(this, playlistNames.getData(), this,videoList.get(CURRENT_PLAYING_INDEX).getId()));

        llCreatePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreatePlaylistAlert();
            }
        });
        imgVwCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playlistDialog.dismiss();
            }
        });
        playlistDialog.show();

    }

    private void refreshRecyclerView(int playingIndex) {
        // A new adapter is built over the current list. The loading spinner shows until the player
        // reports STATE_READY.
        adapter = new VideoListAdapter(this, videoList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoList.setLayoutManager(layoutManager);
        rvVideoList.setAdapter(adapter);
        loadingImage.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    private static final int SONG_CHECKOUT_RESPONSE = 1050;


    @Override
    public void showProgressBar(boolean isFetching) {
        if (isFetching)
            ProgressDialog.showProgressDialog(this);
        else
            ProgressDialog.dismissProgressDialog();
    }

    /**
     * Scrolls the page so the player is in view, then makes the item at position the current
     * window. It works because window indices match list indices. A player that does not exist yet
     * starts there instead once it is built.
     */
    @Override
    public void playVideo(String url, final int position) {
        this.url = url;
        CURRENT_PLAYING_INDEX = position;
        nsvVideoPlayer.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

        int[] location = new int[2];
        simpleExoPlayerView.getLocationOnScreen(location);
        // The scroll offset is the player view's screen y minus the scroll view's y. For example,
        // 400 and 150 give 250.
        int y =(int) (location[1] - nsvVideoPlayer.getY());

        nsvVideoPlayer.setScrollY(y
        );
        nsvVideoPlayer.dispatchNestedPreScroll(0, y, null, null);
        nsvVideoPlayer.dispatchNestedScroll(0, 0, 0, y, null);
        nsvVideoPlayer.stopNestedScroll();

        loadingImage.setVisibility(View.VISIBLE);
        this.url = url;
        // A list that arrives after onStop released the player starts at this window in the
        // player built on return.
        if (player == null) {
            startWindow = position;
            startPosition = C.TIME_UNSET;
        } else {
            player.seekTo(position, C.TIME_UNSET);
            // The seek keeps the playback state paused while an ad is running.
            player.setPlayWhenReady(!isAdRunning);
        }
        // Details for the chosen item are requested off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoPlayerInteractor.getSongsInfo(videoList.get(position).getId());
            }
        }).start();

    }

    private VideoPlayerInteractorImpl videoPlayerInteractor;
    private VideoListAdapter adapter;


    private TextView tvVideoName, tvSingerName, tvVideoAlbumName;
    private NestedScrollView nsvVideoPlayer;
    /**
     * LOGIN_REQUEST_FROM_PLAYLIST and LOGIN_REQUEST_FROM_DOWNLOAD are the login request codes that
     * onActivityResult uses to continue a playlist add or a download.
     */
    private static final int LOGIN_REQUEST_FROM_PLAYLIST = 1001;
    private boolean isFavAdded = false;
    private MaterialButton imgPlaylistAddToPlaylist;
    private static final int LOGIN_REQUEST_FROM_DOWNLOAD = 1004;

    /**
     * Loads the bottom and top banners, each with its own request.
     */
    private void loadAds() {
        mAdView = findViewById(R.id.adView);
        mAdTopView = findViewById(R.id.adTopView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdTopView.loadAd(adRequest2);

    }

    private AdView mAdTopView;

    public void scrollToPosition(int pos) {
        if (rvVideoList != null) {
            rvVideoList.scrollToPosition(pos);
            // For the first row, the offset is set to 0 so that row sits flush with the top.
            if (pos == 0)
                ((LinearLayoutManager) rvVideoList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showLoginDialogFromDownload(int position) {
        // The flag makes the login dialog's OK button start the download login and pass the
        // position along.
        isDownloadClicked = true;
        showLoginDialog(getResources().getString(R.string.please_login_for_download_info), position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player is built in onStart and released in onStop, so it keeps playing
        // while visible but not focused. Lower levels use onResume and onPause.
        if (Util.SDK_INT > 23) {
            doIntialize();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("veena", "onResume");
        // On newer levels, onResume builds a player only when none exists after onStart. Older
        // levels always build one here.
        if ((Util.SDK_INT <= 23 || player == null)) {
            doIntialize();
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.onResume();
            }
        }
        //Register a broadcast for download progress
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renrolia.music.download.progress");
        // Paired with the unregister in onPause, so progress broadcasts are only received while
        // the page is in the foreground.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("goldseat", "onPause");
        if (Util.SDK_INT <= 23) {
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.onPause();
            }
            releasePlayerNew();
            doRelease();
        }
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        isPlayerRunning = false;
        if (Util.SDK_INT > 23) {
            if (simpleExoPlayerView != null) {
                simpleExoPlayerView.onPause();
            }
            releasePlayerNew();
            doRelease();
        }
        Log.d("veena", " isbackpressed " + isBackPressed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases without saving a position, and drops the shared source, since the activity will
        // not come back.
        releasePlayerWithoutSave();
    }

    private void releasePlayerWithoutSave() {
        if (player != null) {
            player.release();
            concatenatedSource = null;
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Snapshots the player first, so the saved track choices and auto-play flag match its
        // current state.
        updateTrackSelectorParameters();
        updateStartPosition();
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
        outState.putBoolean(STATE_AUTO_PLAY, startAutoPlay);
        super.onSaveInstanceState(outState);
    }

    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    private void updateStartPosition() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            startWindow = player.getCurrentWindowIndex();
            // Negative content positions are clamped to 0; for example, -50 is stored as 0. The
            // window index and play flag are stored with it.
            startPosition = Math.max(0, player.getContentPosition());

        }
    }

    private void clearStartPosition() {
        // C.INDEX_UNSET makes initializePlayer prepare from the default position without seeking.
        shouldAutoPlay = true;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }

    private int mResumeWindow;


    /**
     * Builds a new track selector with the saved choices, creates the player and listener, and
     * makes the data-source factory before any source is built. It then fills the shared source if
     * it is empty, seeks to a saved start, and prepares.
     */
    private void initializePlayer() {
        renderersFactory = new DefaultRenderersFactory(getApplicationContext());

        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector, loadControl);

        // The true flag makes the player take and give up audio focus on its own.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(startAutoPlay);

        simpleExoPlayerView.setUseController(true);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }


            // Only a live stream that has fallen behind its window is recovered automatically. The
            // start position is cleared and the old player released, then a new one is built at
            // the live edge. Any other error only shows a toast.
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                Log.e("Veena", "", e);
                if (isBehindLiveWindow(e)) {
                    clearStartPosition();
                    player.release();
                    initializePlayer();
                } else {
                    Toast.makeText(MediaPlayerActivity.this, "Media is missing", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            // Runs when playback moves to another window, such as an automatic advance to the next
            // item. The tag is the model attached in buildAndPrepareSource and drives the title,
            // the highlighted row and the current index.
            @Override
            public void onPositionDiscontinuity(int reason) {
                Object tag = player.getCurrentTag();
                if (tag != null) {
                    AlbumDataResponseModel model = (AlbumDataResponseModel) tag;
                    tvVideoName.setText(model.getName().getDefault());
                    tvVideoAlbumName.setText(model.getAlbum().getName().getDefault());
                    if (adapter != null) {
                        int pos = adapter.findPos(model);
                        CURRENT_PLAYING_INDEX = pos;
                        adapter.setPlayingPos(pos);
                    }
                }
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The loading spinner shows during buffering and at the end, and hides when ready.
                // The keep-screen-on flag is set only while the player is neither idle nor ended
                // and should be playing.
                Log.e("veena", "onPlayerStateChanged playWhenReady=" + playWhenReady + ", playbackState=" + playbackState + ", isAddRunning "+ isAdRunning);
                if (!isAdRunning && isAdsPresent()) {
                    if (!playWhenReady)
                        timerPause();
                    else
                        timerResume();
                }
                if (playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
                    Toast.makeText(MediaPlayerActivity.this, "next click", Toast.LENGTH_LONG).show();
                } else if (playbackState == PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS) {
                    Toast.makeText(MediaPlayerActivity.this, "prev click", Toast.LENGTH_LONG).show();
                }

                switch (playbackState) {
                    case Player.STATE_ENDED:
                        isPlayerRunning = false;
                        if (countDownTimer != null)
                            countDownTimer.cancel();
                        loadingImage.setVisibility(View.VISIBLE);
                        break;

                    case Player.STATE_BUFFERING:
                        loadingImage.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        isPlayerRunning = true;
                        loadingImage.setVisibility(View.GONE);
                        break;

                }
                if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED && playWhenReady)
                    simpleExoPlayerView.setKeepScreenOn(true);
                else
                    simpleExoPlayerView.setKeepScreenOn(false);
            }
        });
        simpleExoPlayerView.setPlayer(player);
        simpleExoPlayerView.setKeepScreenOn(true);
        mainHandler = new Handler();
        // Both buildAndPrepareSource and createSubTitleSource use this factory, so it is set
        // before the source is filled below.
        mediaDataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "mediaPlayerSample"));
        initFullscreenButton();
        // One dialog per activity: one made again on a restart would replace the one still
        // showing the player in full screen.
        if (mFullScreenDialog == null)
            initFullscreenDialog();

        // Filled only when empty, so a player rebuilt after onStop reuses the windows that already
        // exist. A list fetched later arrives through updateUi.
        if (videoList != null && concatenatedSource.getSize() <= 0)
            buildAndPrepareSource(videoList, false);
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            // The seek comes before prepare, and prepare is told not to reset the position.
            // startWindow 2 with startPosition 15000 resumes the third item at 15 s. The row
            // highlight and the static index follow the same window.
            player.seekTo(startWindow, startPosition);
            CURRENT_PLAYING_INDEX = startWindow;
            if (adapter != null)
                adapter.setPlayingPos(startWindow);
        }
        player.prepare(concatenatedSource, !haveStartPosition, false);
    }

    private void initFullscreenButton() {

        // The button and icon live inside the controller layout. Each click toggles between the
        // page frame and the full-screen dialog.
        PlaybackControlView controlView = simpleExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);

        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    private void initFullscreenDialog() {

        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            // Back in full screen first returns the player view to the page. The default back
            // behaviour then dismisses the dialog.
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenButton;

    private void relPlayer() {
        if (player != null) {
            currentIndex = player.getCurrentWindowIndex();
            // C.TIME_UNSET is stored when the window cannot be seeked, so no fixed position is
            // kept for live content.
            currentPos = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                    : C.TIME_UNSET;
            player.release();
            player = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isSettingsAccessible() {
        // Below Android M this is true; from M on it depends on the write-settings permission.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press or release brings back a hidden controller when no ad is running. The
        // event is still passed on.
        if (isDpadKey(event.getAction()) || event.getAction() == KeyEvent.ACTION_UP || event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isAdRunning && !isControllerShowing) {
                simpleExoPlayerView.showController();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isDpadKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    @Override
    public void preparePlayback() {
        // Called by the control view's retry action, so a player that failed on an error tries its
        // current source again.
        player.retry();
    }


    private void showCreatePlaylistAlert() {
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        View parent = getLayoutInflater().inflate(R.layout.create_playlist_enter_name, null);


        dialog.setView(parent);
        final EditText edCreatePlaylistName = parent.findViewById(R.id.edCreatePlaylistName);
        dialog.setTitle(R.string.create_playlist);
        dialog.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The name is sent exactly as typed, including an empty one.
                videoPlayerInteractor.createPlaylist(edCreatePlaylistName.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }


}
