/*
 * Robolectric tests of the WhatsApp image status list on its first tab, driven through the helpers
 * this class inherits from ListsABaseTest. Each test installs the WhatsApp package and builds the
 * statuses folder with chosen files. It then either stores a grant up front or answers the folder
 * picker, opens the list, and checks what the list shows and what it starts. Row actions (save,
 * share, repost, thumbnail) and the save-all dialog run on a granted list whose rows come out
 * newest first, so each test's row positions follow the values its files were given.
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
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.ImagezaView;
import com.meldera.savestorywa.activities.MainActivity;
import com.meldera.savestorywa.activities.Tabzalayout1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.settings.AppSettings;
import app.status.holders.ImageViewHolder;

/** The WhatsApp image list: WhatsAppStatusFragment + WhatsAppImageAdapter on Tabzalayout1's first tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsAWhatsAppImagesTest extends ListsABaseTest {
    /**
     * Path of the statuses folder relative to primary storage. The picker's initial URI asserted
     * below is this path as a primary document, and the video tests reuse the same value.
     */
    static final String STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /**
     * These two key and value pairs come back as the extras of the MainActivity relaunch after a
     * grant: Wtsap_data maps to Wtsap, and WA_re_photos maps to itself.
     */
    private WhatsAppStatusFragment openList() {
        FragmentActivity activity = open("Wtsap_data", "Wtsap", "WA_re_photos", "WA_re_photos");
        // Fails here, rather than inside fragment(), if these extras open a screen other than
        // Tabzalayout1.
        assertTrue(activity instanceof Tabzalayout1);
        return fragment(activity, WhatsAppStatusFragment.class);
    }

    /**
     * Three statuses, one of them a video. The row tests expect row 0 to be status 2, the image
     * given the largest value 3_000_000, and save-all shows the mp4 never becomes a row.
     */
    private WhatsAppStatusFragment grantedList() throws Exception {
        install("com.whatsapp");
        File dir = folder(STATUSES);
        status(dir, name(1, ".jpg"), 1_000_000L);
        status(dir, name(2, ".jpg"), 3_000_000L);
        status(dir, name(3, ".mp4"), 2_000_000L);
        // Stores the grant before opening, so the list loads instead of starting the picker.
        granted(tree(STATUSES), "Uri", "PERM_WA");
        return openList();
    }

    @Test
    public void firstUseAsksThePickerForTheStatusesFolderKeepsTheGrantAndReopens() {
        install("com.whatsapp");
        WhatsAppStatusFragment list = openList();
        // With no grant stored, opening the list starts the folder picker for a result. Its
        // initial URI is a document URI, not a tree URI, for the statuses path, with the slashes
        // and the colon percent-encoded.
        ShadowActivity.IntentForResult picker = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses",
                picker.intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        Uri tree = tree(STATUSES);
        // The result carries both the read and the persistable flags, which the list needs to take
        // a persisted permission. The test then checks that permission, the "Uri" preference in
        // MYPREF, the PERM_WA flag and the MainActivity relaunch.
        shadowOf(list.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));

        List<UriPermission> grants = app.getContentResolver().getPersistedUriPermissions();
        assertEquals(tree, grants.get(0).getUri());
        assertTrue(grants.get(0).isReadPermission());
        assertEquals(tree.toString(), app.getSharedPreferences("MYPREF", 0).getString("Uri", null));
        assertTrue(AppSettings.getInstance().getBoolean("PERM_WA", false));
        Intent reopen = started();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("Wtsap", reopen.getStringExtra("Wtsap_data"));
        assertEquals("WA_re_photos", reopen.getStringExtra("WA_re_photos"));
    }

    @Test
    public void aWrongFolderFromThePickerIsRefused() {
        install("com.whatsapp");
        WhatsAppStatusFragment list = openList();
        ShadowActivity.IntentForResult picker = shadowOf(list.getActivity()).getNextStartedActivityForResult();
        // The parent Media folder is one level above the statuses folder. The list answers with a
        // "wrong path" toast and stores neither the preference nor the flag.
        shadowOf(list.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(tree("Android/media/com.whatsapp/WhatsApp/Media")));
        assertEquals("wrong path", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("MYPREF", 0).contains("Uri"));
        assertFalse(AppSettings.getInstance().getBoolean("PERM_WA", false));
    }

    @Test
    public void whileThePickerIsOpenTheSpinnersStop() throws Exception {
        install("com.whatsapp");
        WhatsAppStatusFragment list = openList();
        // No grant means nothing loads, so the progress bar is already hidden while the picker is
        // up. A pull must also end refreshing at once rather than spin with nothing to fetch.
        assertEquals(View.GONE, list.progressBar.getVisibility());
        pullToRefresh(list.swipeRefresh);
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void listsTheGrantedImagesNewestFirstAndReloadsOnPull() throws Exception {
        install("com.whatsapp");
        File dir = folder(STATUSES);
        // Four files with status 2 as the video, all given 0. The expected order is computed by
        // newestFirst over the folder's jpgs instead of being written out.
        for (int n = 1; n <= 4; n++) {
            status(dir, name(n, n == 2 ? ".mp4" : ".jpg"), 0);
        }
        List<String> newestFirst = newestFirst(dir, ".jpg");
        granted(tree(STATUSES), "Uri", "PERM_WA");
        WhatsAppStatusFragment list = openList();
        assertEquals(newestFirst, names(list.statusList));
        // Three rows: the mp4 is left out of the image list, and the empty message stays hidden.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyMessage.getVisibility());

        // A fifth image with a larger value than all others must lead after the pull, and the
        // refresh indicator must be off once the reload ends.
        status(dir, name(5, ".jpg"), 9_000_000L);
        pullToRefresh(list.swipeRefresh);
        assertEquals(4, list.adapter.getItemCount());
        assertEquals(name(5, ".jpg"), names(list.adapter.items).get(0));
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void anEmptyFolderOffersToOpenWhatsApp() {
        install("com.whatsapp");
        folder(STATUSES);
        granted(tree(STATUSES), "Uri", "PERM_WA");
        WhatsAppStatusFragment list = openList();
        // An existing but empty folder shows both the empty message and the open-WhatsApp link.
        assertEquals(View.VISIBLE, list.emptyMessage.getVisibility());
        assertEquals(View.VISIBLE, list.openWhatsAppText.getVisibility());

        // Takes the earlier started intent off the queue, so the next started() call returns the
        // link's launch.
        started();
        list.openWhatsAppText.performClick();
        assertEquals("com.whatsapp", started().getComponent().getPackageName());

        // After the package is removed, the same link toasts wts_not_installed instead of
        // launching, so the install check happens at click time.
        shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
        list.openWhatsAppText.performClick();
        assertEquals(app.getString(R.string.wts_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFirstListFillsOnPull() throws Exception {
        install("com.whatsapp");
        // The grant is stored before the folder holds anything, so the first load finds nothing.
        // The pull after the file appears must fill the list and hide the empty message.
        granted(tree(STATUSES), "Uri", "PERM_WA");
        WhatsAppStatusFragment list = openList();
        status(folder(STATUSES), name(1, ".jpg"), 1_000_000L);
        pullToRefresh(list.swipeRefresh);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyMessage.getVisibility());
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void saveWritesTheImageToDownloadStatusOnce() throws Exception {
        WhatsAppStatusFragment list = grantedList();
        ImageViewHolder row = (ImageViewHolder) row(list.recyclerView, 0);
        // The save finishes after the click returns, so the test polls until Download's Status
        // folder holds one file.
        row.saveButton.performClick();
        await(() -> savedNames("Status").length == 1);
        String file = savedNames("Status")[0];
        // The saved name is status 2's key, a dash, digits and .jpg, and the media scanner must
        // have been asked about exactly that path.
        assertTrue(file, file.matches(key(2) + "-\\d+\\.jpg"));
        assertEquals(app.getString(R.string.toast_saved_img), ShadowToast.getTextOfLatestToast());
        assertTrue(scanned(new File(saved("Status"), file).getPath()));

        // A second tap must only toast: the toast count rises, and the folder still holds the same
        // single file.
        int toasts = ShadowToast.shownToastCount();
        row.saveButton.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertArrayEquals(new String[]{file}, savedNames("Status"));
    }

    @Test
    public void shareOffersTheImageWithTheRecommendText() throws Exception {
        WhatsAppStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 0)).shareButton.performClick();
        // The chooser starts after the click returns, hence awaitStarted. Its send intent carries
        // a stream and the recommend text, and it names no package, so any app may take it.
        Intent chooser = awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertRecommendText(send);
        assertEquals(null, send.getPackage());
    }

    @Test
    public void repostSendsTheImageToWhatsApp() throws Exception {
        WhatsAppStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 0)).whatsAppButton.performClick();
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thumbnailOpensTheViewerAtThatStatus() throws Exception {
        WhatsAppStatusFragment list = grantedList();
        started();
        ((ImageViewHolder) row(list.recyclerView, 1)).thumbnail.performClick();
        // Row 1's tap opens ImagezaView with these extras: the tapped path as "pos", its index as
        // "position", "Wtsap" under the key of the same name, and every listed path in list order
        // as "mylist".
        Intent viewer = started();
        assertEquals(ImagezaView.class.getName(), viewer.getComponent().getClassName());
        assertEquals(list.statusList.get(1).path, viewer.getStringExtra("pos"));
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("Wtsap", viewer.getStringExtra("Wtsap"));
        assertEquals(paths(list.statusList), viewer.getStringArrayListExtra("mylist"));
    }

    @Test
    public void saveAllAsksThenCopiesEveryStatusImage() throws Exception {
        WhatsAppStatusFragment list = grantedList();
        // This png is added after the list loaded and is never refreshed into it, yet save-all
        // copies it and skips the mp4. So the copy is not limited to the rows on screen.
        status(folder(STATUSES), name(5, ".png"), 5_000_000L);
        list.saveAllButton.performClick();
        // The save-all button first shows a dialog with Yes and No buttons, and the copying starts
        // from Yes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the queued copy finish. The names are sorted before comparing because a
        // directory listing has no fixed order.
        idle();
        String[] names = savedNames("Status");
        java.util.Arrays.sort(names);
        assertArrayEquals(new String[]{name(1, ".jpg"), name(2, ".jpg"), name(5, ".png")}, names);
        assertTrue(scanned(new File(saved("Status"), name(5, ".png")).getPath()));
    }
}
