/*
 * Drives phone login through the real screens, with the backend stub supplying the OTPs. Flows
 * taps and types as a user would, and hands each finished screen's result back to its caller as
 * the system would. One test logs in from the launcher and one from the dashboard's referral item
 * for a user who skipped login. The third exercises the OTP screen's length check, wrong code,
 * resend timer and successful result.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.login.SMSLoginActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.login.VerifyOtpActivity;
import com.renrolia.music.referral.GetReferralCodeActivity;
import com.renrolia.music.referral.ReferralCodeActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Phone login with an OTP, from the start and from a job that asked for login; the OTP checks. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void phoneLoginFromTheStartOpensTheDashboard() throws Exception {
        // Nobody is logged in, so the landing screen is the login screen.
        SocialLoginActivity social = (SocialLoginActivity) AppHarness.start();
        Flows.phoneLogin(social, "9811100001");
        // After login the app opens the referral code prompt; skipping it leads on to the
        // dashboard.
        Flows.next(GetReferralCodeActivity.class).findViewById(R.id.skip).performClick();
        assertEquals(DashboardActivity.class.getName(), Flows.nextStarted().getComponent().getClassName());
        assertTrue(CommonData.isUserLoggedIn());
        // The phone is stored with a +91 prefix added to the ten digits typed.
        assertEquals("+919811100001", CommonData.getLoginData().getData().getUser().getPhone());
    }

    @Test
    public void loginAskedForByAJobReturnsToItThroughTheReferralScreen() throws Exception {
        AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        // Drops the activities the dashboard started on launch, so next() follows only the ones
        // the referral tap causes.
        Flows.drainStarted();
        AppHarness.drawer(dashboard, R.id.nav_referral);
        // For a user who skipped login, the referral item asks them to log in first; confirming
        // opens the login screen.
        Flows.ok(Flows.dialog());
        SocialLoginActivity social = Flows.next(SocialLoginActivity.class);
        Flows.phoneLogin(social, "9811100002");
        GetReferralCodeActivity referral = Flows.next(GetReferralCodeActivity.class);
        // The login screen finishes as it hands over to the referral screen.
        assertTrue(social.isFinishing());
        referral.findViewById(R.id.skip).performClick();
        // The login screen handed its caller's result on to the referral screen; the system delivers it.
        assertTrue((referral.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        AppHarness.idleUntil(referral::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(referral).getResultCode());
        // Delivers the referral screen's result to the dashboard under the login screen's request,
        // as the forwarded result would reach it.
        shadowOf(dashboard).receiveResult(social.getIntent(), shadowOf(referral).getResultCode(), shadowOf(referral).getResultIntent());
        // With login done, the dashboard continues to the referral code screen that asked for it.
        assertEquals(ReferralCodeActivity.class.getName(), Flows.nextStarted().getComponent().getClassName());
        assertEquals("+919811100002", CommonData.getLoginData().getData().getUser().getPhone());
    }

    @Test
    public void otpIsCheckedShortOnesAreRefusedAndResendMakesANewOne() throws Exception {
        String phone = "9811100003";
        AppHarness.backend();
        // Launched directly, so the test reaches the OTP screen without going through the login
        // screen.
        SMSLoginActivity sms = AppHarness.launch(SMSLoginActivity.class, new Intent()).get();
        ((EditText) sms.findViewById(R.id.edSmsLoginPhone)).setText(phone);
        sms.findViewById(R.id.btnSmsLoginSend).performClick();
        VerifyOtpActivity verify = Flows.next(VerifyOtpActivity.class);
        EditText otp = verify.findViewById(R.id.otp);

        // Three digits are refused on the screen itself: the toast is there right after the click,
        // with no idling for a network answer.
        otp.setText("123");
        Flows.verifyButton(verify).performClick();
        assertEquals("Invalid otp", ShadowToast.getTextOfLatestToast());

        String sent = AppHarness.backend().lastOtp(phone);
        // Picks a four-digit code that cannot be the sent one: if the stub sent 0000, 1111 is
        // typed.
        otp.setText(sent.equals("0000") ? "1111" : "0000");
        int toasts = ShadowToast.shownToastCount();
        Flows.verifyButton(verify).performClick();
        // The stub's rejection arrives as a new toast, and the screen stays open.
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertFalse(verify.isFinishing());

        View resend = verify.findViewById(R.id.resendOtpView);
        assertEquals(View.GONE, resend.getVisibility());
        // Looper time, not real time, drives the resend countdown; after 59 seconds the resend
        // view shows.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());
        int before = ShadowToast.shownToastCount();
        verify.findViewById(R.id.resendTextView).performClick();
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.shownToastCount() > before, 5000));
        assertEquals("Otp sent to mobile", ShadowToast.getTextOfLatestToast());
        // Resending hides the view again and restarts the countdown.
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // lastOtp now returns the resent code, so this verifies the newest one.
        otp.setText(AppHarness.backend().lastOtp(phone));
        Flows.verifyButton(verify).performClick();
        assertTrue(AppHarness.idleUntil(verify::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The screen returns the phone with its +91 prefix to its caller.
        assertEquals("+91" + phone, shadowOf(verify).getResultIntent().getStringExtra("phone"));
    }
}
