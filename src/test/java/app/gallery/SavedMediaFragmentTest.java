/*
 * Runs the shared saved-grid tests of SavedGridBaseTest against the Saved tab of Tablayoutza2 over
 * Status_Business. One .jpg and one .mp4 put both kinds in the folder. Reposts go to
 * com.whatsapp.w4b, opens go to SavedzaImages, and the source key is Wtsap_businuess.
 */
package app.gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza2;

/** SavedMediaFragment: the Saved tab of Tablayoutza2, listing Download/Status_Business (.jpg and .mp4). */
public class SavedMediaFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza2.class; }
    @Override String[] screenExtras() { return new String[]{"Wtsap_data_business", "Wtsap_data_business", "WAB_saved_photos", "WAB_saved_photos"}; }
    @Override Class<? extends Fragment> gridClass() { return SavedMediaFragment.class; }
    @Override String folder() { return "Status_Business"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.mp4"; }
    @Override String repostPackage() { return "com.whatsapp.w4b"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "Wtsap_businuess"; }
}
