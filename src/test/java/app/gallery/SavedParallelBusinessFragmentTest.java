/*
 * Runs the shared saved-grid tests of SavedGridBaseTest against the Saved tab of Tablayoutza4 over
 * Status_Business_parallel. A .jpg and an .mp4 are saved side by side. Reposts go to
 * com.whatsapp.w4b, and every open goes to SavedzaImages with Wtsap_businuess_paralel as the
 * source key.
 */
package app.gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza4;

/** SavedParallelBusinessFragment: the Saved tab of Tablayoutza4, listing Download/Status_Business_parallel (.jpg and .mp4). */
public class SavedParallelBusinessFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza4.class; }
    @Override String[] screenExtras() { return new String[]{"Whatsapp_paralel_business", "Whatsapp_paralel_business", "WAB_P_saved_photos", "WAB_P_saved_photos"}; }
    @Override Class<? extends Fragment> gridClass() { return SavedParallelBusinessFragment.class; }
    @Override String folder() { return "Status_Business_parallel"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.mp4"; }
    @Override String repostPackage() { return "com.whatsapp.w4b"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "Wtsap_businuess_paralel"; }
}
