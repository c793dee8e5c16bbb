/*
 * Runs the shared saved-grid tests of SavedGridBaseTest against the Saved tab of Tabzalayout1 over
 * Status. Old.jpg and new.mp4 are used, reposts go to com.whatsapp, and opens go to SavedzaImages
 * with Wtsap as the source key.
 */
package app.gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tabzalayout1;

/** SavedWhatsAppFragment: the Saved tab of Tabzalayout1, listing Download/Status (.jpg and .mp4). */
public class SavedWhatsAppFragmentTest extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tabzalayout1.class; }
    /**
     * Here the first two extras differ, Wtsap_data then Wtsap, where the other screens repeat one
     * value.
     */
    @Override String[] screenExtras() { return new String[]{"Wtsap_data", "Wtsap", "WA_saved_photos", "WA_saved_photos"}; }
    @Override Class<? extends Fragment> gridClass() { return SavedWhatsAppFragment.class; }
    @Override String folder() { return "Status"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.mp4"; }
    @Override String repostPackage() { return "com.whatsapp"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "Wtsap"; }
}
