/*
 * Launches the splash screen the way the launcher does and checks the store-install dialog it
 * raises. The dialog cannot be backed out of and holds the splash past its 5 s wait. Its accept
 * button opens the store page, and its close button finishes the splash.
 */
package com.meldera.savestorywa.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.meldera.savestorywa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launch, off a store install, stops at the blocking dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartLaunchTest {

    private SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, so this also checks that the splash
        // is the launch activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void offStoreInstallShowsOnlyTheBlockingDialog() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OpenAppad);
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(splash.appCheckerDialog, dialog);
        assertTrue(dialog.isShowing());
        TextView closeWord = dialog.findViewById(R.id.close_label);
        assertTrue(closeWord.isShown());
        assertEquals("Close", closeWord.getText().toString());

        // Back does not close it, and nothing moves on after the splash's 5 s.
        dialog.onBackPressed();
        // Six seconds is past the splash's 5 s delay, so any posted move to the next screen would
        // have run by now.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.accept).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.meldera.savestorywa", store.getDataString());

        dialog.findViewById(R.id.close).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptWithoutAStoreAppLeavesTheDialogUp() {
        SplashActivity splash = launch();
        // With activity checking on, Robolectric throws for a start that no activity resolves. No
        // store app is installed here, so the accept click must survive that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.accept).performClick();
        // The failed start leaves the dialog shown and the splash alive.
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
    }
}
