/*
 * Opens each three-tab screen on its Videos page with three saved files, clicks the name sort and
 * then the date sort through the shadow menu, and checks the toast and the Saved grid's order
 * after each. Tablayoutza5 is checked separately because it splits images into gridview and videos
 * into gridview1, each sorted on its own. The saved times are picked so name order and date order
 * never agree.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meldera.savestorywa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The sort items order the Saved grid(s) by name, or newest first, with the code's toasts. */
@RunWith(RobolectricTestRunner.class)
public class TabsSortTest {
    /**
     * With times a_old 1000, b_mid 2000 and c_new 3000, newest first is the exact reverse of name
     * order.
     */
    private static final List<String> NEWEST_FIRST = Arrays.asList("c_new.jpg", "b_mid.jpg", "a_old.mp4");
    private static final List<String> BY_NAME = Arrays.asList("a_old.mp4", "b_mid.jpg", "c_new.jpg");

    @Before
    public void setUp() throws Exception {
        TabsScreens.storage();
    }

    /**
     * The click is followed by an idle so posted work and the toast run before the toast text is
     * compared exactly.
     */
    private static void sort(Activity a, int item, String toast) {
        shadowOf(a).clickMenuItem(item);
        TabsScreens.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A three-tab screen opened on its Videos page, where both sort items show (the Saved tab hides
     * the name sort); the Saved page next to it is what they sort.
     */
    private static void check(Class<? extends Activity> screen, String folder, String... extras) throws Exception {
        // Saved in an order matching neither expected list, so a grid that merely kept insertion
        // order fails both checks.
        TabsScreens.save(folder, "b_mid.jpg", 2_000);
        TabsScreens.save(folder, "a_old.mp4", 1_000);
        TabsScreens.save(folder, "c_new.jpg", 3_000);
        Activity a = TabsScreens.open(screen, extras);

        sort(a, R.id.sort_ImgName_Asc, "Sorted by Name");
        // Read without awaitGrid: the sort is expected to update the adapter within the idle in
        // sort().
        assertEquals(BY_NAME, TabsScreens.grid(a, R.id.gridview));
        sort(a, R.id.sort_Date_Dsc, "Sorted by Date");
        assertEquals(NEWEST_FIRST, TabsScreens.grid(a, R.id.gridview));
    }

    @Test
    public void sortItemsOrderTheSavedGridOfEachScreen() throws Exception {
        // The second extra pair picks the Videos page, where the name sort item is visible.
        check(Tabzalayout1.class, "Status", "Wtsap_data", "Wtsap", "WA_re_videos", "WA_re_videos");
        check(Tablayoutza2.class, "Status_Business", "Wtsap_data_business", "Wtsap_business",
                "WAB_re_videos", "WAB_re_videos");
        check(Tablayoutza3.class, "Status_parallel", "Wtsap_paralel", "Wtsap_paralel",
                "WA_P_re_videos", "WA_P_re_videos");
        check(Tablayoutza4.class, "Status_Business_parallel", "Whatsapp_paralel_business", "paralel_business",
                "WAB_P_re_videos", "WAB_P_re_videos");
    }

    @Test
    public void allSavedSortsBothGrids() throws Exception {
        // Two images and two videos: b_mid.mp4 at 5000 is newer than a_old.mp4 at 4000, so in both
        // grids name order reverses date order.
        TabsScreens.save("Status", "b_mid.jpg", 2_000);
        TabsScreens.save("Status", "c_new.jpg", 3_000);
        TabsScreens.save("Status", "b_mid.mp4", 5_000);
        TabsScreens.save("Status", "a_old.mp4", 4_000);
        Activity a = TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved",
                "Wtsap_data_savedall_img", "Wtsap_data_savedall_img");
        // Before any sort the grids already show newest first.
        assertEquals(Arrays.asList("c_new.jpg", "b_mid.jpg"), TabsScreens.grid(a, R.id.gridview));
        assertEquals(Arrays.asList("b_mid.mp4", "a_old.mp4"), TabsScreens.grid(a, R.id.gridview1));

        sort(a, R.id.sort_ImgName_Asc, "Sorted by Name");
        assertEquals(Arrays.asList("b_mid.jpg", "c_new.jpg"), TabsScreens.grid(a, R.id.gridview));
        assertEquals(Arrays.asList("a_old.mp4", "b_mid.mp4"), TabsScreens.grid(a, R.id.gridview1));
        sort(a, R.id.sort_Date_Dsc, "Sorted by Date");
        assertEquals(Arrays.asList("c_new.jpg", "b_mid.jpg"), TabsScreens.grid(a, R.id.gridview));
        assertEquals(Arrays.asList("b_mid.mp4", "a_old.mp4"), TabsScreens.grid(a, R.id.gridview1));
    }
}
