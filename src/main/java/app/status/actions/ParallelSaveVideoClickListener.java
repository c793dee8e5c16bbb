/*
 * Saves the status video at a list position when its save button is tapped, either at once or
 * after an interstitial ad closes. A click counter kept on the StatusAdapter picks the route.
 * Every third click tries the AdHelper interstitial first, then the adapter's own interstitialAd,
 * and otherwise saves directly. Each save takes one of two version branches: API 30 and later hand
 * the item path to adapter.saveVideo, while older versions copy the file with a FileChannel into
 * Download/Status_parallel and send a media-scan broadcast. Every branch reads the item from
 * adapter.videoLoader and records the index in StatusAdapter.selectedPosition before saving.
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
 * Handles a video's save button. Clicks not on a multiple of three save at once. On every third
 * click, if an ad is available, nothing is saved here: the save runs only later from that ad's
 * callback. If no ad is ready, the save still happens immediately.
 */
public class ParallelSaveVideoClickListener implements View.OnClickListener {
    /**
     * The adapter's context is cast to Activity on the ad paths, so it must be an Activity
     * whenever a third click can occur.
     */
    public final StatusAdapter adapter;
    /**
     * Only the index is kept. The item is fetched from videoLoader at click time, so the save uses
     * whatever sits at this index when the click happens.
     */
    public final int position;

    /**
     * Both arguments are stored as given, with no null check, so a null adapter fails on the first
     * click, when clickCount is read.
     */
    public ParallelSaveVideoClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The counter lives on the shared adapter, so every third save counts across all rows, not
        // per item. It is raised before the test: clicks 1 and 2 give 1 and 2 and save directly,
        // click 3 gives 3 (3 % 3 == 0) and takes the ad route, and click 6 does so again.
        adapter.clickCount++;
        // An interstitial is offered on every third save
        if (adapter.clickCount % 3 == 0) {
            // The interstitial held in AdHelper is tried first. The adapter's own interstitialAd
            // is only consulted when this one is null.
            if(AdHelper.interstitialManager != null) {
                // The cast runs before any callback is set or any save starts, so a context that
                // is not an Activity throws ClassCastException and this click saves nothing.
                AdHelper.interstitialManager.show((Activity) adapter.context);
                // This callback carries the save for this click: onClick returns right after this
                // call, and the video is written only when the SDK reports that the ad was
                // dismissed or failed to show.
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // A new interstitial is requested before saving, so one can be ready by
                        // the next third click.
                        AdHelper.loadInterstitial((Activity) adapter.context);
                        // SDK_INT above 29 means API 30 and later. There the adapter's saveVideo
                        // does the work. Older versions copy the file into the Downloads folder
                        // right here and show the saved toast themselves.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // selectedPosition is static, so the most recent click from any
                            // adapter instance overwrites it.
                            adapter.videoUrl = adapter.videoLoader.getItem(position).path;
                            StatusAdapter.selectedPosition = position;
                            try {
                                // An IOException here is only printed; the user sees no error
                                // message on this branch.
                                adapter.saveVideo(adapter.videoUrl);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The path is read from videoLoader at dismissal time, not at click
                            // time, so if the list changed while the ad was up, the item now at
                            // this index is the one copied.
                            String path = adapter.videoLoader.getItem(position).path;
                            StatusAdapter.selectedPosition = position;
                            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                            // This is the same folder as the literal path given to listVideos
                            // below, written in two ways.
                            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
                            // The source is whatever AppUtils.resolveFile returns for this folder
                            // and the item path; if that names no readable file, the
                            // FileInputStream below throws FileNotFoundException.
                            File sourceFile = AppUtils.resolveFile(folder, path);
                            String name = AppUtils.lastSegment(path, "/", 1);
                            // The destination name is built from the item path by
                            // AppUtils.lastSegment and AppUtils.concat with ".mp4", and the file
                            // is placed inside the Status_parallel folder.
                            File destFile = new File(folder, AppUtils.concat(name, ".mp4"));
                            File dirFile = new File("/storage/emulated/0/Download/Status_parallel/");
                            // listVideos runs before the copy starts, so whatever it reads from
                            // the folder does not yet include the file this save writes.
                            adapter.listVideos(dirFile);

                            try {
                                // The source is opened first, so a missing source fails before the
                                // destination file is created or truncated.
                                FileInputStream in = new FileInputStream(sourceFile);
                                // FileOutputStream creates destFile or truncates an existing file
                                // of that name, so an earlier copy with the same name is replaced.
                                FileOutputStream out = new FileOutputStream(destFile);
                                FileChannel inChannel = in.getChannel();
                                FileChannel outChannel = out.getChannel();
                                // transferTo is given the whole source size starting at offset 0;
                                // for an empty source the size is 0 and an empty destination file
                                // remains.
                                inChannel.transferTo(0, inChannel.size(), outChannel);
                                in.close();
                                out.close();
                                // The scan request is sent only after both streams are closed, so
                                // the scanner sees the finished file.
                                adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile)));
                            } catch (FileNotFoundException fileError) {
                                // FileNotFoundException can come from either stream: a missing
                                // source, or a destination that cannot be created. One case is a
                                // missing Status_parallel folder, since this branch never creates
                                // it. The toast text includes the exception.
                                Toast.makeText(adapter.context, "Error..! \n" + fileError, Toast.LENGTH_SHORT).show();
                                fileError.printStackTrace();
                            } catch (Exception e) {
                                // Any other failure, such as an IOException from transferTo or
                                // close, gets the same toast, and the scan broadcast is then not
                                // sent.
                                Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // Reusing the dismissed handler means that a failed show still requests a
                        // new interstitial and still saves, so the click still produces a save on
                        // this route.
                        onAdDismissedFullScreenContent();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }else
            {
                // Second ad route. A loaded ad is shown and the save is moved into its dismissed
                // callback. Otherwise the click saves immediately, like an ordinary click.
                if (adapter.interstitialAd.isAdLoaded()) {
                    adapter.interstitialAd.show();
                    // Of the six callbacks, only onInterstitialDismissed does any work; errors,
                    // loads, clicks and impressions never trigger the save.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            adapter.interstitialAd.loadAd();
                            // This is the same save as in the first ad route, run once the
                            // interstitial is dismissed.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                adapter.videoUrl = adapter.videoLoader.getItem(position).path;
                                StatusAdapter.selectedPosition = position;
                                try {
                                    adapter.saveVideo(adapter.videoUrl);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String path = adapter.videoLoader.getItem(position).path;
                                StatusAdapter.selectedPosition = position;
                                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
                                File sourceFile = AppUtils.resolveFile(folder, path);
                                String name = AppUtils.lastSegment(path, "/", 1);
                                File destFile = new File(folder, AppUtils.concat(name, ".mp4"));
                                File dirFile = new File("/storage/emulated/0/Download/Status_parallel/");
                                adapter.listVideos(dirFile);

                                try {
                                    FileInputStream in = new FileInputStream(sourceFile);
                                    FileOutputStream out = new FileOutputStream(destFile);
                                    FileChannel inChannel = in.getChannel();
                                    FileChannel outChannel = out.getChannel();
                                    inChannel.transferTo(0, inChannel.size(), outChannel);
                                    in.close();
                                    out.close();
                                    adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile)));
                                } catch (FileNotFoundException fileError) {
                                    Toast.makeText(adapter.context, "Error..! \n" + fileError, Toast.LENGTH_SHORT).show();
                                    fileError.printStackTrace();
                                } catch (Exception e) {
                                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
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

                    // This load config is what registers interstitialAdListener with the ad, so
                    // the dismissal callback, and the save with it, rely on this call; the later
                    // loadAd() in onInterstitialDismissed passes no config.
                    adapter.interstitialAd.loadAd(
                            adapter.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Neither ad is available, so the third click saves right away.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // The counter has already advanced on this path, so with clickCount at 3
                        // the next ad attempt comes at 6, not on the next click.
                        adapter.videoUrl = adapter.videoLoader.getItem(position).path;
                        StatusAdapter.selectedPosition = position;
                        try {
                            adapter.saveVideo(adapter.videoUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The path is read at click time here, since no ad delays this save.
                        String path = adapter.videoLoader.getItem(position).path;
                        StatusAdapter.selectedPosition = position;
                        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
                        File sourceFile = AppUtils.resolveFile(folder, path);
                        String name = AppUtils.lastSegment(path, "/", 1);
                        File destFile = new File(folder, AppUtils.concat(name, ".mp4"));
                        File dirFile = new File("/storage/emulated/0/Download/Status_parallel/");
                        adapter.listVideos(dirFile);

                        try {
                            FileInputStream in = new FileInputStream(sourceFile);
                            FileOutputStream out = new FileOutputStream(destFile);
                            FileChannel inChannel = in.getChannel();
                            FileChannel outChannel = out.getChannel();
                            inChannel.transferTo(0, inChannel.size(), outChannel);
                            in.close();
                            out.close();
                            adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile)));
                        } catch (FileNotFoundException fileError) {
                            Toast.makeText(adapter.context, "Error..! \n" + fileError, Toast.LENGTH_SHORT).show();
                            fileError.printStackTrace();
                        } catch (Exception e) {
                            Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Ordinary clicks: the same two version branches, with no ad involved.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // On API 30 and later, videoUrl on the adapter is set to this item's path and
                // passed straight back into saveVideo; it stays set to that path after the call.
                adapter.videoUrl = adapter.videoLoader.getItem(position).path;
                StatusAdapter.selectedPosition = position;
                try {
                    adapter.saveVideo(adapter.videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // getItem is called without a bounds check, so the position must still be valid in
                // videoLoader when the button is tapped.
                String path = adapter.videoLoader.getItem(position).path;
                StatusAdapter.selectedPosition = position;
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
                File sourceFile = AppUtils.resolveFile(folder, path);
                String name = AppUtils.lastSegment(path, "/", 1);
                File destFile = new File(folder, AppUtils.concat(name, ".mp4"));
                File dirFile = new File("/storage/emulated/0/Download/Status_parallel/");
                adapter.listVideos(dirFile);

                try {
                    FileInputStream in = new FileInputStream(sourceFile);
                    FileOutputStream out = new FileOutputStream(destFile);
                    FileChannel inChannel = in.getChannel();
                    FileChannel outChannel = out.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                    in.close();
                    out.close();
                    // Uri.fromFile gives a file URI of the finished copy for the media scanner
                    // broadcast.
                    adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destFile)));
                } catch (FileNotFoundException fileError) {
                    Toast.makeText(adapter.context, "Error..! \n" + fileError, Toast.LENGTH_SHORT).show();
                    fileError.printStackTrace();
                } catch (Exception e) {
                    Toast.makeText(adapter.context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }
}
