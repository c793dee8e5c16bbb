/*
 * Covers the viewer's editing paths: the delete confirmations for images and videos, rename
 * through the custom dialog and through the AlertDialog used in sort mode, and leaving through Up
 * or Back. Each test writes files, opens the viewer at a chosen grid index, and drives the
 * dialog's views directly. It then checks the files on disk, the toast, the result code, the
 * title, and the viewer's lists.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.gallery.SavedParallelBusinessFragment;
import app.gallery.SavedWhatsAppFragment;

import com.meldera.savestorywa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Delete, rename, Up and Back. */
public class SavedViewerEditTest extends SavedViewerBaseTest {

    /**
     * Only the newest broadcast is checked, so the scan must come after any other broadcast from
     * the delete.
     */
    private void assertScanned(File file) {
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }

    @Test
    public void deleteImageClosesViewerWithResultOk() throws Exception {
        File keep = save("Status", "keep.jpg", 2_000);
        File gone = save("Status", "gone.jpg", 1_000);
        // Index 1 opens the viewer on gone, the second entry, so the delete must leave keep alone.
        SavedWhatsAppFragment.selectedPosition = 1;
        open(intent(SavedzaImages.class, "Simplelist", new File[]{keep, gone}, "Wtsap", "Wtsap"));

        click(R.id.deletei);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel comes first to show that closing the dialog without confirming leaves the file in
        // place.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(gone.exists());

        click(R.id.deletei);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(app.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        // The result is read before the looper runs again; finishing is asserted only after the
        // due tasks have run.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        idle(Duration.ZERO);
        assertTrue(viewer.isFinishing());
        assertScanned(gone);
    }

    @Test
    public void deleteSavedVideoClosesViewerWithResultOk() throws Exception {
        File clip = save("Status_Business", "clip.mp4", 1_000);
        open(intent(SavedzaVideos.class, "filterlist", new File[]{clip},
                "save_ALL", "save_ALL", "simple", "simple", "filterdata", "filterdata"));

        click(R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();

        assertFalse(clip.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertEquals(app.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        // The video viewer is given 500 ms of looper time before it must be finishing.
        idle(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
        assertScanned(clip);
    }

    @Test
    public void renameFromMenuInTheFilesFolder() throws Exception {
        File file = save("Status_parallel", "old.jpg", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{file}, "Wtsap_paralel", "Wtsap_paralel"));

        shadowOf(viewer).clickMenuItem(R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edit_text);
        // The field is prefilled with the name without its extension; saving keeps the ".jpg", so
        // "new" becomes "new.jpg".
        assertEquals("old", name.getText().toString());
        name.setText("new");
        dialog.findViewById(R.id.txt_save).performClick();

        File renamed = new File(file.getParentFile(), "new.jpg");
        assertTrue(renamed.exists());
        assertFalse(file.exists());
        assertFalse(dialog.isShowing());
        assertEquals("new.jpg", title());
        // The viewer's own list must point at the renamed file, not the old path.
        assertEquals(renamed, viewer.imageFiles.get(0));
    }

    /**
     * Asserts that the dialog closes even when the rename changes nothing.
     */
    private void renameInDialog(String name) {
        shadowOf(viewer).clickMenuItem(R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.txt_save).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameOntoATakenNameOrAGoneFileChangesNothing() throws Exception {
        File first = save("Status", "first.jpg", 2_000);
        File second = save("Status", "second.jpg", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{first, second}, "Wtsap", "Wtsap"));

        // "second.jpg" already exists, so nothing moves: second keeps its own bytes, and the title
        // and list still show first.
        renameInDialog("second");
        assertTrue(first.exists());
        assertEquals("second.jpg", new String(Files.readAllBytes(second.toPath())));
        assertEquals("first.jpg", title());
        assertEquals(first, viewer.imageFiles.get(0));

        // With the shown file deleted underneath the viewer, a rename must not create a file or
        // change the title or list.
        assertTrue(first.delete());
        renameInDialog("third");
        assertFalse(new File(first.getParentFile(), "third.jpg").exists());
        assertEquals("first.jpg", title());
        assertEquals(first, viewer.imageFiles.get(0));
    }

    @Test
    public void renameInSortModeKeepsTheFolderAndPage() throws Exception {
        File first = save("Status_Business_parallel", "first.jpg", 2_000);
        File second = save("Status_Business_parallel", "second.jpg", 1_000);
        // Index 1 opens the second file; in sort mode the rename uses an AlertDialog, so the field
        // is found by type and saved with the positive button.
        SavedParallelBusinessFragment.selectedPosition = 1;
        open(intent(SavedzaImages.class, "sortlist", new File[]{first, second}, "Wtsap_businuess_paralel", "Wtsap_businuess_paralel"));

        shadowOf(viewer).clickMenuItem(R.id.rename);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("second", name.getText().toString());
        name.setText("renamed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename's refresh needs looper time before the title, list and pager are checked.
        idle(Duration.ofMillis(100));

        File renamed = new File(second.getParentFile(), "renamed.jpg");
        assertTrue(renamed.exists());
        assertFalse(second.exists());
        assertEquals("renamed.jpg", title());
        // The list keeps both entries with the renamed file at the same index, and the pager stays
        // on page 1.
        assertEquals(2, viewer.currentList.size());
        assertEquals(renamed.getPath(), viewer.currentList.get(1).getPath());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pagrrr)).getCurrentItem());
    }

    @Test
    public void upAndBackCloseTheViewer() throws Exception {
        File file = save("Status", "a.jpg", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{file}, "Wtsap", "Wtsap"));
        // Up arrives as the android.R.id.home menu item.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());

        // open destroys the first viewer before building the second.
        open(intent(SavedzaImages.class, "Simplelist", new File[]{file}, "Wtsap", "Wtsap"));
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
    }
}
