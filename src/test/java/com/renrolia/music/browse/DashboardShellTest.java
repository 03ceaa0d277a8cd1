/*
 * Exercises the dashboard shell under Robolectric in three tests. The first goes from the splash
 * screen through a skipped login into the dashboard's tabs, toolbar and rate dialog. The second
 * works the drawer logged out, then after a login. The third plays a song through a PlayerService
 * bound by the test and drives the mini player. Clicks that open screens are checked by reading
 * the next started intent through Browse.started or Browse.next, and screens the flow must pass
 * through are launched by hand from those intents. Dialog contents are matched against the joined
 * texts of their window.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.player.PlayerViewModel;
import com.android.player.model.ASong;
import com.android.player.service.PlayerService;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.SplashActivtiy;
import com.renrolia.music.contactus.ContactUsActivity;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioFragment;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.cart.CartActivity;
import com.renrolia.music.fragments.favorites.FavoritesActivity;
import com.renrolia.music.fragments.home.HomeFragment;
import com.renrolia.music.fragments.playlist.PlaylistActivity;
import com.renrolia.music.fragments.search.SearchActivity;
import com.renrolia.music.fragments.shop.ShopFragment;
import com.renrolia.music.fragments.video.VideoFragment;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.subscription.SubscriptionActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The dashboard shell (tabs, toolbar, drawer and its login gate, rate dialog, mini player). */
@RunWith(RobolectricTestRunner.class)
public class DashboardShellTest {

    @Test
    public void fromTheStartSkippingLoginTheTabsAndToolbarOpenTheirScreens() throws Exception {
        AppHarness.backend();
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        // The splash starts the login screen only after a delay, so the looper is advanced 3 s
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The login intent the splash started is launched as a real activity so its skip button
        // can be clicked. The dashboard intent that skipping starts is launched the same way.
        Activity login = AppHarness.launch(SocialLoginActivity.class, Browse.started(SocialLoginActivity.class)).get();
        login.findViewById(R.id.tvSocialLoginSkip).performClick();
        ActivityController<DashboardActivity> controller = AppHarness.launch(DashboardActivity.class, Browse.started(DashboardActivity.class));
        DashboardActivity dashboard = controller.get();
        Browse.shown(dashboard, HomeFragment.class);
        assertTrue(AppHarness.idleUntil(() -> Browse.hasRows(dashboard, R.id.rvDashBoardTrendingAudio), 10_000));

        dashboard.findViewById(R.id.action_audio).performClick();
        Browse.shown(dashboard, AudioFragment.class);
        dashboard.findViewById(R.id.action_video).performClick();
        Browse.shown(dashboard, VideoFragment.class);
        dashboard.findViewById(R.id.action_cart).performClick();
        Browse.shown(dashboard, ShopFragment.class);
        dashboard.findViewById(R.id.action_home).performClick();
        Browse.shown(dashboard, HomeFragment.class);
        // Without a login, profile leaves home in the frame and shows a dialog asking the user to
        // log in instead.
        dashboard.findViewById(R.id.action_profile).performClick();
        AppHarness.idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(dashboard.getString(R.string.please_login_to_get_profile_data)));
        ShadowDialog.getLatestDialog().dismiss();

        // Search opens its own activity, while the cart without a login only shows a login dialog.
        dashboard.findViewById(R.id.imgToolBarSearch).performClick();
        Browse.started(SearchActivity.class);
        dashboard.findViewById(R.id.imgToolBarCart).performClick();
        AppHarness.idle();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(dashboard.getString(R.string.please_login_to_add_item_in_cart)));
        ShadowDialog.getLatestDialog().dismiss();

        // The rate dialog comes 3 s after a resume, on every seventh one.
        for (int resume = 1; resume < 7; resume++) {
            // The launch counts as the first resume. Pass n checks that no rating dialog is up 3 s
            // after resume n, and the pause and resume at its end make resume n+1.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
            controller.pause().resume();
        }
        // After six pause and resume cycles this is the seventh resume, so the rating dialog must
        // now be showing.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gatedDrawerItemsAskToLoginFirstAndGoOnAfterLogin() throws Exception {
        // The flag is set before the dashboard is created, and the checks below still expect the
        // logged-out drawer with it on.
        CommonData.setSkipUserCheck(true);
        DashboardActivity dashboard = Browse.dashboard().get();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        assertFalse(drawer.getMenu().findItem(R.id.nav_logout).isVisible());
        // Each pair is a gated drawer item and the string its login prompt must contain.
        int[][] gated = {{R.id.nav_my_playlists, R.string.login_to_see_playlist}, {R.id.nav_my_favorites, R.string.login_to_see_favourites},
                {R.id.nav_my_download, R.string.login_to_see_downloads}, {R.id.nav_my_orders, R.string.login_to_see_orders},
                {R.id.nav_subscription_plan, R.string.please_login_to_see_suscription}, {R.id.nav_referral, R.string.please_login_to_see_referral}};
        for (int[] item : gated) {
            drawer.getMenu().performIdentifierAction(item[0], 0);
            AppHarness.idle();
            assertTrue(texts(ShadowDialog.getLatestDialog()).contains(dashboard.getString(item[1])));
            ShadowDialog.getLatestDialog().dismiss();
            // Dismissing a prompt must start no screen, so nothing may be waiting in the
            // started-intent queue.
            assertNull(Browse.next());
        }
        // Contact us is not gated and opens its screen directly.
        drawer.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        Browse.started(ContactUsActivity.class);

        drawer.getMenu().performIdentifierAction(R.id.nav_my_playlists, 0);
        AppHarness.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the playlists prompt starts the login screen for a result. The test logs in by
        // phone and feeds RESULT_OK back to the dashboard, which must then go on to the playlists
        // screen the user asked for.
        AppHarness.idle();
        Intent login = Browse.started(SocialLoginActivity.class);
        AppHarness.loginByPhone("9160000001", false);
        shadowOf(dashboard).receiveResult(login, Activity.RESULT_OK, new Intent());
        Browse.started(PlaylistActivity.class);

        // Now logged in, favourites, subscription and the toolbar cart each open their screen with
        // no prompt.
        drawer.getMenu().performIdentifierAction(R.id.nav_my_favorites, 0);
        Browse.started(FavoritesActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_subscription_plan, 0);
        Browse.started(SubscriptionActivity.class);
        dashboard.findViewById(R.id.imgToolBarCart).performClick();
        Browse.started(CartActivity.class);
    }

    @Test
    public void miniPlayerShowsTheSongPlaysPausesAndReopensThePlayer() throws Exception {
        String base = AppHarness.backend().baseUrl();
        // The player view model sits in a static instance. It is cleared here and again in the
        // finally block, so this test neither starts from nor leaves behind a cached model.
        ReflectionHelpers.setStaticField(PlayerViewModel.class, "instance", null);
        for (int id = 1; id <= 12; id++) {
            // Robolectric's media player only prepares sources it has been told about. Each of
            // audio 1 to 12 on the stub backend is registered as a 40 000 ms clip with no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/audio/" + id + ".wav"), new ShadowMediaPlayer.MediaInfo(40_000, 0));
        }
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create();
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class);
        // The service is created directly and its binder handed to the shadow application. A bind
        // to this component then reaches this instance, so the test can ask it whether it is
        // playing and what song is current.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
                service.get().onBind(new Intent().setComponent(name)));
        try {
            DashboardActivity dashboard = Browse.dashboard().get();
            // The mini player stays hidden until something plays.
            assertEquals(android.view.View.GONE, dashboard.findViewById(R.id.relBottomPlayer).getVisibility());
            Browse.tap(dashboard, R.id.rvDashBoardTrendingAudio, 0);
            // Tapping the first trending song only starts an intent, so the test launches the
            // player itself and waits up to 10 s for the service to report playback.
            Intent open = Browse.started(AudioPlayerActivity.class);
            int songId = open.getIntExtra("songId", -1);
            AppHarness.launch(AudioPlayerActivity.class, open);
            assertTrue(AppHarness.idleUntil(() -> service.get().isPlaying(), 10_000));
            String title = service.get().getCurrentSong().getTitle();

            // The dashboard follows the service: the mini bar appears and shows the title of the
            // service's current song.
            assertTrue(AppHarness.idleUntil(() -> dashboard.findViewById(R.id.relBottomPlayer).getVisibility() == android.view.View.VISIBLE, 5_000));
            assertEquals(title, ((TextView) dashboard.findViewById(R.id.tvMiniPlayerSongName)).getText().toString());
            // exo_play toggles playback: the first click pauses and the second resumes.
            dashboard.findViewById(R.id.exo_play).performClick();
            assertTrue(AppHarness.idleUntil(() -> !service.get().isPlaying(), 5_000));
            dashboard.findViewById(R.id.exo_play).performClick();
            assertTrue(AppHarness.idleUntil(() -> service.get().isPlaying(), 5_000));

            // Drains an intent already queued, so the next read is the one the bar's click starts.
            Browse.next();
            dashboard.findViewById(R.id.layout).performClick();
            Intent reopen = Browse.started(AudioPlayerActivity.class);
            // The reopened player carries the dashboard's playlist key and the same song id, the
            // song passed as an ASong parcel keyed by its class name.
            assertEquals(dashboard.getPlaylistId(), reopen.getStringExtra("SONG_LIST_KEY"));
            assertEquals(songId, ((ASong) reopen.getParcelableExtra(ASong.class.getName())).getSongId());
        } finally {
            // Runs even when an assertion fails, so the service is destroyed and the static model
            // cleared before the next test.
            service.destroy();
            ReflectionHelpers.setStaticField(PlayerViewModel.class, "instance", null);
        }
    }

    /**
     * Joins the strings AppHarness.texts collects from the dialog's decor view with a bar, so a
     * contains check finds a message wherever the dialog shows it.
     */
    private static String texts(Dialog dialog) {
        return String.join("|", AppHarness.texts(dialog.getWindow().getDecorView()));
    }
}
