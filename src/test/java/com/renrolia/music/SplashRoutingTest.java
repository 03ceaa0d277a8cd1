/*
 * Drives the launcher activity through its splash delay on Robolectric's main looper and checks
 * where it routes. A logged-out user goes to the login screen and a user who skipped login goes to
 * the dashboard. A logged-in user first gets a token refresh or a profile reload against the
 * backend stub.
 */
package com.renrolia.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The launcher's routing and its token refresh or profile reload. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private Intent landing() {
        // Three seconds of looper time pass the splash delay; the next started intent is where the
        // launcher routed.
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loggedOutOpensTheLoginScreen() throws Exception {
        // Starting the stub first sets the system properties that point the app's hosts at it.
        AppHarness.backend();
        Intent next = landing();
        assertEquals(SocialLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
    }

    @Test
    public void skippedLoginOpensTheDashboard() throws Exception {
        AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        assertEquals(DashboardActivity.class.getName(), landing().getComponent().getClassName());
    }

    @Test
    public void expiredTokenIsRefreshedThenTheDashboardOpens() throws Exception {
        // Passing true stores credentials whose expiry is one minute in the past.
        AppHarness.loginByPhone("9000000001", true);
        String expired = CommonData.getLoginCred().getAccess_token();
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        // idleUntil sleeps in real time between looper runs so the refresh answer can arrive; the
        // splash delay runs only afterwards.
        assertTrue(AppHarness.idleUntil(() -> !CommonData.isTokenExpired(), 5000));
        assertNotEquals(expired, CommonData.getLoginCred().getAccess_token());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void validTokenReloadsTheProfile() throws Exception {
        AppHarness.loginByPhone("9000000002", false);
        // Replaces the stored profile with an empty model, so the phone check below can pass only
        // on a profile the launcher fetched again.
        CommonData.saveLoginData(new LoginResponseModel());
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppHarness.idleUntil(CommonData::isLoginDataExists, 5000));
        // The check uses endsWith because the stored phone carries a country prefix.
        assertTrue(CommonData.getLoginData().getData().getUser().getPhone().endsWith("9000000002"));
    }
}
