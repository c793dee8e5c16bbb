package app.gallery;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza3;

/** SavedImagesFragment4: the Saved tab of Tablayoutza3, listing Download/Status_parallel (.jpg and .mp4). */
public class SavedImagesFragment4Test extends SavedGridBaseTest {
    @Override Class<? extends FragmentActivity> screenClass() { return Tablayoutza3.class; }
    @Override String[] screenExtras() { return new String[]{"Wtsap_paralel", "Wtsap_paralel", "WA_P_saved_photos", "WA_P_saved_photos"}; }
    @Override Class<? extends Fragment> gridClass() { return SavedImagesFragment4.class; }
    @Override String folder() { return "Status_parallel"; }
    @Override String olderName() { return "old.jpg"; }
    @Override String newerName() { return "new.mp4"; }
    @Override String repostPackage() { return "com.whatsapp"; }
    @Override Class<? extends Activity> viewerClass() { return SavedzaImages.class; }
    @Override String sourceKey() { return "Wtsap_paralel"; }
}
