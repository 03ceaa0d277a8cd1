package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.login.SMSLoginActivity;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.login.VerifyOtpActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The user's side of the account screens: what they tap and type, and the system passing results back. */
final class Flows {
    private Flows() {
    }

    /** The intent of the activity started next, waiting for it while network answers arrive. */
    static Intent nextStarted() {
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Launches the activity started next and checks its class. */
    static <T extends Activity> T next(Class<T> type) {
        // A system permission request, which names no screen, is passed over while waiting.
        AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() != null, 5000);
        Activity next = AppHarness.follow();
        assertEquals(type, next.getClass());
        return type.cast(next);
    }

    /** Forgets the activities started so far. */
    static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppHarness.idle();
        }
    }

    /** As the system does when a screen started for a result finishes: its result reaches the caller. */
    static void giveBack(Activity finished, Activity caller) {
        assertTrue(AppHarness.idleUntil(finished::isFinishing, 5000));
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppHarness.idle();
    }

    /** From the login screen: phone, OTP from the "SMS", verify; the SMS screens' results reach the login screen. */
    static void phoneLogin(SocialLoginActivity social, String phone) throws Exception {
        social.findViewById(R.id.tvSocialLoginLogin).performClick();
        SMSLoginActivity sms = next(SMSLoginActivity.class);
        ((EditText) sms.findViewById(R.id.edSmsLoginPhone)).setText(phone);
        sms.findViewById(R.id.btnSmsLoginSend).performClick();
        VerifyOtpActivity verify = next(VerifyOtpActivity.class);
        ((EditText) verify.findViewById(R.id.otp)).setText(AppHarness.backend().lastOtp(phone));
        verifyButton(verify).performClick();
        giveBack(verify, sms);
        giveBack(sms, social);
    }

    static Button verifyButton(Activity verify) {
        for (View view : verify.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no verify button");
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    /** A call to the stub as the logged-in user, outside the app (what another device or an earlier session did). */
    static JsonObject api(String path, String... form) throws IOException {
        return JsonParser.parseString(AppHarness.api(form.length > 0 ? "POST" : "GET", path, form)).getAsJsonObject();
    }
}
