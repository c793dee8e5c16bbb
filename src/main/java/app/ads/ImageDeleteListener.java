/*
 * For each of the four source extras that is non-null, onClick picks one path from SavedzaImages.
 * It picks currentPath when neither filterExtra nor sortList is set, cachedVideoPath when only
 * filterExtra is set, and rootCurrentPath when only sortList is set. Each condition parses as
 * extra != null && (x & y), because & binds tighter than &&. The chosen file is deleted if it
 * exists, a toast is shown, and a media-scan broadcast for the same path is posted 500 ms later.
 * After all four chains, deleteDialog is dismissed on every click.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.util.AppUtils;
import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;

import java.io.File;

/**
 * Delete button handler for SavedzaImages. The file chosen depends on filterExtra and
 * sortList. When both are set, no branch matches and nothing is deleted.
 */
public class ImageDeleteListener implements View.OnClickListener {
    /**
     * Every value onClick uses is read from here at click time: the source extras, filterExtra,
     * sortList, the three candidate paths and deleteDialog. Nothing is copied into this listener.
     */
    public final SavedzaImages activity;

    public ImageDeleteListener(SavedzaImages activity) {
        this.activity = activity;
    }

    // Deletes the shown file and asks the media scanner to rescan its path.
    @Override
    public void onClick(View view) {
        // The four path checks (whatsappExtra, parallelExtra, businessExtra, businessParallelExtra) are
        // separate if-chains. If several are non-null, the delete, toast and rescan run once for
        // each. The single & still evaluates both null checks, which have no side effects.
        if (activity.whatsappExtra != null && activity.filterExtra == null & activity.sortList == null) {
            // With neither filterExtra nor sortList set, the target is currentPath.
            File file = new File(activity.currentPath);
            // A missing file skips only the delete and setResult. The toast and the delayed rescan
            // below still run, so the user sees the delete message either way.
            if (file.exists()) {
                // getAbsoluteFile() resolves a relative path against the process working directory
                // before deleting. For an absolute path it names the same file.
                file.getAbsoluteFile().delete();
                // RESULT_OK is set only when the file existed, and the return
                // value of delete() is not checked.
                activity.setResult(Activity.RESULT_OK);
            }

            // The message comes from the toast_delete string resource and is shown with
            // LENGTH_LONG each time this branch is taken.
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            // new Handler() with no Looper argument binds to the calling thread's Looper. onClick
            // runs on the UI thread, so the scan runnable runs there too.
            Handler handler = new Handler();
            // The broadcast fires 500 ms after the click, by which time onClick has returned and
            // deleteDialog has already been dismissed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // AppUtils.createBroadcastIntent builds the intent for
                    // ACTION_MEDIA_SCANNER_SCAN_FILE. This runnable only adds the file URI as data
                    // before sending.
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // currentPath is read again when the runnable runs, not at click time. If the
                    // activity changes it within those 500 ms, the scan targets the new path.
                    intent.setData(Uri.fromFile(new File(activity.currentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.whatsappExtra != null && activity.filterExtra != null & activity.sortList == null) {
            // With filterExtra set and sortList null, the target is cachedVideoPath.
            File file = new File(activity.cachedVideoPath);
            // Example: whatsappExtra set, filterExtra set, sortList null. The first test fails at
            // filterExtra == null and this one matches, so cachedVideoPath is the file deleted.
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                // setResult only records RESULT_OK for the caller of this activity. Nothing in
                // onClick finishes the activity.
                activity.setResult(Activity.RESULT_OK);
            }
            // The toast is shown even when cachedVideoPath named no existing file.
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // As in the currentPath branch, cachedVideoPath is read when the scan runs,
                    // 500 ms after the click.
                    intent.setData(Uri.fromFile(new File(activity.cachedVideoPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.whatsappExtra != null && activity.sortList != null & activity.filterExtra == null) {
            // With sortList set and filterExtra null, the target is rootCurrentPath.
            File file = new File(activity.rootCurrentPath);
            // Example: whatsappExtra set, sortList set, filterExtra null. The first test fails on
            // sortList == null, the second on filterExtra != null, and this one matches, so
            // rootCurrentPath is deleted.
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan URI uses rootCurrentPath as read at run time, the same field chosen
                    // for deletion above.
                    intent.setData(Uri.fromFile(new File(activity.rootCurrentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        }


        // Same three-way choice as above, keyed on parallelExtra.
        if (activity.parallelExtra != null && activity.filterExtra == null & activity.sortList == null) {
            // When whatsappExtra and parallelExtra are both set, this reaches the same currentPath
            // a second time. If the first delete worked, exists() is now false, so only the toast
            // and scan repeat.
            File file = new File(activity.currentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                // RESULT_OK stays set once any chain has set it; no branch resets it.
                activity.setResult(Activity.RESULT_OK);
            }

            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            // Each branch makes its own Handler, so two matching chains post two independent scan
            // runnables.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.currentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.parallelExtra != null && activity.filterExtra != null & activity.sortList == null) {
            // Reached only when parallelExtra is set, filterExtra is set and sortList is null.
            File file = new File(activity.cachedVideoPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.cachedVideoPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.parallelExtra != null && activity.sortList != null & activity.filterExtra == null) {
            // Reached only when parallelExtra is set, sortList is set and filterExtra is null.
            File file = new File(activity.rootCurrentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.rootCurrentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        }

        // Same three-way choice, keyed on businessExtra.
        if (activity.businessExtra != null && activity.filterExtra == null & activity.sortList == null) {
            // The businessExtra chain repeats the same path choice. It is tested after the
            // whatsappExtra and parallelExtra chains whatever they did.
            File file = new File(activity.currentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }

            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.currentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.businessExtra != null && activity.filterExtra != null & activity.sortList == null) {
            // With filterExtra set and sortList null, the businessExtra chain also targets
            // cachedVideoPath.
            File file = new File(activity.cachedVideoPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.cachedVideoPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.businessExtra != null && activity.sortList != null & activity.filterExtra == null) {
            // With sortList set and filterExtra null, the businessExtra chain targets
            // rootCurrentPath.
            File file = new File(activity.rootCurrentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.rootCurrentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        }


        // Same three-way choice, keyed on businessParallelExtra.
        if (activity.businessParallelExtra != null && activity.filterExtra == null & activity.sortList == null) {
            // The last chain, keyed on businessParallelExtra, repeats the same three-way choice.
            // If all four extras are null, no file is touched and only the dismiss below runs.
            File file = new File(activity.currentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }

            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.currentPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.businessParallelExtra != null && activity.filterExtra != null & activity.sortList == null) {
            // The filterExtra-only case again resolves to cachedVideoPath.
            File file = new File(activity.cachedVideoPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.cachedVideoPath)));
                    activity.sendBroadcast(intent);
                }
            }, 500);
        } else if (activity.businessParallelExtra != null && activity.sortList != null & activity.filterExtra == null) {
            // The sortList-only case again resolves to rootCurrentPath.
            File file = new File(activity.rootCurrentPath);
            if (file.exists()) {
                file.getAbsoluteFile().delete();
                activity.setResult(Activity.RESULT_OK);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.toast_delete), Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = AppUtils.createBroadcastIntent(activity, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(activity.rootCurrentPath)));
                    // This is the last broadcast any chain can post; deleteDialog.dismiss() below
                    // runs before any of them fire.
                    activity.sendBroadcast(intent);
                }
            }, 500);
        }
        // Dismissed after all four chains, so no branch returns with deleteDialog still
        // showing.
        activity.deleteDialog.dismiss();
    }
}
