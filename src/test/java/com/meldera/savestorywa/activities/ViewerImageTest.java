/*
 * Drives ImagezaView as a list thumbnail would: open writes three JPEG statuses, sets the static
 * index of the source's adapter, then builds the viewer from ViewerFixtures.launch's intent and
 * idles. The tests cover the pager's start page and title, saving into the source's Download
 * folder exactly once with a toast and a media-scan broadcast, saving when the shared interstitial
 * fails to show, the share and repost choosers, and the delete confirmation, up navigation and
 * back. setUp registers the documents provider for each test, and tearDown calls Glide.tearDown so
 * Glide's loads and state from one test do not reach the next.
 */
package com.meldera.savestorywa.activities;

import static com.meldera.savestorywa.activities.ViewerFixtures.await;
import static com.meldera.savestorywa.activities.ViewerFixtures.count;
import static com.meldera.savestorywa.activities.ViewerFixtures.launch;
import static com.meldera.savestorywa.activities.ViewerFixtures.name;
import static com.meldera.savestorywa.activities.ViewerFixtures.saveDir;
import static com.meldera.savestorywa.activities.ViewerFixtures.STATUS_DIRS;
import static com.meldera.savestorywa.activities.ViewerFixtures.statusUris;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.meldera.savestorywa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdHelper;
import app.status.actions.ImageAdapter;
import app.status.actions.ParallelImageAdapter;
import app.status.actions.ImageListAdapter;
import app.status.actions.WhatsAppImageAdapter;

@RunWith(RobolectricTestRunner.class)
public class ViewerImageTest {
    /**
     * The URIs of the latest open, used to compare against the viewer's currentPath and title.
     */
    private ArrayList<String> uris;

    @Before
    public void setUp() {
        ViewerFixtures.registerDocumentsProvider();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Opens the viewer as the source's list thumbnail does: its adapter's static index, then the intent. */
    private ImagezaView open(int source, int position) throws Exception {
        uris = statusUris(source, name(0, ".jpg"), name(1, ".jpg"), name(2, ".jpg"));
        // These indexes are static and keep their value between opens, so all are reset first;
        // only the source's own adapter then gets the position, with source 2 using
        // ImageAdapter.selectedPosition.
        WhatsAppImageAdapter.lastPosition = ParallelImageAdapter.lastPosition = ImageListAdapter.lastPosition = 0;
        ImageAdapter.selectedPosition = 0;
        if (source == 0) WhatsAppImageAdapter.lastPosition = position;
        if (source == 1) ParallelImageAdapter.lastPosition = position;
        if (source == 2) ImageAdapter.selectedPosition = position;
        if (source == 3) ImageListAdapter.lastPosition = position;
        ImagezaView viewer = Robolectric.buildActivity(ImagezaView.class, launch(ImagezaView.class, source, uris, position))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private Intent sent(ImagezaView viewer) throws Exception {
        // The chooser may be started after asynchronous work, so the test waits until a start is
        // queued, then unwraps the intent inside the chooser.
        await(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensThePagerAtTheTappedImageWithZoomAndTitle() throws Exception {
        // Source 0, third image of three.
        ImagezaView viewer = open(0, 2);

        assertEquals(3, viewer.pager.getAdapter().getCount());
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals(uris.get(2), viewer.currentPath);
        String title = viewer.getSupportActionBar().getTitle().toString();
        // The title is the URI's text after its last '/', and must end with the status file's
        // name.
        assertEquals(uris.get(2).substring(uris.get(2).lastIndexOf('/') + 1), title);
        assertTrue(title.endsWith(name(2, ".jpg")));
        // each page is an ImageView with its own zoom attacher
        ImageView page = viewer.mAttacher.getImageView();
        // The zoom attacher's ImageView must sit directly in the pager.
        assertSame(viewer.pager, page.getParent());
        // Glide delivers the bitmap asynchronously, so the drawable is awaited rather than read at
        // once.
        await(() -> page.getDrawable() != null);
    }

    @Test
    public void saveWritesIntoTheSourceFolderOnce() throws Exception {
        // Each source writes its own status set and saves into its own folder, so every folder
        // starts empty within this test.
        for (int source = 0; source < 4; source++) {
            ImagezaView viewer = open(source, 1);
            File dir = saveDir(source);
            // Toast count before the clicks, so exactly one toast per click can be checked.
            int toasts = ShadowToast.shownToastCount();

            viewer.saveButton.performClick();
            await(() -> count(dir) == 1);
            File saved = dir.listFiles()[0];
            // The saved name is the first 30 characters of the status name, i.e. "01" plus the
            // fixed part minus its last two characters, then "-".
            assertTrue(saved.getName(), saved.getName().startsWith(name(1, "").substring(0, 30) + "-"));
            assertTrue(saved.getName().endsWith(".jpg"));
            assertTrue(saved.length() > 0);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(viewer.getString(R.string.toast_saved_img), ShadowToast.getTextOfLatestToast());
            // Index 0 belongs to this source's save because the broadcasts are cleared at the end
            // of each round.
            Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());

            // the same status again: the toast, no second file
            viewer.saveButton.performClick();
            // The second click is expected to toast again without writing, so the folder still
            // holds one file.
            await(() -> ShadowToast.shownToastCount() == toasts + 2);
            assertEquals(1, count(dir));
            shadowOf(viewer.getApplication()).clearBroadcastIntents();
        }
    }

    @Test
    public void saveStillRunsWhenTheSharedAdFailsToShow() throws Exception {
        ImagezaView viewer = open(0, 1);
        HeldInterstitial ad = new HeldInterstitial();
        // The interstitial field is replaced with an instance whose failure the test triggers by
        // hand; after failToShow the field is expected to be null and the save still to land.
        AdHelper.interstitialManager = ad;
        viewer.saveButton.performClick();
        ad.failToShow();
        assertNull(AdHelper.interstitialManager);
        await(() -> count(saveDir(0)) == 1);
    }

    @Test
    public void shareOpensTheChooserWithTheImageAndTheRecommendText() throws Exception {
        ImagezaView viewer = open(0, 0);

        viewer.shareButton.performClick();

        Intent send = sent(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(viewer.getString(R.string.recommend)));
        // The share text must end with the store listing path for this app's own package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + viewer.getPackageName()));
    }

    @Test
    public void repostSendsTheImageToTheSourcesWhatsApp() throws Exception {
        // Sources 0 and 1 share one package and sources 2 and 3 the other, so a parallel source
        // reposts to its main app's package.
        String[] packages = {"com.whatsapp", "com.whatsapp", "com.whatsapp.w4b", "com.whatsapp.w4b"};
        for (int source = 0; source < 4; source++) {
            ImagezaView viewer = open(source, 1);

            viewer.repostButton.performClick();

            Intent send = sent(viewer);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(packages[source], send.getPackage());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteAsksFirstAndUpOrBackFinish() throws Exception {
        // Source 2 status, first of three.
        ImagezaView viewer = open(2, 0);

        viewer.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to delete this file?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button dismisses the dialog and leaves the viewer running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(viewer.isFinishing());

        // Yes deletes the status the address names, and the viewer closes
        viewer.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The file the document URI named is gone from source 2's status folder, not merely the
        // viewer's list entry.
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), STATUS_DIRS[2]), name(0, ".jpg")).exists());
        assertTrue(viewer.isFinishing());
        // The first viewer has finished, so a new one is opened; statusUris writes the deleted
        // file again.
        viewer = open(2, 0);

        // Up must report it was handled and finish the viewer; back on a separate instance must
        // finish it too.
        assertTrue(viewer.onSupportNavigateUp());
        assertTrue(viewer.isFinishing());
        ImagezaView other = open(2, 0);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
