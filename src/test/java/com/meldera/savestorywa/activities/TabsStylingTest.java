/*
 * Opens screens on different pages and checks each tab's custom TextView: text, colour, top icon
 * resource and font. The selected tab gets the plain icon and R.color.txt_Color; the others get
 * the icon ending in _s and R.color.notDescriptionTextColor. On Tabzalayout1 it also selects the
 * Saved tab, rebuilds the menu, and expects the styling to follow and the name sort to hide.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.meldera.savestorywa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each menu build styles the selected tab with its icon and colour, the others greyed. */
@RunWith(RobolectricTestRunner.class)
public class TabsStylingTest {

    @Before
    public void setUp() throws Exception {
        TabsScreens.storage();
    }

    /** Tab i shows text with the icon (the _s one when not selected) and the colour of its state. */
    private static void tab(Activity a, int i, int text, int icon, boolean selected) {
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Each tab must carry a custom view that is a TextView; a tab without one fails on
        // assertNotNull.
        TextView view = (TextView) tabs.getTabAt(i).getCustomView();
        assertNotNull(view);
        assertEquals(a.getString(text), view.getText().toString());
        assertEquals(a.getColor(selected ? R.color.txt_Color : R.color.notDescriptionTextColor), view.getCurrentTextColor());
        // Index 1 of the compound drawables is the top one; the shadow reports which drawable
        // resource it was created from.
        assertEquals(icon, shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId());
        // assertSame passes only if the view holds the very Typeface instance ResourcesCompat
        // returns here.
        assertSame(ResourcesCompat.getFont(a, R.font.firasans_medium), view.getTypeface());
    }

    @Test
    public void selectedTabIsStyledAtEachMenuBuild() {
        // With no page extra the first tab, Images, is the selected one.
        Tabzalayout1 wa = TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap");
        tab(wa, 0, R.string.images, R.drawable.ic_imge, true);
        tab(wa, 1, R.string.videos, R.drawable.ic_videosi_s, false);
        tab(wa, 2, R.string.saved, R.drawable.ic_saved_s, false);
        assertTrue(TabsScreens.menu(wa).findItem(R.id.sort_ImgName_Asc).isVisible());

        // picking the Saved tab restyles at the next menu build, and hides the name sort there
        ((TabLayout) wa.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting the tab alone is not checked; the menu is rebuilt and the looper idled so the
        // styling is read after a fresh build.
        wa.invalidateOptionsMenu();
        TabsScreens.idle();
        tab(wa, 0, R.string.images, R.drawable.ic_imge_s, false);
        tab(wa, 1, R.string.videos, R.drawable.ic_videosi_s, false);
        tab(wa, 2, R.string.saved, R.drawable.ic_saved, true);
        assertFalse(TabsScreens.menu(wa).findItem(R.id.sort_ImgName_Asc).isVisible());

        // The second extra pair opens the Videos page, so tab 1 is the selected one.
        Tablayoutza4 pb = TabsScreens.open(Tablayoutza4.class, "Whatsapp_paralel_business", "paralel_business",
                "WAB_P_re_videos", "WAB_P_re_videos");
        tab(pb, 0, R.string.images, R.drawable.ic_imge_s, false);
        tab(pb, 1, R.string.videos, R.drawable.ic_videosi, true);
        tab(pb, 2, R.string.saved, R.drawable.ic_saved_s, false);

        // Tablayoutza5 has two tabs, both drawn with the saved icons; the videos extra selects tab
        // 1.
        Tablayoutza5 saved = TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved",
                "Wtsap_data_savedall_video", "Wtsap_data_savedall_video");
        tab(saved, 0, R.string.images, R.drawable.ic_saved_s, false);
        tab(saved, 1, R.string.videos, R.drawable.ic_saved_vid, true);
    }
}
