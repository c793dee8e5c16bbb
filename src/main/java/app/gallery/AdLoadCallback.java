/*
 * Receives the outcome of an interstitial ad load and only logs it under the ContentValues tag: a
 * fixed message on success and the error's message on failure. The owner fragment passed in is
 * kept in a final field.
 */
package app.gallery;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {
    public final SavedParallelFragment owner;

    public AdLoadCallback(SavedParallelFragment owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.i("ContentValues", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.i("ContentValues", error.getMessage());
    }
}
