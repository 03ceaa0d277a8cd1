/*
 * Robolectric tests for Google and Facebook login and for a cancelled Google sign-in. Each sign-in
 * click starts an intent whose action is checked. The test answers it with receiveResult, carrying
 * the account fields as extras, and SocialLoginActivity goes on from there.
 * CommonData.referralUsed(true) is set before both successful logins, whose next expected activity
 * is the dashboard. The Facebook test starts from the guest profile tab and hands the login result
 * back to the dashboard with Flows.giveBack; the dashboard then shows the profile fragment for the
 * new user.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.profile.ProfileFragment;
import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Google and Facebook login through the sign-in stand-ins, and a cancelled sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /**
     * Builds a dot-joined token of three parts: a header naming RS256, a claims object with sub,
     * email and name, and a fixed last part. The values are spliced into the JSON unescaped, so
     * they must not contain quotes.
     */
    private static String idToken(String sub, String email, String name) {
        String claims = "{\"sub\":\"" + sub + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        // URL-safe Base64 with no line breaks and no '=' padding, as JWT segments are written.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    @Test
    public void googleLoginOpensTheDashboardWithAnEarlyExpiry() throws Exception {
        CommonData.referralUsed(true);
        SocialLoginActivity social = (SocialLoginActivity) AppHarness.start();
        social.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = Flows.nextStarted();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        // Taken before the result is delivered, so the stored expiry can be bounded from both
        // sides.
        long before = System.currentTimeMillis();
        shadowOf(social).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-3001")
                .putExtra("email", "asha.rao@example.com").putExtra("name", "Asha Rao")
                .putExtra("idToken", idToken("g-3001", "asha.rao@example.com", "Asha Rao")));
        assertEquals(DashboardActivity.class.getName(), Flows.nextStarted().getComponent().getClassName());
        LoginResponseDataUserModel user = CommonData.getLoginData().getData().getUser();
        assertEquals("asha.rao@example.com", user.getEmail());
        assertEquals("Asha Rao", user.getName());
        // Stored three minutes before the backend's hour runs out.
        long expiry = CommonData.getLoginCred().getTokenExpireTime();
        // 3_420_000 ms is the backend's hour less three minutes, 3,600,000 − 180,000. The expiry
        // must fall between before and now, each plus that amount.
        assertTrue(expiry >= before + 3_420_000L && expiry <= System.currentTimeMillis() + 3_420_000L);
    }

    @Test
    public void cancelledGoogleSignInShowsTheToast() throws Exception {
        SocialLoginActivity social = (SocialLoginActivity) AppHarness.start();
        social.findViewById(R.id.sign_in_button).performClick();
        shadowOf(social).receiveResult(Flows.nextStarted(), Activity.RESULT_CANCELED, null);
        // The toast text is checked exactly as the app spells it.
        assertEquals("Couldnot able to login", ShadowToast.getTextOfLatestToast());
        assertFalse(CommonData.isUserLoggedIn());
    }

    @Test
    public void facebookLoginFromTheProfileTabReturnsToTheProfile() throws Exception {
        AppHarness.backend();
        CommonData.referralUsed(true);
        CommonData.setSkipUserCheck(true);
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        Flows.drainStarted();
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        // Confirming the guest's login dialog starts SocialLoginActivity.
        Flows.ok(Flows.dialog());
        SocialLoginActivity social = Flows.next(SocialLoginActivity.class);
        social.findViewById(R.id.btnLoginSocialFb).performClick();
        Intent login = Flows.nextStarted();
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        shadowOf(social).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("token", "fb-token-4001")
                .putExtra("userId", "4001").putExtra("email", "ravi@example.com").putExtra("name", "Ravi Kumar"));
        // Returns the social login's result to the dashboard, which then switches to the profile
        // fragment.
        Flows.giveBack(social, dashboard);
        assertTrue(AppHarness.idleUntil(() -> dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout) instanceof ProfileFragment, 3000));
        String username = CommonData.getLoginData().getData().getUser().getUsername();
        // The new user's name starts with "user", and the profile tab must show the same stored
        // name.
        assertTrue(username.startsWith("user"));
        assertEquals(username, ((TextView) dashboard.findViewById(R.id.tvProfileUserName)).getText().toString());
    }
}
