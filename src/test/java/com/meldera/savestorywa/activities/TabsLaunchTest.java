/*
 * Opens the first two tab screens and clicks their launch item in the action bar. With no matching
 * package installed, a toast is shown; once one is installed with a launcher activity, its launch
 * intent is started. Packages installed through the shadow package manager remain for the later
 * steps of the same test.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.meldera.savestorywa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The launch item opens WhatsApp (Tabzalayout1) or WhatsApp Business (Tablayoutza2), or toasts. */
@RunWith(RobolectricTestRunner.class)
public class TabsLaunchTest {
    /**
     * This text differs from the home screen's launch toast.
     */
    private static final String NOT_INSTALLED = "WhatsApp App is not installed, please install first and come back";

    @Before
    public void setUp() throws Exception {
        TabsScreens.storage();
    }

    /** An installed app of that package with a launcher activity. */
    private static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // The launcher activity is named pkg plus ".Main", which lets the package manager build a
        // launch intent for the package.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static Intent launched(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        Intent intent;
        // Drains every queued start and returns the first ACTION_MAIN one, skipping any other
        // starts the click makes; returns null when none was launched.
        while ((intent = shadowOf(a).getNextStartedActivity()) != null) {
            if (Intent.ACTION_MAIN.equals(intent.getAction())) return intent;
        }
        return null;
    }

    /** The item shows on the action bar as its word (it has no icon). */
    private static void showsWord(Activity a, int item, String word) {
        // The item is looked up by its id among the window's views, where the action bar renders
        // it as a text view holding its title.
        TextView shown = a.getWindow().getDecorView().findViewById(item);
        assertTrue(shown.isShown());
        assertEquals(word, shown.getText().toString());
    }

    @Test
    public void launchItemOpensTheAppOrToasts() {
        Activity wa = TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap");
        showsWord(wa, R.id.img_icon, "WhatsApp");
        // With nothing installed there is no launch start, only the toast.
        assertNull(launched(wa, R.id.img_icon));
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        assertEquals("com.whatsapp", launched(wa, R.id.img_icon).getComponent().getPackageName());

        // The business package is installed here, so the business screen's img_icon1 item launches
        // it.
        install("com.whatsapp.w4b");
        Activity business = TabsScreens.open(Tablayoutza2.class, "Wtsap_data_business", "Wtsap_business");
        showsWord(business, R.id.img_icon1, "Business");
        assertEquals("com.whatsapp.w4b", launched(business, R.id.img_icon1).getComponent().getPackageName());
    }
}
