/*
 * Robolectric tests for referral codes. One reads a first user's code from the backend and gives
 * it to a second phone at its first login. The other checks the logged-in user's own code screen:
 * the code is shown, copied and shared. Between logins CommonData.clearLoginData drops the
 * session, so AppHarness.start opens the social login screen again. The balance of 25.00 after the
 * referred login shows the backend took the code. A second login by the same phone goes straight
 * to the dashboard, so the referral screen is asked only once.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.referral.GetReferralCodeActivity;
import com.renrolia.music.referral.ReferralCodeActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A referral code at first login (sent with the login, asked once) and my referral code. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void referralCodeTravelsWithTheFirstLoginAndIsAskedOnce() throws Exception {
        AppHarness.loginByPhone("9811100061", false);
        // The first user's code is read while that user is still logged in, before the session is
        // cleared.
        String friendsCode = Flows.api("other/referralcode").getAsJsonObject("data").get("referral_code").getAsString();
        CommonData.clearLoginData();

        SocialLoginActivity social = (SocialLoginActivity) AppHarness.start();
        Flows.phoneLogin(social, "9811100062");
        // A phone seen for the first time gets the referral screen before the dashboard.
        GetReferralCodeActivity referral = Flows.next(GetReferralCodeActivity.class);
        ((EditText) referral.findViewById(R.id.referralCode)).setText(friendsCode);
        referral.findViewById(R.id.referral).performClick();
        assertEquals(DashboardActivity.class.getName(), Flows.nextStarted().getComponent().getClassName());
        // The backend knew the code: the new user starts with the referred bonus.
        assertEquals("25.00", CommonData.getLoginData().getData().getUser().getBalance());

        CommonData.clearLoginData();
        social = (SocialLoginActivity) AppHarness.start();
        Flows.phoneLogin(social, "9811100062");
        // Same phone again: the next started activity is the dashboard itself, with no referral
        // screen in between.
        assertEquals(DashboardActivity.class.getName(), Flows.nextStarted().getComponent().getClassName());
        // The same user as before, found by the phone.
        assertEquals("25.00", CommonData.getLoginData().getData().getUser().getBalance());
    }

    @Test
    public void myReferralCodeIsShownCopiedAndShared() throws Exception {
        AppHarness.loginByPhone("9811100011", false);
        String code = Flows.api("other/referralcode").getAsJsonObject("data").get("referral_code").getAsString();
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        // Drains the activities started by the dashboard launch, so Flows.next finds the one
        // opened from the drawer.
        Flows.drainStarted();
        AppHarness.drawer(dashboard, R.id.nav_referral);
        ReferralCodeActivity screen = Flows.next(ReferralCodeActivity.class);
        TextView shown = screen.findViewById(R.id.referralCode);
        // The code is loaded asynchronously; this polls for up to 5000 ms until the view shows it.
        assertTrue(AppHarness.idleUntil(() -> code.equals(shown.getText().toString()), 5000));
        String terms = ((TextView) screen.findViewById(R.id.tvReferralText)).getText().toString();
        // The terms text must name the currency and both amounts; the text itself is the failure
        // message.
        assertTrue(terms, terms.contains("INR") && terms.contains("50") && terms.contains("25"));

        // Clicking the shown code puts it on the clipboard as the first item of the primary clip.
        shown.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.imgMore).performClick();
        // The share icon starts a chooser. The wrapped intent's EXTRA_TEXT must carry the code and
        // the store link.
        Intent chooser = Flows.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(code) && text.contains("play.google.com/store/apps/details?id=com.renrolia.music"));
    }
}
