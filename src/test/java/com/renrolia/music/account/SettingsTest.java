/*
 * Robolectric tests for the language choice, night mode and the registration screen. The first two
 * run as a guest through setSkipUserCheck, with the backend from AppHarness.backend. The language
 * is switched from the drawer's dialog and checked both in LocaleHelper and in the backend text
 * the recreated screen shows. Night mode is toggled from the drawer. The application's onCreate is
 * then run again before a new dashboard launch, to check that the mode outlives a restart.
 */
package com.renrolia.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.language.LocaleHelper;
import com.renrolia.music.signup.RegistrationActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Language, night mode, registration screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void dayMode() {
        // AppCompatDelegate keeps the default night mode process-wide, so it is put back after
        // each test to keep later tests in day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * True only when some view under the dashboard's window shows exactly this text.
     */
    private static boolean shows(ActivityController<DashboardActivity> dashboard, String text) {
        return AppHarness.texts(dashboard.get().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void hindiRecreatesTheScreenWithTheBackendsHindiTexts() throws Exception {
        AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        ActivityController<DashboardActivity> dashboard = AppHarness.launch(DashboardActivity.class, new Intent());
        // Waits for the English title first, so the later check sees a real change after the
        // switch.
        assertTrue(AppHarness.idleUntil(() -> shows(dashboard, "Raga Bhairav"), 5000));
        AppHarness.drawer(dashboard.get(), R.id.nav_languages);
        AlertDialog dialog = Flows.dialog();
        ListView choices = dialog.getListView();
        // performItemClick needs the row view, taken from the adapter; position 1 with id 1 picks
        // the second language.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Flows.ok(dialog);
        assertEquals("hi", LocaleHelper.getLanguage(RuntimeEnvironment.getApplication()));
        // The Hindi title comes from the backend once the screen is recreated in the new language.
        assertTrue(AppHarness.idleUntil(() -> shows(dashboard, "राग भैरव"), 5000));
    }

    @Test
    public void nightModeTogglesAndIsKept() throws Exception {
        AppHarness.backend();
        CommonData.setSkipUserCheck(true);
        ActivityController<DashboardActivity> dashboard = AppHarness.launch(DashboardActivity.class, new Intent());
        AppHarness.drawer(dashboard.get(), R.id.nav_dark_mode);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The app starts anew (TestVeenaApplication resets the night mode as a new process has it).
        RuntimeEnvironment.getApplication().onCreate();
        DashboardActivity next = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        // The new activity's configuration carries the night bits of the stored mode, read through
        // UI_MODE_NIGHT_MASK.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        AppHarness.drawer(next, R.id.nav_dark_mode);
        // A second toggle turns night mode off, and the next restart must keep day mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        RuntimeEnvironment.getApplication().onCreate();
        DashboardActivity light = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, light.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void registrationScreenShowsItsLayout() {
        RegistrationActivity screen = AppHarness.launch(RegistrationActivity.class, new Intent()).get();
        assertTrue(AppHarness.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.lbl_registration_title)));
    }
}
