/*
 * For each three-tab screen it saves three files in the folder that screen lists, opens it on the
 * Saved page through a second extra pair, types into the menu's SearchView and waits for the
 * filtered grid. "HOLIDAY" matching "Holiday_one.jpg" and "holiday_two.mp4" shows matching ignores
 * case, and the expected lists keep the newest-first order the files were given. Tablayoutza5 has
 * two grids, images and videos, which one query filters together.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.meldera.savestorywa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The typed text filters the screen's Saved grid(s) by file name; empty text restores them. */
@RunWith(RobolectricTestRunner.class)
public class TabsSearchTest {

    @Before
    public void setUp() throws Exception {
        TabsScreens.storage();
    }

    private static void type(Activity a, String text) {
        // The search item comes from the screen's latest menu build; setIconified(false) expands
        // the view before setQuery, and submit is false so only the text-change path runs.
        SearchView search = (SearchView) TabsScreens.menu(a).findItem(R.id.search).getActionView();
        search.setIconified(false);
        search.setQuery(text, false);
    }

    /** A three-tab screen opened on its Saved page, over the files saved in its folder. */
    private static void check(Class<? extends Activity> screen, String folder, String... extras) throws Exception {
        // Times of 3000, 2000 and 1000 seconds put the files newest first, the order both expected
        // lists keep.
        TabsScreens.save(folder, "Holiday_one.jpg", 3_000);
        TabsScreens.save(folder, "holiday_two.mp4", 2_000);
        TabsScreens.save(folder, "Work.jpg", 1_000);
        Activity a = TabsScreens.open(screen, extras);
        // The unfiltered count is checked first so the filtered count of two is known to come from
        // the typed text.
        assertEquals(3, TabsScreens.grid(a, R.id.gridview).size());
        // collapsed, the search item shows its word on the action bar
        assertEquals("Search", ((TextView) a.getWindow().getDecorView().findViewById(R.id.search)).getText().toString());

        type(a, "HOLIDAY");
        assertEquals(Arrays.asList("Holiday_one.jpg", "holiday_two.mp4"), TabsScreens.awaitGrid(a, R.id.gridview, 2));
        type(a, "");
        assertEquals(Arrays.asList("Holiday_one.jpg", "holiday_two.mp4", "Work.jpg"),
                TabsScreens.awaitGrid(a, R.id.gridview, 3));
    }

    @Test
    public void typedTextFiltersTheSavedGridOfEachScreen() throws Exception {
        // The folder comes first, then key-value extras: the first pair picks the screen, the
        // second its Saved page.
        check(Tabzalayout1.class, "Status", "Wtsap_data", "Wtsap", "WA_saved_photos", "WA_saved_photos");
        check(Tablayoutza2.class, "Status_Business", "Wtsap_data_business", "Wtsap_business",
                "WAB_saved_photos", "WAB_saved_photos");
        check(Tablayoutza3.class, "Status_parallel", "Wtsap_paralel", "Wtsap_paralel",
                "WA_P_saved_photos", "WA_P_saved_photos");
        check(Tablayoutza4.class, "Status_Business_parallel", "Whatsapp_paralel_business", "paralel_business",
                "WAB_P_saved_photos", "WAB_P_saved_photos");
    }

    @Test
    public void allSavedFiltersBothGrids() throws Exception {
        // One file in each of the four save folders: the expectations show the all-saved screen
        // gathers every folder, putting images in gridview and videos in gridview1, two apiece
        // unfiltered.
        TabsScreens.save("Status", "Holiday_one.jpg", 4_000);
        TabsScreens.save("Status_Business", "Work.jpg", 3_000);
        TabsScreens.save("Status_parallel", "holiday_two.mp4", 2_000);
        TabsScreens.save("Status_Business_parallel", "work.mp4", 1_000);
        Activity a = TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved",
                "Wtsap_data_savedall_img", "Wtsap_data_savedall_img");

        type(a, "HOLIDAY");
        assertEquals(Arrays.asList("Holiday_one.jpg"), TabsScreens.awaitGrid(a, R.id.gridview, 1));
        assertEquals(Arrays.asList("holiday_two.mp4"), TabsScreens.awaitGrid(a, R.id.gridview1, 1));
        type(a, "");
        assertEquals(2, TabsScreens.awaitGrid(a, R.id.gridview, 2).size());
        assertEquals(2, TabsScreens.awaitGrid(a, R.id.gridview1, 2).size());
    }
}
