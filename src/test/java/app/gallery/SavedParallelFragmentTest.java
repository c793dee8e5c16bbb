/*
 * Runs the shared saved-grid tests against the Saved tab of Tablayoutza3 over Status_parallel,
 * reposting to com.whatsapp. It adds one check that sorting by date redraws the visible cells and
 * does not just reorder the adapter's data. To read the cell views, the test has to lay the grid
 * out itself.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza3;

import org.junit.Test;

import java.io.File;

/** SavedParallelFragment: the Saved tab of Tablayoutza3, listing Download/Status_parallel (.jpg and .mp4). */
public class SavedParallelFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza3.class; }
    @Override String[] screenExtras() { return new String[]{"Wtsap_paralel", "Wtsap_paralel", "WA_P_saved_photos", "WA_P_saved_photos"}; }
    @Override Class<? extends Fragment> gridClass() { return SavedParallelFragment.class; }
    @Override String folder() { return "Status_parallel"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.mp4"; }
    @Override String repostPackage() { return "com.whatsapp"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "Wtsap_paralel"; }

    /** The grid's first cell, as laid out on the screen. */
    private View firstCell() {
        // A GridView creates its child views only during layout. The grid is therefore measured
        // and laid out at a fixed 1080 by 1920 before child 0 is read; before that, getChildAt has
        // no child to return.
        GridView grid = gridView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(0);
    }

    @Test
    public void sortByDateRedrawsTheCellsThatATapOpens() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        save(folder(), newerName(), 2_000);
        openScreen();
        // new.mp4 (2_000) is newer than old.jpg (1_000), so it fills the first cell, and that cell
        // shows the video marker.
        assertEquals(View.VISIBLE, firstCell().findViewById(R.id.video).getVisibility());

        // Moving old.jpg to 3_000_000 makes it the newest. After the sort, the adapter must put it
        // first, and the freshly laid-out first cell must hide the video marker. A cell still
        // drawn for the old order would fail here.
        assertTrue(older.setLastModified(3_000_000));
        shadowOf(screen).clickMenuItem(R.id.sort_Date_Dsc);
        assertEquals(older, gridView().getAdapter().getItem(0));
        assertEquals(View.GONE, firstCell().findViewById(R.id.video).getVisibility());
    }
}
