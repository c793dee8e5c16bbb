/*
 * Runs the shared saved-grid tests against the videos tab of Tablayoutza5, which lists the .mp4
 * files of all four saved folders. Because videos use another grid, another thumbnail view and
 * another share type, this class overrides gridId, thumbId and shareType as well as the usual
 * hooks. Opens go to SavedzaVideos, with filterlist as the list key. Its own test checks that
 * videos from all folders are gathered and that images are left out.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaVideos;
import com.meldera.savestorywa.activities.Tablayoutza5;

import org.junit.Test;

import java.io.File;

/** SavedVideoFragment: the videos tab of Tablayoutza5, the .mp4 files of all four saved folders. */
public class SavedVideoFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza5.class; }
    @Override String[] screenExtras() {
        return new String[]{"Wtsap_data_saved", "Wtsap_data_saved", "Wtsap_data_savedall_video", "Wtsap_data_savedall_video"};
    }
    @Override Class<? extends Fragment> gridClass() { return SavedVideoFragment.class; }
    @Override String folder() { return "Status"; }
    @Override String olderName() { return "old.mp4"; }
    @Override String newerName() { return "new.mp4"; }
    /**
     * The video tab uses its own grid and thumbnail views, so both ids are overridden.
     */
    @Override int gridId() { return R.id.gridview1; }
    @Override int thumbId() { return R.id.videoviewimg; }
    @Override String shareType() { return "video/*"; }
    @Override String repostPackage() { return "com.whatsapp"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaVideos.class; }
    @Override String sourceKey() { return "save_ALL"; }
    @Override String listKey() { return "filterlist"; }
    /**
     * Every open of SavedzaVideos must carry the simple and filterdata string extras, each holding
     * its own name as its value.
     */
    @Override void checkOpenExtras(Intent intent, File opened) {
        assertEquals("simple", intent.getStringExtra("simple"));
        assertEquals("filterdata", intent.getStringExtra("filterdata"));
    }

    @Test
    public void listsVideosOfAllFourFolders() throws Exception {
        // s.jpg is the newest file at 6_000, yet it must not appear. The four .mp4 files then
        // follow the folder order Status, Status_Business, Status_parallel,
        // Status_Business_parallel, which here also matches their times of 1_000 to 4_000.
        File status = save("Status", "s.mp4", 1_000);
        save("Status", "s.jpg", 6_000);
        File business = save("Status_Business", "b.mp4", 2_000);
        File parallel = save("Status_parallel", "p.mp4", 3_000);
        File businessParallel = save("Status_Business_parallel", "bp.mp4", 4_000);
        openScreen();

        assertEquals(4, shownCount());
        assertEquals(status, gridView().getAdapter().getItem(0));
        assertEquals(business, gridView().getAdapter().getItem(1));
        assertEquals(parallel, gridView().getAdapter().getItem(2));
        assertEquals(businessParallel, gridView().getAdapter().getItem(3));
    }
}
