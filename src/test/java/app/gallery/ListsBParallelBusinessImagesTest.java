/*
 * Robolectric tests of the parallel WhatsApp Business image list on Tablayoutza4's first tab. A
 * grant lives under the "Uribpp" preference and the PERM_WAPB flag. Without one, opening the tab
 * starts the folder picker, whose result is checked, stored and followed by a MainActivity
 * relaunch. Other tests cover the picker's edge cases: a wrong folder, no parallel app, recreation
 * while it is open, leaving before the delayed first load, and a pull before that load.
 * Newest-first listing, the empty state, save-all and each row action follow. Because files come
 * from statuses(), list order follows the order names are passed, not the names themselves.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.DocumentsContract;
import android.view.View;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.ImagezaView;
import com.meldera.savestorywa.activities.MainActivity;
import com.meldera.savestorywa.activities.Tablayoutza4;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.settings.AppSettings;
import app.status.actions.ImageListAdapter;

/** Parallel WhatsApp Business images: Tablayoutza4's first tab, ImageStatusFragment + ImageListAdapter. */
public class ListsBParallelBusinessImagesTest extends ListsBBaseTest {

    /**
     * Opens the tab with both extras mapped to themselves and lets the 500 ms first load run.
     */
    private ImageStatusFragment openImages() {
        openTab(Tablayoutza4.class, "Whatsapp_paralel_business", "WAB_P_re_photos");
        return fragment(ImageStatusFragment.class);
    }

    /**
     * Creates the files first, then stores the grant, so the first load lists them without a
     * picker.
     */
    private ImageStatusFragment openGranted(String... names) throws Exception {
        statuses(PARALLEL_BUSINESS, names);
        granted(PARALLEL_BUSINESS, "Uribpp", "PERM_WAPB");
        return openImages();
    }

    @Test
    public void firstUseOpensPickerAtStatusesAndKeepsTheGrant() throws Exception {
        // Creates only the folder; with it present and the parallel app installed, opening the tab
        // starts the picker.
        statuses(PARALLEL_BUSINESS);
        openImages();

        Intent picker = picker();
        // The initial URI is the Business statuses folder as a primary document, percent-encoded
        // except for the space in "WhatsApp Business".
        assertEquals("content://com.android.externalstorage.documents/document/primary%3Aparallel_intl%2F0%2FAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree(PARALLEL_BUSINESS))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        // All three parts of the grant are stored under the Business keys, and MainActivity is
        // reopened with both extras.
        assertEquals(tree(PARALLEL_BUSINESS).toString(), app.getSharedPreferences("MYPREF", 0).getString("Uribpp", null));
        assertTrue(AppSettings.getInstance().getBoolean("PERM_WAPB", false));
        assertEquals(tree(PARALLEL_BUSINESS), app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Whatsapp_paralel_business", main.getStringExtra("Whatsapp_paralel_business"));
        assertEquals("WAB_P_re_photos", main.getStringExtra("WAB_P_re_photos"));
    }

    @Test
    public void pickingAnotherFolderIsRefused() throws Exception {
        statuses(PARALLEL_BUSINESS);
        openImages();
        Intent picker = picker();

        // A tree for the Download folder is refused with "wrong path", and neither a relaunch nor
        // a preference follows.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree("Download"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        assertEquals("wrong path", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
        assertEquals(null, app.getSharedPreferences("MYPREF", 0).getString("Uribpp", null));
    }

    @Test
    public void noPickerWithoutTheParallelWhatsApp() throws Exception {
        // No statuses folder exists yet, so no picker starts and the empty text shows.
        openImages();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, fragment(ImageStatusFragment.class).emptyText.getVisibility());

        // With the folder present but the parallel-space package removed, the tab again starts no
        // picker and toasts "No Parallel App Found". So the picker needs both the folder and the
        // package.
        shadowOf(app.getPackageManager()).removePackage("com.lbe.parallel.intl");
        statuses(PARALLEL_BUSINESS);
        openImages();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("No Parallel App Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGrantArrivingBeforeTheRecreatedListLoadsIsKept() throws Exception {
        statuses(PARALLEL_BUSINESS);
        openImages();
        // The grant reaches the recreated screen before that screen's own 500 ms first load, and
        // it must still land in "Uribpp".
        grantAfterRecreate(PARALLEL_BUSINESS);
        assertEquals(tree(PARALLEL_BUSINESS).toString(), app.getSharedPreferences("MYPREF", 0).getString("Uribpp", null));
    }

    @Test
    public void leavingBeforeTheFirstLoadOpensNoPicker() throws Exception {
        statuses(PARALLEL_BUSINESS);
        openTabBeforeFirstLoad(Tablayoutza4.class, "Whatsapp_paralel_business", "WAB_P_re_photos");
        // The screen is destroyed within the 500 ms delay. Letting the delay run afterwards must
        // not start a picker for the destroyed screen.
        controller.pause().stop().destroy();
        idle(500);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aPullBeforeTheFirstLoadStopsTheSpinner() throws Exception {
        statuses(PARALLEL_BUSINESS, NEWEST + ".jpg");
        granted(PARALLEL_BUSINESS, "Uribpp", "PERM_WAPB");
        openTabBeforeFirstLoad(Tablayoutza4.class, "Whatsapp_paralel_business", "WAB_P_re_photos");
        ImageStatusFragment images = fragment(ImageStatusFragment.class);
        // A pull before the first load must stop the refresh indicator at once. The delayed load
        // still runs afterwards and lists the one image.
        ListsABaseTest.pullToRefresh(images.refreshLayout);
        assertFalse(images.refreshLayout.isRefreshing());
        idle(500);
        assertEquals(1, images.adapter.getItemCount());
    }

    @Test
    public void listsTheGrantedImagesNewestFirstAndReloadsOnRefresh() throws Exception {
        // OLDER leads because it was passed first and so got the newest time, even though OLDEST
        // sorts ahead of it by name. The mp4 is left out even though NEWEST is in its name.
        ImageStatusFragment images = openGranted(OLDER + ".jpg", "clip" + NEWEST + ".mp4", OLDEST + ".jpg");

        assertEquals(2, images.adapter.getItemCount());
        assertEquals(OLDER + ".jpg", images.mediaItems.get(0).name);
        assertEquals(OLDEST + ".jpg", images.mediaItems.get(1).name);
        assertEquals(View.GONE, images.emptyText.getVisibility());

        // statuses() gives a later call newer times, so after refreshMedia() this image leads and
        // the count is three.
        statuses(PARALLEL_BUSINESS, NEWEST + ".jpg");
        images.refreshMedia();
        assertEquals(3, images.adapter.getItemCount());
        assertEquals(NEWEST + ".jpg", images.mediaItems.get(0).name);
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        ImageStatusFragment images = openGranted();

        assertEquals(0, images.adapter.getItemCount());
        assertEquals(View.VISIBLE, images.emptyText.getVisibility());
        // The parallel lists keep the open-WhatsApp button hidden.
        assertEquals(View.GONE, images.openWhatsAppText.getVisibility());
    }

    @Test
    public void saveAllSaysWhenTheListIsEmptyElseCopiesEveryStatusImage() throws Exception {
        ImageStatusFragment images = openGranted();
        // Answering Yes with no rows toasts that nothing is available instead of copying.
        ListsABaseTest.saveAll(images.saveAllFab, DialogInterface.BUTTON_POSITIVE);
        assertEquals("No Status available to Save...", ShadowToast.getTextOfLatestToast());

        // After two images are added and refreshed into the list, the same Yes copies both into
        // Download/Status_Business_parallel.
        statuses(PARALLEL_BUSINESS, NEWEST + ".jpg", OLDER + ".jpg");
        images.refreshMedia();
        ListsABaseTest.saveAll(images.saveAllFab, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, savedFiles("Status_Business_parallel").length);
    }

    @Test
    public void saveWritesTheImageOnceIntoStatusBusinessParallel() throws Exception {
        ImageStatusFragment images = openGranted(NEWEST + ".jpg");

        // The save finishes after the click, so the test polls for the file. Its name must start
        // with the first 30 characters of the status name and a dash; the rest goes unchecked.
        rowView(images.recyclerView, 0, R.id.save).performClick();
        await(() -> savedFiles("Status_Business_parallel").length == 1);
        assertTrue(savedFiles("Status_Business_parallel")[0].getName().startsWith(NEWEST.substring(0, 30) + "-"));
        assertEquals(app.getString(R.string.toast_saved_img), ShadowToast.getTextOfLatestToast());
        assertTrue(scanBroadcastSent());

        // reset() clears the toast record, so the await waits for the second tap's own toast. The
        // folder must still hold exactly one file afterwards.
        ShadowToast.reset();
        rowView(images.recyclerView, 0, R.id.save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, savedFiles("Status_Business_parallel").length);
    }

    @Test
    public void shareOpensTheChooserWithImageAndRecommendText() throws Exception {
        ImageStatusFragment images = openGranted(NEWEST + ".jpg");

        rowView(images.recyclerView, 0, R.id.share).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = chooser(nextStarted(), app.getString(R.string.share_via));
        assertEquals("*/*", send.getType());
        assertEquals(shareText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repostSendsTheImageToWhatsAppBusiness() throws Exception {
        ImageStatusFragment images = openGranted(NEWEST + ".jpg");

        rowView(images.recyclerView, 0, R.id.repost).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = chooser(nextStarted(), "Share via...");
        assertEquals("com.whatsapp.w4b", send.getPackage());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void thumbnailOpensTheViewerAtTheTappedImage() throws Exception {
        ImageStatusFragment images = openGranted(NEWEST + ".jpg", OLDER + ".jpg");

        // Row 1 of two opens ImagezaView with "Wtsap_businuess_paralel" mapped to itself and both
        // paths in list order.
        rowView(images.recyclerView, 1, R.id.imageview).performClick();

        ArrayList<String> paths = new ArrayList<>();
        paths.add(images.mediaItems.get(0).path);
        paths.add(images.mediaItems.get(1).path);
        assertViewer(nextStarted(), ImagezaView.class, "Wtsap_businuess_paralel", paths, 1);
        // The adapter's static lastPosition records the tapped row, 1 here.
        assertEquals(1, ImageListAdapter.lastPosition);
    }
}
