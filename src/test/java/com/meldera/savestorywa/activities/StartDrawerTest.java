/*
 * Checks the home screen's navigation drawer. The toolbar's image button opens it, each menu item
 * starts the expected screen or intent, and the language item stores a pick and restarts the home
 * screen after a delay. Started intents are read from Robolectric's queue in order, so each action
 * is followed by exactly one read of its own start.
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
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.meldera.savestorywa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.ads.LanguageDialog;

/** The drawer of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartDrawerTest {

    // item id, then the extras of the MainActivity start (key, value, key, value)
    private static final Object[][] ENTRIES = {
            {R.id.wa_image, "WA_re_photos", "WA_re_photos", "Wtsap_data", "Wtsap"},
            {R.id.wa_videos, "WA_re_videos", "WA_re_videos", "Wtsap_data", "Wtsap"},
            {R.id.wa_saved, "WA_saved_photos", "WA_saved_photos", "Wtsap_data", "Wtsap"},
            {R.id.wab_image, "WAB_re_photos", "WAB_re_photos", "Wtsap_data_business", "Wtsap_data_business"},
            {R.id.wab_videos, "WAB_re_videos", "WAB_re_videos", "Wtsap_data_business", "Wtsap_data_business"},
            {R.id.wab_saved, "WAB_saved_photos", "WAB_saved_photos", "Wtsap_data_business", "Wtsap_data_business"},
            {R.id.wa_image_p, "WA_P_re_photos", "WA_P_re_photos", "Wtsap_paralel", "Wtsap_paralel"},
            {R.id.wa_videos_p, "WA_P_re_videos", "WA_P_re_videos", "Wtsap_paralel", "Wtsap_paralel"},
            {R.id.wa_saved_p, "WA_P_saved_photos", "WA_P_saved_photos", "Wtsap_paralel", "Wtsap_paralel"},
            {R.id.wab_image_p, "WAB_P_re_photos", "WAB_P_re_photos", "Whatsapp_paralel_business", "Whatsapp_paralel_business"},
            {R.id.wab_videos_p, "WAB_P_re_videos", "WAB_P_re_videos", "Whatsapp_paralel_business", "Whatsapp_paralel_business"},
            {R.id.wab_saved_p, "WAB_P_saved_photos", "WAB_P_saved_photos", "Whatsapp_paralel_business", "Whatsapp_paralel_business"},
            {R.id.wa_allsaved_photos, "Wtsap_data_saved", "Wtsap_saved", "Wtsap_data_savedall_img", "Wtsap_data_savedall_img"},
            {R.id.wa_allsaved_videos, "Wtsap_data_saved", "Wtsap_saved", "Wtsap_data_savedall_video", "Wtsap_data_savedall_video"},
    };

    /**
     * Reads the menu straight from the NavigationView, so items can be fired without opening the
     * drawer or tapping views.
     */
    private static Menu drawerMenu(BaseActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void menuButtonOpensTheDrawerAndEachItemOpensItsScreen() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Menu menu = drawerMenu(home);
        // The first drawer item is checked as soon as the home screen is built.
        assertTrue(menu.getItem(0).isChecked());
        // Every ImageButton among the toolbar's children is clicked, which reaches the navigation
        // button without needing its id.
        for (int i = 0; i < home.toolbar.getChildCount(); i++) {
            View child = home.toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // isDrawerOpen reports true only once the slide has completed, so it is read after
        // settling.
        StartHomeTest.settle(home.drawerLayout);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Each row holds a menu id, then two key/value pairs. For the first row, the started
        // intent must carry exactly WA_re_photos=WA_re_photos and Wtsap_data=Wtsap. The two
        // all-saved rows share Wtsap_data_saved=Wtsap_saved and differ only in their second pair.
        for (Object[] entry : ENTRIES) {
            menu.performIdentifierAction((Integer) entry[0], 0);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            // Exactly two extras, so an item that adds any other key fails here.
            assertEquals(2, intent.getExtras().size());
            assertEquals(entry[2], intent.getStringExtra((String) entry[1]));
            assertEquals(entry[4], intent.getStringExtra((String) entry[3]));
        }
        // Picking items also closes the drawer once the slide has settled.
        StartHomeTest.settle(home.drawerLayout);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));

        menu.performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals(PrivacyzaPolicy.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The rate item opens the store page for this package through the market scheme.
        menu.performIdentifierAction(R.id.rate_us, 0);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.meldera.savestorywa", store.getDataString());

        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the recommend string, a space, the app name, a blank line, then the
        // store web link for this package.
        assertEquals(home.getString(R.string.recommend) + " " + home.getString(R.string.appname)
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.meldera.savestorywa",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void languageEntryStoresThePickAndRestartsHome() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        drawerMenu(home).performIdentifierAction(R.id.language, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // indexOf gives -1 when the label is absent, so the string must match an entry of
        // LANGUAGES exactly.
        int spanish = Arrays.asList(LanguageDialog.LANGUAGES).indexOf("Spanish");
        // A list click selects the item; the positive button then confirms it.
        list.performItemClick(null, spanish, spanish);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing starts at once, because the restart is posted for later.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Running the looper 500 ms ahead releases the posted restart, which starts a new home
        // screen and finishes this one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(BaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("Spanish", home.getSharedPreferences("preferences", 0).getString("Language", null));
        // A freshly built home screen reads the stored pick and applies the es locale.
        BaseActivity restarted = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
