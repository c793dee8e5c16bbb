/*
 * Exercises the first-run language pick by running the language task by hand on a built splash
 * screen, then acting on the dialog it shows. The pick is written to the preferences file as soon
 * as an item is clicked. The positive button closes the dialog, and after a 500 ms delay the
 * agreement screen opens. Screens built afterwards must come up in the stored locale.
 */
package com.meldera.savestorywa.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.ads.LanguageDialog;
import app.ads.LanguageSavingTask;

/**
 * The first run's language pick. The store-install check stays in force, so the test runs
 * the task the splash posts for 5 s after a store-install start, on a launched splash.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFirstRunTest {

    @Test
    public void languagePickIsStoredAndOpensTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("preferences", 0);
        // Running the task marks the language as chosen before any pick is made.
        new LanguageSavingTask(splash, new LanguageDialog(splash, splash), prefs).run();
        assertTrue(prefs.getBoolean("isLanguageSelected", false));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // The label is matched with its exact case; indexOf would give -1 for any other spelling.
        int czech = Arrays.asList(LanguageDialog.LANGUAGES).indexOf("CZech");
        list.performItemClick(null, czech, czech);
        // Both the label and its code are stored on the item click itself, before the positive
        // button is pressed.
        assertEquals("CZech", prefs.getString("Language", null));
        assertEquals("cs", prefs.getString("LanguageCode", null));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // The next screen is not started at once; it waits on a post to the main looper.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserAgreement.class.getName(), next.getComponent().getClassName());

        // The next screens open in the stored language.
        PrivacyzaPolicy policy = Robolectric.buildActivity(PrivacyzaPolicy.class).setup().get();
        // Activities built after the pick read the stored code, so the first locale of their
        // configuration is cs.
        assertEquals("cs", policy.getResources().getConfiguration().getLocales().get(0).getLanguage());
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("cs", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The home screen's locale check passes: it does not start itself again.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void indonesianOpensTheHomeScreenOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SharedPreferences prefs = splash.getSharedPreferences("preferences", 0);
        new LanguageSavingTask(splash, new LanguageDialog(splash, splash), prefs).run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int indonesian = Arrays.asList(LanguageDialog.LANGUAGES).indexOf("Indonesian");
        dialog.getListView().performItemClick(null, indonesian, indonesian);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // If the home screen's locale check disagreed with the stored language, the screen would
        // start itself again; this assertion rules that out for Indonesian.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
