/*
 * The choice is gated only on savedAllExtra. The three conditions are mutually exclusive, so
 * branch order does not change which one runs. The scan intent is a plain Intent, and the delayed
 * runnable calls onBackPressed before sending it.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaVideos;

import java.io.File;

/**
 * Delete button handler for SavedzaVideos. It makes the same path choice as the image listener, in
 * a single chain keyed on savedAllExtra. When filterExtra and sortList are both set, nothing
 * happens.
 */
public class VideoDeleteListener implements View.OnClickListener {
    public final SavedzaVideos videos;

    public VideoDeleteListener(SavedzaVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View view) {

        // & binds tighter than &&, so this reads savedAllExtra != null && (filterExtra == null &
        // sortList == null).
        if (videos.savedAllExtra != null && videos.filterExtra == null & videos.sortList == null) {
            File file = new File(videos.currentPath);
            if (file.exists()) {
                // getAbsoluteFile() resolves a relative currentPath before deleting; the toast and
                // delayed scan still run if the file was missing.
                file.getAbsoluteFile().delete();
                // RESULT_OK is set only when the file existed; the result of delete() is not
                // checked.
                videos.setResult(Activity.RESULT_OK);
            }

            Toast.makeText(videos, videos.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            // new Handler() binds to the UI thread's Looper, so the runnable runs there 500 ms
            // after the click.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // onBackPressed runs first inside the runnable. The scan data is read from
                    // currentPath afterwards, so it uses whatever that field holds then.
                    videos.onBackPressed();
                    intent.setData(Uri.fromFile(new File(videos.currentPath)));
                    videos.sendBroadcast(intent);
                }
            }, 500);
        } else if (videos.savedAllExtra != null && videos.sortList != null & videos.filterExtra == null) {
            // Example: savedAllExtra set, sortList set, filterExtra null. The first test fails on
            // sortList == null and this one matches, so rootCurrentPath is deleted.
            File file = new File(videos.rootCurrentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                videos.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(videos, videos.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    videos.onBackPressed();
                    intent.setData(Uri.fromFile(new File(videos.rootCurrentPath)));
                    videos.sendBroadcast(intent);
                }
            }, 500);
            // Only this branch dismisses deleteDialog here, and it does so at click time, before
            // the delayed back navigation. The other two branches do not dismiss it in this
            // method.
            videos.deleteDialog.dismiss();
        } else if (videos.savedAllExtra != null && videos.filterExtra != null & videos.sortList == null) {
            // Reached when filterExtra is set and sortList is null; cachedVideoPath is both the
            // deleted file and the scanned path.
            File file = new File(videos.cachedVideoPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                videos.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(videos, videos.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    videos.onBackPressed();
                    intent.setData(Uri.fromFile(new File(videos.cachedVideoPath)));
                    videos.sendBroadcast(intent);
                }
            }, 500);
        }

    }
}
