/*
 * Links a Google Mobile Ads interstitial to navigation. When the ad closes, it starts MainActivity
 * with two marker extras and then asks AdHelper to load the next interstitial. When the ad
 * appears, it sets the shared static AdHelper.interstitialManager to null, as the sibling
 * callbacks do.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The Google interstitial callback of the drawer's wab_saved_p entry. Dismissal opens MainActivity
 * with the WAB_P_saved_videos and Whatsapp_paralel_business extras. A failed show only logs, so it
 * opens nothing from here.
 */
public class WabParalelSavedVideosAdAction extends FullScreenContentCallback {
    /**
     * Used as the Intent's context, as the caller of startActivity and as the argument for the
     * next load.
     */
    public final BaseActivity activity;

    public WabParalelSavedVideosAdAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the interstitial ad is closed.
        Log.d("TAG", "The ad was dismissed.");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_P_saved_videos", "WAB_P_saved_videos");
        // Both extras carry their own key as their value.
        intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
        activity.startActivity(intent);
        // The next interstitial is requested only after the screen has been started.
        AdHelper.loadInterstitial(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show requests no reload and leaves interstitialManager unchanged.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when the interstitial ad is displayed.
        AdHelper.interstitialManager = null;
        Log.d("TAG", "The ad was shown.");
    }
}
