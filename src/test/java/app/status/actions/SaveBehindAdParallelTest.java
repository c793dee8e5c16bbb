/*
 * Checks, on the three parallel status lists, that a save held behind an interstitial still writes
 * its file when the ad cannot be shown. Each test seeds one status in a parallel status folder,
 * grants folder access under a preference key and flag, opens the tab and only then installs the
 * HeldInterstitial as AdHelper.interstitialManager. Setting the adapter's clickCount to 2 makes
 * the tap the third save. SaveBehindAdTest.failsToShow then asserts one show and reports the
 * failure. The test finally counts files in the matching saved folder.
 */
package app.status.actions;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.HeldInterstitial;
import com.meldera.savestorywa.activities.Tablayoutza3;
import com.meldera.savestorywa.activities.Tablayoutza4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdHelper;
import app.gallery.BusinessVideosFragment;
import app.gallery.ImageFragment;
import app.gallery.ListsBBaseTest;
import app.gallery.WhatsAppVideosFragment;

/** The parallel lists' third save behind the held interstitial: an ad that fails to show still saves. */
@RunWith(RobolectricTestRunner.class)
public class SaveBehindAdParallelTest extends ListsBBaseTest {
    static final String PARALLEL = "parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    static final String PARALLEL_BUSINESS = "parallel_intl/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh ad with its
     * show count at zero.
     */
    HeldInterstitial ad = new HeldInterstitial();

    @After
    public void dropAd() {
        // interstitialManager is static, so it is cleared after each test to stop the held ad from
        // reaching later tests in the same run.
        AdHelper.interstitialManager = null;
    }

    /** The tab with one granted status, and the app holding a loaded interstitial. */
    private void open(String folder, String name, String prefKey, String flag, Class<? extends FragmentActivity> tab,
            String... extras) throws Exception {
        // The status file takes SaveBehindAdTest.NAME with the given extension appended, so both
        // test classes use the same status name.
        statuses(folder, SaveBehindAdTest.NAME + name);
        granted(folder, prefKey, flag);
        openTab(tab, extras);
        AdHelper.interstitialManager = ad;
    }

    @Test
    public void parallelVideoIsSavedWhenTheAdFailsToShow() throws Exception {
        open(PARALLEL, ".mp4", "Uripp", "PERM_WAP", Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_videos");
        WhatsAppVideosFragment list = fragment(WhatsAppVideosFragment.class);
        // Two earlier saves are counted, so this tap is the third one, which goes behind the ad.
        list.adapter.clickCount = 2;
        SaveBehindAdTest.failsToShow(ad, rowView(list.videoList, 0, R.id.save));
        assertEquals(1, savedFiles("Status_parallel").length);
    }

    @Test
    public void parallelImageIsSavedWhenTheAdFailsToShow() throws Exception {
        open(PARALLEL, ".jpg", "Uripp", "PERM_WAP", Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_photos");
        ImageFragment list = fragment(ImageFragment.class);
        list.adapter.clickCount = 2;
        SaveBehindAdTest.failsToShow(ad, rowView(list.recyclerView, 0, R.id.save));
        // The image save is polled with await. The video tests expect the file as soon as
        // failsToShow returns.
        await(() -> savedFiles("Status_parallel").length == 1);
    }

    @Test
    public void parallelBusinessVideoIsSavedWhenTheAdFailsToShow() throws Exception {
        open(PARALLEL_BUSINESS, ".mp4", "Uribpp", "PERM_WAPB", Tablayoutza4.class, "Whatsapp_paralel_business", "WAB_P_re_videos");
        BusinessVideosFragment list = fragment(BusinessVideosFragment.class);
        list.adapter.clickCount = 2;
        SaveBehindAdTest.failsToShow(ad, rowView(list.videoList, 0, R.id.save));
        assertEquals(1, savedFiles("Status_Business_parallel").length);
    }
}
