/*
 * show() only counts calls, so nothing is drawn and no activity is needed. failToShow() replays
 * the SDK's failure on whatever callback the code under test set, which lets a test follow the
 * app's failure path.
 */
package com.meldera.savestorywa.activities;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * A loaded AdMob interstitial for the tests that set one where the app keeps it: show() does
 * nothing, and the callback the code sets is kept, so a test can report what the SDK would.
 */
public final class HeldInterstitial extends InterstitialAd {
    /**
     * Holds the last callback set; failToShow throws NullPointerException if the code never set
     * one.
     */
    private FullScreenContentCallback callback;
    /** How often the code showed it. */
    public int shows;

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        shows++;
    }

    /** The SDK's report that the ad could not be shown. */
    public void failToShow() {
        // The error code and texts are arbitrary; only the call to the failure method matters.
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown", "test"));
    }
}
