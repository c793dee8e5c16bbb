/*
 * Saves one video from the adapter's list when its button is clicked. The click count on the
 * shared adapter decides whether an interstitial is shown first. AdHelper.interstitialManager is
 * tried first, with a FullScreenContentCallback; otherwise owner.interstitialAd is tried, with an
 * InterstitialAdListener. When an ad is shown, the save runs from its dismiss callback. The save
 * takes one of two forms by API level: above 29 the item path goes to owner.saveVideo; otherwise
 * the file is copied into Downloads/Status with a FileChannel and the media scanner is asked to
 * index it. Every path records the position in the static VideoListAdapter.lastPosition before
 * saving.
 */
package app.status.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdHelper;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Click handler that saves the video at a fixed list position. On some clicks an interstitial is
 * shown first, and the save then runs from the dismiss callback, so the copy happens only after
 * the ad closes.
 * If the ad fails to show, its failure callback runs the same save at once.
 */
public class SaveVideoListener implements View.OnClickListener {
    /**
     * Adapter whose state this listener reads and writes: clickCount for the ad cadence, videoUrl
     * for the newer save path, and its context, loaders and interstitialAd.
     */
    public final VideoListAdapter owner;
    /**
     * List index captured when the listener is created; the item is looked up again at click or
     * dismiss time, so it reads whatever sits at that index then.
     */
    public final int position;

    @Override
    public void onClick(View v) {
        // Used only by the inline copy in the else-if branch; the ad callbacks declare their own
        // local of the same name.
        File statusDirectory;
        // every third click an interstitial is shown first and the video is saved once it is dismissed
        if (++owner.clickCount % 3 == 0 && AdHelper.interstitialManager != null) {
            // The cast requires owner.context to be an Activity, otherwise a ClassCastException is
            // thrown before any ad shows.
            AdHelper.interstitialManager.show((Activity) owner.context);
            AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Requests the next interstitial before saving, so one can be ready for a
                    // later third click.
                    AdHelper.loadInterstitial((Activity) owner.context);
                    String filename;
                    // Above API 29 (Q) the save goes to owner.saveVideo with the item path; at 29
                    // or lower the file is copied inline below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        try {
                            // The adapter keeps this item's path as its current videoUrl before
                            // the save call.
                            owner.videoUrl = owner.videoLoader.getItem(position).path;
                            VideoListAdapter.lastPosition = position;
                            owner.saveVideo(owner.videoUrl);
                        } catch (IOException e) {
                            // An IOException is only logged; no toast tells the user the save
                            // failed.
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("TAG", "The ad was dismissed.");
                        filename = owner.videoLoader.getItem(position).path;
                        VideoListAdapter.lastPosition = position;
                        // The saved toast is shown before the copy starts; if the copy throws, an
                        // error toast follows it.
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        // Target folder is Status inside the public Downloads directory, joined
                        // with the platform separator.
                        File statusDirectory = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status"));
                        // The source file is resolved from the status directory and the full item
                        // path, before filename is shortened on the next line.
                        File in = AppUtils.resolveFile(statusDirectory, filename);
                        filename = AppUtils.lastSegment(filename, "/", 1);
                        // The copy is named from the AppUtils.lastSegment result on '/' with .mp4
                        // appended, inside the same status folder.
                        File out = new File(statusDirectory, AppUtils.concat(filename, ".mp4"));
                        // Runs on the fixed Download/Status path before the copy; nothing here
                        // uses a result from it.
                        owner.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                        try {
                            FileInputStream fis = new FileInputStream(in);
                            FileOutputStream fos = new FileOutputStream(out);
                            FileChannel src = fis.getChannel();
                            FileChannel dest = fos.getChannel();
                            // Copies from offset 0 for the source's whole size, directly from one
                            // channel to the other.
                            src.transferTo(0, src.size(), dest);
                            fis.close();
                            fos.close();
                            // The media scanner broadcast lets gallery apps index the new file.
                            owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(out)));
                        } catch (FileNotFoundException error) {
                            Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        } catch (Exception error) {
                            Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                    Log.d("TAG", "The ad failed to show.");
                    // A failed show runs the dismiss handler directly, so the video is still saved
                    // and a new interstitial is requested.
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the shared manager once the ad shows sends later third clicks to
                    // the other branches until it is set again.
                    AdHelper.interstitialManager = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        } else if (owner.clickCount % 3 != 0 || !owner.interstitialAd.isAdLoaded()) {
            String filename;
            // At API 29 or lower the copy is done inline, with the same steps as in the ad
            // callbacks.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                filename = owner.videoLoader.getItem(position).path;
                VideoListAdapter.lastPosition = position;
                Toast.makeText(owner.context, owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                statusDirectory = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status"));
                File in = AppUtils.resolveFile(statusDirectory, filename);
                filename = AppUtils.lastSegment(filename, "/", 1);
                File out = new File(statusDirectory, AppUtils.concat(filename, ".mp4"));
                owner.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                try {
                    FileInputStream fis = new FileInputStream(in);
                    FileOutputStream fos = new FileOutputStream(out);
                    FileChannel src = fis.getChannel();
                    FileChannel dest = fos.getChannel();
                    src.transferTo(0, src.size(), dest);
                    fis.close();
                    fos.close();
                    owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(out)));
                    // Each outcome returns, so the saveVideo block below runs only above API 29.
                    return;
                } catch (FileNotFoundException error) {
                    Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                    return;
                } catch (Exception error) {
                    Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                    error.printStackTrace();
                    return;
                }
            }
            try {
                owner.videoUrl = owner.videoLoader.getItem(position).path;
                VideoListAdapter.lastPosition = position;
                owner.saveVideo(owner.videoUrl);
            } catch (IOException e) {
                // Only logged, as in the ad callbacks.
                e.printStackTrace();
            }
        } else {
            // Reached only on a multiple of 3 when AdHelper.interstitialManager is null and
            // owner.interstitialAd is loaded. The save waits for onInterstitialDismissed.
            owner.interstitialAd.show();
            // Only the dismiss callback acts; the others are empty, so a load error never triggers
            // the save from here.
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    String filename;
                    // Same API split as in the first ad path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        try {
                            owner.videoUrl = owner.videoLoader.getItem(position).path;
                            VideoListAdapter.lastPosition = position;
                            owner.saveVideo(owner.videoUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only this older-API branch requests a new interstitialAd load; the newer
                        // branch does not.
                        owner.interstitialAd.loadAd();
                        filename = owner.videoLoader.getItem(position).path;
                        VideoListAdapter.lastPosition = position;
                        Toast.makeText(owner.context, owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        File statusDirectory = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status"));
                        File in = AppUtils.resolveFile(statusDirectory, filename);
                        filename = AppUtils.lastSegment(filename, "/", 1);
                        File out = new File(statusDirectory, AppUtils.concat(filename, ".mp4"));
                        owner.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                        try {
                            FileInputStream fis = new FileInputStream(in);
                            FileOutputStream fos = new FileOutputStream(out);
                            FileChannel src = fis.getChannel();
                            FileChannel dest = fos.getChannel();
                            src.transferTo(0, src.size(), dest);
                            fis.close();
                            fos.close();
                            owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(out)));
                        } catch (FileNotFoundException error) {
                            Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        } catch (Exception error) {
                            Toast.makeText(owner.context, "Error..! \n" + error, Toast.LENGTH_SHORT).show();
                            error.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener is registered only through this load config for interstitialAd; the
            // save depends on it receiving the dismiss event.
            owner.interstitialAd.loadAd(owner.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    /**
     * Stores the adapter and index; nothing runs until a click.
     */
    public SaveVideoListener(VideoListAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }
}
