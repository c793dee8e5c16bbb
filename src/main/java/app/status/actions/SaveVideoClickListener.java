/*
 * Saves the video at one list position when its save control is tapped. Taps are counted on the
 * host adapter, and every third tap first tries to show an interstitial ad, saving only after that
 * ad closes or fails to show. The shared AdHelper manager is tried first, then the host's own
 * interstitialAd if it has an ad loaded, and with neither the save runs at once. On Android 11 and
 * later the save is handed to host.saveVideo with the item's path. On older versions the file is
 * copied channel to channel into the public Downloads/Status_Business folder and announced to the
 * media scanner.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import app.ads.AdHelper;
import app.util.AppUtils;

public class SaveVideoClickListener implements View.OnClickListener {
    /**
     * The adapter supplies the context, item loader, click counter and save helpers, and all
     * listeners built with it share that state.
     */
    public final VideoAdapter host;
    /**
     * Row index fixed when the listener is made. Each save branch looks the item up again with
     * videoLoader.getItem(position) when the save runs, which on the ad paths is after the ad
     * closes.
     */
    public final int position;

    public SaveVideoClickListener(VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The counter lives on the adapter, so all rows share it: taps 1 and 2 save directly, tap
        // 3 takes the ad path, taps 4 and 5 save directly, and tap 6 takes the ad path again.
        host.clickCount++;

        // every third save tries to show an interstitial ad first
        if (host.clickCount % 3 == 0) {
            // A non-null AdHelper manager takes precedence, and the host's interstitialAd is
            // consulted only when it is null.
            if (AdHelper.interstitialManager != null) {
                AdHelper.interstitialManager.show((Activity) host.context);
                // The save for this tap is deferred into this callback, so nothing is saved until
                // the ad is dismissed or fails to show.
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared manager once the ad appears means the next ad-path
                        // tap falls through to the host's interstitialAd, unless
                        // AdHelper.interstitialManager is reassigned first.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");

                        // SDK_INT above Q means Android 11 or later. Those versions delegate to
                        // host.saveVideo, and older ones copy the file by path here.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            host.videoUrl = host.videoLoader.getItem(position).path;
                            // selectedPosition is static, so it records the last saved position
                            // across every VideoAdapter instance.
                            VideoAdapter.selectedPosition = position;
                            try {
                                // An IOException from saveVideo is only printed, and this branch
                                // shows no toast.
                                host.saveVideo(host.videoUrl);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String path = host.videoLoader.getItem(position).path;
                            VideoAdapter.selectedPosition = position;
                            Toast.makeText(host.context, host.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                            // The destination is Status_Business under the public Downloads
                            // directory. The same folder is given as a literal absolute path to
                            // collectVideoFiles below.
                            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
                            File source = AppUtils.resolveFile(dir, path);
                            // Takes the name after the last slash: a path ending in /abc gives abc
                            // and a target of Status_Business/abc.mp4. A path with no slash is
                            // used whole, because lastIndexOf returns -1 and the substring starts
                            // at 0.
                            String filename = path.substring(path.lastIndexOf("/") + 1);
                            File target = new File(dir, filename + ".mp4");
                            // collectVideoFiles is called with the hard-coded Downloads path
                            // before the copy starts.
                            host.collectVideoFiles(new File("/storage/emulated/0/Download/Status_Business/"));

                            try {
                                // Opening the source throws FileNotFoundException when the file is
                                // missing, and opening the target does the same when it cannot be
                                // created. Both land in the first catch, which shows the exception
                                // text in a toast.
                                FileInputStream in = new FileInputStream(source);
                                FileOutputStream out = new FileOutputStream(target);
                                FileChannel inChannel = in.getChannel();
                                FileChannel outChannel = out.getChannel();
                                // Copies the whole source from offset 0 for its current size,
                                // moving the bytes directly from one channel to the other.
                                inChannel.transferTo(0, inChannel.size(), outChannel);
                                in.close();
                                out.close();
                                // The media scanner broadcast lets gallery apps pick up the new
                                // copy.
                                host.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                            } catch (FileNotFoundException e) {
                                Toast.makeText(host.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (Exception e2) {
                                Toast.makeText(host.context, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
                                e2.printStackTrace();
                            }

                            // Within this callback, only the pre-Android 11 save is followed by
                            // AdHelper.loadInterstitial.
                            AdHelper.loadInterstitial((Activity) host.context);
                        }

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show is treated as a dismissal, so the tap still saves the
                        // video.
                        onAdDismissedFullScreenContent();
                    }
                });
            } else {
                // This is the fallback ad source, and it is shown only if an ad is already loaded;
                // otherwise the else branch saves immediately.
                if (host.interstitialAd.isAdLoaded()) {
                    host.interstitialAd.show();
                    // Only onInterstitialDismissed does any work, and the other callbacks are left
                    // empty.
                    InterstitialAdListener listener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Starts loading a replacement ad before saving, so this fallback
                            // source can be ready for a later third tap.
                            host.interstitialAd.loadAd();
                            // This is the same version split and save as in the other ad callback,
                            // but without the follow-up AdHelper.loadInterstitial call.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                host.videoUrl = host.videoLoader.getItem(position).path;
                                VideoAdapter.selectedPosition = position;
                                try {
                                    host.saveVideo(host.videoUrl);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String path = host.videoLoader.getItem(position).path;
                                VideoAdapter.selectedPosition = position;
                                Toast.makeText(host.context, host.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
                                File source = AppUtils.resolveFile(dir, path);
                                String filename = path.substring(path.lastIndexOf("/") + 1);
                                File target = new File(dir, filename + ".mp4");
                                host.collectVideoFiles(new File("/storage/emulated/0/Download/Status_Business/"));

                                try {
                                    FileInputStream in = new FileInputStream(source);
                                    FileOutputStream out = new FileOutputStream(target);
                                    FileChannel inChannel = in.getChannel();
                                    FileChannel outChannel = out.getChannel();
                                    inChannel.transferTo(0, inChannel.size(), outChannel);
                                    in.close();
                                    out.close();
                                    host.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                                } catch (FileNotFoundException e) {
                                    Toast.makeText(host.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    Toast.makeText(host.context, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
                                    e2.printStackTrace();
                                }

                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };
                    // Attaches the listener through a load configuration built from the same ad
                    // object.
                    host.interstitialAd.loadAd(
                            host.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(listener)
                                    .build());
                } else{
                    // Neither source has an ad ready, so the video is saved straight away with no
                    // follow-up ad load.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        host.videoUrl = host.videoLoader.getItem(position).path;
                        VideoAdapter.selectedPosition = position;
                        try {
                            host.saveVideo(host.videoUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String path = host.videoLoader.getItem(position).path;
                        VideoAdapter.selectedPosition = position;
                        Toast.makeText(host.context, host.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
                        File source = AppUtils.resolveFile(dir, path);
                        String filename = path.substring(path.lastIndexOf("/") + 1);
                        File target = new File(dir, filename + ".mp4");
                        host.collectVideoFiles(new File("/storage/emulated/0/Download/Status_Business/"));

                        try {
                            FileInputStream in = new FileInputStream(source);
                            FileOutputStream out = new FileOutputStream(target);
                            FileChannel inChannel = in.getChannel();
                            FileChannel outChannel = out.getChannel();
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                            in.close();
                            out.close();
                            host.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                        } catch (FileNotFoundException e) {
                            Toast.makeText(host.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        } catch (Exception e2) {
                            Toast.makeText(host.context, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
                            e2.printStackTrace();
                        }

                    }
                }
            }
        } else {
            // Taps whose count is not a multiple of three skip ads and save at once, using the
            // same version split.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                host.videoUrl = host.videoLoader.getItem(position).path;
                VideoAdapter.selectedPosition = position;
                try {
                    host.saveVideo(host.videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                String path = host.videoLoader.getItem(position).path;
                VideoAdapter.selectedPosition = position;
                Toast.makeText(host.context, host.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
                File source = AppUtils.resolveFile(dir, path);
                String filename = path.substring(path.lastIndexOf("/") + 1);
                File target = new File(dir, filename + ".mp4");
                host.collectVideoFiles(new File("/storage/emulated/0/Download/Status_Business/"));

                try {
                    FileInputStream in = new FileInputStream(source);
                    FileOutputStream out = new FileOutputStream(target);
                    FileChannel inChannel = in.getChannel();
                    FileChannel outChannel = out.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    in.close();
                    out.close();
                    host.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(target)));
                } catch (FileNotFoundException e) {
                    Toast.makeText(host.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e2) {
                    Toast.makeText(host.context, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
                    e2.printStackTrace();
                }

            }
        }

    }
}
