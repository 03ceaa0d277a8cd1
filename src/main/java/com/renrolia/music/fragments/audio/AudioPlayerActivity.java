/*
 * Runs the audio player screen. It shows the playing song and its list, a lyrics image, and
 * actions for favourites, playlists, sharing, downloads and ringtones, and it drives playback
 * through the inherited player view model. onCreate reads the launch extras. They hold either a
 * saved-list key, which PlaylistLoader loads in onStart, or album, master or playlist ids plus a
 * source string. handleCalls then registers the view-model observers and either plays songs
 * already in hand or asks AlbumInteractorImpl for them. Results come back through updateUi, which
 * branches on the response type, and service and download broadcasts arrive through the receivers.
 * listAlbumSongs and listSongs are parallel lists saved under uuid, and currentSongIndex indexes
 * them; the clicked flags and request codes carry an action across a login screen and back through
 * onActivityResult.
 */
package com.renrolia.music.fragments.audio;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.player.BaseSongPlayerActivity;
import com.android.player.model.ASong;
import com.coolerfall.download.DownloadManager;
import com.demo.audiotrimmer.downloader.DownloadProgressCallback;
import com.demo.audiotrimmer.downloader.OkhttpDownloadManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.adapter.playlist.AddPlaylistDialogSongsAdapter;
import com.renrolia.music.ads.model.AdResponseDataAudioAdModel;
import com.renrolia.music.cache.SongResponseCache;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.fragments.audio.models.AlbumResposneModel;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatDataApniBaatResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatDataNewsResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistCreatedResponse;
import com.renrolia.music.fragments.audio.models.playlist.PlaylistNamesModel;
import com.renrolia.music.fragments.audio.models.playlist.SongAddtoPlaylistResponse;
import com.renrolia.music.fragments.favorites.model.AddToFavResponse;
import com.renrolia.music.fragments.home.PopularSongResponse;
import com.renrolia.music.fragments.playlist.models.PlaylistSongsModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.payment.PaymentHelper;
import com.renrolia.music.ringtone.CheapSoundFile;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CheckoutUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.EndlessRecyclerViewScrollListener;
import com.renrolia.music.utils.OnSwipeTouchListener;
import com.renrolia.music.utils.TransparentLoginActivity;
import com.renrolia.music.utils.Util;
import com.renrolia.music.webview.WebviewActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Passed as the callback to AlbumInteractorImpl and AudioListAdapterNew. Results and row actions
 * arrive in the overriding methods such as updateUi, showError, startDownloadFile and playSong.
 */
public class AudioPlayerActivity extends BaseSongPlayerActivity implements AudioFragmentView, View.OnClickListener {
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.veena.PlayNewAudio";
    public static final String Broadcast_PLAY_NEXT = "com.veena.PlayNext";
    public static final String Broadcast_PLAY_PAUSE = "com.veena.PlayPause";
    public static final String Broadcast_PLAY_PLAY = "com.veena.Play";
    public static final String Broadcast_PLAY_PREV = "com.veena.PlayPrev";
    public static final String Broadcast_PLAY_SHUFFLE = "com.veena.Shuffle";
    public static final String Broadcast_PLAY_START = "com.veena.PlayStop";
    public static final String Broadcast_PLAY_STOP = "com.veena.PlayStop";
    private static final String DOWNLOAD_ACTION = "com.veena.download.action";
    /**
     * Request codes for the login screens. showLoginDialog picks one from the clicked flags, and
     * onActivityResult uses it to resume the action that needed the login.
     */
    private static final int LOGIN_REQUEST_FROM_DOWNLOAD = 1002;
    private static final int LOGIN_REQUEST_FROM_FAV = 1003;
    private static final int LOGIN_REQUEST_FROM_PLAYLIST = 1001;
    public static final int MIN_DISTANCE = 150;
    /**
     * Same value as the literal 1051 passed to CheckoutUtils.checkOutOrder and tested in
     * onActivityResult, where a paid result starts the song download.
     */
    private static final int SONG_CHECKOUT_RESPONSE = 1051;
    /**
     * Request code for the write-settings screen opened by openAndroidPermissionsMenu.
     * onActivityResult has no branch for it, so a RESULT_OK return only rebuilds the interactor.
     */
    private static final int WRITE_SETTING_PERM = 1098;
    /**
     * Null until setAdapter or a list broadcast (what = 4) builds it, which is why most callers
     * test it first.
     */
    private AudioListAdapterNew adapter;
    /**
     * Non-null only while an audio ad dialog is on screen. onBackPressed ignores Back during that
     * time, and updateAd replaces any dialog still open.
     */
    private AlertDialog adDialog;
    private TextView adTimerView;
    private TextView adTotalTimerView;
    private TextView albumTitle;
    private TextView audioFileUrlTextView;
    private RecyclerView audioList;
    private ProgressBar audioProgressBar;
    private ProgressBar backgroundAudioProgress;
    /**
     * Set by serviceConnection and null until the service connects. updateAlbum skips its
     * song-info lookup and updatePlayerScreen and updateAdDialog do nothing while it is null.
     */
    public MediaPlayerService.LocalBinder binder;
    private ASong currentSong;
    /**
     * Id of the song the view model last reported, or of the song passed in the launch intent.
     * Favourite and song-info responses are matched against it.
     */
    public int currentSongId;
    /**
     * Index into listAlbumSongs for currentSongId, or -1. The favourite, download, playlist and
     * lyrics actions all act on this row.
     */
    public int currentSongIndex;
    private String fileName;
    public String from;
    public Handler handler;
    private ImageView imgCancelDownload;
    private MaterialButton imgDownload;
    private ImageButton imgFav;
    private MaterialButton imgNext;
    public ImageButton imgPlay;
    private MaterialButton imgPlaylistAdd;
    private MaterialButton imgPrev;
    private MaterialButton imgReShuffle;
    private MaterialButton imgSettings;
    private MaterialButton imgShare;
    private MaterialButton imgShuffle;
    private ImageView imgSongImg;
    private AlbumInteractorImpl interactor;
    private LinearLayout llCreatePlayList;
    private ShimmerFrameLayout loadingShimmerFrameLayout;
    private TextView lyricsTextView;
    private View lyricsView;
    private AdView mAdTopView;
    private AdView mAdView;
    private ProgressDialog mProgressDialog;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private DownloadManager mgr;
    /**
     * Last playlist-names response. showPlaylistView reads it, so updateUi sets it just before
     * that call.
     */
    private PlaylistNamesModel playlistNames;
    private NestedScrollView nsvAudioPlayer;
    public OkhttpDownloadManager okhttpDownloadManager;
    private MediaPlayerService player;
    private AlertDialog playlistDialog;
    private PopupWindow popupWindow;
    private ProgressBar progressBar;
    private long refid;
    private RelativeLayout relFav;
    private RelativeLayout relLoadmore;
    public PopularSongResponse response;
    /**
     * Last album-type response. Besides the songs, it supplies the pagination the scroll listener
     * uses to ask for the next master page, and loadLyrics refuses to run while it is null.
     */
    private AlbumResposneModel resposneModel;
    private Uri ringtoneUri;
    private FrameLayout rootCoverLayout;
    private SeekBar seekBar;
    private TextView singerTextView;
    private View singerView;
    /**
     * Row picked for download or checkout. It is kept across the permission request, the login
     * screen and the checkout screen so the action resumes on the same song.
     */
    private int songPosition;
    public TextView subtitleText;
    private TextView tvDuration;
    private TextView tvLoadingLyrics;
    private TextView tvPlaylistName;
    private TextView tvPosition;
    public TextView tvTitle;
    /**
     * Database key of the saved song list. It is taken from SONG_LIST_KEY when present, otherwise
     * made once by generateUUID, and passed to setPlaylistId whenever the list is saved.
     */
    private String uuid;
    public TextView viewCount;
    private float x1;
    private float x2;
    /**
     * Storage permissions that must be granted before startDownloadFile hands a song to the
     * download manager.
     */
    public String[] permission = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * True when the launch intent carried a saved-list key. onStart then loads that list once and
     * clears the flag.
     */
    private boolean isFromPlayer = false;
    /**
     * listAlbumSongs feeds the adapter and the per-row actions. listSongs holds the same songs as
     * ASong for the player. addSongList and handleUpdates always change both together.
     */
    private ArrayList<AlbumDataResponseModel> listAlbumSongs = new ArrayList<>();
    private List<ASong> listSongs = new ArrayList<>();
    /**
     * Row of the last favourite tap. It is used when a song-info response is not for the current
     * song.
     */
    private int favPosition = -1;
    private Handler audioProgressUpdateHandler = null;
    private boolean isPlaying = false;
    private boolean isLyricsShowing = false;
    private boolean isAlbum = false;
    private int selectedPlayListId = 0;
    /**
     * Selects the intent form in getMediaPlayerServiceIntent, and is saved and restored with the
     * instance state.
     */
    public boolean serviceBound = false;
    /**
     * -1 means the launch extras did not carry the id. handleAlbumCall tests for -1, and the share
     * button tests for a positive value.
     */
    private int albumId = -1;
    private int songId = -1;
    private int masterId = -1;
    /**
     * Record which action asked for a login. showLoginDialog checks them in the order playlist,
     * download, favourite, and onActivityResult clears the playlist and download flags when it
     * resumes those actions.
     */
    private boolean isAddToPlaylistClicked = false;
    private boolean isDownloadClicked = false;
    private boolean isFavClicked = false;
    /**
     * Set by showError on the expired-token message. From then on showLoginDialog opens
     * TransparentLoginActivity instead of SocialLoginActivity; nothing in this class sets it back.
     */
    private boolean isTokenExpired = false;
    /**
     * True while a next master page is being fetched. updateUi clears it and then skips the
     * automatic play that a first load would start.
     */
    private boolean isLoadMore = false;
    /**
     * Row to start from when the songs come with the launch intent. The -1 from findIndex makes
     * handleApiCalls start at the first song.
     */
    private int selectedAudioIndex = 0;
    public int addToPlaylistPosition = 0;
    /**
     * Local favourite state of the current song. The song-info response sets it from the server
     * flag, addToFavouriteSong flips it before sending the request, and the favourite response
     * picks the icon from it.
     */
    private boolean isFavAdded = false;
    /**
     * Forwards service broadcasts to handleAudioUpdates, which switches on the "what" extra.
     */
    private BroadcastReceiver audioUpdateReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AudioPlayerActivity.this.handleAudioUpdates(intent);
        }
    };
    /**
     * Updates a row's speed, ETA and status from download-progress broadcasts. It is registered in
     * onResume and unregistered in onPause, so rows update only while the screen is in front.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.renrolia.music.download.progress")) {
                String eta = intent.getStringExtra("eta");
                String progress = intent.getStringExtra("progress");
                String status = intent.getStringExtra("status");
                String type = intent.getStringExtra("type");
                // A missing song_id extra gives -1, which is then looked up like any other id.
                Integer songid = Integer.valueOf(intent.getIntExtra("song_id", -1));
                intent.getIntExtra("status1", -1);
                Log.d("MelodiaDownload", "Download Progress=" + progress);
                // A broadcast with no type counts as audio. Progress for other types, or while the
                // list is empty, is ignored.
                if (songid != null && ((type == null || type.toLowerCase().equalsIgnoreCase("audio")) && AudioPlayerActivity.this.listAlbumSongs != null && AudioPlayerActivity.this.listAlbumSongs.size() > 0)) {
                    int index = AlbumDataResponseModel.findIndex(AudioPlayerActivity.this.listAlbumSongs, songid.intValue());
                    // Rows are changed only when the song is in the list.
                    if (index != -1) {
                        AlbumDataResponseModel model = AudioPlayerActivity.this.listAlbumSongs.get(index);
                        model.setSpeed(progress);
                        model.setEta(eta);
                        model.setStatus(status);
                        AudioPlayerActivity.this.adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    };
    /**
     * Stores the binder and the service when the service connects. On disconnect only serviceBound
     * is reset, so binder and player keep their old values.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AudioPlayerActivity.this.binder = (MediaPlayerService.LocalBinder) iBinder;
            AudioPlayerActivity.this.player = AudioPlayerActivity.this.binder.getService();
            AudioPlayerActivity.this.serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AudioPlayerActivity.this.serviceBound = false;
        }
    };

    /**
     * Reads the saved list for a uuid from the database in pages of 30 and applies each page on
     * the UI thread. A non-cancelable spinner covers the screen until the background work ends.
     */
    public class PlaylistLoader extends AsyncTask<String, String, Void> {
        public ProgressDialog progressDialog = new ProgressDialog(AudioPlayerActivity.this);

        public PlaylistLoader() {
            this.progressDialog.setMessage("loading playlist");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setIndeterminate(true);
        }

        @Override
        public Void doInBackground(String... strings) {
            String uuid = strings[0];
            int songCount = VeenaApplication.getAppContext().getDatabaseManager().getPlaylistSize(uuid);
            // Example: 75 saved songs give pages = 2. Page 0 reads offset 0 with limit 30. Page 1
            // is the last, so it reads offset 30 with limit 0, the same limit the single-read
            // branch uses for a whole list. A count of exactly 30 takes the single read, and 31
            // gives one page read at offset 0 with limit 0.
            int pages = songCount / 30;
            if (songCount <= 30) {
                final List<ASong> listSongs = VeenaApplication.getAppContext().getDatabaseManager().getListOfSong(uuid, 0, 0);
                // The lists the adapter reads change on the UI thread alone.
                AudioPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int sizeBefore = AudioPlayerActivity.this.listAlbumSongs.size();
                        AudioPlayerActivity.this.handleUpdates(listSongs, false);
                        // Carries the list size before the change and the number of songs applied,
                        // as strings, so onProgressUpdate can refresh just that range.
                        publishProgress(new String[]{"" + sizeBefore, "" + listSongs.size()});
                    }
                });
            } else {
                int offset = 0;
                for (int i = 0; i < pages; i++) {
                    final int page = i;
                    final List<ASong> listSongs = pages + -1 == i ? VeenaApplication.getAppContext().getDatabaseManager().getListOfSong(uuid, offset, 0) : VeenaApplication.getAppContext().getDatabaseManager().getListOfSong(uuid, offset, 30);
                    offset += 30;
                    AudioPlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int sizeBefore = AudioPlayerActivity.this.listAlbumSongs.size();
                            // The first page replaces whatever the lists held; later pages append.
                            if (page == 0) {
                                AudioPlayerActivity.this.handleUpdates(listSongs, false);
                            } else {
                                AudioPlayerActivity.this.handleUpdates(listSongs, true);
                            }
                            publishProgress(new String[]{"" + sizeBefore, "" + listSongs.size()});
                        }
                    });
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voids) {
            this.progressDialog.dismiss();
            // The lists have been rebuilt, so the index of the playing song is looked up again.
            AudioPlayerActivity.this.currentSongIndex = AlbumDataResponseModel.findIndex(AudioPlayerActivity.this.listAlbumSongs, AudioPlayerActivity.this.currentSongId);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.show();
        }

        /**
         * Builds the adapter on the first update; after that it refreshes only the rows from
         * sizeBefore on. For example, sizeBefore 30 with a chunk of 30 refreshes rows 30 to 59.
         */
        @Override
        public void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            int sizeBefore = Integer.parseInt(values[0]);
            int chunkSize = Integer.parseInt(values[1]);
            for (AlbumDataResponseModel dump : AudioPlayerActivity.this.listAlbumSongs) {
                Log.d("Melodia", "Dump " + dump.getName().getEn());
            }
            Log.d("Melodia", "Size " + AudioPlayerActivity.this.listAlbumSongs.size());
            if (AudioPlayerActivity.this.adapter == null) {
                AudioPlayerActivity.this.setAdapter();
            } else if (sizeBefore >= 0) {
                AudioPlayerActivity.this.adapter.notifyItemRangeChanged(sizeBefore, chunkSize);
            } else {
                AudioPlayerActivity.this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts the songs to ASong, then appends to both parallel lists (flag true) or replaces
     * them (flag false), and saves the converted songs under uuid. In append mode only the new
     * page is saved, in replace mode the whole list; either way the uuid then goes to
     * setPlaylistId.
     */
    private void addSongList(List<AlbumDataResponseModel> songs, boolean flag) {
        // Makes sure a key exists before anything is saved under it.
        generateUUID();
        if (flag) {
            this.listAlbumSongs.addAll(songs);
            List<ASong> aSongs = AlbumDataResponseModel.toList(songs);
            this.listSongs.addAll(aSongs);
            VeenaApplication.getAppContext().getDatabaseManager().savePlaylistInfo(aSongs, this.uuid);
            Log.d("Melodia", "saved playlist size " + VeenaApplication.getAppContext().getDatabaseManager().getPlaylistSize(this.uuid) + " actual size " + songs.size());
            setPlaylistId(this.uuid);
            return;
        }
        this.listSongs.clear();
        this.listAlbumSongs.clear();
        this.listAlbumSongs.addAll(songs);
        List<ASong> aSongs = AlbumDataResponseModel.toList(songs);
        this.listSongs.addAll(aSongs);
        VeenaApplication.getAppContext().getDatabaseManager().savePlaylistInfo(aSongs, this.uuid);
        Log.d("Melodia", "saved playlist size " + VeenaApplication.getAppContext().getDatabaseManager().getPlaylistSize(this.uuid) + " actual size " + songs.size());
        setPlaylistId(this.uuid);
    }

    /**
     * Gives audioProgressUpdateHandler a handler whose handleMessage does nothing; the playlist
     * branch of updateUi recreates it.
     */
    private void createAudioProgressbarUpdater() {
        this.audioProgressUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    private void dismissAdDialog() {
        if (this.adDialog != null) {
            this.adDialog.dismiss();
            // Clearing the timer views makes updateAdTime a no-op until the next ad dialog.
            this.adTimerView = null;
            this.adTotalTimerView = null;
            this.adDialog = null;
        }
    }

    private void doPause() {
        getPlayerViewModel().pause();
    }

    private void doPlay() {
        getPlayerViewModel().play();
    }

    private void doPlayWithSongId(int playSongId) {
        if (playSongId < 0) {
            doPlay();
        }
    }

    /**
     * Collects the permissions whose result is PERMISSION_DENIED, so the retry in
     * onRequestPermissionsResult asks again only for those.
     */
    private String[] getAllUngrantedPermission(String[] requested, int[] grantResults) {
        ArrayList<String> permissions = new ArrayList<>();
        for (int i = 0; i < requested.length; i++) {
            // grantResults must be at least as long as requested.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissions.add(requested[i]);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Before the service is bound, returns an explicit intent for MediaPlayerService with the
     * action set. Once bound, returns an implicit command intent that carries the action as an
     * "action" extra. A null action leaves either intent without one.
     */
    private Intent getMediaPlayerServiceIntent(String actionName) {
        if (!this.serviceBound) {
            Intent playerIntent = new Intent(this, MediaPlayerService.class);
            if (actionName != null) {
                playerIntent.setAction(actionName);
            }
            return playerIntent;
        }
        Intent commandIntent = new Intent("com.renrolia.music.audio_command");
        if (actionName != null) {
            commandIntent.putExtra("action", actionName);
        }
        return commandIntent;
    }

    /**
     * Picks the request from the source string. It loads a playlist by the id in the extras; for
     * search the album goes before the master; downloads, favorites and trending sources only
     * refresh the list they brought; master loads page 1; otherwise the album loads when an id was
     * given. A null or unknown source with no album id sends nothing.
     */
    private void handleAlbumCall() {
        if ("playList".equalsIgnoreCase(this.from)) {
            int playListId = getIntent().getExtras().getInt("playListId");
            this.interactor.getPlayListSongs(playListId);
        } else if ("search".equalsIgnoreCase(this.from)) {
            if (this.albumId != -1) {
                this.interactor.getAlbumSongs(this.albumId);
            } else if (this.masterId != -1) {
                this.interactor.getMasterAudioSongs(this.masterId, 1);
            }
        } else if ("downloads".equalsIgnoreCase(this.from) || "favorites".equalsIgnoreCase(this.from) || "trendingMusic".equalsIgnoreCase(this.from)) {
            updateAudioInfo();
        } else if ("master".equalsIgnoreCase(this.from)) {
            this.interactor.getMasterAudioSongs(this.masterId, 1);
        } else if (this.albumId != -1) {
            this.interactor.getAlbumSongs(this.albumId);
        }
    }

    /**
     * When the launch intent already supplied songs, builds the adapter and starts at
     * selectedAudioIndex, or at the first song when that is -1. Otherwise it fetches the songs
     * through handleAlbumCall. A fresh interactor is made first in either case.
     */
    private void handleApiCalls() {
        if ("externalControl".equalsIgnoreCase(this.from)) {
        }
        this.interactor = new AlbumInteractorImpl(this);
        if (this.listSongs.size() > 0) {
            setAdapter();
            if (this.selectedAudioIndex >= 0) {
                play(this.listSongs, this.listSongs.get(this.selectedAudioIndex));
            } else {
                play(this.listSongs, this.listSongs.get(0));
            }
        } else {
            handleAlbumCall();
        }
    }

    /**
     * Applies a service broadcast by its "what" code: 1 is a position tick, 2 a new item (an ad or
     * a song), 3 a play-state change, 4 a whole list and 5 a loading change. Any other code is
     * ignored.
     */
    private void handleAudioUpdates(Intent intent) {
        int actionType = intent.getIntExtra("what", -1);
        if (actionType == 1) {
            // Both default to -1 when the extra is missing.
            int positionMs = intent.getIntExtra("progress", -1);
            int durationMs = intent.getIntExtra("total", -1);
            boolean isAd = intent.getBooleanExtra("isAdd", false);
            String subtitle = intent.getStringExtra("subtitle");
            if (this.seekBar != null) {
                this.seekBar.setMax(durationMs);
                this.seekBar.setProgress(positionMs);
            }
            // The values are milliseconds: 125000 becomes "02:05". The seek bar max and progress
            // use the same raw units.
            String positionText = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(positionMs)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(positionMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(positionMs)))});
            String durationText = String.format("%02d:%02d", new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(durationMs)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)))});
            // Ticks during an ad update only the ad dialog's timers; the song's position, duration
            // and subtitle stay as they were.
            if (isAd) {
                updateAdTime(durationText, positionText);
            } else {
                if (subtitle != null) {
                    this.subtitleText.setText(subtitle);
                }
                this.tvPosition.setText(positionText);
                this.tvDuration.setText(durationText);
            }
        } else if (actionType == 2) {
            // The progress bar stays visible until the play-state broadcast (what = 3) hides it.
            this.audioProgressBar.setVisibility(View.VISIBLE);
            // An ad item opens the ad dialog. A song item first closes any ad dialog the same way
            // dismissAdDialog does, then shows the song.
            if (intent.getSerializableExtra("add") != null) {
                updateAd(intent.getSerializableExtra("add"));
            } else {
                if (this.adDialog != null) {
                    this.adDialog.dismiss();
                    this.adTimerView = null;
                    this.adTotalTimerView = null;
                    this.adDialog = null;
                }
                updateAlbum(intent.getSerializableExtra("song"));
            }
        } else if (actionType == 4) {
            // The service's list replaces listAlbumSongs, and a new adapter is built here
            // directly, without the scroll, seek and button listeners that setAdapter adds.
            this.listAlbumSongs = (ArrayList) intent.getSerializableExtra("list");
            this.adapter = new AudioListAdapterNew(this, this.listAlbumSongs, this.binder, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            this.audioList.setLayoutManager(layoutManager);
            // RecyclerView throws if stable ids are changed while observers are registered, so the
            // flag is set only on an adapter that has none.
            if (!this.adapter.hasObservers()) {
                this.adapter.setHasStableIds(true);
            }
            this.audioList.setAdapter(this.adapter);
        } else if (actionType == 3) {
            int isValue = intent.getIntExtra("isPlay", -1);
            this.audioProgressBar.setVisibility(View.INVISIBLE);
            // Only 1 means playing. 0, a missing extra (-1) or any other value shows the play
            // icon.
            if (isValue == 1) {
                this.isPlaying = true;
                this.imgPlay.setImageResource(R.drawable.ic_pause);
            } else {
                this.isPlaying = false;
                this.imgPlay.setImageResource(R.drawable.ic_play);
            }
            this.adapter.notifyDataSetChanged();
        } else if (actionType == 5) {
            // A missing isLoading extra counts as false and hides the shimmer.
            if (intent.getBooleanExtra("isLoading", false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerActivity.this.loadingShimmerFrameLayout.showShimmer(true);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerActivity.this.loadingShimmerFrameLayout.hideShimmer();
                    }
                });
            }
        }
    }

    /**
     * Registers the view-model observers before handleApiCalls may start playback, so the first
     * song emitted already reaches the screen.
     */
    private void handleCalls() {
        intializePlayer();
        handleApiCalls();
    }

    /**
     * PlaylistLoader calls this on the UI thread, which alone changes the lists. listAlbumSongs
     * and listSongs are filled from the same input in the same order, so an index into one refers
     * to the same song in the other.
     */
    private synchronized void handleUpdates(List<ASong> songs, boolean isAddToList) {
        List<AlbumDataResponseModel> albumDataResponseModels = AlbumDataResponseModel.toAlbumList(songs);
        if (!isAddToList) {
            this.listSongs.clear();
            this.listAlbumSongs.clear();
        }
        this.listAlbumSongs.size();
        this.listAlbumSongs.addAll(albumDataResponseModels);
        this.listSongs.addAll(songs);
    }

    /**
     * Looks up the views and wires their listeners. onCreate takes imgPlaylistAdd from the toolbar
     * before calling this, because the listener set here needs that button.
     */
    private void initView() {
        this.imgPlay = findViewById(R.id.exo_play);
        this.subtitleText = findViewById(R.id.subtitle);
        this.singerTextView = findViewById(R.id.singerNames);
        this.lyricsTextView = findViewById(R.id.lyricsName);
        this.singerView = findViewById(R.id.singerView);
        this.lyricsView = findViewById(R.id.lyricsNamesView);
        this.imgSongImg = findViewById(R.id.imgAudioPlayer);
        this.rootCoverLayout = findViewById(R.id.rootCoverLayout);
        this.seekBar = findViewById(R.id.seekBarAudioPlayer);
        this.tvTitle = findViewById(R.id.tvAudioPlayerTitle);
        this.albumTitle = findViewById(R.id.tvAudioPlayerAlbumName);
        this.viewCount = findViewById(R.id.tvViewCount);
        this.audioList = findViewById(R.id.rvAudioPlayerSongs);
        this.imgNext = findViewById(R.id.imgAudioPlayerNext);
        this.audioProgressBar = findViewById(R.id.audioProgressbar);
        this.imgPrev = findViewById(R.id.imgAudioPlayerPrev);
        this.imgShuffle = findViewById(R.id.imgAudioPlayerShuffle);
        this.imgReShuffle = findViewById(R.id.imgAudioPlayerReShuffle);
        this.loadingShimmerFrameLayout = findViewById(R.id.shimmerLoadingFrameLayout);
        this.tvDuration = findViewById(R.id.tvAudioDuration);
        this.tvPosition = findViewById(R.id.tvAudioPlayerPosition);
        this.progressBar = findViewById(R.id.progress_bar);
        this.relFav = findViewById(R.id.relAudioPlayerFav);
        this.imgFav = findViewById(R.id.imgAudioPlayerLike);
        this.imgShare = findViewById(R.id.imgAudioPlayerShare);
        this.imgDownload = findViewById(R.id.imgAudioPlayerDownload);
        this.tvLoadingLyrics = findViewById(R.id.tvAudioPlayerLoadingLyrics);
        this.imgSettings = findViewById(R.id.imgAudioPlayerSettings);
        this.nsvAudioPlayer = findViewById(R.id.nsvAudioPlayer);
        this.relLoadmore = findViewById(R.id.relLoadmore);
        this.imgShare.setIconResource(R.drawable.ic_share_black_24);
        this.imgSettings.setIconResource(R.drawable.ic_more_vert_black_24);
        // Gestures on the cover: a long press toggles the lyrics image, a left swipe plays the
        // previous song and a right swipe the next one. Vertical swipes do nothing.
        this.imgSongImg.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onLongClick() {
                AudioPlayerActivity.this.loadLyrics();
            }

            @Override
            public void onSwipeLeft() {
                AudioPlayerActivity.this.getPlayerViewModel().previous();
            }

            @Override
            public void onSwipeRight() {
                AudioPlayerActivity.this.getPlayerViewModel().next();
            }

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeBottom() {
            }
        });
        this.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                String sendText = AudioPlayerActivity.this.getResources().getString(R.string.listen_share_message);
                // The shared link uses the master id when positive, else the album id, else stays
                // empty. The first "%s" of the message template is replaced with it.
                String url = "";
                if (AudioPlayerActivity.this.masterId > 0) {
                    url = "http://music.example/playall/audio/master/" + AudioPlayerActivity.this.masterId;
                } else if (AudioPlayerActivity.this.albumId > 0) {
                    url = "http://music.example/playall/audio/album/" + AudioPlayerActivity.this.albumId;
                }
                sendIntent.putExtra("android.intent.extra.TEXT", sendText.replaceFirst("%s", url));
                sendIntent.setType("text/plain");
                AudioPlayerActivity.this.startActivity(Intent.createChooser(sendIntent, "Share Media"));
            }
        });
        this.relFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both favourite views mark the favourite action in case a login is needed, then
                // toggle the favourite for the playing song.
                AudioPlayerActivity.this.isFavClicked = true;
                AudioPlayerActivity audioPlayerActivity = AudioPlayerActivity.this;
                audioPlayerActivity.addToFavouriteSong(audioPlayerActivity.currentSongIndex);
            }
        });
        this.imgFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayerActivity.this.isFavClicked = true;
                AudioPlayerActivity audioPlayerActivity = AudioPlayerActivity.this;
                audioPlayerActivity.addToFavouriteSong(audioPlayerActivity.currentSongIndex);
            }
        });
        this.imgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in gets the login dialog, and a logged-in user without
                // a subscription gets the download dialog. Only a subscribed user downloads at
                // once.
                if (!CommonData.isLoginDataExists()) {
                    AudioPlayerActivity.this.showLoginDialogFromDownload(AudioPlayerActivity.this.currentSongIndex);
                } else if (!CommonData.isUserSubscribed()) {
                    Util.showDownloadDialog(AudioPlayerActivity.this, AudioPlayerActivity.this.currentSongIndex, AudioPlayerActivity.this);
                } else {
                    AudioPlayerActivity.this.startDownloadFile(AudioPlayerActivity.this.currentSongIndex);
                }
            }
        });
        this.imgPlaylistAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the playlist action so that a login started from here resumes it in
                // onActivityResult.
                AudioPlayerActivity.this.isAddToPlaylistClicked = true;
                AudioPlayerActivity audioPlayerActivity = AudioPlayerActivity.this;
                audioPlayerActivity.addToPlaylistSong(audioPlayerActivity.currentSongIndex);
            }
        });
        this.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles by the activity's own isPlaying flag, which the view-model observer and
                // the service broadcasts keep current, then redraws the playing row.
                if (AudioPlayerActivity.this.isPlaying()) {
                    AudioPlayerActivity.this.getPlayerViewModel().pause();
                } else {
                    AudioPlayerActivity.this.getPlayerViewModel().play();
                }
                if (AudioPlayerActivity.this.adapter != null) {
                    AudioPlayerActivity.this.adapter.notifyItemChanged(AudioPlayerActivity.this.currentSongIndex);
                }
            }
        });
        new LinearLayout(this);
        this.popupWindow = new PopupWindow(this);
        this.popupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.create_playlist_layout, null, false));
        ((SimpleItemAnimator) this.audioList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Decides whether songs must be fetched again. For an external-control launch, the id to play
     * becomes the service's current song. Songs are fetched when the service has no playing list,
     * when the source is neither mini player nor external control, or when another song is
     * playing. Only when the playing song matches does it reuse the service's list and skip the
     * request.
     */
    private void intializeBinder(String source, int songIdToPlay, int addId, MediaPlayerService.LocalBinder localBinder) {
        if ("externalControl".equalsIgnoreCase(source) && localBinder != null && localBinder.getActiveAudio() != null) {
            songIdToPlay = localBinder.getCurrentPlaylist().get(localBinder.getCurrentPlayingIndex()).getId();
        }
        if (localBinder == null || !localBinder.isPlaying() || localBinder.getCurrentPlaylist() == null) {
            initView();
            this.interactor = new AlbumInteractorImpl(this);
        } else if (!"miniPlayer".equalsIgnoreCase(source) && !"externalControl".equalsIgnoreCase(source)) {
            initView();
        } else if (songIdToPlay != localBinder.getCurrentPlaylist().get(localBinder.getCurrentPlayingIndex()).getId()) {
            initView();
        } else {
            this.listAlbumSongs = localBinder.getCurrentPlaylist();
            initView();
            doPlayWithSongId(addId);
            return;
        }
        handleAlbumCall();
    }

    /**
     * Connects the view model's LiveData to the views. observe(this) ties each observer to this
     * activity's lifecycle, so updates arrive only while it is started and stop when it is
     * destroyed.
     */
    private void intializePlayer() {
        getPlayerViewModel().getSongDurationTextData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                AudioPlayerActivity.this.tvDuration.setText(value);
            }
        });
        getPlayerViewModel().getSongDurationData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                AudioPlayerActivity.this.seekBar.setMax(value.intValue());
            }
        });
        getPlayerViewModel().getSongPositionData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                AudioPlayerActivity.this.seekBar.setProgress(value.intValue());
            }
        });
        getPlayerViewModel().isPlayData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                AudioPlayerActivity.this.isPlaying = value.booleanValue();
                if (value.booleanValue()) {
                    AudioPlayerActivity.this.imgPlay.setImageResource(R.drawable.ic_pause);
                } else {
                    AudioPlayerActivity.this.imgPlay.setImageResource(R.drawable.ic_play);
                }
            }
        });
        getPlayerViewModel().getSongPositionTextData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                AudioPlayerActivity.this.tvPosition.setText(value);
            }
        });
        // Repeat state is drawn on the imgShuffle button, whose click calls repeat(). Shuffle
        // state is drawn on imgReShuffle, whose click calls shuffle().
        getPlayerViewModel().isRepeatData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value.booleanValue()) {
                    AudioPlayerActivity.this.imgShuffle.setIconResource(R.drawable.ic_shuffle);
                    AudioPlayerActivity.this.imgShuffle.setIconTint(ColorStateList.valueOf(AudioPlayerActivity.this.getResources().getColor(R.color.colorPrimaryDark)));
                    return;
                }
                AudioPlayerActivity.this.imgShuffle.setIconResource(R.drawable.ic_reshuffle_gray);
                AudioPlayerActivity.this.imgShuffle.setIconTint(ColorStateList.valueOf(AudioPlayerActivity.this.getResources().getColor(R.color.gray)));
            }
        });
        getPlayerViewModel().isBufferingData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value.booleanValue()) {
                    AudioPlayerActivity.this.loadingShimmerFrameLayout.showShimmer(value.booleanValue());
                    AudioPlayerActivity.this.loadingShimmerFrameLayout.startShimmer();
                    return;
                }
                AudioPlayerActivity.this.loadingShimmerFrameLayout.hideShimmer();
            }
        });
        getPlayerViewModel().isShuffleData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value.booleanValue()) {
                    AudioPlayerActivity.this.imgReShuffle.setIconTint(ColorStateList.valueOf(AudioPlayerActivity.this.getResources().getColor(R.color.colorPrimaryDark)));
                } else {
                    AudioPlayerActivity.this.imgReShuffle.setIconTint(ColorStateList.valueOf(AudioPlayerActivity.this.getResources().getColor(R.color.gray)));
                }
            }
        });
        getPlayerViewModel().getPlayerData().observe(this, new Observer<ASong>() {
            @Override
            public void onChanged(ASong aSong) {
                AudioPlayerActivity.this.currentSong = aSong;
                AudioPlayerActivity.this.currentSongId = aSong.getSongId();
                AudioPlayerActivity audioPlayerActivity = AudioPlayerActivity.this;
                // currentSongIndex indexes listAlbumSongs. It is recomputed on every song change,
                // and is -1 while the list does not hold the song being played.
                audioPlayerActivity.currentSongIndex = AlbumDataResponseModel.findIndex(audioPlayerActivity.listAlbumSongs, AudioPlayerActivity.this.currentSongId);
                // The shown view count is raised by one locally each time a song is emitted,
                // before the detail is drawn.
                aSong.setViewCountInt(Integer.valueOf(aSong.getViewCountInt().intValue() + 1));
                AlbumDataResponseModel model = null;
                // A song missing from the list is still shown, but it is not saved to the recent
                // list and the detail gets no row model.
                if (AudioPlayerActivity.this.currentSongIndex != -1) {
                    model = AudioPlayerActivity.this.listAlbumSongs.get(AudioPlayerActivity.this.currentSongIndex);
                    CommonData.saveRecentlyAudioSongs(model);
                }
                AudioPlayerActivity.this.updateSongDetail(aSong, model);
                if (AudioPlayerActivity.this.adapter != null) {
                    AudioPlayerActivity.this.adapter.setCurrentPlayingIndex(AudioPlayerActivity.this.currentSongIndex);
                }
            }
        });
    }

    /**
     * The dialog can be cancelled. downloadSong adds a cancel listener that asks for confirmation
     * before stopping the download.
     */
    private void intializeProgress() {
        this.mProgressDialog = new ProgressDialog(this);
        // The horizontal bar shows the download percentage.
        this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.mProgressDialog.setTitle(R.string.preparing_audio_for_editing);
        this.mProgressDialog.setCancelable(true);
        this.mProgressDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * True only when the last response has songs and reports more than one page.
     */
    private boolean isLoadData() {
        return this.resposneModel != null && this.resposneModel.getData() != null && this.resposneModel.getPagination() != null && this.resposneModel.getData().size() > 0 && this.resposneModel.getPagination().getTotal_pages() > 1;
    }

    /**
     * Requests a banner for both ad views with a default AdRequest.
     */
    private void loadAds() {
        this.mAdView = findViewById(R.id.adView);
        this.mAdTopView = findViewById(R.id.adTopView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        this.mAdTopView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Toggles the cover between the album art and the first lyrics image of the current row.
     * Lyrics count as showing only once the image loads. A row with no lyrics files, or a failed
     * load, gives a toast instead. It expects currentSongIndex to point into listAlbumSongs.
     */
    private void loadLyrics() {
        if (this.resposneModel != null) {
            if (this.isLyricsShowing) {
                // Going back to the art shows the first cover image, or an empty view when the
                // album has none.
                AlbumDataResponseModel albumDataResponseModel = this.listAlbumSongs.get(this.currentSongIndex);
                if (albumDataResponseModel.isCoverImagePresents()) {
                    AppUtils.load(albumDataResponseModel.getAlbum().getCover_images().get(0).getUrl(), this.imgSongImg);
                } else {
                    this.imgSongImg.setImageDrawable(null);
                }
                this.isLyricsShowing = false;
                return;
            }
            this.tvLoadingLyrics.setVisibility(View.VISIBLE);
            if (this.listAlbumSongs.get(this.currentSongIndex).getLyricsFiles() == null || this.listAlbumSongs.get(this.currentSongIndex).getLyricsFiles().size() <= 0) {
                this.tvLoadingLyrics.setVisibility(View.GONE);
                Util.showToast(this, getResources().getString(R.string.sorry_lyrics_not_found));
                return;
            }
            this.tvLoadingLyrics.setVisibility(View.VISIBLE);
            Picasso.get().load(this.listAlbumSongs.get(this.currentSongIndex).getLyricsFiles().get(0).getUrl()).into(this.imgSongImg, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    AudioPlayerActivity.this.tvLoadingLyrics.setVisibility(View.GONE);
                    Util.showToast(AudioPlayerActivity.this, AudioPlayerActivity.this.getResources().getString(R.string.sorry_lyrics_not_found));
                }

                @Override
                public void onSuccess() {
                    AudioPlayerActivity.this.tvLoadingLyrics.setVisibility(View.GONE);
                    AudioPlayerActivity.this.isLyricsShowing = true;
                }
            });
            return;
        }
        Util.showToast(this, getResources().getString(R.string.something_went_wrong));
    }

    /**
     * Cuts the first 30 seconds of fileSource into finalFile, then registers the clip through
     * setRingtone. Frame positions come from the file's sample rate and samples per frame, so the
     * frame count written is the frames at 30 s minus those at 0 s. On an IOException a toast is
     * shown and the progress dialog closed.
     */
    private void makeRingtone(String fileSource, File finalFile, String title, boolean isAlarm) {
        if (this.mProgressDialog == null) {
            intializeProgress();
        }
        try {
            CheapSoundFile soundFile = CheapSoundFile.create(fileSource, new CheapSoundFile.ProgressListener() {
                @Override
                public boolean reportProgress(double fractionComplete) {
                    return true;
                }
            });
            int sampleRate = soundFile.getSampleRate();
            int samplesPerFrame = soundFile.getSamplesPerFrame();
            int startPos = com.renrolia.music.ringtone.Util.secondsToFrames(0.0d, sampleRate, samplesPerFrame);
            soundFile.WriteFile(finalFile, startPos, com.renrolia.music.ringtone.Util.secondsToFrames(30.0d, sampleRate, samplesPerFrame) - startPos);
            setRingtone(finalFile.getAbsolutePath(), title, isAlarm);
        } catch (IOException e) {
            Toast.makeText(this, "Error : Couldnt make ringtone " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * Builds a free path for the ringtone clip on external storage. It uses media/audio/music/
     * when that folder exists or can be made, otherwise the storage root.
     */
    private String makeRingtoneFilename(CharSequence title, String extension) {
        String parentDir = Environment.getExternalStorageDirectory().getPath();
        if (!parentDir.endsWith("/")) {
            parentDir = parentDir + "/";
        }
        String musicDir = parentDir + "media/audio/music/";
        File parentDirFile = new File(musicDir);
        parentDirFile.mkdirs();
        if (parentDirFile.isDirectory()) {
            parentDir = musicDir;
        }
        String filename = "";
        // Only letters and digits of the title are kept. Callers pass the song name with spaces
        // turned into underscores, so "Blue Sky 2" arrives as "Blue_Sky_2" and becomes "BlueSky2".
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                filename = filename + title.charAt(i);
            }
        }
        // first numbered name whose file cannot be opened, i.e. does not exist yet
        int num = 0;
        while (num < 100) {
            try {
                // The first try has no number; after that 1 to 99 are appended, e.g. BlueSky2.mp3,
                // then BlueSky21.mp3, then BlueSky22.mp3. When all 100 names are taken, the method
                // returns null.
                String testPath = parentDir + filename + (num > 0 ? Integer.valueOf(num) : "") + extension;
                new RandomAccessFile(new File(testPath), "r").close();
                num++;
            } catch (Exception e) {
                return parentDir + filename + (num > 0 ? Integer.valueOf(num) : "") + extension;
            }
        }
        return null;
    }

    /**
     * Opens the system screen where the user lets this package change system settings, which
     * RingtoneManager.setActualDefaultRingtoneUri needs from Android M on.
     */
    private void openAndroidPermissionsMenu() {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, WRITE_SETTING_PERM);
    }

    /**
     * Returns true when the intent carries a saved-list key; the key becomes uuid, and
     * isFromPlayer tells onStart to load that list. A passed ASong becomes the current song.
     * listAlbumSongs is then rebuilt from listSongs, and the current and selected indexes are set
     * from currentSongId.
     */
    private boolean parseBundleData(Intent intent) {
        boolean hasSongList = false;
        if (intent != null) {
            if (intent.getStringExtra("SONG_LIST_KEY") != null) {
                this.uuid = intent.getStringExtra("SONG_LIST_KEY");
                this.isFromPlayer = true;
                hasSongList = true;
            } else {
                this.isFromPlayer = false;
            }
            if (intent.getParcelableExtra(ASong.class.getName()) != null) {
                this.currentSong = intent.getParcelableExtra(ASong.class.getName());
                this.currentSongId = this.currentSong.getSongId();
            }
            if (this.listSongs != null) {
                this.listAlbumSongs.clear();
                this.listAlbumSongs.addAll(AlbumDataResponseModel.toAlbumList(this.listSongs));
                this.currentSongIndex = AlbumDataResponseModel.findIndex(this.listAlbumSongs, this.currentSongId);
                this.selectedAudioIndex = this.currentSongIndex;
            }
        }
        return hasSongList;
    }

    private void reloadMore(Serializable list) {
    }

    /**
     * Builds a new adapter over listAlbumSongs and adds the listeners that rely on it: the
     * load-more scroll listener, the seek bar and the four transport buttons. onClick refreshes
     * the adapter, so those buttons are wired only after it exists.
     */
    private void setAdapter() {
        this.adapter = new AudioListAdapterNew(this, this.listAlbumSongs, this.binder, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.audioList.setLayoutManager(layoutManager);
        if (!this.adapter.hasObservers()) {
            this.adapter.setHasStableIds(true);
        }
        this.audioList.setAdapter(this.adapter);
        this.nsvAudioPlayer.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fires when the last child's bottom equals the visible bottom (height plus
                // scrollY), the source is master, more pages remain and no request is running. For
                // example, on page 2 of 5 it asks for page 3.
                if ((AudioPlayerActivity.this.nsvAudioPlayer.getChildAt(AudioPlayerActivity.this.nsvAudioPlayer.getChildCount() - 1).getBottom() - (AudioPlayerActivity.this.nsvAudioPlayer.getHeight() + AudioPlayerActivity.this.nsvAudioPlayer.getScrollY())) == 0 && "master".equalsIgnoreCase(AudioPlayerActivity.this.from) && AudioPlayerActivity.this.resposneModel.getPagination().getCurrent_page() != AudioPlayerActivity.this.resposneModel.getPagination().getTotal_pages() && !AudioPlayerActivity.this.interactor.isApiRunning()) {
                    AudioPlayerActivity.this.relLoadmore.setVisibility(View.VISIBLE);
                    AudioPlayerActivity.this.isLoadMore = true;
                    AudioPlayerActivity.this.interactor.getMasterAudioSongs(AudioPlayerActivity.this.masterId, AudioPlayerActivity.this.resposneModel.getPagination().getCurrent_page() + 1);
                }
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks once, when the thumb is released, rather than on every progress change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayerActivity.this.getPlayerViewModel().seekTo(seekBar.getProgress());
            }
        });
        this.imgNext.setOnClickListener(this);
        this.imgPrev.setOnClickListener(this);
        this.imgShuffle.setOnClickListener(this);
        this.imgReShuffle.setOnClickListener(this);
    }

    /**
     * Registers path in MediaStore as a 30-second clip and makes it the default alarm or ringtone.
     * If a media row with the same title exists, its id is reused and nothing is inserted;
     * otherwise the inserted uri is also kept in ringtoneUri. An error while setting the default
     * ends in a toast.
     */
    private void setRingtone(String path, String title, boolean isAlarm) {
        long filesize = new File(path).length();
        ContentValues cv = new ContentValues();
        cv.put("_data", path);
        cv.put("title", title);
        cv.put("_size", Long.valueOf(filesize));
        cv.put("mime_type", "audio/mp3");
        cv.put("artist", getApplicationInfo().name);
        // 30000 ms matches the 30-second clip that makeRingtone writes.
        cv.put("duration", 30000);
        cv.put("is_ringtone", true);
        cv.put("is_notification", false);
        cv.put("is_alarm", true);
        cv.put("is_music", false);
        Uri newUri = MediaStore.Audio.Media.getContentUriForPath(path);
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title=?", new String[]{title}, null);
        Uri uri;
        if (cursor.moveToFirst()) {
            uri = Uri.parse("content://media/external/audio/media/" + cursor.getString(cursor.getColumnIndex("_id")));
        } else {
            uri = getContentResolver().insert(newUri, cv);
            this.ringtoneUri = uri;
        }
        Log.e("final URI >> ", uri + " >> " + path);
        try {
            if (isAlarm) {
                Log.d("debug", "ringtone " + RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
                // For an alarm, the alarm is set to the new clip and the ringtone is written back
                // with its current value. The other branch swaps the two roles.
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
            } else {
                Log.d("debug", "ringtone " + RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
                RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
            }
            Toast.makeText(this, "New Rigntone set", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Toast.makeText(this, "Error : Couldn't set ringtone " + t.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("ringtone in catch", "catch exception" + t.getMessage());
        }
    }

    /**
     * Asks for a playlist name. Done sends the create request and closes both this prompt and the
     * playlist dialog. A successful create response then makes updateUi fetch the playlists again,
     * which opens a fresh chooser.
     */
    private void showCreatePlaylistAlert(final AlertDialog createPlaylistDialog) {
        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.create_playlist_enter_name, null);
        adb.setView(view);
        final EditText edt = view.findViewById(R.id.edCreatePlaylistName);
        adb.setTitle(R.string.create_playlist);
        adb.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AudioPlayerActivity.this.interactor.createPlaylist(edt.getText().toString());
                createPlaylistDialog.dismiss();
                dialog.dismiss();
            }
        });
        adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.create().show();
    }

    /**
     * Login prompt whose OK starts a login screen picked by isTokenExpired and the clicked flags.
     * Only the download path passes songIndex along. When no flag is set, OK just closes the
     * dialog.
     */
    private void showLoginDialog(String errormssg, final int songIndex) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(errormssg).setTitle(R.string.login);
        builder.setMessage(errormssg).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent;
                if (AudioPlayerActivity.this.isTokenExpired) {
                    if (AudioPlayerActivity.this.isAddToPlaylistClicked) {
                        intent = new Intent(AudioPlayerActivity.this, TransparentLoginActivity.class);
                        AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_PLAYLIST);
                    } else if (AudioPlayerActivity.this.isDownloadClicked) {
                        intent = new Intent(AudioPlayerActivity.this, TransparentLoginActivity.class);
                        intent.putExtra("songPosition", songIndex);
                        AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_DOWNLOAD);
                    } else if (AudioPlayerActivity.this.isFavClicked) {
                        intent = new Intent(AudioPlayerActivity.this, TransparentLoginActivity.class);
                        AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_FAV);
                    }
                } else if (AudioPlayerActivity.this.isAddToPlaylistClicked) {
                    intent = new Intent(AudioPlayerActivity.this, SocialLoginActivity.class);
                    AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_PLAYLIST);
                } else if (AudioPlayerActivity.this.isDownloadClicked) {
                    intent = new Intent(AudioPlayerActivity.this, SocialLoginActivity.class);
                    intent.putExtra("songPosition", songIndex);
                    AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_DOWNLOAD);
                } else if (AudioPlayerActivity.this.isFavClicked) {
                    intent = new Intent(AudioPlayerActivity.this, SocialLoginActivity.class);
                    AudioPlayerActivity.this.startActivityForResult(intent, LOGIN_REQUEST_FROM_FAV);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the playlist chooser as a full-screen dialog placed at the bottom with a transparent
     * background. Its list is built from playlistNames for the song at addToPlaylistPosition, and
     * the create row opens the name prompt.
     */
    private void showPlaylistView() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = getLayoutInflater().inflate(R.layout.create_playlist_layout, null);
        this.playlistDialog = builder.create();
        this.playlistDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.playlistDialog.setView(view, 0, 0, 0, 0);
        this.playlistDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.playlistDialog.setCanceledOnTouchOutside(true);
        this.playlistDialog.setCancelable(true);
        this.playlistDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        builder.setView(view);
        ImageView imgPlaylistClose = view.findViewById(R.id.imgAddPlaylistDialogClose);
        RelativeLayout relClosePlayList = view.findViewById(R.id.relAddPlaylistDialogClose);
        this.llCreatePlayList = view.findViewById(R.id.llCreatePlaylist);
        this.tvPlaylistName = view.findViewById(R.id.tvAddPlaylistDialogPlaylistName);
        RecyclerView rvAddToPlaylist = view.findViewById(R.id.rvPlalistDialogSongs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // playlistNames and addToPlaylistPosition must be set first. The playlist response sets
        // playlistNames, and addToPlaylistSong(int) sets the index.
        AddPlaylistDialogSongsAdapter playlistAdapter = new AddPlaylistDialogSongsAdapter(this, this.playlistNames.getData(), this, this.listAlbumSongs.get(this.addToPlaylistPosition).getId());
        Spinner spPlaylist = view.findViewById(R.id.spPlaylists);
        rvAddToPlaylist.setLayoutManager(layoutManager);
        rvAddToPlaylist.setAdapter(playlistAdapter);
        this.llCreatePlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayerActivity.this.showCreatePlaylistAlert(AudioPlayerActivity.this.playlistDialog);
            }
        });
        imgPlaylistClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayerActivity.this.playlistDialog.dismiss();
            }
        });
        relClosePlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayerActivity.this.playlistDialog.dismiss();
            }
        });
        this.playlistDialog.show();
    }

    /**
     * Shows the ad the service sent. Util.showAudioAdDialog returns its parts by position: the
     * dialog, the elapsed timer, the total timer and a text whose click does nothing. The casts
     * here depend on that order.
     */
    private void updateAd(Object item) {
        if (this.adDialog != null) {
            dismissAdDialog();
        }
        AdResponseDataAudioAdModel model = (AdResponseDataAudioAdModel) item;
        Object[] result = Util.showAudioAdDialog(this, model.getBanner().getUrl(), model.getClient_redirect_url());
        this.adDialog = (AlertDialog) result[0];
        this.adTimerView = (TextView) result[1];
        this.adTotalTimerView = (TextView) result[2];
        ((TextView) result[3]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows the ad the service is playing, if there is one.
     */
    private void updateAdDialog() {
        MediaPlayerService.LocalBinder localBinder = this.binder;
        if (localBinder != null) {
            AdResponseDataAudioAdModel adResponseDataAudioAdModel = localBinder.getActiveAd();
            if (adResponseDataAudioAdModel != null) {
                updateAd(adResponseDataAudioAdModel);
            }
        }
    }

    /**
     * Does nothing once dismissAdDialog has cleared the timer views.
     */
    private void updateAdTime(String totalDuration, String currentDuration) {
        if (!(this.adTotalTimerView == null || this.adTimerView == null)) {
            this.adTotalTimerView.setText(totalDuration);
            this.adTimerView.setText(currentDuration);
        }
    }

    /**
     * Shows a song item from a service broadcast. It resets both times to 00:00 and the seek bar
     * to 0, loads the first cover or the default icon, and fills in singers and lyricists. An
     * empty singer string leaves the previous text in place, while an empty lyricist string hides
     * that row. Song info comes from the cache or a request, but only once the binder is set.
     */
    private void updateAlbum(Object item) {
        AlbumDataResponseModel albumDataResponseModel = (AlbumDataResponseModel) item;
        this.tvTitle.setText(albumDataResponseModel.getName().getDefault());
        this.albumTitle.setText(albumDataResponseModel.getAlbum().getName().getDefault());
        this.tvDuration.setText("00:00");
        this.tvPosition.setText("00:00");
        this.seekBar.setProgress(0);
        if (albumDataResponseModel.isCoverImagePresents()) {
            AppUtils.load(albumDataResponseModel.getAlbum().getCover_images().get(0).getUrl(), this.imgSongImg);
        } else {
            this.imgSongImg.setImageResource(R.drawable.item_icon);
        }
        String singerNames = albumDataResponseModel.getSingerString();
        String lyricsNames = albumDataResponseModel.getLyricsString();
        if (!singerNames.isEmpty()) {
            this.singerTextView.setText(singerNames);
        }
        if (!lyricsNames.isEmpty()) {
            this.lyricsTextView.setText(lyricsNames);
            this.lyricsView.setVisibility(View.VISIBLE);
        } else {
            this.lyricsView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.binder != null) {
            if (SongResponseCache.getInstance().get(albumDataResponseModel.getId()) == null) {
                this.interactor.getSongsInfo(albumDataResponseModel.getId());
            } else {
                updateUi(SongResponseCache.getInstance().get(albumDataResponseModel.getId()));
            }
        }
    }

    /**
     * Refreshes the list for sources whose songs came with the intent; it expects the adapter to
     * exist already.
     */
    private void updateAudioInfo() {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Brings the screen in line with the service. It shows the service's ad, or its current audio
     * when there is no ad, then the loading shimmer and the repeat icon. Nothing happens before
     * the binder is set.
     */
    private void updatePlayerScreen() {
        MediaPlayerService.LocalBinder localBinder = this.binder;
        if (localBinder != null) {
            AdResponseDataAudioAdModel adResponseDataAudioAdModel = localBinder.getActiveAd();
            if (adResponseDataAudioAdModel != null) {
                updateAd(adResponseDataAudioAdModel);
            } else {
                dismissAdDialog();
                if (this.binder.getActiveAudio() != null) {
                    updateAlbum(this.binder.getActiveAudio());
                }
            }
            if (this.binder.isLoadingState()) {
                this.loadingShimmerFrameLayout.showShimmer(true);
            } else {
                this.loadingShimmerFrameLayout.hideShimmer();
            }
            if (this.binder.isRepeatMode()) {
                this.imgShuffle.setIconResource(R.drawable.ic_shuffle);
                this.imgShuffle.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));
                return;
            }
            this.imgShuffle.setIconResource(R.drawable.ic_reshuffle_gray);
            this.imgShuffle.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
        }
    }

    /**
     * Fills the header from the playing ASong. For the cover, the local cover path of a finished
     * download of this song wins over the song's clip art. Song info is read from
     * SongResponseCache or requested, and the response arrives as a PopularSongResponse in
     * updateUi.
     */
    private void updateSongDetail(ASong song, AlbumDataResponseModel response) {
        this.tvTitle.setText(song.getTitle());
        this.albumTitle.setText(song.getArtist());
        this.singerTextView.setText(song.getSingerString());
        this.lyricsTextView.setText(song.getLyricsString());
        this.viewCount.setText(Util.format(song.getViewCountInt().intValue()));
        DownloadInfo downloadInfo = VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(song.getSongId());
        AppUtils.load(downloadInfo != null && downloadInfo.getLocalCoverPath() != null && !downloadInfo.getLocalCoverPath().isEmpty() ? downloadInfo.getLocalCoverPath() : song.getClipArt(), this.imgSongImg);
        if (this.adapter != null) {
            this.adapter.setCurrentPlayingIndex(this.currentSongIndex);
        }
        if (SongResponseCache.getInstance().get(song.getSongId()) == null) {
            this.interactor.getSongsInfo(song.getSongId());
            return;
        }
        updateUi(SongResponseCache.getInstance().get(song.getSongId()));
    }

    /**
     * Receives the chosen playlist, sends the add request and closes the chooser. The result
     * arrives as a SongAddtoPlaylistResponse.
     */
    @Override
    public void addSongtoPlaylist(int playlistId, int songId) {
        this.interactor.addSongToPlaylist(playlistId, songId);
        this.playlistDialog.dismiss();
    }

    /**
     * Sends the add directly and leaves isFavAdded as it is. The response then goes through the
     * favourite branch of updateUi like any other.
     */
    @Override
    public void addToFavFromList(int id) {
        // Login counts only with login data, its user and a non-empty token.
        if (CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null || CommonData.getToken() == null || CommonData.getToken().equalsIgnoreCase("")) {
            showLoginDialog(getResources().getString(R.string.please_login_to_add_favorites), 0);
        } else {
            this.interactor.addToFavorite(id);
        }
    }

    /**
     * Adds or removes the song at position as a favourite. The position is also kept in
     * favPosition for a song-info response about a song other than the current one.
     */
    public void addToFavouriteSong(int position) {
        this.favPosition = position;
        if (!CommonData.isUserLoggedIn()) {
            showLoginDialog(getResources().getString(R.string.please_login_to_add_favorites), 0);
        } else if (this.listAlbumSongs == null || position < 0 || this.listAlbumSongs.size() <= position) {
            // Nothing is sent while the list does not hold the row. The add/remove choice depends
            // only on isFavAdded, not on the row's stored favourite flag.
            Log.d("", "song list is empty");
        } else if (this.isFavAdded) {
            this.isFavAdded = false;
            this.interactor.removeFavorite(this.listAlbumSongs.get(position).getId());
        } else {
            this.isFavAdded = true;
            this.interactor.addToFavorite(this.listAlbumSongs.get(position).getId());
        }
    }

    public void addToPlaylist() {
    }

    public void addToPlaylistSong(int position) {
        // The position is kept first, so the dialog after a login is for the same song.
        this.addToPlaylistPosition = position;
        if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
            showLoginDialog(getResources().getString(R.string.please_login_for_playlist_info), position);
            return;
        }
        // An interactor is made on demand if none exists. The playlist names arrive in updateUi
        // and open the chooser.
        if (this.interactor == null) {
            this.interactor = new AlbumInteractorImpl(this);
        }
        this.interactor.getPlaylists();
    }

    /**
     * Makes a ringtone or alarm from a song, starting from one of three sources: a copy already in
     * the app's tmp1 folder, a local path that starts with /data, or a new download into tmp1.
     * Each path ends in makeRingtone, or in setRingtone when the clip file already exists. Without
     * the write-settings permission it opens the settings screen but still goes on.
     */
    public void downloadSong(String fileURL, String fileTitle, final String songName, final boolean isAlarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            openAndroidPermissionsMenu();
        }
        this.okhttpDownloadManager = new OkhttpDownloadManager(this);
        String finalFileName = "";
        String urlString = "";
        // The file name is the part of the URL from its last slash up to ".mp3", slash included.
        // ".../x/track7.mp3" gives "/track7.mp3" and the target "tmp1//track7.mp3". A URL lacking
        // either part falls back to the song name with spaces as underscores, so "Blue Sky" gives
        // "Blue_Sky.mp3".
        int startPos = fileURL.lastIndexOf("/");
        int endPos = fileURL.indexOf(".mp3");
        if (startPos != -1 && endPos != -1) {
            finalFileName = fileURL.substring(startPos, endPos) + ".mp3";
            urlString = "tmp1/" + fileURL.substring(startPos, endPos) + ".mp3";
        } else {
            finalFileName = songName.replaceAll(" ", "_") + ".mp3";
            urlString = "tmp1/" + songName.replaceAll(" ", "_") + ".mp3";
        }
        File outputDir = new File(getFilesDir(), "tmp1");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File outputFile = new File(outputDir.getAbsolutePath() + "/" + finalFileName);
        // A copy downloaded earlier is reused without a new download.
        if (outputFile.exists()) {
            String filepath = makeRingtoneFilename(songName.replaceAll(" ", "_"), ".mp3");
            File filePathObj = new File(filepath);
            if (filePathObj.exists()) {
                setRingtone(filepath, songName, isAlarm);
            } else {
                if (!filePathObj.exists()) {
                    filePathObj.getParentFile().mkdirs();
                }
                makeRingtone(outputFile.getAbsolutePath(), new File(filepath), songName, isAlarm);
            }
            return;
        }
        if (this.mProgressDialog == null) {
            intializeProgress();
        }
        // A /data path is a file already on the device, so it is trimmed directly.
        if (fileURL.startsWith("/data")) {
            String filepath = makeRingtoneFilename(songName.replaceAll(" ", "_"), ".mp3");
            File filePathObj = new File(filepath);
            if (!filePathObj.exists()) {
                filePathObj.getParentFile().mkdirs();
            }
            makeRingtone(fileURL, new File(filepath), songName, isAlarm);
            return;
        }
        this.mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling asks for confirmation. OK stops the download and closes the activity;
                // Cancel leaves the download running with the progress dialog already closed.
                new AlertDialog.Builder(AudioPlayerActivity.this).setTitle(R.string.sure).setMessage(R.string.cancel_audio_editing).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        AudioPlayerActivity.this.mProgressDialog.dismiss();
                        AudioPlayerActivity.this.okhttpDownloadManager.cancel(true);
                        AudioPlayerActivity.this.finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
            }
        });
        this.mProgressDialog.show();
        this.okhttpDownloadManager.setDownloadUrl(fileURL);
        this.okhttpDownloadManager.setTargetPath(urlString);
        this.okhttpDownloadManager.setProgressCallback(new DownloadProgressCallback() {
            @Override
            public void downloadstarted() {
            }

            @Override
            public void progress(int progressCount) {
                // The value is shown on the horizontal bar set up in intializeProgress.
                AudioPlayerActivity.this.mProgressDialog.setProgress(progressCount);
            }

            @Override
            public void downloadCompleted(String url) {
                AudioPlayerActivity.this.mProgressDialog.dismiss();
                AudioPlayerActivity.this.fileName = url;
                new File(AudioPlayerActivity.this.fileName);
                // The downloaded file is trimmed into a ringtone path that is still free.
                String filepath = AudioPlayerActivity.this.makeRingtoneFilename(songName.replaceAll(" ", "_"), ".mp3");
                File filePathObj = new File(filepath);
                if (!filePathObj.exists()) {
                    AudioPlayerActivity.this.makeRingtone(url, filePathObj, songName, isAlarm);
                }
            }

            @Override
            public void error() {
                // Posted to the UI thread so the dialog and toast are touched there. A failed
                // download closes the activity.
                AudioPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerActivity.this.mProgressDialog.dismiss();
                        Toast.makeText(AudioPlayerActivity.this, R.string.not_able_download, Toast.LENGTH_LONG).show();
                        AudioPlayerActivity.this.finish();
                    }
                });
            }
        });
        this.okhttpDownloadManager.execute(new Void[]{null, null, null});
    }

    /**
     * Keeps an existing key, so a key taken from SONG_LIST_KEY survives the later call in
     * onCreate.
     */
    public void generateUUID() {
        if (this.uuid == null || this.uuid.isEmpty()) {
            this.uuid = UUID.randomUUID().toString();
        }
    }

    @Override
    public ASong getCurrentSong() {
        return this.currentSong;
    }

    /**
     * Lists the entries of permission not yet granted, for the request in startDownloadFile.
     */
    public String[] getUngrantedPermission() {
        ArrayList<String> permissions = new ArrayList<>();
        for (String p : this.permission) {
            // Any value other than PERMISSION_GRANTED counts as missing.
            if (checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public boolean isLoadMoreDetected() {
        return this.isLoadMore;
    }

    @Override
    public boolean isPlaying() {
        return this.isPlaying;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. A cancelled login or checkout does nothing and leaves the clicked flags
        // as they were.
        if (resultCode != -1) {
            return;
        }
        // The interactor keeps the token it was made with; a login gives a new one.
        this.interactor = new AlbumInteractorImpl(this);
        if (requestCode == LOGIN_REQUEST_FROM_PLAYLIST) {
            if (this.isAddToPlaylistClicked) {
                this.isAddToPlaylistClicked = false;
                this.interactor.getPlaylists();
            }
        } else if (requestCode == LOGIN_REQUEST_FROM_DOWNLOAD) {
            if (this.isDownloadClicked) {
                this.isDownloadClicked = false;
                // The position comes back from the login screen as showLoginDialog passed it, or 0
                // if missing.
                this.songPosition = data.getIntExtra("songPosition", 0);
                Util.showDownloadDialog(this, this.songPosition, this);
            }
        } else {
            if (requestCode != LOGIN_REQUEST_FROM_FAV) {
                // This is the checkout result for the song saved by startSongCheckout. Only a paid
                // one starts its download; the payment helper shows the outcome.
                if (requestCode == 1051 && PaymentHelper.handlePaymentResult(this, "song", data.getStringExtra("result"))) {
                    startDownloadFile(this.songPosition);
                }
            } else {
                // This adds the song now playing.
                addToFavouriteSong(this.currentSongIndex);
            }
        }
    }

    /**
     * Back is ignored while an ad dialog is showing.
     */
    @Override
    public void onBackPressed() {
        if (this.adDialog == null) {
            super.onBackPressed();
        }
    }

    /**
     * Next and previous redraw the list so the playing row moves. Shuffle and repeat return early
     * because their observers redraw the buttons. The adapter is never null here: setAdapter wires
     * these buttons only after creating it, and the field is never set back to null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAudioPlayerNext:
                getPlayerViewModel().next();
                break;
            case R.id.imgAudioPlayerPrev:
                getPlayerViewModel().previous();
                break;
            case R.id.imgAudioPlayerReShuffle:
                getPlayerViewModel().shuffle();
                return;
            case R.id.imgAudioPlayerShuffle:
                getPlayerViewModel().repeat();
                return;
            default:
                return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds the toolbar and views, then reads the extras. A saved-list key builds the adapter now
     * and leaves the loading to onStart. Otherwise the ids and the source are read; the downloads,
     * favorites and trending sources also bring their songs in "audioResponse", with the start row
     * in "selectedPosition". After that a list key is ensured, observers and requests are started,
     * and the banners are loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        this.handler = new Handler();
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.okhttpDownloadManager = new OkhttpDownloadManager(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        // Taken before initView, which sets this button's click listener.
        this.imgPlaylistAdd = toolbar.findViewById(R.id.imgAudioPlayerAdd);
        this.imgPlaylistAdd.setIconResource(R.drawable.ic_playlist_add_black_24);
        toolbar.setTitle("");
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle("");
        this.interactor = new AlbumInteractorImpl(this);
        this.isAlbum = false;
        Bundle data = getIntent().getExtras();
        initView();
        if (data != null) {
            if (parseBundleData(getIntent())) {
                setAdapter();
            } else {
                this.albumId = getIntent().getExtras().getInt("albumId", -1);
                this.songId = getIntent().getExtras().getInt("songId", -1);
                this.masterId = getIntent().getExtras().getInt("masterId", -1);
                this.from = getIntent().getExtras().getString("from");
                if ("downloads".equalsIgnoreCase(data.getString("from")) || "favorites".equalsIgnoreCase(data.getString("from")) || "trendingMusic".equalsIgnoreCase(this.from)) {
                    this.listAlbumSongs.clear();
                    this.resposneModel = (AlbumResposneModel) data.getSerializable("audioResponse");
                    // A response with no song data only shows a toast, and the list stays empty.
                    if (this.resposneModel.getData() == null) {
                        Toast.makeText(this, "No song list found", Toast.LENGTH_LONG).show();
                    } else {
                        addSongList(this.resposneModel.getData(), false);
                        this.selectedAudioIndex = data.getInt("selectedPosition", 0);
                    }
                } else {
                    this.albumId = getIntent().getExtras().getInt("albumId", -1);
                    this.songId = getIntent().getExtras().getInt("songId", -1);
                }
            }
        }
        generateUUID();
        handleCalls();
        loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Re-reads the extras of an intent delivered to the running activity. A saved-list key sets
     * isFromPlayer, which onStart acts on.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseBundleData(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Paired with onResume, so the download receiver is registered only while the screen is in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(this.broadcastReceiver);
    }

    /**
     * Request code 1 is the storage request from startDownloadFile. A missing or refused result
     * counts as denied. The dialog's button then asks again for just the refused permissions, so
     * the download starts only once all are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        boolean denied = false;
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        denied = true;
                    }
                }
                if (denied) {
                    new MaterialAlertDialogBuilder(this).setTitle("Melodia").setMessage("Melodia doesnot work without these permission \r\n Please grant these permissions ").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ActivityCompat.requestPermissions(AudioPlayerActivity.this, AudioPlayerActivity.this.getAllUngrantedPermission(permissions, grantResults), 1);
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    return;
                }
                // Granted: the download that asked for the permissions goes ahead. A cancelled
                // request (empty arrays) downloads nothing.
                if (grantResults.length > 0) {
                    VeenaApplication.getAppContext().getDownloadManager().addDownload(this.listAlbumSongs.get(this.songPosition));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Restores the bound flag saved in onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.serviceBound = savedInstanceState.getBoolean("serviceStatus");
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(this.broadcastReceiver, new IntentFilter("com.renrolia.music.download.progress"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putBoolean("serviceStatus", this.serviceBound);
    }

    /**
     * Waits 500 ms, then loads the saved list for uuid. Clearing isFromPlayer keeps a later
     * onStart from loading it again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.isFromPlayer) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new PlaylistLoader().execute(AudioPlayerActivity.this.uuid);
                    AudioPlayerActivity.this.isFromPlayer = false;
                }
            }, 500);
        }
    }

    /**
     * Plays the tapped song within the queue the view model already holds.
     */
    @Override
    public void playSong(ASong aSong) {
        Log.d("Melodia", "song list " + this.listSongs);
        getPlayerViewModel().playOnCurrentQueue(aSong);
    }

    /**
     * Below Android M permissions are granted at install, so no request is needed. From M on it
     * returns true as soon as one storage permission is missing.
     */
    public boolean shouldRequestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String perm : this.permission) {
            if (checkCallingOrSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The expired-token text, matched ignoring case, sets isTokenExpired and opens the login
     * prompt; every other message becomes a toast. Any error also hides the load-more row.
     */
    @Override
    public void showError(String message) {
        if (message.equalsIgnoreCase("Provided token is expired.")) {
            this.isTokenExpired = true;
            showLoginDialog("Token expired, Please login!", 0);
        } else if (message.equalsIgnoreCase("Token not provided.")) {
            Util.showToast(this, message);
        } else {
            Util.showToast(this, message);
        }
        if (this.relLoadmore != null) {
            this.relLoadmore.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the progress bar in every case.
     */
    @Override
    public void showHideProgressBar() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Marks the download action so the login result resumes it at songPos.
     */
    @Override
    public void showLoginDialogFromDownload(int songPos) {
        this.isDownloadClicked = true;
        showLoginDialog(getResources().getString(R.string.please_login_for_download_info), songPos);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        int visibility;
        ProgressBar bar = this.progressBar;
        if (isShow) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        bar.setVisibility(visibility);
    }

    /**
     * Starts the download of a row's song, first asking for storage permissions when any is
     * missing. The permission result resumes the download using songPosition.
     */
    @Override
    public void startDownloadFile(int position) {
        this.songPosition = position;
        if (shouldRequestPermission()) {
            ActivityCompat.requestPermissions(this, getUngrantedPermission(), 1);
            return;
        }
        AlbumDataResponseModel albumDataResponseModel = this.listAlbumSongs.get(position);
        VeenaApplication.getAppContext().getDownloadManager().addDownload(albumDataResponseModel);
    }

    /**
     * Sends a checkout for the row's song. The response comes back in updateUi and leads to a
     * checkout screen; its result, code 1051, starts the download of songPosition.
     */
    @Override
    public void startSongCheckout(int position) {
        this.songPosition = position;
        if (this.listAlbumSongs != null && this.listAlbumSongs.size() > 0) {
            this.interactor.songCheckout(this.listAlbumSongs.get(position).getId());
        }
    }

    /**
     * Handles each interactor result by its type; a null item is ignored.
     */
    @Override
    public void updateUi(final Object item) {
        if (item != null) {
            if (item instanceof AlbumResposneModel) {
                // Album-type result: an unsuccessful one is dropped and an empty one closes the
                // screen. A master page arriving while the list already has songs is appended and
                // queued, and anything else replaces the list.
                this.resposneModel = (AlbumResposneModel) item;
                if (!this.resposneModel.isSuccess()) {
                    return;
                }
                if (this.resposneModel.getData().size() <= 0) {
                    Toast.makeText(this, getResources().getString(R.string.no_songs_available), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } else if (!"master".equalsIgnoreCase(this.from) || this.listAlbumSongs == null || this.listAlbumSongs.size() <= 0) {
                    addSongList(this.resposneModel.getData(), false);
                } else {
                    // saveList holds the songs of the page that arrived.
                    List<ASong> saveList = AlbumDataResponseModel.toList(this.resposneModel.getData());
                    addSongList(this.resposneModel.getData(), true);
                    reloadMore(this.listAlbumSongs);
                    this.relLoadmore.setVisibility(View.GONE);
                    // The new page is queued.
                    addToQueue(new ArrayList<>(saveList));
                }
                // When the list grew, only the rows from the old end are refreshed: 60 rows after
                // a 30-song page refresh rows 30 to 59. When the list equals the page, as on a
                // first load, everything is redrawn.
                if (this.adapter == null) {
                    setAdapter();
                } else if (this.listAlbumSongs.size() - this.resposneModel.getData().size() > 0) {
                    this.adapter.notifyItemRangeChanged(this.listAlbumSongs.size() - this.resposneModel.getData().size(), this.resposneModel.getData().size());
                } else {
                    this.adapter.notifyDataSetChanged();
                }
                if (this.isLoadMore) {
                    this.isLoadMore = false;
                    return;
                }
                if (this.listAlbumSongs != null && this.listAlbumSongs.size() > 0) {
                    // Starts at songId when it is in the list, otherwise at the first song.
                    if (this.songId >= 0) {
                        ASong selectedSong = AlbumDataResponseModel.findSong(this.listSongs, this.songId);
                        if (selectedSong == null) {
                            selectedSong = this.listSongs.get(0);
                        }
                        play(this.listSongs, selectedSong);
                        return;
                    }
                    play(this.listSongs, this.listSongs.get(0));
                    return;
                }
            } else if (item instanceof PlaylistCreatedResponse) {
                // A created playlist makes the names load again, which reopens the chooser.
                if (((PlaylistCreatedResponse) item).isSuccess()) {
                    this.interactor.getPlaylists();
                }
                return;
            } else if (item instanceof SongAddtoPlaylistResponse) {
                SongAddtoPlaylistResponse addToPlaylistResponse = (SongAddtoPlaylistResponse) item;
                Util.showToast(this, addToPlaylistResponse.isSuccess() ? addToPlaylistResponse.getMessage() : addToPlaylistResponse.getError());
                return;
            } else if (item instanceof PlaylistNamesModel) {
                this.playlistNames = (PlaylistNamesModel) item;
                showPlaylistView();
                return;
            } else if (item instanceof PlaylistSongsModel) {
                // Playlist songs replace the list and start at songId when it is positive and
                // found, else at the first song; then the adapter is built anew.
                PlaylistSongsModel playlistSongsModel = (PlaylistSongsModel) item;
                if (playlistSongsModel.getData().getSongs() != null && playlistSongsModel.getData().getSongs().size() > 0) {
                    this.resposneModel = new AlbumResposneModel();
                    this.resposneModel.setData(playlistSongsModel.getData().getSongs());
                    addSongList(this.resposneModel.getData(), false);
                    if (this.songId > 0) {
                        ASong selectedSong = AlbumDataResponseModel.findSong(this.listSongs, this.songId);
                        if (selectedSong == null) {
                            selectedSong = this.listSongs.get(0);
                        }
                        play(this.listSongs, selectedSong);
                    } else {
                        play(this.listSongs, this.listSongs.get(0));
                    }
                    this.audioProgressUpdateHandler = null;
                    createAudioProgressbarUpdater();
                    setAdapter();
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            } else if (item instanceof AddToFavResponse) {
                AddToFavResponse addToFavResponse = (AddToFavResponse) item;
                // The favourite result applies to the current song, not to favPosition, and only
                // on success. isFavAdded picks the icon and the 0 or 1 flag written to the row and
                // to the cached song info.
                int index = AlbumDataResponseModel.findIndex(this.listAlbumSongs, this.currentSongId);
                if (addToFavResponse.isSuccess()) {
                    if (this.isFavAdded) {
                        this.imgFav.setImageResource(R.drawable.ic_liked);
                        if (!(index == -1 || this.listAlbumSongs == null || this.listAlbumSongs.size() <= 0)) {
                            this.listAlbumSongs.get(index).setIs_favourite_song(1);
                        }
                        if (SongResponseCache.getInstance().get(this.currentSongId) != null) {
                            SongResponseCache.getInstance().get(this.currentSongId).getData().setIs_favourite_song(1);
                        }
                    } else {
                        this.imgFav.setImageResource(R.drawable.ic_like);
                        if (!(index == -1 || this.listAlbumSongs == null || this.listAlbumSongs.size() <= 0)) {
                            this.listAlbumSongs.get(index).setIs_favourite_song(0);
                        }
                        if (SongResponseCache.getInstance().get(this.currentSongId) != null) {
                            SongResponseCache.getInstance().get(this.currentSongId).getData().setIs_favourite_song(0);
                        }
                    }
                }
                return;
            } else if (item instanceof PopularSongResponse) {
                PopularSongResponse songResponse = (PopularSongResponse) item;
                if (songResponse.getData() == null) {
                    Toast.makeText(this, "Couldnot able to reterive song detail info", Toast.LENGTH_LONG).show();
                    return;
                }
                // Song info is cached by song id, so updateSongDetail and updateAlbum can skip the
                // request next time.
                SongResponseCache.getInstance().put(songResponse.getData().getId(), songResponse);
                int index = AlbumDataResponseModel.findIndex(this.listAlbumSongs, this.currentSongId);
                AlbumDataResponseModel songData = index != -1 ? this.listAlbumSongs.get(index) : null;
                if (songData != null) {
                    songData.setView_count(songResponse.getData().getView_count());
                }
                // A non-empty price replaces the shared download price and currency held in
                // CommonData.
                if (songResponse.getData().getPrice() != null && !songResponse.getData().getPrice().isEmpty()) {
                    CommonData.DOWNLOAD_SONG_PRICE = songResponse.getData().getPrice();
                    CommonData.DOWNLOAD_SONG_CURRENCY = songResponse.getData().getCurrency();
                }
                if (this.listAlbumSongs.size() > 0) {
                    // For the current song, the lyrics files, isFavAdded and the favourite icon
                    // follow the server. For any other song, only the row at favPosition gets its
                    // flag.
                    if (songResponse.getData().getId() == this.currentSongId) {
                        if (!(index == -1 || songResponse.getData().getLyricsFiles() == null || songResponse.getData().getLyricsFiles().size() <= 0 || this.listAlbumSongs == null || this.listAlbumSongs.size() <= 0)) {
                            this.listAlbumSongs.get(index).setLyricsFiles(songResponse.getData().getLyricsFiles());
                        }
                        if (songResponse.getData().getIs_favourite_song() != 1) {
                            this.isFavAdded = false;
                            this.imgFav.setImageResource(R.drawable.ic_like);
                            if (index != -1 && this.listAlbumSongs != null && this.listAlbumSongs.size() > 0) {
                                this.listAlbumSongs.get(index).setIs_favourite_song(0);
                            }
                        } else {
                            this.isFavAdded = true;
                            this.imgFav.setImageResource(R.drawable.ic_liked);
                            if (index != -1 && this.listAlbumSongs != null && this.listAlbumSongs.size() > 0) {
                                this.listAlbumSongs.get(index).setIs_favourite_song(1);
                            }
                        }
                    } else if (this.favPosition != -1) {
                        if (songResponse.getData().getIs_favourite_song() != 1) {
                            this.listAlbumSongs.get(this.favPosition).setIs_favourite_song(0);
                        } else {
                            this.listAlbumSongs.get(this.favPosition).setIs_favourite_song(1);
                        }
                    }
                }
                // The album extras come from the cache by album id and are fed back through
                // updateUi, or are requested when not cached.
                if (songResponse.getData().getAlbum() != null) {
                    if (SongResponseCache.getInstance().getAlbum(songResponse.getData().getAlbum().getId()) == null) {
                        this.interactor.getApiBaat(songResponse.getData().getAlbum().getId());
                    } else {
                        updateUi(SongResponseCache.getInstance().getAlbum(songResponse.getData().getAlbum().getId()));
                    }
                }
                return;
            } else if (item instanceof OrderCheckoutResponseModel) {
                // The checkout screen returns with code 1051, which onActivityResult handles.
                CheckoutUtils.checkOutOrder(this, (OrderCheckoutResponseModel) item, 1051);
                return;
            } else if (item instanceof ApniBaatResponse) {
                final ApniBaatResponse apniBaatResponse = (ApniBaatResponse) item;
                // Cached by its data id. On success the more button gets a menu offering two image
                // lists.
                SongResponseCache.getInstance().put(apniBaatResponse.getData().getId(), apniBaatResponse);
                if (apniBaatResponse.isSuccess()) {
                    this.imgSettings.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu popupMenu = new PopupMenu(AudioPlayerActivity.this, AudioPlayerActivity.this.imgSettings);
                            popupMenu.getMenuInflater().inflate(R.menu.audio_album_more_options, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    int i = 0;
                                    // Each list branch fills its own array from index 0 with its
                                    // items' URLs and opens WebviewActivity with a title and that
                                    // array. An empty list gives a toast instead.
                                    if (item.getItemId() == R.id.apni_baat) {
                                        if (apniBaatResponse.getData().getApni_baat() == null || apniBaatResponse.getData().getApni_baat().size() <= 0) {
                                            Util.showToast(AudioPlayerActivity.this, "Apni baat not found!!");
                                            return true;
                                        }
                                        String[] imageURls = new String[apniBaatResponse.getData().getApni_baat().size()];
                                        Iterator<ApniBaatDataApniBaatResponse> it = apniBaatResponse.getData().getApni_baat().iterator();
                                        while (it.hasNext()) {
                                            imageURls[i] = it.next().getUrl();
                                            i++;
                                        }
                                        Intent intent = new Intent(AudioPlayerActivity.this, WebviewActivity.class);
                                        intent.putExtra("title", AudioPlayerActivity.this.getResources().getString(R.string.apni_baat));
                                        intent.putExtra("img_urls", imageURls);
                                        AudioPlayerActivity.this.startActivity(intent);
                                    } else if (item.getItemId() != R.id.news) {
                                        return true;
                                    } else {
                                        if (apniBaatResponse.getData().getNews() == null || apniBaatResponse.getData().getNews().size() <= 0) {
                                            Util.showToast(AudioPlayerActivity.this, "News not found!!");
                                            return true;
                                        }
                                        String[] imageURls = new String[apniBaatResponse.getData().getNews().size()];
                                        Iterator<ApniBaatDataNewsResponse> it = apniBaatResponse.getData().getNews().iterator();
                                        while (it.hasNext()) {
                                            imageURls[i] = it.next().getUrl();
                                            i++;
                                        }
                                        Intent intent = new Intent(AudioPlayerActivity.this, WebviewActivity.class);
                                        intent.putExtra("title", AudioPlayerActivity.this.getResources().getString(R.string.album_news));
                                        intent.putExtra("img_urls", imageURls);
                                        AudioPlayerActivity.this.startActivity(intent);
                                    }
                                    return true;
                                }
                            });
                            popupMenu.show();
                        }
                    });
                }
                return;
            } else {
                return;
            }
            // Reached when a playlist result has no songs: the screen says no songs are available
            // and closes.
            Util.showToast(this, getResources().getString(R.string.no_songs_available));
            finish();
        }
    }
}
