/*
 * Opens the saved viewer on one video, taps the delete button and then the dialog's delete text,
 * and checks that the file is removed and the dialog is dismissed. It uses the base class's save,
 * open and click helpers.
 */
package app.status.actions;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedViewerBaseTest;
import com.meldera.savestorywa.activities.SavedzaImages;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The saved viewer's video delete dialog (ImageDeleteListener). */
public class ViewerDeleteDialogTest extends SavedViewerBaseTest {

    @Test
    public void confirmingTheDeleteClosesTheDialog() throws Exception {
        File clip = save("Status", "clip.mp4", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{clip}, "Wtsap", "Wtsap"));

        click(R.id.delete);
        // The latest dialog is the one this click opened, because click runs the main looper's due
        // tasks before returning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_delete).performClick();

        assertFalse(clip.exists());
        assertFalse(dialog.isShowing());
    }
}
