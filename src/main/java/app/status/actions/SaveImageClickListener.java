/*
 * Handles a click on a row's save button and decides whether an interstitial comes before the
 * save. Each path ends in one of two saves: above API 29 it sets adapter.imageUrl and calls
 * loadImage, and otherwise it sets adapter.index and calls saveImage with the row's path. The
 * click counter lives on the adapter, so every listener bound to that adapter shares it, and the
 * count runs across all rows. When an ad is shown, the save moves into the ad's dismiss or failure
 * callback. When no ad is ready, the save runs inline.
 */
package app.status.actions;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdHelper;

/**
 * Save listener for ImageAdapter. Every third click tries an interstitial first and saves the
 * image from its callbacks; other clicks save immediately.
 */
public class SaveImageClickListener implements View.OnClickListener {

    /**
     * Shared with every other listener bound to the same adapter. Its clickCount, imageUrl and
     * index are read and written here.
     */
    public final ImageAdapter adapter;
    /**
     * The item is fetched by this index only when the save runs, not captured when the listener is
     * made.
     */
    public final int position;

    public SaveImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // an interstitial is offered on every third click
        if (++adapter.clickCount % 3 == 0) {

            // AdHelper.interstitialManager takes priority. The adapter's own interstitialAd is used only
            // when that is null.
            if (AdHelper.interstitialManager != null) {

                // Reached on clicks 3, 6, 9 and so on, because the counter is pre-incremented and
                // never reset here. adapter.context must be an Activity, or this cast throws
                // ClassCastException.
                AdHelper.interstitialManager.show((Activity) adapter.context);
                // The callback is set on the shared manager, and the save for this position runs
                // from its dismiss or failure method.
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Above API 29 the image goes through imageUrl and loadImage. Older
                        // versions save by index and path.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            // Set before loadImage is called, so the adapter's imageUrl names this
                            // row when that call runs.
                            adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                            adapter.loadImage();
                        } else {

                            adapter.index = position;
                            String path = adapter.imageLoader.getItem(adapter.index).path;
                            adapter.saveImage(adapter.index, path);
                            // Within this callback, only the older-version branch asks AdHelper
                            // for a new interstitial after the save.
                            AdHelper.loadInterstitial((Activity) adapter.context);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed show is handled like a dismissal, so the click still ends in a
                        // save.
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared reference here means later third clicks fall through
                        // to interstitialAd until another load sets it again.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });

            } else {


                // When no ad is ready, the save runs at once, so the click is not lost.
                if (adapter.interstitialAd.isAdLoaded()) {
                    adapter.interstitialAd.show();

                    // Only the dismiss callback saves. The other callbacks are left empty.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                                adapter.loadImage();
                            } else {
                                // On older versions the next ad starts loading before the save.
                                adapter.interstitialAd.loadAd();
                                adapter.index = position;
                                String path = adapter.imageLoader.getItem(adapter.index).path;
                                adapter.saveImage(adapter.index, path);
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

                    // The listener is attached by starting another load with it in the load
                    // config.
                    adapter.interstitialAd.loadAd(
                            adapter.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                        adapter.loadImage();
                    } else {

                        adapter.index = position;
                        String path = adapter.imageLoader.getItem(adapter.index).path;
                        adapter.saveImage(adapter.index, path);
                    }

                }

            }

        } else {

            // Clicks whose count is not a multiple of three, such as 1, 2, 4 and 5, save straight
            // away with the same version split.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                adapter.imageUrl = adapter.imageLoader.getItem(position).path;
                adapter.loadImage();
            } else {

                adapter.index = position;
                String path = adapter.imageLoader.getItem(adapter.index).path;
                adapter.saveImage(adapter.index, path);
            }

        }

    }

}
