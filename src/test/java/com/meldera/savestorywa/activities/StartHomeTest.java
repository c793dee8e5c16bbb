/*
 * Builds the home screen directly and checks its view state and what its clicks start. Covered are
 * the business switch and its persisted flag, the launch icons, the section rows and save-all
 * button routing to MainActivity with a mode extra, the rate dialog's start counter, and Back.
 * Starts are read one at a time from Robolectric's queue, and the settle helper is shared with the
 * drawer tests.
 */
package com.meldera.savestorywa.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fuzzproductions.ratingbar.RatingBar;
import com.meldera.savestorywa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdHelper;

/** The home screen (BaseActivity), started directly behind the store-install check. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    /**
     * setup() takes the activity through create, start and resume, so views and dialogs made in
     * those steps exist on return.
     */
    private static BaseActivity home() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Consumes the next queued start and checks that it goes to MainActivity with the given extra;
     * other extras are not checked.
     */
    private static void assertStarted(BaseActivity home, String key, String value) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(key));
    }

    @Test
    public void businessSwitchIsKeptAcrossARestartAndClearedOnDestroy() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity home = controller.get();
        assertEquals(View.VISIBLE, home.whatsappMessengerLayout.getVisibility());
        assertEquals(View.GONE, home.businessLayout.getVisibility());
        assertEquals("WhatsApp", home.titleText.getText().toString());

        // The business icon swaps the layouts, the title and the visible launch icon, and writes
        // data=data into MYPREF.
        home.businessIcon.performClick();
        assertEquals(View.VISIBLE, home.businessLayout.getVisibility());
        assertEquals(View.VISIBLE, home.parallelBusinessLayout.getVisibility());
        assertEquals(View.INVISIBLE, home.whatsappMessengerLayout.getVisibility());
        assertEquals(View.GONE, home.parallelLayout.getVisibility());
        assertEquals(View.VISIBLE, home.businessLaunchIcon.getVisibility());
        assertEquals("WhatsApp Business", home.titleText.getText().toString());
        assertEquals("data", home.getSharedPreferences("MYPREF", Context.MODE_PRIVATE).getString("data", null));

        // A second home screen built while the first is alive reads MYPREF and opens in business
        // mode.
        BaseActivity again = home();
        assertEquals(View.VISIBLE, again.businessLayout.getVisibility());
        assertEquals("WhatsApp Business", again.titleText.getText().toString());

        // Destroying the first screen removes the flag, even though the second one was never
        // destroyed.
        controller.pause().stop().destroy();
        assertNull(home.getSharedPreferences("MYPREF", Context.MODE_PRIVATE).getString("data", null));
    }

    @Test
    public void launchIconsOpenTheInstalledAppOrToast() {
        BaseActivity home = home();
        home.whatsappLaunchIcon.performClick();
        assertEquals("WhatsApp is not installed, please install first and come back", ShadowToast.getTextOfLatestToast());

        // An installed package with a launcher activity lets the package manager resolve a launch
        // intent, so the click starts that component instead of showing a toast.
        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        packages.installPackage(whatsapp);
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        home.whatsappLaunchIcon.performClick();
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());

        // The business launch icon is visible only after the switch, and its package is not
        // installed here.
        home.businessIcon.performClick();
        home.businessLaunchIcon.performClick();
        assertEquals("WhatsApp Business is not installed, please install first and come back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionRowsAndSaveAllOpenTheRouterWithTheirMode() {
        BaseActivity home = home();
        // Each row sends its own key and value; the business rows are clicked only after the
        // switch that shows the business layout.
        home.findViewById(R.id.whatsapp_msngr).performClick();
        assertStarted(home, "Wtsap_data", "Wtsap");
        home.findViewById(R.id.whatsapp_paralel).performClick();
        assertStarted(home, "Wtsap_paralel", "Wtsap_paralel");
        home.saveAllButton.performClick();
        assertStarted(home, "Wtsap_data_saved", "Wtsap_saved");

        home.businessIcon.performClick();
        home.findViewById(R.id.whatsapp_business).performClick();
        assertStarted(home, "Wtsap_data_business", "Wtsap_business");
        home.findViewById(R.id.whtsap_paralel_businuess).performClick();
        assertStarted(home, "Whatsapp_paralel_business", "paralel_business");
    }

    @Test
    public void saveAllStillOpensTheRouterWhenTheSharedAdFailsToShow() {
        BaseActivity home = home();
        HeldInterstitial ad = new HeldInterstitial();
        // The shared interstitial slot is filled before the click, so save-all goes through the ad
        // path. failToShow then fails it, and the router must still open with the slot cleared.
        AdHelper.interstitialManager = ad;
        home.saveAllButton.performClick();
        ad.failToShow();
        assertNull(AdHelper.interstitialManager);
        assertStarted(home, "Wtsap_data_saved", "Wtsap_saved");
    }

    private static BaseActivity homeAtStart(int previousCount) {
        // commit writes synchronously, so the count is stored before the home screen reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("Counter", Context.MODE_PRIVATE)
                .edit().putInt("count", previousCount).commit();
        return home();
    }

    private static void assertStorePage(BaseActivity home) {
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.meldera.savestorywa", store.getDataString());
        assertFalse(home.rateDialog.isShowing());
    }

    /**
     * The dialog shows when the stored count plus one is a multiple of four. A stored 2 gives the
     * third start and no dialog; a stored 3 gives the fourth, and 7 and 11 give the eighth and
     * twelfth.
     */
    @Test
    public void rateDialogShowsOnEveryFourthStart() {
        assertFalse(homeAtStart(2).rateDialog.isShowing());

        BaseActivity fourth = homeAtStart(3);
        assertTrue(fourth.rateDialog.isShowing());
        // The rate-us button opens the store page and dismisses the dialog.
        fourth.rateDialog.findViewById(R.id.rateus).performClick();
        assertStorePage(fourth);

        BaseActivity eighth = homeAtStart(7);
        assertTrue(eighth.rateDialog.isShowing());
        // Cancel only dismisses the dialog; nothing is started.
        eighth.rateDialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(eighth.rateDialog.isShowing());
        assertNull(shadowOf(eighth).getNextStartedActivity());

        BaseActivity twelfth = homeAtStart(11);
        RatingBar stars = twelfth.rateDialog.findViewById(R.id.rating_bar_with_select);
        // Setting five stars is enough to open the store page; no button is pressed.
        stars.setRating(5f);
        assertStorePage(twelfth);
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames, which would drive it. */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms, about 960 ms in all, each followed by computeScroll to advance the
        // drawer's drag helper.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseOpensTheExitScreen() {
        BaseActivity home = home();
        // false opens the drawer without an animation, so it is open at once.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(home.drawerLayout);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(home).getNextStartedActivity());

        // With the drawer closed, Back opens the exit screen and leaves home running instead of
        // finishing it.
        home.onBackPressed();
        assertEquals(ExitzaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }
}
