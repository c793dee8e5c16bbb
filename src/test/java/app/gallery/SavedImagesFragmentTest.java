/*
 * Runs the shared saved-grid tests of SavedGridBaseTest against the images tab of Tablayoutza5,
 * and adds two checks of its own. The overrides feed those tests: the screen with its four string
 * extras, the fragment under test, Status as the folder for the shared cases, two .jpg names,
 * com.whatsapp as the repost target, SavedzaImages as the viewer and save_ALL as the source key.
 * The extra tests seed files with save, open the screen with openScreen and then read the grid's
 * adapter or tap a row.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza5;

import org.junit.Test;

import java.io.File;

/** SavedImagesFragment: the images tab of Tablayoutza5, the .jpg files of all four saved folders. */
public class SavedImagesFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza5.class; }
    @Override String[] screenExtras() {
        return new String[]{"Wtsap_data_saved", "Wtsap_data_saved", "Wtsap_data_savedall_img", "Wtsap_data_savedall_img"};
    }
    @Override Class<? extends Fragment> gridClass() { return SavedImagesFragment.class; }
    @Override String folder() { return "Status"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.jpg"; }
    @Override String repostPackage() { return "com.whatsapp"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "save_ALL"; }
    /**
     * Image opens get no extra intent checks on this screen, so this hook asserts nothing.
     */
    @Override void checkOpenExtras(Intent intent, File opened) { }

    @Test
    public void listsImagesOfTheOtherFoldersWhenStatusIsMissing() throws Exception {
        // Nothing goes into Status, so the grid must still list the other three folders, and b.mp4
        // is left out, which leaves four cells. The expected order runs folder by folder:
        // Status_Business, then Status_parallel, then Status_Business_parallel. Inside
        // Status_parallel, p2 (3_000) comes before p1 (2_000). The 5_000 file is last even though
        // it is the newest.
        File business = save("Status_Business", "b.jpg", 1_000);
        save("Status_Business", "b.mp4", 4_000);
        File parallelOld = save("Status_parallel", "p1.jpg", 2_000);
        File parallelNew = save("Status_parallel", "p2.jpg", 3_000);
        File businessParallel = save("Status_Business_parallel", "bp.jpg", 5_000);
        openScreen();

        assertEquals(4, shownCount());
        assertEquals(business, gridView().getAdapter().getItem(0));
        assertEquals(parallelNew, gridView().getAdapter().getItem(1));
        assertEquals(parallelOld, gridView().getAdapter().getItem(2));
        assertEquals(businessParallel, gridView().getAdapter().getItem(3));
    }

    @Test
    public void repostGoesToWhatsAppBusinessWhenWhatsAppIsMissing() throws Exception {
        save(folder(), newerName(), 2_000);
        // With activity checking on, a start that matches no activity fails, so the business
        // package installed next is the only send target that can answer the repost.
        shadowOf(app).checkActivities(true);
        installSendTarget("com.whatsapp.w4b");
        openScreen();

        row(0).findViewById(R.id.repost).performClick();

        assertEquals("com.whatsapp.w4b", shadowOf(screen).getNextStartedActivity().getPackage());
    }
}
