/*
 * Drives the application's app-open ad manager under Robolectric. Bringing the process to the
 * foreground must start a request with nothing shown, and a planted ad must show over the home
 * screen only while it is fresh. The process lifecycle is shared by every test in the JVM, so the
 * first test ends by returning it to CREATED.
 */
package com.meldera.savestorywa.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** OpenAppad's app-open ad manager. */
@RunWith(RobolectricTestRunner.class)
public class StartAppOpenAdTest {

    /** An ad that has loaded; it records whether it was shown. */
    static class LoadedAd extends AppOpenAd {
        /**
         * Set only by show; setFullScreenContentCallback does nothing, so no content callback ever
         * reaches the manager.
         */
        boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
            shown = true;
        }
    }

    @Test
    public void comingToTheForegroundAsksForAnAdAndShowsNone() {
        OpenAppad app = (OpenAppad) RuntimeEnvironment.getApplication();
        // The device creates the manifest's providers before any screen; Robolectric leaves that
        // to the test. This one makes the process lifecycle report ON_START.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.meldera.savestorywa.lifecycle-process");
        // setup() runs create, start and resume, which records the activity as current and lets
        // the process lifecycle report its start.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        assertSame(controller.get(), app.currentActivity);
        assertTrue(app.appOpenAdManager.isLoading);
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);

        // To the background again: the process lifecycle is one per JVM, later tests start from it.
        controller.pause().stop().destroy();
        // The process lifecycle owner sends its stop only after a delay that follows the last
        // activity's stop, so the looper is run a second ahead.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
    }

    @Test
    public void aLoadedAdShowsOverHomeOnlyAndNotWhenStale() {
        OpenAppad app = (OpenAppad) RuntimeEnvironment.getApplication();
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class).setup().get();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OpenAppad.AppOpenAdManager manager = app.appOpenAdManager;
        LoadedAd ad = new LoadedAd();
        // Fields are set directly in place of a real load: an ad is present, no request is in
        // flight and the load time is fresh.
        manager.appOpenAd = ad;
        manager.isLoading = false;
        manager.loadTime = System.currentTimeMillis();

        // The agreement screen gets no show; the home screen does, and the manager then marks
        // itself as showing.
        OpenAppad.AppOpenAdManager.showAdIfAvailable(manager, agreement);
        assertFalse(ad.shown);
        OpenAppad.AppOpenAdManager.showAdIfAvailable(manager, home);
        assertTrue(ad.shown);
        assertTrue(manager.isShowingAd);

        // Older than 4 h: a new request instead of a show.
        LoadedAd stale = new LoadedAd();
        manager.appOpenAd = stale;
        manager.isShowingAd = false;
        // 4 × 3,600,000 = 14,400,000 ms, so the ad is at least 4 h old when it is checked, and a
        // new request starts instead of a show.
        manager.loadTime = System.currentTimeMillis() - 14400000L;
        OpenAppad.AppOpenAdManager.showAdIfAvailable(manager, app.currentActivity);
        assertFalse(stale.shown);
        assertTrue(manager.isLoading);
    }
}
