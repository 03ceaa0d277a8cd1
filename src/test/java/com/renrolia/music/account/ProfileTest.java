/*
 * Robolectric tests drive the dashboard's profile tab through its real views. Each test logs in by
 * phone through AppHarness, switches the bottom navigation to the profile item, and checks which
 * fragment fills the frame layout. The update test edits the name, picks gender and date from the
 * latest dialogs and submits. It then waits for the profile fragment to come back before checking
 * the screen, the stored login data and the backend's profile answer. The birthday test stores
 * today's month and day as the date of birth, so the next dashboard launch opens the greeting.
 * Checks run only after AppHarness.idle or idleUntil has let queued main-thread work finish.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.birthday.BirthdayInfoActivity;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.audio.AudioPlayerActivity;
import com.renrolia.music.fragments.home.HomeFragment;
import com.renrolia.music.fragments.profile.ProfileFragment;
import com.renrolia.music.fragments.profile.UpdateProfileFragment;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Profile view, profile update, birthday greeting. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Launches a new dashboard and selects the profile item. Idling lets the fragment transaction
     * commit, and the assertion fails early if the tab was not swapped in, so callers can read
     * profile views at once.
     */
    private static DashboardActivity profileTab() {
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        AppHarness.idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ProfileFragment);
        return dashboard;
    }

    /**
     * Reads the current text of a view by id. It throws ClassCastException if the view is not a
     * TextView and NullPointerException if no view has that id.
     */
    private static String text(DashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void profileTabShowsTheStoredUser() throws Exception {
        // The login returns the user id, and the user name is expected to be "user" followed by
        // it, so id 42 gives "user42". A user with no date of birth shows "-".
        String id = AppHarness.loginByPhone("9811100008", false);
        DashboardActivity dashboard = profileTab();
        assertEquals("9811100008", text(dashboard, R.id.tvProfilePhone));
        assertEquals("user" + id, text(dashboard, R.id.tvProfileUserName));
        assertEquals("-", text(dashboard, R.id.tvProfileDOB));
    }

    @Test
    public void profileUpdateIsSentAndKept() throws Exception {
        AppHarness.loginByPhone("9811100009", false);
        DashboardActivity dashboard = profileTab();
        dashboard.findViewById(R.id.btnEditProfile).performClick();
        AppHarness.idle();
        // The edit button must swap in the update fragment before its fields can be found by id.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof UpdateProfileFragment);
        ((EditText) dashboard.findViewById(R.id.edUpdateProfileName)).setText("Meera Iyer");
        dashboard.findViewById(R.id.edUpdateProfileGender).performClick();
        // The gender field opens a dialog, and the female row is clicked on the latest dialog
        // shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.relGenderDialogFemale).performClick();
        dashboard.findViewById(R.id.edUpdateProfileDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 7 is August. The profile shows the date
        // one-based and unpadded as 1992-8-9.
        picker.updateDate(1992, 7, 9);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's callback write the chosen date into the field before the update
        // is sent.
        AppHarness.idle();
        dashboard.findViewById(R.id.btnUpdateProfile).performClick();

        // The update is answered asynchronously; idleUntil keeps idling for up to 5000 ms until
        // the profile fragment is back.
        assertTrue(AppHarness.idleUntil(() -> dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout) instanceof ProfileFragment, 5000));
        assertEquals("Meera Iyer", text(dashboard, R.id.tvProfileName));
        assertEquals("1992-8-9", text(dashboard, R.id.tvProfileDOB));
        // The new name must reach the stored login data as well as the screen.
        assertEquals("Meera Iyer", CommonData.getLoginData().getData().getUser().getName());
        // The backend's profile holds the same text as the app's localized female label, so the
        // gender is sent as that label.
        assertEquals(dashboard.getString(R.string.female), Flows.api("users/profile")
                .getAsJsonObject("data").getAsJsonObject("user").get("gender").getAsString());
    }

    @Test
    public void birthdayGreetingOpensFromTheDashboard() throws Exception {
        AppHarness.loginByPhone("9811100012", false);
        LocalDate today = LocalDate.now();
        // The year is fixed at 1990 and month and day are unpadded, for example 1990-3-7, so only
        // today's month and day decide the birthday.
        Flows.api("users/profile/update", "name", "Kiran", "dob", "1990-" + today.getMonthValue() + "-" + today.getDayOfMonth());
        AppHarness.launch(DashboardActivity.class, new Intent());
        // The greeting must be the next activity the dashboard launch started.
        BirthdayInfoActivity greeting = Flows.next(BirthdayInfoActivity.class);
        List<String> texts = AppHarness.texts(greeting.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Happy Birthday!")
                && texts.contains("Dear Kiran, wishing you a year full of music."));
        greeting.findViewById(R.id.bdayPlay).performClick();
        // The play button starts the audio player with from "bday" and song id 9.
        Intent player = Flows.nextStarted();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("bday", player.getStringExtra("from"));
        assertEquals(9, player.getIntExtra("songId", 0));
    }

    @Test
    public void upLeavesTheProfileAndAnUpdateAnsweredAfterBackIsKept() throws Exception {
        AppHarness.loginByPhone("9811100013", false);
        DashboardActivity dashboard = profileTab();
        // Up (android.R.id.home) on the profile tab goes back to the home fragment.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        AppHarness.idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);

        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        AppHarness.idle();
        dashboard.findViewById(R.id.btnEditProfile).performClick();
        AppHarness.idle();
        ((EditText) dashboard.findViewById(R.id.edUpdateProfileName)).setText("Leela Rao");
        // The update is sent and back is pressed before its answer arrives. The later answer must
        // still be stored.
        dashboard.findViewById(R.id.btnUpdateProfile).performClick();
        dashboard.onBackPressed();
        // Waits up to 5000 ms for the stored login data to hold the new name.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> "Leela Rao".equals(CommonData.getLoginData().getData().getUser().getName())), 5000));
        // Back from the update fragment lands on the profile fragment, not on home.
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof ProfileFragment);
    }
}
