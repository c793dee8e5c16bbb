/*
 * Saves the image at a row of an ImageListAdapter and shows an interstitial on every third click,
 * counted across all rows. onClick only decides when save runs: at once, or from the dismissal
 * callback of the AdHelper interstitial or of the adapter's own interstitialAd, tried in that
 * order. save does the work itself. On API 30 and later it hands the path to the adapter; on older
 * versions it copies the file into a public Downloads subfolder and asks the media scanner to
 * index it.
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import app.ads.AdHelper;

/**
 * Save button of an ImageListAdapter row. Every third click tries an interstitial first and saves
 * from its dismiss callback; other clicks, or clicks with no ad ready, save at once.
 */
public class SaveButtonClick implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public SaveButtonClick(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The counter lives on the adapter, so the cycle spans all rows.
        if (++adapter.clickCount % 3 == 0) {
            if (AdHelper.interstitialManager != null) {
                // The cast fails if the adapter's context is not an Activity, before the callback
                // is attached.
                AdHelper.interstitialManager.show((Activity) adapter.context);
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        AdHelper.loadInterstitial((Activity) adapter.context);
                        // A fresh interstitial is requested first, and then the image is written,
                        // now that the ad has closed.
                        save();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared reference sends later third clicks to
                        // adapter.interstitialAd until AdHelper.interstitialManager is assigned
                        // again.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else if (adapter.interstitialAd.isAdLoaded()) {
                adapter.interstitialAd.show();
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        adapter.interstitialAd.loadAd();
                        save();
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
                // The listener reaches the ad through this load config; onInterstitialDismissed is
                // the only callback in it that saves.
                adapter.interstitialAd.loadAd(adapter.interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // With no ad ready, the click saves at once but still counts, so the next ad
                // attempt is three clicks later.
                save();
            }
        } else {
            save();
        }
    }

    /**
     * Above API 29 the adapter writes the image through imageUrl and saveImage. At 29 and below the
     * file is copied into Download/Status_Business_parallel.
     */
    public void save() {
        // The item is looked up when save runs, so on the ad paths it is the item at this index
        // when the ad closes.
        String path = adapter.imageLoader.getItem(position).path;
        ImageListAdapter.lastPosition = position;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            adapter.imageUrl = path;
            // saveImage takes no argument and reads the imageUrl set just above, so these two
            // lines must stay in this order.
            adapter.saveImage();
            return;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel");
        // mkdirs creates the folder and any missing parents. Its result is ignored, so an existing
        // folder is fine, and a failed create shows up later as the output stream's exception.
        folder.mkdirs();
        // The output keeps the source file name: for "/a/b/IMG_1.jpg" the substring after the last
        // slash is "IMG_1.jpg", and a path with no slash gives -1 + 1 = 0 and the whole path. An
        // existing file of that name is overwritten.
        File output = new File(folder, path.substring(path.lastIndexOf("/") + 1));
        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(new File(path));
            FileOutputStream out = new FileOutputStream(output);
            FileChannel inChannel = in.getChannel();
            inChannel.transferTo(0, inChannel.size(), out.getChannel());
            in.close();
            out.close();
            adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(output)));
        } catch (Exception e) {
            Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
