/*
 * Opens each tab screen through TabsScreens with its mode extras and checks its action bar. The
 * bar must have a custom TextView title in #0f1e36, only the custom-view and home-as-up display
 * options, and Up or Back leading to the home screen. A second test checks which screens hide the
 * two launch items in the options menu.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.meldera.savestorywa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom title with the back arrow, and Up and Back leading to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsActionBarTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, as in TabsLaunchTest, ahead of any screen being opened.
        TabsScreens.storage();
    }

    private static void check(AppCompatActivity a, int title) {
        ActionBar bar = a.getSupportActionBar();
        TextView custom = (TextView) bar.getCustomView();
        assertEquals(a.getString(title), custom.getText().toString());
        assertEquals(Color.parseColor("#0f1e36"), custom.getCurrentTextColor());
        int options = bar.getDisplayOptions();
        // This is an exact match, so the default title and home-icon flags must be off.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP, options);

        // Up (the back arrow) opens the home screen and closes this one
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertNotNull(TabsScreens.started(a, BaseActivity.class));
        assertTrue(a.isFinishing());
        // so does the Back key
        a.onBackPressed();
        // Back is pressed on the already finishing screen and must start the home screen again.
        assertNotNull(TabsScreens.started(a, BaseActivity.class));
    }

    @Test
    public void titleBackArrowAndUpAndBackToHome() {
        // Each screen is opened with the mode extra the router forwards to it and must show its
        // own title string.
        check(TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap"), R.string.wts_status);
        check(TabsScreens.open(Tablayoutza2.class, "Wtsap_data_business", "Wtsap_business"), R.string.wtsb_status);
        check(TabsScreens.open(Tablayoutza3.class, "Wtsap_paralel", "Wtsap_paralel"), R.string.wts_status_paralel);
        check(TabsScreens.open(Tablayoutza4.class, "Whatsapp_paralel_business", "paralel_business"),
                R.string.wtsb_status_paralel);
        check(TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved"), R.string.allsaved);
    }

    /**
     * Both launch items, img_icon and img_icon1, must be hidden in the screen's options menu.
     */
    private static void assertNoWhatsAppIcons(AppCompatActivity a) {
        assertFalse(TabsScreens.menu(a).findItem(R.id.img_icon).isVisible());
        assertFalse(TabsScreens.menu(a).findItem(R.id.img_icon1).isVisible());
    }

    @Test
    public void theSavedPagesShowNoWhatsAppIcons() {
        // The extra after the mode pair selects a saved page; the all-saved screen hides the items
        // with or without the video pair.
        assertNoWhatsAppIcons(TabsScreens.open(Tablayoutza3.class, "Wtsap_paralel", "Wtsap_paralel", "WA_P_saved_photos", "WA_P_saved_photos"));
        assertNoWhatsAppIcons(TabsScreens.open(Tablayoutza4.class, "Whatsapp_paralel_business", "paralel_business",
                "WAB_P_saved_photos", "WAB_P_saved_photos"));
        assertNoWhatsAppIcons(TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved"));
        assertNoWhatsAppIcons(TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved",
                "Wtsap_data_savedall_video", "Wtsap_data_savedall_video"));
        // a status list still switches its own launch icon on
        assertTrue(TabsScreens.menu(TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap")).findItem(R.id.img_icon).isVisible());
    }
}
