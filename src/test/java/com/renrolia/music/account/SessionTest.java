/*
 * Robolectric tests for session handling: guest browsing, renewing an expired access token, a
 * refused renewal, and logout. The token tests expire the backend's access tokens through
 * BackendStub and null DataCache.dataCache, so PlaylistActivity has to ask the backend again. That
 * request starts TransparentLoginActivity, and Flows.giveBack hands its result to the playlist
 * screen. RESULT_OK with a new token lets the playlist load go on. RESULT_CANCELED ends the
 * session with a toast and starts no other activity. The login intent's isFirst extra is false
 * when a gated screen asks for login and true after logout.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.cache.DataCache;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.playlist.PlaylistActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.TransparentLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendStub;

/** Skip, token refresh on "Provided token is expired.", logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void skippedLoginBrowsesAsGuestAndGatedJobsAskForLogin() throws Exception {
        SocialLoginActivity social = (SocialLoginActivity) AppHarness.start();
        // Skipping sets the skip flag instead of logging in, so later screens treat the user as a
        // guest.
        social.findViewById(R.id.tvSocialLoginSkip).performClick();
        assertTrue(CommonData.getSkipUserCheck());
        DashboardActivity dashboard = Flows.next(DashboardActivity.class);
        Flows.drainStarted();
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        TextView message = Flows.dialog().findViewById(android.R.id.message);
        assertEquals(dashboard.getString(R.string.please_login_to_get_profile_data), message.getText().toString());
        Flows.ok(Flows.dialog());
        Intent login = Flows.nextStarted();
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        // A login asked for by a gated screen carries isFirst false.
        assertFalse(login.getBooleanExtra("isFirst", false));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheInterruptedJobGoesOn() throws Exception {
        BackendStub stub = AppHarness.backend();
        AppHarness.loginByPhone("9811100007", false);
        Flows.api("playlist/create", "name", "Road trip", "type", "AUDIO");
        // Kept so the test can prove the refresh replaced it.
        String expired = CommonData.getToken();
        stub.expireAccessTokens();
        // Without the cache, the playlist screen must ask the backend, which now refuses the
        // expired token.
        DataCache.dataCache = null;
        PlaylistActivity playlists = AppHarness.launch(PlaylistActivity.class, new Intent()).get();
        TransparentLoginActivity refresh = Flows.next(TransparentLoginActivity.class);
        // Delivers the refresh activity's result to the playlist screen as its activity result.
        Flows.giveBack(refresh, playlists);
        assertEquals(Activity.RESULT_OK, shadowOf(refresh).getResultCode());
        assertNotEquals(expired, CommonData.getToken());
        assertFalse(CommonData.isTokenExpired());
        // The playlist made before the expiry appears once the interrupted request is sent again
        // with the new token.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(playlists.getWindow().getDecorView()).contains("Road trip"), 5000));
    }

    @Test
    public void aRefusedRefreshLogsOutOnceInsteadOfRefreshingAgain() throws Exception {
        BackendStub stub = AppHarness.backend();
        AppHarness.loginByPhone("9811100008", false);
        // Another device used the refresh token, so the app's copy is revoked.
        Flows.api("oauth/token", "grant_type", "refresh_token", "refresh_token", CommonData.getLoginCred().getRefresh_token());
        stub.expireAccessTokens();
        DataCache.dataCache = null;
        PlaylistActivity playlists = AppHarness.launch(PlaylistActivity.class, new Intent()).get();
        TransparentLoginActivity refresh = Flows.next(TransparentLoginActivity.class);
        Flows.giveBack(refresh, playlists);
        // The backend refuses the used refresh token, so the refresh activity ends cancelled and
        // the session is gone.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refresh).getResultCode());
        assertFalse(CommonData.isUserLoggedIn());
        // Waits for a toast whose text is not the backend's raw refusal message.
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && !ShadowToast.getTextOfLatestToast().equals("Invalid refresh token."), 5000));
        // No activity is started afterwards, neither a login screen nor a second refresh.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLoginScreen() throws Exception {
        AppHarness.loginByPhone("9811100010", false);
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        Flows.drainStarted();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // The logout entry is visible only for a logged-in user; this login makes it shown.
        assertTrue(nav.getMenu().findItem(R.id.nav_logout).isVisible());
        AppHarness.drawer(dashboard, R.id.nav_logout);
        Flows.ok(Flows.dialog());
        assertFalse(CommonData.isUserLoggedIn());
        assertFalse(CommonData.isLoginDataExists());
        Intent next = Flows.nextStarted();
        assertEquals(SocialLoginActivity.class.getName(), next.getComponent().getClassName());
        // After logout the login screen starts with isFirst true and the dashboard finishes.
        assertTrue(next.getBooleanExtra("isFirst", false));
        assertTrue(dashboard.isFinishing());
    }
}
