/*
 * Exercises the help form: fill the three text fields, pick a reason from the list opened by
 * tapping the reason row, send, then read either the backend stub's recorded messages or the
 * latest toast. The first test comes through the drawer. It checks every posted field, that the
 * form is reset after sending, and that a reason must be chosen again for the next message. The
 * second test launches the screen directly. It shows that each empty or malformed field is refused
 * with its own toast and that the stub records nothing.
 */
package com.renrolia.music.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.helpsupport.HelpAndSupportActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backendstub.BackendStub;

/** The help form: pick a reason, write, send (v1/sendMessage); its field checks. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {

    private static void fill(Activity activity, String email, String phone, String content) {
        ((EditText) activity.findViewById(R.id.edHelpEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edHelpPhone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edHelpDesc)).setText(content);
    }

    /**
     * Opens the reason list and taps the row at the given child index. The child index matches the
     * adapter position only while the list is unscrolled.
     */
    private static void pickReason(Activity activity, int index) {
        activity.findViewById(R.id.relHelpReason).performClick();
        // Runs the work the row click posted before the list is measured.
        AppHarness.idle();
        RecyclerView reasons = activity.findViewById(R.id.rvHelpReasons);
        // The list is measured and laid out by hand at 1080 px wide with unbounded height, so its
        // rows exist as child views that getChildAt can reach.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        reasons.layout(0, 0, 1080, reasons.getMeasuredHeight());
        reasons.getChildAt(index).performClick();
    }

    private static String send(Activity activity) {
        // Clears earlier toasts. Without this, a send that shows no toast would return an older
        // message instead of null.
        ShadowToast.reset();
        activity.findViewById(R.id.btnHelpSend).performClick();
        AppHarness.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMessageFromTheDrawerReachesTheBackend() throws Exception {
        BackendStub stub = AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        Activity dashboard = AppHarness.start();
        AppHarness.drawer(dashboard, R.id.nav_help);
        HelpAndSupportActivity help = (HelpAndSupportActivity) AppHarness.follow();

        fill(help, "asha@example.com", "9400000001", "My payment was taken twice.");
        pickReason(help, 4);
        TextView reason = help.findViewById(R.id.tvHelpReason);
        assertEquals("Payment related", reason.getText().toString());
        // The count is taken before sending. The wait below then detects the new message whatever
        // the stub already holds.
        int before = stub.helpMessages().size();
        send(help);
        assertTrue(AppHarness.idleUntil(() -> stub.helpMessages().size() > before, 5000));

        // The newest entry is the one just sent. The reason is posted as a key derived from the
        // label ("Payment related" becomes payment_related), and origin is always ANDROID.
        Map<String, String> message = stub.helpMessages().get(stub.helpMessages().size() - 1);
        assertEquals("asha@example.com", message.get("email"));
        assertEquals("9400000001", message.get("phone"));
        assertEquals("payment_related", message.get("reason"));
        assertEquals("My payment was taken twice.", message.get("content"));
        assertEquals("ANDROID", message.get("origin"));
        // The form is cleared and thanks the user.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.texts(help.getWindow().getDecorView())
                .contains("Thanks! Our team will get back to you soon."), 5000));
        assertEquals("", ((EditText) help.findViewById(R.id.edHelpDesc)).getText().toString());
        // After a successful send the reason text is emptied and only its hint remains.
        assertEquals("", reason.getText().toString());
        assertEquals("Select your reason", reason.getHint().toString());
        // The prompt is no reason: a second message needs one picked again.
        fill(help, "asha@example.com", "9400000001", "And once more.");
        // The refusal toasts end with a trailing space, and the assertions must match it exactly.
        assertEquals("Please enter valid reason ", send(help));
    }

    @Test
    public void emptyOrWrongFieldsAreRefusedBeforeSending() throws Exception {
        BackendStub stub = AppHarness.backend();
        HelpAndSupportActivity help = AppHarness.launch(HelpAndSupportActivity.class, new Intent()).get();
        int before = stub.helpMessages().size();

        // The form checks email, then phone, then reason, then content. Each fill keeps the fields
        // checked earlier valid, so each send fails on exactly one rule.
        fill(help, "not-an-email", "9400000002", "Hello");
        assertEquals("Please enter valid email ", send(help));
        fill(help, "ravi@example.com", "", "Hello");
        assertEquals("Please enter valid phone ", send(help));
        // No reason picked yet: the reason line shows only its hint.
        fill(help, "ravi@example.com", "9400000002", "Hello");
        assertEquals("Please enter valid reason ", send(help));
        // Any reason will do here; it only gets the form past the reason check so the content
        // check can be reached.
        pickReason(help, 3);
        fill(help, "ravi@example.com", "9400000002", "");
        assertEquals("Please enter valid content ", send(help));

        // None of the four refused sends reached the backend.
        assertEquals(before, stub.helpMessages().size());
    }
}
