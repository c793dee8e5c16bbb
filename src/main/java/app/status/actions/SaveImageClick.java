/*
 * Handles the save button for one image and interleaves interstitial ads with saving. Each click
 * bumps a counter on the adapter. On every third click the save is put off until an ad callback
 * fires: the Google interstitial held in AdHelper is tried first, and the adapter's Facebook
 * interstitial is used once that manager is null. Otherwise, or when no ad is ready, the save runs
 * at once. Each save block reads the item from adapter.imageLoader by position at the moment it
 * runs, not at the moment of the click.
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
import java.nio.channels.FileChannel;

/**
 * Save button for one image. On API 30+ (SDK_INT > 29) the path goes to adapter.saveImage();
 * below that the file is copied into Downloads/Status here. The same copy block appears four
 * times, so a change to one must be made in all four.
 */
public class SaveImageClick implements View.OnClickListener{
    /**
     * Holds all the state this listener touches: context, imageLoader, the shared clickCount,
     * imageUrl for the API 30+ save, and the Facebook interstitialAd.
     */
    public final WhatsAppImageAdapter adapter;
    /**
     * Index into adapter.imageLoader. It is looked up again inside each ad callback, so if the
     * list changes while an ad is on screen, the item at that index is the one saved.
     */
    public final int position;
    public SaveImageClick(WhatsAppImageAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
      public void onClick(View v){
        // clickCount lives on the adapter, so every item's save button shares one count. Clicks
        // 3, 6, 9 and so on take the ad path.
        adapter.clickCount++;
        // Every third click tries to show an ad before saving
        if (adapter.clickCount % 3 == 0) {
            // Null here sends the click to the Facebook ad on the adapter. That includes the case
            // after a Google interstitial has been shown, because onAdShowedFullScreenContent
            // clears this field.
            if (AdHelper.interstitialManager != null) {
                // The cast needs adapter.context to be an Activity, or a ClassCastException is
                // thrown before anything is saved.
                AdHelper.interstitialManager.show((Activity) adapter.context);
                // On this path the save is deferred and runs only from onAdDismissedFullScreenContent
                // below, so a click whose callbacks never reach it saves nothing.
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                        {
                            // saveImage() takes no argument, so the path is handed over through
                            // adapter.imageUrl just before the call.
                            adapter.imageUrl= adapter.imageLoader.getItem(position).path;
                            adapter.saveImage();
                        }else {
                            String path = adapter.imageLoader.getItem(position).path;
                            // part is derived from the source path with AppUtils.lastSegment and
                            // becomes the base of the saved file name, with ".jpg" appended below.
                            String part = AppUtils.lastSegment(path, "/", 1);
                            // Static, so every WhatsAppImageAdapter instance shares this value.
                            WhatsAppImageAdapter.lastPosition = position;
                            // The target folder is built from the platform's public Downloads
                            // directory with "Status" joined after a file separator.
                            File folder = new File(AppUtils.joinPath(new StringBuilder()
                                    .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                                    File.separator, "Status"));
                            // from is resolved by AppUtils.resolveFile from folder and path, and
                            // to is folder/part.jpg. Saving the same image twice therefore
                            // overwrites the earlier copy, because FileOutputStream truncates an
                            // existing file.
                            File from = AppUtils.resolveFile(folder, path);
                            File to = new File(folder, AppUtils.concat(part, ".jpg"));
                            // This literal path names folder only when the public
                            // Downloads directory is /storage/emulated/0/Download.
                            adapter.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                            // The saved toast is queued before the copy starts, so a failed copy
                            // shows an error toast after it.
                            Toast.makeText(
                                    adapter.context,
                                    adapter.context.getResources().getString(
                                            R.string.toast_saved_img),
                                    Toast.LENGTH_SHORT).show();
                            try
                            {
                                FileInputStream in = new FileInputStream(from);
                                FileOutputStream out = new FileOutputStream(to);
                                FileChannel inChannel = in.getChannel();
                                FileChannel outChannel = out.getChannel();
                                // transferTo copies inChannel.size() bytes, starting at offset 0,
                                // from the source channel straight into the destination channel.
                                inChannel.transferTo(0, inChannel.size(), outChannel);
                                // Closing each stream also closes the FileChannel obtained from
                                // it.
                                in.close();
                                out.close();
                                adapter.context.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                        .fromFile(to)));
                            }
                            catch (FileNotFoundException e)
                            {
                                // FileNotFoundException covers a source or target that cannot be
                                // opened. It must be caught before Exception because it is a
                                // subclass. Both handlers show the same toast, whose text ends in
                                // the exception's toString(), for example its class name and
                                // message.
                                Toast.makeText(adapter.context, "Error..! \n" + e,
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            catch (Exception e) {
                                Toast.makeText(adapter.context, "Error..! \n" + e,
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // The ad was not shown, so the save in onAdDismissedFullScreenContent runs from here.
                        Log.d("TAG", "The ad failed to show.");
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared manager as soon as the ad appears means this manager
                        // instance is shown at most once. The save still runs later from the
                        // dismissal callback set above.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                // If the Facebook ad is not loaded, the else branch saves at once. Otherwise the
                // ad is shown and the save waits for onInterstitialDismissed.
                if (adapter.interstitialAd.isAdLoaded()) {
                    adapter.interstitialAd.show();
                    // The listener is built after show() and attached through the loadAd call at
                    // the end of this branch. onInterstitialDismissed is the only callback in it
                    // that saves.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                            Log.e("Constraints", "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                                adapter.saveImage();
                            } else {
                                Log.e("Constraints", "Interstitial ad dismissed.");
                                // The ad is reloaded before copying, so that isAdLoaded() can be
                                // true on a later third click. The API 30+ path above does not
                                // reload here.
                                adapter.interstitialAd.loadAd();
                                String path = adapter.imageLoader.getItem(position).path;
                                String part = AppUtils.lastSegment(path, "/", 1);
                                WhatsAppImageAdapter.lastPosition=position;
                                File folder = new File(AppUtils.joinPath(new StringBuilder()
                                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                                        File.separator, "Status"));
                                File from = AppUtils.resolveFile(folder, path);
                                File to = new File(folder, AppUtils.concat(part, ".jpg"));
                                // These are the same steps as in the Google dismissal path: list
                                // the Status folder, show the toast, copy the file to part.jpg,
                                // then broadcast the scan.
                                adapter.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                try {
                                    FileInputStream in = new FileInputStream(from);
                                    FileOutputStream out = new FileOutputStream(to);
                                    FileChannel inChannel = in.getChannel();
                                    FileChannel outChannel = out.getChannel();
                                    inChannel.transferTo(0, inChannel.size(), outChannel);
                                    in.close();
                                    out.close();
                                    // Tell the media scanner about the new file so that it is
                                    // immediately available to the user.
                                    adapter.context.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                            .fromFile(to)));
                                } catch (FileNotFoundException e) {
                                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("Constraints", "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            Log.d("Constraints", "Interstitial ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                            Log.d("Constraints", "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                            Log.d("Constraints", "Interstitial ad impression logged!");
                        }
                    };
                    // Building the load config with withAdListener is how this listener is
                    // attached to the Facebook interstitial for this load.
                    adapter.interstitialAd.loadAd(
                            adapter.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                } else {
                    // No ad is ready, so the save runs immediately, with the same version split as
                    // the ad callbacks.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                        adapter.saveImage();
                    } else {
                        String path = adapter.imageLoader.getItem(position).path;
                        String part = AppUtils.lastSegment(path, "/", 1);
                        WhatsAppImageAdapter.lastPosition=position;
                        File folder = new File(AppUtils.joinPath(new StringBuilder()
                                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                                File.separator, "Status"));
                        File from = AppUtils.resolveFile(folder, path);
                        File to = new File(folder, AppUtils.concat(part, ".jpg"));
                        adapter.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                        try {
                            FileInputStream in = new FileInputStream(from);
                            FileOutputStream out = new FileOutputStream(to);
                            FileChannel inChannel = in.getChannel();
                            FileChannel outChannel = out.getChannel();
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                            in.close();
                            out.close();
                            // Tell the media scanner about the new file so that it is
                            // immediately available to the user.
                            adapter.context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .fromFile(to)));
                        } catch (FileNotFoundException e) {
                            Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Clicks where clickCount % 3 is not 0, for example clicks 1, 2, 4 and 5, save
            // immediately without any ad.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                adapter.saveImage();
            } else {
                String path = adapter.imageLoader.getItem(position).path;
                String part = AppUtils.lastSegment(path, "/", 1);
                WhatsAppImageAdapter.lastPosition=position;
                File folder = new File(AppUtils.joinPath(new StringBuilder()
                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                        File.separator, "Status"));
                File from = AppUtils.resolveFile(folder, path);
                File to = new File(folder, AppUtils.concat(part, ".jpg"));
                adapter.listFilesRecursive(new File("/storage/emulated/0/Download/Status/"));
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                try {
                    FileInputStream in = new FileInputStream(from);
                    FileOutputStream out = new FileOutputStream(to);
                    FileChannel inChannel = in.getChannel();
                    FileChannel outChannel = out.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    in.close();
                    out.close();
                    // Tell the media scanner about the new file so that it is
                    // immediately available to the user.
                    adapter.context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(to)));
                } catch (FileNotFoundException e) {
                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

}
