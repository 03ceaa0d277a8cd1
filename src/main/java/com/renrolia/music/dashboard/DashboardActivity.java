/*
 * Runs the app's main screen: a toolbar, a navigation drawer, a bottom tab bar that swaps
 * fragments into one frame, and a mini player strip. The mini player is fed by the player view
 * model's LiveData and by broadcast audio updates. Screens that need an account go through
 * showLoginDialog, which starts the login activity with a request code; onActivityResult maps that
 * code back to the screen the user first asked for. onCreate builds views in a fixed order before
 * attaching observers, and onResume and onPause pair up a delayed rating prompt with a repeating
 * interstitial ad timer. The interactor reports back through the DashboardView callbacks
 * showError, showProgressBar and updateUi.
 */
package com.renrolia.music.dashboard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.android.player.BaseSongPlayerActivity;
import com.android.player.model.ASong;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.VeenaApplication;
import com.renrolia.music.ads.DashboardInteractorImpl;
import com.renrolia.music.ads.model.AdResponseDataAudioAdModel;
import com.renrolia.music.birthday.BirthdayInfoActivity;
import com.renrolia.music.birthday.models.BirthdayApiModel;
import com.renrolia.music.contactus.ContactUsActivity;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.AudioFragment;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.cart.CartActivity;
import com.renrolia.music.fragments.downloads.DownloadsActivity;
import com.renrolia.music.fragments.favorites.FavoritesActivity;
import com.renrolia.music.fragments.helpsupport.HelpAndSupportActivity;
import com.renrolia.music.fragments.home.HomeFragment;
import com.renrolia.music.fragments.orders.MyOrdersActivity;
import com.renrolia.music.fragments.playlist.PlaylistActivity;
import com.renrolia.music.fragments.profile.ProfileFragment;
import com.renrolia.music.fragments.search.SearchActivity;
import com.renrolia.music.fragments.shop.ShopFragment;
import com.renrolia.music.fragments.video.VideoFragment;
import com.renrolia.music.language.LocaleHelper;
import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.media.MediaPlayerService;
import com.renrolia.music.referral.ReferralCodeActivity;
import com.renrolia.music.subscription.SubscriptionActivity;
import com.renrolia.music.utils.AppUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.LogoutHelper;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class DashboardActivity extends BaseSongPlayerActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, DashboardView {
    /**
     * Permissions checked by shouldRequestPermission and getUngrantedPermission during onCreate;
     * each entry not yet granted is requested with request code 1.
     */
    public String[] permission = new String[]{"android.permission.ACCESS_NETWORK_STATE"};
    /**
     * Mirrors the player state. It is written by the view model observers and by broadcast key 3,
     * and read by the mini player's play button to choose between pause and play.
     */
    public boolean isPlaying = false;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;
    private MaterialButton searchButtonImageView;
    private MaterialButton imgCart;
    /**
     * The dialog and its two timer views are set together by updateAd and cleared together;
     * updateAdTime writes text only while both timer views are non-null.
     */
    private AlertDialog adDialog;
    private TextView adTimerView, adTotalTimerView;
    private RelativeLayout layout;
    private ImageView imgAlbum, imgMiniPlay;
    private TextView tvSongName, tvAlbumName, tvAudioPosition;
    private SeekBar seekBar;
    private RelativeLayout bottomPlayerView;
    private int albumId;
    /**
     * updateAdDialog asks this binder for the active ad and does nothing while it is null.
     */
    public MediaPlayerService.LocalBinder binder;
    private boolean serviceBound;
    /**
     * Created in onCreate. onResume posts rateUsDialog on it with a 3000 ms delay and onPause
     * removes that post, so the prompt appears only if the screen stays resumed for three seconds.
     */
    public Handler handler;
    private DashboardInteractorImpl interactor;
    private Fragment selectedFragment;
    private Handler audioProgressUpdateHandler;
    private String urlSend = "";
    public int selectedLanguage;
    private String songName = "";
    private String songImage = "";
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * onResume replaces this with a new Timer through loadAd, and onPause cancels it. A cancelled
     * java.util.Timer cannot schedule again, which is why every resume needs a fresh instance.
     */
    public Timer timer = new Timer();
    private com.google.android.gms.ads.AdView mAdView;
    public NavigationView navigationView;
    private ImageView imgProfilePic;


    /**
     * Forwards every received broadcast intent unchanged to handleAudioUpdates.
     */
    private BroadcastReceiver audioUpdateReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleAudioUpdates(intent);
        }
    };

    /**
     * Request codes that showLoginDialog hands to startActivityForResult. onActivityResult
     * compares them by equality in one if chain, so each one must stay distinct to reopen the
     * right screen after login.
     */
    private static final int LOGIN_REQUEST_FROM_ORDERS = 1013;
    private static final int LOGIN_REQUEST_FROM_CART = 1009;
    private static final int LOGIN_REQUEST_FROM_PLAYLIST = 1014;
    private static final int LOGIN_REQUEST_FROM_FAVORITES = 1015;
    private static final int LOGIN_REQUEST_FROM_DOWNLOADS = 1016;
    private static final int LOGIN_REQUEST_FROM_PROFILE = 1017;
    private static final int LOGIN_REQUEST_FROM_SUBSCRIPTION = 1018;
    private static final int LOGIN_REQUEST_FROM_REFERRAL = 1019;
    /**
     * Drawer header views looked up in initDrawer and filled by loadSubscriptionData on every
     * resume.
     */
    public TextView subscriptionText;
    public TextView tvDrawerTrialBalance;
    public TextView tvDrawerUserName;
    public TextView tvDrawerTrialPeriod;
    /**
     * Wraps the private rateUsDialog method so the handler can post it and remove it by the same
     * reference.
     */
    public Runnable rateUsDialog;

    /**
     * Toggles between forced night and forced day. Any mode other than MODE_NIGHT_YES, including
     * follow-system, switches to night. The new choice is persisted through CommonData.
     */
    private void checkForNightMode() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            CommonData.saveNightMode(false);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            CommonData.saveNightMode(true);
        }
    }

    private void check(){
    }

    private void createAudioProgressbarUpdater() {
    }

    /**
     * Clearing the timer views makes updateAdTime a no-op once the dialog is gone.
     */
    private void dismissAdDialog() {
        // The null check makes repeated calls harmless once the dialog has been closed.
        if (adDialog != null) {
            adDialog.dismiss();
            adTimerView = null;
            adTotalTimerView = null;
            adDialog = null;
        }
    }

    /**
     * Delegates to the interactor, so it must run only after onCreate has assigned interactor.
     */
    private void getAdvertisements() {
        interactor.getAds();
    }

    /**
     * Dispatches on the integer "what" extra. A missing extra gives -1, which matches no branch,
     * so the intent is ignored. Key 1 drives the seek bar and time text, key 2 opens or closes the
     * ad dialog, key 3 switches the play icon, and key 5 shows or hides the buffering shimmer.
     */
    private void handleAudioUpdates(Intent intent) {

        int messageKey = intent.getIntExtra("what", -1);
        if (messageKey == 1) {
            // Positions and durations arrive in milliseconds. Missing extras become -1, and the
            // formatting below turns -1 ms into "00:00" because TimeUnit truncates toward zero.
            int currentPosition = intent.getIntExtra("progress", -1);
            int duration = intent.getIntExtra("total", -1);
            boolean isAdPlaying = intent.getBooleanExtra("isAdd", false);
            seekBar.setMax(duration);
            seekBar.setProgress(currentPosition);
            // Builds mm:ss by subtracting the whole minutes, in seconds, from the total seconds.
            // For example, 125000 ms is 2 minutes and 125 - 120 = 5 seconds, giving "02:05".
            // Minutes are not capped at 59, so 3725000 ms shows "62:05".
            String timerTextNew = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentPosition),
                    TimeUnit.MILLISECONDS.toSeconds(currentPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPosition)));

            String timerTextTotal = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

            // The seek bar is updated either way. Only the time text moves: while an ad plays it
            // goes to the ad dialog's timer views instead of the mini player label.
            if (isAdPlaying) {
                updateAdTime(timerTextTotal, timerTextNew);
            } else {
                tvAudioPosition.setText(timerTextNew);
            }
        } else if (messageKey == 2) {

            // A non-null "add" extra is treated as an ad model and shown in a fresh dialog.
            // Without one, any open ad dialog is closed, with the same steps as dismissAdDialog.
            if (intent.getSerializableExtra("add") != null) {
                updateAd(intent.getSerializableExtra("add"));
            } else {
                if (adDialog != null) {
                    adDialog.dismiss();
                    adTimerView = null;
                    adTotalTimerView = null;
                    adDialog = null;
                }
            }

        } else if (messageKey == 3) {
            // Only an "isPlay" value of exactly 1 counts as playing. Any other value, including
            // the -1 default for a missing extra, shows the play icon.
            if (intent.getIntExtra("isPlay", -1) == 1) {
                isPlaying = true;
                imgMiniPlay.setImageResource(R.drawable.ic_pause);
            } else {
                isPlaying = false;
                imgMiniPlay.setImageResource(R.drawable.ic_play);
            }
        } else if (messageKey == 5) {
            // Both shimmer changes go through runOnUiThread, which runs the runnable at once when
            // the broadcast is already delivered on the UI thread.
            boolean isBufferingStart = intent.getBooleanExtra("isLoading", false);
            if (isBufferingStart) {

                runOnUiThread(new Runnable() {
                    public void run() {
                        shimmerFrameLayout.showShimmer(true);
                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        shimmerFrameLayout.hideShimmer();
                    }
                });

            }
        }
    }

    /**
     * Looks up the mini player's children inside bottomPlayerView, so initView must assign that
     * view first. The card layout and the play button both route taps to this activity's onClick,
     * which tells them apart by view id.
     */
    private void initMiniPlayerView() {

        layout = bottomPlayerView.findViewById(R.id.layout);
        imgAlbum = bottomPlayerView.findViewById(R.id.imgMiniPlayerAlbum);
        tvSongName = bottomPlayerView.findViewById(R.id.tvMiniPlayerSongName);
        tvAlbumName = bottomPlayerView.findViewById(R.id.tvMiniPlayerAlbumName);
        imgMiniPlay = bottomPlayerView.findViewById(R.id.exo_play);
        seekBar = bottomPlayerView.findViewById(R.id.seekBarMiniPlayer);
        tvAudioPosition = bottomPlayerView.findViewById(R.id.tvMiniPlayerPosition);
        layout.setOnClickListener(this);
        imgMiniPlay.setOnClickListener(this);
        shimmerFrameLayout = bottomPlayerView.findViewById(R.id.shimmer_view_container);
        // The shimmer starts hidden; only a buffering update from the view model or a broadcast
        // shows it.
        shimmerFrameLayout.hideShimmer();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Wires the toolbar search and cart buttons and the bottom tab bar, puts the home fragment in
     * the frame, then sets up the mini player. It also triggers the storage permission request
     * through isStoragePermissionGranted and ignores that method's result.
     */
    private void initView() {
        bottomNavigationView = findViewById(R.id.navigation);
        searchButtonImageView = findViewById(R.id.imgToolBarSearch);
        imgCart = findViewById(R.id.imgToolBarCart);
        searchButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cart needs login data, its inner data, and a non-empty token; comparing the
                // token case-insensitively with "" is the same as checking that it is empty.
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null  || CommonData.getToken() == null || CommonData.getToken().equalsIgnoreCase("")) {

                    showLoginDialog(getResources().getString(R.string.please_login_to_add_item_in_cart), LOGIN_REQUEST_FROM_CART);

                } else {
                    startActivity(new Intent(DashboardActivity.this, CartActivity.class));
                }
            }
        });

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // the profile tab needs a logged-in user, otherwise ask to log in
                if (item.getItemId() == R.id.action_profile) {
                    if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {

                        showLoginDialog(getResources().getString(R.string.please_login_to_get_profile_data), LOGIN_REQUEST_FROM_PROFILE);
                        // Returning false leaves the previous tab highlighted while the login
                        // dialog is open. After a successful login, onActivityResult selects the
                        // profile tab, which runs this listener again with a logged-in user.
                        return false;
                    }
                }
                // Every tap builds a new fragment instance, so a tab keeps no state of its own
                // between taps beyond what the back stack holds.
                selectedFragment = null;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        selectedFragment = new HomeFragment();
                        break;
                    case R.id.action_audio:
                        selectedFragment = new AudioFragment();
                        break;
                    case R.id.action_video:
                        selectedFragment = new VideoFragment();
                        break;
                    case R.id.action_cart:
                        selectedFragment = new ShopFragment();
                        break;
                    case R.id.action_profile:
                        selectedFragment = new ProfileFragment();
                        break;
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // The fragment is tagged and added to the back stack under its class name, so back
                // presses step through earlier tabs; onBackPressed then re-highlights the tab that
                // matches the fragment now in the frame.
                ft.replace(R.id.frame_layout, selectedFragment, selectedFragment.getClass().getName());
                ft.addToBackStack(selectedFragment.getClass().getName()).commit();
                return true;
            }
        });

        // The first home fragment is committed without a back stack entry, so popping every tab
        // transaction returns to it, and one more back press leaves the activity.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, new HomeFragment()).commit();

        // Must be found before initMiniPlayerView, which looks up every mini player child inside
        // it.
        bottomPlayerView = findViewById(R.id.relBottomPlayer);
        isStoragePermissionGranted();
        initMiniPlayerView();
    }

    /**
     * Subscribes the mini player to the player view model's LiveData with this activity as
     * lifecycle owner. Updates therefore arrive only while the activity is at least started, and
     * the observers are dropped when it is destroyed. It must run after initView, because the
     * observers write to the mini player views.
     */
    private void intializePlayer() {

        getPlayerViewModel().getSongDurationData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer duration) {
                seekBar.setMax(duration);
            }
        });


        // Hides the whole mini player strip with GONE, so it takes no layout space when the view
        // model reports it invisible.
        getPlayerViewModel().isVisibleData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value) {
                    bottomPlayerView.setVisibility(View.VISIBLE);
                } else {
                    bottomPlayerView.setVisibility(View.GONE);
                }

            }
        });

        getPlayerViewModel().getSongPositionData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                seekBar.setProgress(position);
            }
        });

        // Keeps isPlaying in step with the view model so that the next tap on the play button
        // sends the opposite command.
        getPlayerViewModel().isPlayData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPlaying) {
                DashboardActivity.this.isPlaying = isPlaying;
                if (isPlaying) {
                    imgMiniPlay.setImageResource(R.drawable.ic_pause);
                } else {
                    imgMiniPlay.setImageResource(R.drawable.ic_play);
                }
            }
        });


        getPlayerViewModel().getSongPositionTextData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String position) {
                tvAudioPosition.setText(position);
            }
        });

        getPlayerViewModel().isBufferingData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBuffering) {
                // When buffering starts, the shimmer placeholder is shown and started; when it
                // ends, the shimmer is hidden.
                if (isBuffering) {
                    shimmerFrameLayout.showShimmer(isBuffering);
                    shimmerFrameLayout.startShimmer();
                } else {
                    shimmerFrameLayout.hideShimmer();
                }

            }
        });

        getPlayerViewModel().isPlayData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPlaying) {
                DashboardActivity.this.isPlaying = isPlaying;
            }
        });


        getPlayerViewModel().getPlayerData().observe(this, new Observer<ASong>() {
            @Override
            public void onChanged(ASong aSong) {

                // Prefers the cover path of a completed download when it is present and non-empty,
                // and otherwise falls back to the song's clip art. For example, a song that was
                // never downloaded has no DownloadInfo and loads getClipArt.
                DownloadInfo downloadInfo = VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(aSong.getSongId());
                String coverArtLocalPath = null;
                if (downloadInfo != null && downloadInfo.getLocalCoverPath() != null && !downloadInfo.getLocalCoverPath().isEmpty()) {
                    coverArtLocalPath = downloadInfo.getLocalCoverPath();
                } else {
                    coverArtLocalPath = aSong.getClipArt();
                }
                AppUtils.load(coverArtLocalPath, imgAlbum);
                tvSongName.setText(aSong.getTitle());
                tvAlbumName.setText(aSong.getArtist());

            }
        });
    }

    /**
     * Schedules an interstitial every 300000 ms (five minutes) on a fresh Timer. The task runs on
     * the timer's background thread, so the ad is shown through runOnUiThread. The ad object is
     * shared through the application class; when it is null, the task only logs.
     */
    private void loadAd() {
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
                                      @Override
                                      public void run() {
                                          // The first delay is read from adDelay when the task is
                                          // scheduled, before this assignment runs. From then on
                                          // adDelay holds 300000 ms, so later resumes wait a full
                                          // period before the first ad.
                                          VeenaApplication.getAppContext().adDelay = 5 * 60 * 1000;
                                          if (VeenaApplication.getAppContext().mInterstitialAd != null) {



                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            VeenaApplication.getAppContext().mInterstitialAd.show(DashboardActivity.this);
                                                        }
                                                    });


                                          } else {
                                              Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                          }

                                      }
                                  },
                VeenaApplication.getAppContext().adDelay, 5 * 60 * 1000);
    }
    /**
     * Refreshes the drawer header on each resume from the stored login user. The subscription
     * lines change only for a subscribed user. The greeting uses the name and falls back to the
     * username when the name is null or empty. The reward balance falls back to " 0" after the
     * currency when the balance is null or empty.
     */
    private  void loadSubscriptionData(){

        if (CommonData.isUserSubscribed()) {

            LoginResponseDataUserModel model = CommonData.getLoginUser();
            // Only a subscription value of "active", in any letter case, shows the plan name and
            // the days left. Any other value shows the generic subscription message and clears the
            // validity line.
            if (model.getSubscription() != null && model.getSubscription().equalsIgnoreCase("active")) {
                subscriptionText.setText("Subscribed User: Plan " + model.getSubscription_plan_name().getDefault());
                tvDrawerTrialPeriod.setText(getResources().getString(R.string.subscription_validity) +
                        ": " + model.getSubscriptionDaysPending()+ " " + getResources().getString(R.string.days_left));

            } else {
                subscriptionText.setText(getString(R.string.subscription_message));
                tvDrawerTrialPeriod.setText("");

            }


        }

        if (CommonData.isUserLoggedIn()) {
            LoginResponseDataUserModel model = CommonData.getLoginUser();

            if (model != null) {
                if (model.getName() != null && !model.getName().isEmpty())
                    tvDrawerUserName.setText(getString(R.string.hello) + " " + model.getName());
                else
                    tvDrawerUserName.setText(getString(R.string.hello) + " " + model.getUsername());

                if (model.getBalance() != null  && !model.getBalance().isEmpty()) {
                    tvDrawerTrialBalance.setText(getString(R.string.reward_balance) + " " + model.getCurrency() + " " + model.getBalance());
                } else {
                    tvDrawerTrialBalance.setText(getString(R.string.reward_balance) + " " + model.getCurrency() + " 0");
                }

            }
        }
    }

    /**
     * Builds a new rating dialog each time the delayed runnable fires. The threshold and session
     * values go to the RatingDialog library, which decides how the dialog reacts to them.
     */
    private void rateUsDialog() {
        new RatingDialog.Builder(this)
                .positiveButtonTextColor(R.color.colorPrimaryDark)
                .negativeButtonTextColor(R.color.colorPrimaryDark)
                .threshold(3)
                .session(7)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                }).build().show();
    }

    /**
     * Shows a cancelable dialog. OK starts SocialLoginActivity for a result with the caller's
     * request code; Cancel or a tap outside closes it without starting login.
     */
    private void showLoginDialog(String message, int request) {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setMessage(message);
        builder.setTitle("Login");
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInter, int id) {


                        Intent intent = new Intent(DashboardActivity.this, SocialLoginActivity.class);
                        // The request code is handed back in onActivityResult, where it must match
                        // one of the LOGIN_REQUEST_FROM constants for a follow-up screen to open.
                        startActivityForResult(intent, request);
                        dialogInter.dismiss();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Replaces any open ad dialog with a new one built by Util.showAudioAdDialog from the banner
     * URL and redirect URL. The caller must pass an AdResponseDataAudioAdModel, because the object
     * is cast to that type. The returned array is read by position: dialog at 0, current-time view
     * at 1, total-time view at 2, and a text view at 3.
     */
    private void updateAd(Object adData) {
        if (adData == null) return;
        if (adDialog != null) {
            adDialog.dismiss();
            adTimerView = null;
            adTotalTimerView = null;
            adDialog = null;
        }
        AdResponseDataAudioAdModel audio = (AdResponseDataAudioAdModel) adData;
        Object[] objects = Util.showAudioAdDialog(this, audio.getBanner().getUrl(), audio.getClient_redirect_url());
        adDialog = (AlertDialog) objects[0];
        adTimerView = (TextView) objects[1];
        adTotalTimerView = (TextView) objects[2];

        ((TextView) objects[3]).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reopens the ad dialog for the ad the bound service reports as active. It does nothing while
     * no binder is set or no ad is active.
     */
    private void updateAdDialog() {
        if (binder != null) {
            AdResponseDataAudioAdModel adData = binder.getActiveAd();
            if (adData != null)
                updateAd(adData);
        }
    }

    private void updateAdTime(String timerTextTotal, String timerTextNew) {
        if (adTotalTimerView != null && adTimerView != null) {
            adTotalTimerView.setText(timerTextTotal);
            adTimerView.setText(timerTextNew);
        }
    }

    private void updateAudio() {

    }

    /**
     * Shows the logout item only when login data exists. Because onResume calls this, the menu
     * picks up a login or logout done in another screen.
     */
    private void updateLogoutButton() {
        Menu menu = navigationView.getMenu();
        if (menu != null) {
            menu.findItem(R.id.nav_logout).setVisible(CommonData.isLoginDataExists());
        }
    }

    /**
     * Returns the entries of permission that are not yet granted, in array order, as an exact-size
     * array; the array is empty when all are granted.
     */
    public String[] getUngrantedPermission() {
        ArrayList<String> permissionRequest = new ArrayList<>();
        for (String perm : permission) {
            int result = checkCallingOrSelfPermission(perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionRequest.add(perm);
            }
        }
        return permissionRequest.toArray(new String[permissionRequest.size()]);
    }

    /**
     * Uses the support action bar and the toolbar, so initToolBar must run first. Header views are
     * all taken from header view 0. The profile picture is loaded with Picasso from the stored
     * user photo, or falls back to a bundled drawable.
     */
    public void initDrawer() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.nav_logout);
        imgProfilePic = navigationView.getHeaderView(0).findViewById(R.id.imgProfilePic);
        subscriptionText = navigationView.getHeaderView(0).findViewById(R.id.subscriptionText);
        tvDrawerUserName = navigationView.getHeaderView(0).findViewById(R.id.tvDrawerUserName);
        tvDrawerTrialPeriod = navigationView.getHeaderView(0).findViewById(R.id.tvDrawerTrialPeriod);
        tvDrawerTrialBalance = navigationView.getHeaderView(0).findViewById(R.id.tvDrawerRewardBalance);
        navigationView.setNavigationItemSelectedListener(this);
        subscriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DashboardActivity.this, SubscriptionActivity.class);
                startActivity(intent);
            }
        });

        // Loading the photo needs login data, its inner data, a login user, and a photo string
        // that is not empty.
        if(CommonData.getLoginData().getData() != null && CommonData.getLoginUser() != null  &&
              CommonData.getLoginData().getData().getUser().getPhoto() != null && !CommonData.getLoginData().getData().getUser().getPhoto().equalsIgnoreCase("")){
            Picasso.get().load(CommonData.getLoginData().getData().getUser().getPhoto())
                  .into(imgProfilePic);
        } else {
            imgProfilePic.setImageResource(R.drawable.boy);
        }
    }

    public void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is held or the API level is below 23. Otherwise it
     * starts a request with code 1 and returns false; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Veena", "Permission is granted");
                return true;
            } else {
                Log.v("Veena", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("Veena", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login opens the screen that asked for it, chosen by the request code given
        // to showLoginDialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == LOGIN_REQUEST_FROM_CART) {
                startActivity(new Intent(this, CartActivity.class));

            } else if (requestCode == LOGIN_REQUEST_FROM_ORDERS) {
                startActivity(new Intent(this, MyOrdersActivity.class));

            } else if (requestCode == LOGIN_REQUEST_FROM_PLAYLIST) {
                startActivity(new Intent(this, PlaylistActivity.class));

            } else if (requestCode == LOGIN_REQUEST_FROM_FAVORITES) {
                startActivity(new Intent(this, FavoritesActivity.class));

            } else if (requestCode == LOGIN_REQUEST_FROM_DOWNLOADS) {
                startActivity(new Intent(this, DownloadsActivity.class));

            } else if (requestCode == LOGIN_REQUEST_FROM_PROFILE) {
                bottomNavigationView.setSelectedItemId(R.id.action_profile);
            } else if (requestCode == LOGIN_REQUEST_FROM_REFERRAL) {
                startActivity(new Intent(this, ReferralCodeActivity.class));
            } else if (requestCode == LOGIN_REQUEST_FROM_SUBSCRIPTION) {
                startActivity(new Intent(this, SubscriptionActivity.class));
            }
        }
    }

    /**
     * An open drawer is closed, and the default back action still runs in the same press. The
     * frame lookup has to come after super.onBackPressed so that it sees the fragment left after
     * the pop.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        // The values passed to setBottomMenuHighlighted are menu indices, so this mapping relies
        // on the tab order in the bottom navigation menu.
        if (fragment instanceof HomeFragment) {
            setBottomMenuHighlighted(0);
        } else if (fragment instanceof AudioFragment) {
            setBottomMenuHighlighted(1);
        } else if (fragment instanceof VideoFragment) {
            setBottomMenuHighlighted(2);
        } else if (fragment instanceof ShopFragment) {
            setBottomMenuHighlighted(3);
        } else if (fragment instanceof ProfileFragment) {
            setBottomMenuHighlighted(4);
        }
    }

    /**
     * The play button sends pause or play based on isPlaying. Tapping the card opens the full
     * player with the playlist id, the current song under the ASong class name, and "from" set to
     * "miniPlayer"; putExtras merges that bundle into the intent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_play:
                if (isPlaying) {
                    getPlayerViewModel().pause();
                } else {
                    getPlayerViewModel().play();
                }
                break;
            case R.id.layout:
                Bundle bundle = new Bundle();
                bundle.putString("from", "miniPlayer");
                Intent intent = new Intent(this, AudioPlayerActivity.class);
                intent.putExtra("SONG_LIST_KEY", getPlaylistId());
                intent.putExtra(ASong.class.getName(),getCurrentSongNew());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * The toolbar must be set before the drawer, and the drawer before initView. The interactor
     * must exist before getAdvertisements and the birthday request. The handler and its runnable
     * are created here, before onResume posts them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setDefaultLang(this);
        setContentView(R.layout.activity_main);
        initToolBar();
        initDrawer();
        initView();
        interactor = new DashboardInteractorImpl(this, this);
        getAdvertisements();

        //get perm
        if (shouldRequestPermission()) {
            String[] ungranted = getUngrantedPermission();
            ActivityCompat.requestPermissions(this, ungranted, 1);
        }
        // Birthday data is fetched only with stored login data, a logged-in user and an unexpired
        // token; the reply reaches updateUi.
        if (CommonData.isLoginDataExists() && CommonData.isUserLoggedIn() && !CommonData.isTokenExpired()) {
            interactor.getBirthDayData();
        }
        handler = new Handler();
        rateUsDialog = new Runnable(){
            public void run() {
                rateUsDialog();
            }
        };

        // Observers are attached only after initView, so every mini player view they write to
        // already exists.
        intializePlayer();

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes the drawer first. Items that need an account show the login dialog and return true
     * without starting anything. The dark mode and language items also return early. Every other
     * item sets an intent that is started at the end.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        drawer.closeDrawer(GravityCompat.START);

        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.nav_my_playlists:
                // The account check needs login data, its inner data and a login user, all
                // non-null. The referral item uses isLoginDataExists instead.
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
                    showLoginDialog(getResources().getString(R.string.login_to_see_playlist), LOGIN_REQUEST_FROM_PLAYLIST);
                    return true;
                } else {
                    intent = new Intent(this, PlaylistActivity.class);
                    break;
                }
            case R.id.nav_my_favorites:
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
                    showLoginDialog(getResources().getString(R.string.login_to_see_favourites), LOGIN_REQUEST_FROM_FAVORITES);
                    return true;
                } else {
                    intent = new Intent(this, FavoritesActivity.class);
                    break;
                }
            case R.id.nav_my_download:
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
                    showLoginDialog(getResources().getString(R.string.login_to_see_downloads), LOGIN_REQUEST_FROM_DOWNLOADS);
                    return true;
                } else {
                    intent = new Intent(this, DownloadsActivity.class);
                    break;
                }


            case R.id.nav_my_orders:
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
                    showLoginDialog(getResources().getString(R.string.login_to_see_orders), LOGIN_REQUEST_FROM_ORDERS);
                    return true;
                } else {
                    intent = new Intent(this, MyOrdersActivity.class);
                    break;
                }

            case R.id.nav_contact_us:
                intent = new Intent(this, ContactUsActivity.class);
                break;

            case R.id.nav_help:
                intent = new Intent(this, HelpAndSupportActivity.class);
                break;

            case R.id.nav_subscription_plan:
                if (CommonData.getLoginData() == null || CommonData.getLoginData().getData() == null || CommonData.getLoginUser() == null) {
                    showLoginDialog(getResources().getString(R.string.please_login_to_see_suscription), LOGIN_REQUEST_FROM_SUBSCRIPTION);
                    return true;
                } else {
                    intent = new Intent(this, SubscriptionActivity.class);
                    break;
                }

            case R.id.nav_referral:
                if (CommonData.isLoginDataExists()) {
                    intent = new Intent(this, ReferralCodeActivity.class);
                    break;
                } else {
                    showLoginDialog(getResources().getString(R.string.please_login_to_see_referral), LOGIN_REQUEST_FROM_REFERRAL);
                    return true;
                }

            case R.id.nav_dark_mode:
                checkForNightMode();
                return true;
            case R.id.nav_languages:
                // Preselects Hindi when the stored language is "hi" and English otherwise. Dialog
                // indices 0 and 1 map to "en" and "hi". Tapping an item only updates
                // selectedLanguage; OK applies that locale and calls recreate() so the screen is
                // rebuilt in the new language.
                if ("hi".equalsIgnoreCase(LocaleHelper.getLanguage(getApplicationContext()))) {
                    selectedLanguage = 1;
                } else {
                    selectedLanguage = 0;
                }
                MaterialAlertDialogBuilder builder =
                        new MaterialAlertDialogBuilder(this);
                // The dialog is not cancelable and has only a positive button, so OK is the only
                // way to close it.
                AlertDialog dialog = builder.setCancelable(false)
                        .setTitle(getString(R.string.select_language))
                        .setSingleChoiceItems(
                                new String[]{"English", "Hindi"}, selectedLanguage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int i) {
                                        selectedLanguage = i;
                                    }
                                })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (selectedLanguage) {
                                    case 0:
                                        LocaleHelper
                                                .setLocale(getApplicationContext(), "en");
                                        recreate();
                                        break;
                                    case 1:
                                        LocaleHelper.setLocale(getApplicationContext(),
                                                "hi");
                                        recreate();
                                        break;
                                }
                            }
                        })
                        .create();
                dialog.show();
                return true;
            case R.id.nav_logout:
                // Confirmation and logout are left to LogoutHelper; intent stays null here, so
                // nothing else starts.
                LogoutHelper.confirmLogout(this);
                break;
        }
        if (intent != null)
            startActivity(intent);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the pending rating prompt and the ad timer. onResume posts a new prompt and creates a
     * new timer, so each resume starts both fresh.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(rateUsDialog);
        timer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs only the first entry, and only when it was granted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Veena", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Each resume refreshes the drawer text, posts the rating prompt, updates the logout item, and
     * starts and binds the player service when shouldStartService says so and it is not already
     * bound. It then restarts the ad timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSubscriptionData();
        handler.postDelayed(rateUsDialog, 3000);
        updateLogoutButton();
        if (shouldStartService() && !isServiceBound()) {
            startAndBindService();
        }
        check();
        loadAd();
    }



    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Walks the menu from the start, unchecks each item before the given position, checks the item
     * at that position and stops; items after it are left unchanged. For example, 2 unchecks 0 and
     * 1 and checks 2. A position past the end unchecks every item.
     */
    public void setBottomMenuHighlighted(int selectedMenuPosition) {
        Menu menu = bottomNavigationView.getMenu();

        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (selectedMenuPosition == i) {
                menuItem.setChecked(true);
                break;
            } else {
                menuItem.setChecked(false);
            }
        }
    }

    @Override
    public void setVisibilityData(boolean isVisible) {
        super.setVisibilityData(isVisible);
    }

    /**
     * Returns true only on API 23 or higher, and only when at least one entry in permission is not
     * granted; below 23 it always returns false.
     */
    public boolean shouldRequestPermission() {
        boolean shouldRequest = false;
        if (Build.VERSION.SDK_INT >= 23) {
            for (String perm : permission) {
                int result = checkCallingOrSelfPermission(perm);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    shouldRequest = true;
                }
            }
        }
        return shouldRequest;
    }

    /**
     * The player service is started only while its notification is showing.
     */
    @Override
    public boolean shouldStartService() {
        return isNotificationShowing();
    }

    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean showProgressBar) {
        // Passing true shows the shared progress dialog, and passing false dismisses it.
        if (showProgressBar)
            ProgressDialog.showProgressDialog(this);
        else ProgressDialog.dismissProgressDialog();
    }

    /**
     * Only a BirthdayApiModel with isSuccess true opens BirthdayInfoActivity, with the model
     * serialized under "bdayData". Any other data is ignored.
     */
    @Override
    public void updateUi(Object data) {
        if (data == null || !(data instanceof BirthdayApiModel))
            return;

        BirthdayApiModel apiModel = (BirthdayApiModel) data;
        if (apiModel.isSuccess()) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("bdayData", apiModel);
            Intent intent = new Intent(this, BirthdayInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


}
