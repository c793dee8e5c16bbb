/*
 * Deletes the video behind one grid row once the confirmation dialog's Delete view is clicked,
 * shows a toast, then posts a MediaScanRunnable 500 ms later and closes the dialog. The path
 * reaches that runnable through the static SavedVideoFragment.selectedPath.
 */
package app.gallery;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;

import com.meldera.savestorywa.R;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {

    public final DeleteDialogListener dialogListener;

    public ConfirmDeleteListener(DeleteDialogListener deleteDialogListener) {
        this.dialogListener = deleteDialogListener;
    }

    // ─────────── Delete file, show toast, queue rescan ───────────────

    @Override
    public void onClick(View view) {
        // Under a search the row position indexes the filtered displayedFiles; otherwise it is
        // read from allFiles.
        SavedVideoFragment.selectedPath = String.valueOf(this.dialogListener.adapter.fragment.searching ? this.dialogListener.adapter.fragment.displayedFiles.get(this.dialogListener.position) : this.dialogListener.adapter.fragment.allFiles.get(this.dialogListener.position));
        SavedVideoFragment.selectedPosition = this.dialogListener.position;

        File file = new File(SavedVideoFragment.selectedPath);
        // A file that is already gone gets no toast, but the rescan and the dismiss below still
        // run.
        if (file.exists()) {
            file.getAbsoluteFile().delete();

            Toast.makeText(this.dialogListener.adapter.fragment.getActivity(), this.dialogListener.adapter.fragment.getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();

            String filepath = SavedVideoFragment.selectedPath;
            String rename = AppUtils.lastSegment(filepath, "/", 1);
            System.out.println(AppUtils.newBuilder("filepath :").append(filepath).append(" rename : ").append(rename).toString());
        }

        // Rescan the deleted file and rebuild the fragment after a short delay
        new Handler().postDelayed(new MediaScanRunnable(this), 500);

        // The dialog closes at once, but the list is rebuilt only when the runnable fires, so
        // selectedPath must still hold this path then.
        this.dialogListener.adapter.fragment.deleteDialog.dismiss();
    }
}
