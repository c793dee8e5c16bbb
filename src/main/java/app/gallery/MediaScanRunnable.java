package app.gallery;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

/**
 * Runs 500 ms after a confirmed delete.
 */
public class MediaScanRunnable implements Runnable {

    public final ConfirmDeleteListener confirmListener;

    public MediaScanRunnable(ConfirmDeleteListener confirmDeleteListener) {
        this.confirmListener = confirmDeleteListener;
    }

    @Override
    public void run() {
        // The screen may have been left within the 500 ms: then the fragment has no activity, and
        // its next view reads the folders again anyway.
        if (!this.confirmListener.dialogListener.adapter.fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // Reads selectedPath at run time, so a click in the 500 ms gap changes which file is
        // scanned.
        intent.setData(Uri.fromFile(new File(SavedVideoFragment.selectedPath)));
        this.confirmListener.dialogListener.adapter.fragment.getActivity().sendBroadcast(intent);
        FragmentManager supporfm = this.confirmListener.dialogListener.adapter.fragment.getParentFragmentManager();
        FragmentTransaction transaction = supporfm.beginTransaction();
        transaction.detach(this.confirmListener.dialogListener.adapter.fragment);
        transaction.attach(this.confirmListener.dialogListener.adapter.fragment);
        // After Home within the 500 ms the state is already saved; onResume reloads.
        transaction.commitAllowingStateLoss();
    }
}
