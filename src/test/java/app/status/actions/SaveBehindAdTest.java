/*
 * Checks, on the four primary status lists, that every third save waits behind the held
 * interstitial and is still written when the ad fails to show. list installs the app package,
 * places one status file, grants access to its folder, opens the screen with the given extras and
 * then puts the HeldInterstitial in AdHelper.interstitialManager. Each test sets clickCount to 2,
 * taps the first row's save button through failsToShow and then looks for one file in the saved
 * folder. failsToShow and NAME are shared with SaveBehindAdParallelTest, so changing them affects
 * both classes.
 */
package app.status.actions;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.HeldInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdHelper;
import app.gallery.ListsABaseTest;
import app.gallery.VideoFragment;
import app.gallery.VideoStatusFragment;
import app.gallery.WaBusinessStatusFragment;
import app.gallery.WhatsAppStatusFragment;

/** Every third save goes behind the held interstitial; an ad that fails to show still saves. */
@RunWith(RobolectricTestRunner.class)
public class SaveBehindAdTest extends ListsABaseTest {
    static final String WA = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    static final String WAB = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    /**
     * The status file's base name; each test appends .jpg or .mp4.
     */
    static final String NAME = "0123456789abcdef0123456789abcdef";

    HeldInterstitial ad = new HeldInterstitial();

    /** Taps save as the third save; the SDK answers that the held ad could not be shown. */
    static void failsToShow(HeldInterstitial ad, View save) {
        // Right after the tap the ad must have been shown exactly once, which proves that this
        // save asked for the ad. failToShow then drives the failure path, and the save must still
        // finish from there.
        save.performClick();
        assertEquals(1, ad.shows);
        ad.failToShow();
    }

    @After
    public void dropAd() {
        // The static manager is cleared after each test so the held ad does not carry over to
        // later tests.
        AdHelper.interstitialManager = null;
    }

    /** The list with one status of that kind, and the app holding a loaded interstitial. */
    private <F extends Fragment> F list(String pkg, String statuses, String extension, String prefKey,
            String flag, Class<F> type, String... extras) throws Exception {
        install(pkg);
        // The status gets the time 1_000_000, and the ad is set only after the fragment is built,
        // so the tap is the first thing that reaches it.
        status(folder(statuses), NAME + extension, 1_000_000L);
        granted(tree(statuses), prefKey, flag);
        F list = fragment(open(extras), type);
        AdHelper.interstitialManager = ad;
        return list;
    }

    private static View save(RecyclerView list) {
        // The list holds exactly one status, so row 0's save button is the one under test.
        return row(list, 0).itemView.findViewById(R.id.save);
    }

    @Test
    public void businessImageIsSavedWhenTheAdFailsToShow() throws Exception {
        WaBusinessStatusFragment list = list("com.whatsapp.w4b", WAB, ".jpg", "Urib", "PERM_WAB",
                WaBusinessStatusFragment.class, "Wtsap_data_business", "Wtsap_data_business", "WAB_re_photos", "WAB_re_photos");
        // Two saves are already counted, so this tap is the third one, the save that waits on the
        // ad.
        list.adapter.clickCount = 2;
        failsToShow(ad, save(list.recyclerView));
        // Image saves are polled with await, while video saves are expected as soon as failsToShow
        // returns.
        await(() -> savedNames("Status_Business").length == 1);
    }

    @Test
    public void businessVideoIsSavedWhenTheAdFailsToShow() throws Exception {
        VideoStatusFragment list = list("com.whatsapp.w4b", WAB, ".mp4", "Urib", "PERM_WAB",
                VideoStatusFragment.class, "Wtsap_data_business", "Wtsap_data_business", "WAB_re_videos", "WAB_re_videos");
        list.adapter.clickCount = 2;
        failsToShow(ad, save(list.recyclerView));
        assertEquals(1, savedNames("Status_Business").length);
    }

    @Test
    public void imageIsSavedWhenTheAdFailsToShow() throws Exception {
        WhatsAppStatusFragment list = list("com.whatsapp", WA, ".jpg", "Uri", "PERM_WA",
                WhatsAppStatusFragment.class, "Wtsap_data", "Wtsap", "WA_re_photos", "WA_re_photos");
        list.adapter.clickCount = 2;
        failsToShow(ad, save(list.recyclerView));
        await(() -> savedNames("Status").length == 1);
    }

    @Test
    public void videoIsSavedWhenTheAdFailsToShow() throws Exception {
        VideoFragment list = list("com.whatsapp", WA, ".mp4", "Uri", "PERM_WA",
                VideoFragment.class, "Wtsap_data", "Wtsap", "WA_re_videos", "WA_re_videos");
        list.adapter.clickCount = 2;
        failsToShow(ad, save(list.recyclerView));
        assertEquals(1, savedNames("Status").length);
    }
}
