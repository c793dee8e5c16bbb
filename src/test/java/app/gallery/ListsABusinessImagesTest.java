/*
 * Drives the Business image tab end to end. Each test installs the com.whatsapp.w4b package,
 * writes status files into its statuses folder, can record a grant, and opens Tablayoutza2 through
 * MainActivity. It then checks the fragment's picker handling, list order, empty state and the
 * save, save-all, share, repost and viewer actions of the rows. Saved copies are read back from
 * Download/Status_Business.
 */
package app.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.ImagezaView;
import com.meldera.savestorywa.activities.MainActivity;
import com.meldera.savestorywa.activities.Tablayoutza2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.settings.AppSettings;
import app.status.holders.ImageViewHolder;

/** The WhatsApp Business image list: WaBusinessStatusFragment + ImageAdapter on Tablayoutza2's first tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsABusinessImagesTest extends ListsABaseTest {
    /**
     * This path is relative to the primary volume and feeds folder(), tree() and the picker's
     * expected initial location alike.
     */
    static final String STATUSES = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";

    private WaBusinessStatusFragment openList() {
        // Each key is passed with itself as value. The Wtsap_data_business key routes to
        // Tablayoutza2, and WAB_re_photos is the page key the Tab screen reads.
        FragmentActivity activity = open("Wtsap_data_business", "Wtsap_data_business", "WAB_re_photos", "WAB_re_photos");
        assertTrue(activity instanceof Tablayoutza2);
        return fragment(activity, WaBusinessStatusFragment.class);
    }

    private WaBusinessStatusFragment grantedList() throws Exception {
        install("com.whatsapp.w4b");
        File dir = folder(STATUSES);
        // These ages make name(2) the newest image, so row 0 is name(2) and row 1 is name(1); the
        // .mp4 between them must not appear in this list.
        status(dir, name(1, ".jpg"), 1_000_000L);
        status(dir, name(2, ".jpg"), 3_000_000L);
        status(dir, name(3, ".mp4"), 2_000_000L);
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        return openList();
    }

    @Test
    public void firstUseAsksThePickerForTheStatusesFolderKeepsTheGrantAndReopens() {
        install("com.whatsapp.w4b");
        // With no grant stored, opening the list starts the document tree picker.
        WaBusinessStatusFragment list = openList();
        ShadowActivity.IntentForResult picker = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The initial location is a document URI, not a tree URI, with the colon and slashes
        // encoded.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        Uri tree = tree(STATUSES);
        // Returns the statuses tree with read and persistable flags, as an accepted picker would.
        shadowOf(list.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        // A correct folder is kept three ways: a persisted permission, the Urib preference and the
        // PERM_WAB flag. MainActivity is then started again with the original extras so that the
        // screen reloads.
        assertEquals(tree, app.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertEquals(tree.toString(), app.getSharedPreferences("MYPREF", 0).getString("Urib", null));
        assertTrue(AppSettings.getInstance().getBoolean("PERM_WAB", false));
        Intent reopen = started();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("Wtsap_data_business", reopen.getStringExtra("Wtsap_data_business"));
        assertEquals("WAB_re_photos", reopen.getStringExtra("WAB_re_photos"));
    }

    @Test
    public void aWrongFolderFromThePickerIsRefused() {
        install("com.whatsapp.w4b");
        WaBusinessStatusFragment list = openList();
        ShadowActivity.IntentForResult picker = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        // The parent of the statuses folder is refused: a toast shows, and neither the preference
        // nor the flag is stored.
        shadowOf(list.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(tree("Android/media/com.whatsapp.w4b")));
        assertEquals("wrong path", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("MYPREF", 0).contains("Urib"));
        assertFalse(AppSettings.getInstance().getBoolean("PERM_WAB", false));
    }

    @Test
    public void whileThePickerIsOpenTheSpinnersStop() throws Exception {
        install("com.whatsapp.w4b");
        WaBusinessStatusFragment list = openList();
        // While the picker is up with no grant, neither the progress bar nor a pull leaves a
        // spinner running.
        assertEquals(View.GONE, list.progressBar.getVisibility());
        pullToRefresh(list.swipeRefresh);
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void listsTheGrantedImagesNewestFirstAndReloadsOnPull() throws Exception {
        install("com.whatsapp.w4b");
        File dir = folder(STATUSES);
        for (int n = 1; n <= 4; n++) {
            // All four files start at age 0, and newestFirst then ages them in listing order, so
            // the expected order does not follow the names. n = 2 is a video and is excluded,
            // hence three rows.
            status(dir, name(n, n == 2 ? ".mp4" : ".jpg"), 0);
        }
        List<String> newestFirst = newestFirst(dir, ".jpg");
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        WaBusinessStatusFragment list = openList();
        assertEquals(newestFirst, names(list.statusFiles));
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyText.getVisibility());

        // This file is newer than all the others, so after the pull it heads the adapter's four
        // items.
        status(dir, name(5, ".jpg"), 9_000_000L);
        pullToRefresh(list.swipeRefresh);
        assertEquals(4, list.adapter.getItemCount());
        assertEquals(name(5, ".jpg"), names(list.adapter.items).get(0));
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void anEmptyFolderOffersToOpenWhatsAppBusiness() {
        install("com.whatsapp.w4b");
        folder(STATUSES);
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        WaBusinessStatusFragment list = openList();
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.VISIBLE, list.openWhatsAppText.getVisibility());

        // Clears earlier starts, so the next started() returns the launch of the Business app.
        started();
        list.openWhatsAppText.performClick();
        assertEquals("com.whatsapp.w4b", started().getComponent().getPackageName());

        // With the package gone, the same button only shows the not-installed toast.
        shadowOf(app.getPackageManager()).removePackage("com.whatsapp.w4b");
        list.openWhatsAppText.performClick();
        assertEquals(app.getString(R.string.wts_busn_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFirstListFillsOnPull() throws Exception {
        install("com.whatsapp.w4b");
        // The grant exists, but the folder is created only after the list opened empty.
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        WaBusinessStatusFragment list = openList();
        status(folder(STATUSES), name(1, ".jpg"), 1_000_000L);
        pullToRefresh(list.swipeRefresh);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyText.getVisibility());
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void saveAllAsksThenCopiesEveryStatusImageIntoStatusBusiness() throws Exception {
        WaBusinessStatusFragment list = grantedList();
        // A negative answer writes nothing. A positive one copies both images under their own
        // names and skips the video; the sort is needed because listing order is not fixed.
        saveAll(list.saveAllFab, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, savedNames("Status_Business").length);

        saveAll(list.saveAllFab, DialogInterface.BUTTON_POSITIVE);
        String[] names = savedNames("Status_Business");
        java.util.Arrays.sort(names);
        assertArrayEquals(new String[]{name(1, ".jpg"), name(2, ".jpg")}, names);
        assertTrue(scanned(new File(saved("Status_Business"), name(1, ".jpg")).getPath()));
    }

    @Test
    public void saveWritesTheImageToDownloadStatusBusinessOnce() throws Exception {
        WaBusinessStatusFragment list = grantedList();
        ImageViewHolder row = (ImageViewHolder) row(list.recyclerView, 0);
        row.saveButton.performClick();
        await(() -> savedNames("Status_Business").length == 1);
        String file = savedNames("Status_Business")[0];
        // A single save renames the file: row 0's 30-character key from name(2), a dash, digits
        // and .jpg. It completes asynchronously, hence the wait above.
        assertTrue(file, file.matches(key(2) + "-\\d+\\.jpg"));
        assertEquals(app.getString(R.string.toast_saved_img), ShadowToast.getTextOfLatestToast());
        assertTrue(scanned(new File(saved("Status_Business"), file).getPath()));

        // Saving the same status again ends in a toast but leaves the one file as it was.
        int toasts = ShadowToast.shownToastCount();
        row.saveButton.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertArrayEquals(new String[]{file}, savedNames("Status_Business"));
    }

    @Test
    public void shareOffersTheImageWithTheRecommendText() throws Exception {
        WaBusinessStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 0)).shareButton.performClick();
        // The chooser starts only after the image has loaded, so this polls instead of reading the
        // queue once.
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertRecommendText(send);
        // With no package set, the chooser offers any app.
        assertEquals(null, send.getPackage());
    }

    @Test
    public void repostSendsTheImageToWhatsAppBusiness() throws Exception {
        WaBusinessStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 0)).whatsAppButton.performClick();
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp.w4b", send.getPackage());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thumbnailOpensTheViewerAtThatStatus() throws Exception {
        WaBusinessStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 1)).thumbnail.performClick();
        // Row 1 is name(1), the older image. The viewer gets its path as pos, index 1, the
        // Wtsap_business mode and every listed path in order.
        Intent viewer = started();
        assertEquals(ImagezaView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(list.statusFiles.get(1).path, viewer.getStringExtra("pos"));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("Wtsap_business", viewer.getStringExtra("Wtsap_business"));
        assertEquals(paths(list.statusFiles), viewer.getStringArrayListExtra("mylist"));
    }
}
