/*
 * Drives the contact screen from the dashboard drawer, then checks the details it shows and the
 * intents started by its call and mail rows. Each tap's intent is read from the application
 * shadow's queue of started activities. The intent checked is therefore the one the tap produced,
 * as long as nothing else was started in between.
 */
package com.renrolia.music.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.contactus.ContactUsActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The contact details from v1/other/contactus, and the call and mail actions. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    /**
     * Clicks the view, then takes the next started intent from the application's queue. If the
     * click started nothing, this returns null, and the caller's first call on the result fails.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactDetailsFromTheDrawerDialAndMail() throws Exception {
        CommonData.setSkipUserCheck(true);
        Activity dashboard = AppHarness.start();
        AppHarness.drawer(dashboard, R.id.nav_contact_us);
        ContactUsActivity contact = (ContactUsActivity) AppHarness.follow();
        // The details arrive asynchronously. The test waits up to 5000 ms for the company name to
        // be filled, so the texts collected below are read only after the reply has been applied.
        assertTrue(AppHarness.idleUntil(() -> contact.tvCompName.length() > 0, 5000));

        List<String> shown = AppHarness.texts(contact.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Renrolia Music Pvt. Ltd.",
                "12 Raag Marg, Sector 4, Pune 411001, India", "support@renrolia.example",
                "+91 20 5555 0101", "+91 20 5555 0102")));

        // The dial intent carries the number exactly as shown, spaces included, in its tel: data.
        Intent call = tap(contact, R.id.tvContactUsCall);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+91 20 5555 0101", call.getDataString());
        Intent call2 = tap(contact, R.id.tvContactUsCall1);
        assertEquals("tel:+91 20 5555 0102", call2.getDataString());

        // Mail goes through a chooser. The real SENDTO intent sits under EXTRA_INTENT, with the
        // address as the mailto URI's scheme-specific part and a fixed subject.
        Intent chooser = tap(contact, R.id.tvContactUsEmail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@renrolia.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
