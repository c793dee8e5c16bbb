/*
 * Tests the parallel status image list on Tablayoutza3's first tab, from ImageFragment with
 * ParallelImageAdapter rows, covering the folder grant as well as the list. With no grant, opening
 * the tab starts a folder picker, and the picker's result decides what gets stored under "Uripp"
 * in MYPREF, the "PERM_WAP" setting and the persisted URI permission. With a grant, the tests
 * check filtering, order, refresh, saving, sharing, reposting and opening the viewer. Unlike the
 * video lists, image saves and row actions finish later, so those tests await a condition before
 * they assert.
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
import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.ImagezaView;
import com.meldera.savestorywa.activities.MainActivity;
import com.meldera.savestorywa.activities.Tablayoutza3;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.settings.AppSettings;
import app.status.actions.ParallelImageAdapter;

/** Parallel WhatsApp images: Tablayoutza3's first tab, ImageFragment + ParallelImageAdapter. */
public class ListsBParallelImagesTest extends ListsBBaseTest {

    /**
     * The tab is opened with the extra pair that selects the parallel images screen, and the
     * helper returns whichever ImageFragment it shows.
     */
    private ImageFragment openImages() {
        openTab(Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_photos");
        return fragment(ImageFragment.class);
    }

    /**
     * The grant is recorded before openImages, so the first load reads the folder and no picker
     * opens.
     */
    private ImageFragment openGranted(String... names) throws Exception {
        statuses(PARALLEL, names);
        granted(PARALLEL, "Uripp", "PERM_WAP");
        return openImages();
    }

    @Test
    public void firstUseOpensPickerAtStatusesAndKeepsTheGrant() throws Exception {
        // The status folder exists but nothing has been granted yet, which is the case that starts
        // the picker.
        statuses(PARALLEL);
        openImages();

        Intent picker = picker();
        // The picker must open at this exact document URI for the parallel status folder.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3Aparallel_intl%2F0%2FAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        // The result returns the matching tree with read and persistable flags, and this is the
        // only shape of result the screen keeps.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree(PARALLEL))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        assertEquals(tree(PARALLEL).toString(), app.getSharedPreferences("MYPREF", 0).getString("Uripp", null));
        assertTrue(AppSettings.getInstance().getBoolean("PERM_WAP", false));
        assertEquals(tree(PARALLEL), app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        // Once the grant is stored, MainActivity is started with the "Wtsap_paralel" extra set to
        // its own key.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Wtsap_paralel", main.getStringExtra("Wtsap_paralel"));
    }

    @Test
    public void pickingAnotherFolderIsRefused() throws Exception {
        statuses(PARALLEL);
        openImages();
        Intent picker = picker();

        // A tree for "Download" is refused: the screen shows the "Wrong Path" toast, starts
        // BaseActivity and stores no URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree("Download"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        assertEquals("Wrong Path", ShadowToast.getTextOfLatestToast());
        assertEquals(BaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(null, app.getSharedPreferences("MYPREF", 0).getString("Uripp", null));
    }

    @Test
    public void noPickerWithoutTheParallelWhatsApp() throws Exception {
        // Without a status folder, no picker opens and the empty text shows.
        openImages();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, fragment(ImageFragment.class).emptyText.getVisibility());

        // The package is removed first and the folder is made afterwards, so the only thing
        // missing is the package: there is still no picker, and a toast appears instead.
        shadowOf(app.getPackageManager()).removePackage("com.lbe.parallel.intl");
        statuses(PARALLEL);
        openImages();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("No Parallel App Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGrantArrivingBeforeTheRecreatedListLoadsIsKept() throws Exception {
        statuses(PARALLEL);
        openImages();
        // Even when grantAfterRecreate delivers the grant around the screen's recreation, the URI
        // must still end up under "Uripp".
        grantAfterRecreate(PARALLEL);
        assertEquals(tree(PARALLEL).toString(), app.getSharedPreferences("MYPREF", 0).getString("Uripp", null));
    }

    @Test
    public void leavingBeforeTheFirstLoadOpensNoPicker() throws Exception {
        statuses(PARALLEL);
        openTabBeforeFirstLoad(Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_photos");
        // The screen is torn down before its first load runs, and after idle(500) a deferred load
        // must not start a picker for a destroyed screen.
        controller.pause().stop().destroy();
        idle(500);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aPullWithoutAGrantStopsTheSpinner() throws Exception {
        ImageFragment images = openImages();
        // Without a grant, a pull has nothing to load, yet the spinner must still stop.
        ListsABaseTest.pullToRefresh(images.swipeRefresh);
        assertFalse(images.swipeRefresh.isRefreshing());
    }

    @Test
    public void listsTheGrantedImagesNewestFirstAndReloadsOnRefresh() throws Exception {
        // The .mp4 file is left out of the image list, so only the two .jpg files count, with
        // OLDER first.
        ImageFragment images = openGranted(OLDER + ".jpg", "clip" + NEWEST + ".mp4", OLDEST + ".jpg");

        assertEquals(2, images.adapter.getItemCount());
        assertEquals(OLDER + ".jpg", images.mediaList.get(0).name);
        assertEquals(OLDEST + ".jpg", images.mediaList.get(1).name);
        assertEquals(View.GONE, images.emptyText.getVisibility());

        // A file added later only appears after refreshImages, and it goes to the head of the
        // list.
        statuses(PARALLEL, NEWEST + ".jpg");
        images.refreshImages();
        assertEquals(3, images.adapter.getItemCount());
        assertEquals(NEWEST + ".jpg", images.mediaList.get(0).name);
    }

    @Test
    public void emptyFolderShowsTheEmptyTextAndFillsOnRefresh() throws Exception {
        // Called with no names, this grants an empty folder.
        ImageFragment images = openGranted();

        assertEquals(View.VISIBLE, images.emptyText.getVisibility());
        // The parallel lists keep the open-WhatsApp button hidden.
        assertEquals(View.GONE, images.openWhatsAppText.getVisibility());

        // Refreshing an empty list that now has a file must also hide the empty text again.
        statuses(PARALLEL, NEWEST + ".jpg");
        images.refreshImages();
        assertEquals(1, images.adapter.getItemCount());
        assertEquals(View.GONE, images.emptyText.getVisibility());
    }

    @Test
    public void saveAllAsksThenCopiesEveryStatusImageIntoStatusParallel() throws Exception {
        ImageFragment images = openGranted(NEWEST + ".jpg", OLDER + ".jpg");
        // Declining the save-all dialog copies nothing, while confirming copies every listed
        // image, two here.
        ListsABaseTest.saveAll(images.saveAllButton, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, savedFiles("Status_parallel").length);

        ListsABaseTest.saveAll(images.saveAllButton, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, savedFiles("Status_parallel").length);
        assertTrue(scanBroadcastSent());
    }

    @Test
    public void saveWritesTheImageOnceIntoStatusParallel() throws Exception {
        ImageFragment images = openGranted(NEWEST + ".jpg");

        rowView(images.recyclerView, 0, R.id.save).performClick();
        // The image save finishes later, so the test waits for the file to appear before checking
        // its name, which is the first 30 characters of NEWEST followed by "-".
        await(() -> savedFiles("Status_parallel").length == 1);
        assertTrue(savedFiles("Status_parallel")[0].getName().startsWith(NEWEST.substring(0, 30) + "-"));
        assertEquals(app.getString(R.string.toast_saved_img), ShadowToast.getTextOfLatestToast());
        assertTrue(scanBroadcastSent());

        // The toast is reset so that waiting for a new toast shows the second save has finished
        // before the test counts files, and the count must still be 1.
        ShadowToast.reset();
        rowView(images.recyclerView, 0, R.id.save).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, savedFiles("Status_parallel").length);
    }

    @Test
    public void shareOpensTheChooserWithImageAndRecommendText() throws Exception {
        ImageFragment images = openGranted(NEWEST + ".jpg");

        rowView(images.recyclerView, 0, R.id.share).performClick();
        // Share starts its chooser later, so the test waits until an activity has been started.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = chooser(nextStarted(), app.getString(R.string.share_via));
        assertEquals("*/*", send.getType());
        assertEquals(shareText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repostSendsTheImageToWhatsApp() throws Exception {
        ImageFragment images = openGranted(NEWEST + ".jpg");

        rowView(images.recyclerView, 0, R.id.repost).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent send = chooser(nextStarted(), "Share via...");
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
    }

    @Test
    public void thumbnailOpensTheViewerAtTheTappedImage() throws Exception {
        ImageFragment images = openGranted(NEWEST + ".jpg", OLDER + ".jpg");

        // Tapping row 1 must open ImagezaView with both paths in list order and index 1, and the
        // static lastPosition must record 1.
        rowView(images.recyclerView, 1, R.id.imageview).performClick();

        ArrayList<String> paths = new ArrayList<>();
        paths.add(images.mediaList.get(0).path);
        paths.add(images.mediaList.get(1).path);
        assertViewer(nextStarted(), ImagezaView.class, "Wtsap_paralel", paths, 1);
        assertEquals(1, ParallelImageAdapter.lastPosition);
    }
}
