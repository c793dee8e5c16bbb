package app.ads;

import android.app.Activity;
import android.util.Log;

import com.meldera.savestorywa.activities.OpenAppad;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * onAdDismissedFullScreenContent() and onAdFailedToShowFullScreenContent() clear appOpenAd and
 * isShowingAd before calling manager.loadAd, leaving no spent ad
 * referenced while the next one loads.
 */
public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final Activity activity;
    public final OpenAppad.AppOpenAdManager manager;
    public final OpenAppad.OpenAppadListener listener;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        manager.appOpenAd = null;
        manager.isShowingAd = false;

        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

        manager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        manager.appOpenAd = null;
        manager.isShowingAd = false;

        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        manager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }

    public AppOpenFullScreenCallback(OpenAppad.AppOpenAdManager manager,
                                     OpenAppad.OpenAppadListener listener, Activity currentActivity) {
        this.manager = manager;
        this.listener = listener;
        activity = currentActivity;
    }
}
