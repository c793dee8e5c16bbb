package app.gallery;

import android.content.Intent;
import android.net.Uri;

import b.o.a.a_2;
import b.o.a.k;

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
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        // Reads selectedPath at run time, so a click in the 500 ms gap changes which file is
        // scanned.
        intent.setData(Uri.fromFile(new File(SavedVideoFragment.selectedPath)));
        this.confirmListener.dialogListener.adapter.fragment.m().sendBroadcast(intent);
        k supporfm = this.confirmListener.dialogListener.adapter.fragment.u_2;
        supporfm.getClass();
        a_2 transaction = new a_2(supporfm);
        transaction.e(this.confirmListener.dialogListener.adapter.fragment);
        transaction.c(this.confirmListener.dialogListener.adapter.fragment);
        transaction.d();
    }
}
