/*
 * Handles the save tap on one image row of a ParallelImageAdapter. Every tap raises the adapter's
 * clickCount. On each third tap an interstitial is shown first, from AdHelper.interstitialManager
 * or else from the adapter's interstitialAd, and the save runs from that ad's dismiss callback.
 * When neither ad is ready, the save runs at once. The save reads the adapter's imageLoader and
 * context and writes ParallelImageAdapter.lastPosition; above API 29 it also writes
 * adapter.imageUrl before calling downloadImage.
 */
package app.status.actions;

import android.app.Activity;
import android.content.Context;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import app.ads.AdHelper;
import app.util.AppUtils;

/**
 * Saves the status image at position. Above API 29 it sets adapter.imageUrl and calls
 * downloadImage. At 29 and below it copies the file into Download/Status_parallel under a ".jpg"
 * name. The same save code is repeated for each ad outcome.
 */
public class ImageSaveListener implements View.OnClickListener {
    /**
     * Shared with the other row listeners. Its clickCount, imageUrl, imageLoader and
     * interstitialAd are read or written here, so their state carries over from tap to tap and
     * from row to row.
     */
    public final ParallelImageAdapter adapter;
    /**
     * Fixed when the row is bound. Every branch looks the item up through
     * imageLoader.getItem(position) only when the save runs, so the saved item is whatever
     * imageLoader holds at that index then, which can differ from the row's item if the list
     * changed after binding.
     */
    public final int position;

    public ImageSaveListener(final ParallelImageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The counter lives on the adapter, so taps on different rows count together. Tapping rows
        // 4, 0 and 7 in turn gives counts 1, 2 and 3, and the tap on row 7 takes the ad path. The
        // counter is never reset, so taps 6, 9 and so on take it too.
        ++this.adapter.clickCount;
        // every third save shows an interstitial first and saves once it is dismissed
        if (this.adapter.clickCount % 3 == 0) {
            // AdHelper.interstitialManager is tried first. adapter.interstitialAd is used only when that
            // is null, and the save runs at once when neither is available.
            if (AdHelper.interstitialManager != null) {
                // The cast needs the adapter's context to be an Activity, or this line throws
                // ClassCastException before any save.
                AdHelper.interstitialManager.show((Activity)this.adapter.context);
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // In this branch the save happens only here, which onAdFailedToShowFullScreenContent
                        // also calls, so if neither is called this tap saves nothing.
                        AdHelper.loadInterstitial((Activity)ImageSaveListener.this.adapter.context);
                        // Build.VERSION_CODES.Q is API 29, so from API 30 up imageUrl must be set
                        // before downloadImage runs, because that call takes no arguments.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            ImageSaveListener.this.adapter.imageUrl = ImageSaveListener.this.adapter.imageLoader.getItem(ImageSaveListener.this.position).path;
                            ImageSaveListener.this.adapter.downloadImage();
                            return;
                        }
                        // Both ad sources are asked to reload before this save, AdHelper's on the
                        // line above and the adapter's own here. The rest of this handler repeats
                        // the plain save further down.
                        ImageSaveListener.this.adapter.loadInterstitialAd();
                        final String path = ImageSaveListener.this.adapter.imageLoader.getItem(ImageSaveListener.this.position).path;
                        final String name = AppUtils.lastSegment(path, "/", 1);
                        // The open listener writes the same static field, so it ends up holding
                        // whichever row was last opened or saved.
                        ParallelImageAdapter.lastPosition = ImageSaveListener.this.position;
                        // Destination folder, built as the public Downloads directory, a separator
                        // and "Status_parallel". It is not created here, so if it is missing the
                        // FileOutputStream below throws FileNotFoundException and the error toast
                        // is shown.
                        final File file = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status_parallel"));
                        // The copy source is what resolveFile returns for the folder and path, not
                        // path itself, unless path is absolute (as the listed statuses' paths are).
                        final File source = AppUtils.resolveFile(file, path);
                        // The target keeps the name from lastSegment with ".jpg" appended.
                        // FileOutputStream truncates an existing file of that name, so a second
                        // save of the same status overwrites the first.
                        final File target = new File(file, AppUtils.concat(name, ".jpg"));
                        // The folder is listed through a literal path rather than the File built
                        // above, and this call runs before the copy below.
                        ImageSaveListener.this.adapter.listImageFiles(new File("/storage/emulated/0/Download/Status_parallel/"));
                        final Context context = ImageSaveListener.this.adapter.context;
                        // The saved toast is shown before the copy starts, so an error toast from
                        // the catch blocks can follow it on the same tap.
                        AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
                        try {
                            final FileInputStream fileInputStream = new FileInputStream(source);
                            final FileOutputStream fileOutputStream = new FileOutputStream(target);
                            final FileChannel inChannel = fileInputStream.getChannel();
                            final FileChannel outChannel = fileOutputStream.getChannel();
                            inChannel.transferTo(0L, inChannel.size(), outChannel);
                            fileInputStream.close();
                            fileOutputStream.close();
                            // Asks the media scanner to index the new file so gallery apps can see
                            // it. It is reached only after both streams are closed without an
                            // exception.
                            ImageSaveListener.this.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                        }
                        catch (FileNotFoundException e) {
                            // FileNotFoundException here means the source could not be opened or
                            // the target could not be created. It gets the same toast and stack
                            // trace as any other exception below.
                            Toast.makeText(ImageSaveListener.this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        catch (Exception e) {
                            Toast.makeText(ImageSaveListener.this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onAdFailedToShowFullScreenContent(final com.google.android.gms.ads.AdError error) {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show is routed into the same save as a dismissal, so the tap
                        // still saves when the ad cannot be displayed.
                        onAdDismissedFullScreenContent();
                    }
                    
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared field means the next third tap falls to
                        // adapter.interstitialAd, unless AdHelper.loadInterstitial has set a new one by
                        // then.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
            else if (this.adapter.interstitialAd.isAdLoaded()) {
                // Reached only when AdHelper.interstitialManager is null and the adapter's ad has
                // loaded. The ad is shown at once, and the listener below is attached afterwards
                // through a new loadAd call.
                this.adapter.interstitialAd.show();
                final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(final Ad ad) {
                    }
                    
                    @Override
                    public void onAdLoaded(final Ad ad) {
                    }
                    
                    @Override
                    public void onError(final Ad ad, final AdError adError) {
                    }
                    
                    @Override
                    public void onInterstitialDisplayed(final Ad ad) {
                    }
                    
                    // This is the only callback in the listener with a body, so an error, a click
                    // or an impression never triggers a save here.
                    @Override
                    public void onInterstitialDismissed(final Ad ad) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            ImageSaveListener.this.adapter.imageUrl = ImageSaveListener.this.adapter.imageLoader.getItem(ImageSaveListener.this.position).path;
                            ImageSaveListener.this.adapter.downloadImage();
                            return;
                        }
                        // At API 29 and below the adapter's ad is reloaded with a plain loadAd,
                        // without the listener built in this branch.
                        ImageSaveListener.this.adapter.interstitialAd.loadAd();
                        final String path = ImageSaveListener.this.adapter.imageLoader.getItem(ImageSaveListener.this.position).path;
                        final String name = AppUtils.lastSegment(path, "/", 1);
                        ParallelImageAdapter.lastPosition = ImageSaveListener.this.position;
                        // Built the same way as in every other branch, while the next line lists
                        // the folder through the literal path instead.
                        final File file = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status_parallel"));
                        // The same source rule as in the callback above applies: resolveFile is
                        // given the destination folder and the item path.
                        final File source = AppUtils.resolveFile(file, path);
                        final File target = new File(file, AppUtils.concat(name, ".jpg"));
                        ImageSaveListener.this.adapter.listImageFiles(new File("/storage/emulated/0/Download/Status_parallel/"));
                        final Context context = ImageSaveListener.this.adapter.context;
                        AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
                        try {
                            final FileInputStream fileInputStream = new FileInputStream(source);
                            final FileOutputStream fileOutputStream = new FileOutputStream(target);
                            final FileChannel inChannel = fileInputStream.getChannel();
                            final FileChannel outChannel = fileOutputStream.getChannel();
                            inChannel.transferTo(0L, inChannel.size(), outChannel);
                            fileInputStream.close();
                            fileOutputStream.close();
                            ImageSaveListener.this.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                        }
                        catch (FileNotFoundException e) {
                            Toast.makeText(ImageSaveListener.this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        catch (Exception e) {
                            Toast.makeText(ImageSaveListener.this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onLoggingImpression(final Ad ad) {
                    }
                };
                // Loading with this listener ties the save to onInterstitialDismissed of the ad
                // object the adapter holds at this moment.
                final InterstitialAd interstitialAd = this.adapter.interstitialAd;
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // No ad is available on this third tap, so the save runs directly, as it does on
                // any other tap.
                this.adapter.imageUrl = this.adapter.imageLoader.getItem(this.position).path;
                this.adapter.downloadImage();
            }
            else {
                final String path = this.adapter.imageLoader.getItem(this.position).path;
                final String name = AppUtils.lastSegment(path, "/", 1);
                ParallelImageAdapter.lastPosition = this.position;
                final File file = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status_parallel"));
                final File source = AppUtils.resolveFile(file, path);
                final File target = new File(file, AppUtils.concat(name, ".jpg"));
                this.adapter.listImageFiles(new File("/storage/emulated/0/Download/Status_parallel/"));
                final Context context = this.adapter.context;
                AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
                try {
                    final FileInputStream fileInputStream = new FileInputStream(source);
                    final FileOutputStream fileOutputStream = new FileOutputStream(target);
                    final FileChannel inChannel = fileInputStream.getChannel();
                    final FileChannel outChannel = fileOutputStream.getChannel();
                    inChannel.transferTo(0L, inChannel.size(), outChannel);
                    fileInputStream.close();
                    fileOutputStream.close();
                    this.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                }
                catch (FileNotFoundException e) {
                    Toast.makeText(this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                catch (Exception e) {
                    Toast.makeText(this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Not a third tap. Above API 29 the save goes through the adapter's downloadImage,
            // with imageUrl set to the item's path.
            this.adapter.imageUrl = this.adapter.imageLoader.getItem(this.position).path;
            this.adapter.downloadImage();
        }
        else {
            // At API 29 and below the file is copied here, inside the click handler on the UI
            // thread.
            final String path = this.adapter.imageLoader.getItem(this.position).path;
            final String name = AppUtils.lastSegment(path, "/", 1);
            ParallelImageAdapter.lastPosition = this.position;
            final File file = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status_parallel"));
            final File source = AppUtils.resolveFile(file, path);
            final File target = new File(file, AppUtils.concat(name, ".jpg"));
            this.adapter.listImageFiles(new File("/storage/emulated/0/Download/Status_parallel/"));
            final Context context = this.adapter.context;
            AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
            try {
                final FileInputStream fileInputStream = new FileInputStream(source);
                final FileOutputStream fileOutputStream = new FileOutputStream(target);
                final FileChannel inChannel = fileInputStream.getChannel();
                final FileChannel outChannel = fileOutputStream.getChannel();
                inChannel.transferTo(0L, inChannel.size(), outChannel);
                fileInputStream.close();
                fileOutputStream.close();
                // The scan request is sent only when the copy finished without an exception.
                this.adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
            }
            catch (FileNotFoundException e) {
                Toast.makeText(this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            catch (Exception e) {
                Toast.makeText(this.adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
