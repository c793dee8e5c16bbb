/*
 * Full-screen callback for the shared AdMob interstitial shown before the business saved-photos
 * view. Once the ad is on screen, it nulls AdHelper.interstitialManager so that ad is not reused.
 * After dismissal, it opens MainActivity with the WAB_saved_photos and Wtsap_data_business extras
 * and then starts the next load into the same field.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The Google interstitial callback of the drawer's wab_saved entry. Dismissal opens MainActivity
 * with the WAB_saved_photos and Wtsap_data_business extras. A failed show only logs, so it opens
 * nothing from here.
 */
public class BusinessSavedPhotosAdCallback extends FullScreenContentCallback {
    public final BaseActivity activity;

    public BusinessSavedPhotosAdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the interstitial ad is closed.
        Log.d("TAG", "The ad was dismissed.");
        Intent intent = new Intent(activity, MainActivity.class);
        // Each extra uses its key as its value.
        intent.putExtra("WAB_saved_photos", "WAB_saved_photos");
        intent.putExtra("Wtsap_data_business", "Wtsap_data_business");
        activity.startActivity(intent);
        // The next interstitial is requested only after the screen has been started.
        AdHelper.loadInterstitial(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On a failed show there is no navigation and no reload, and interstitialManager keeps the
        // ad that failed, because only the shown callback clears it.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when the interstitial ad is displayed.
        AdHelper.interstitialManager = null;
        Log.d("TAG", "The ad was shown.");
    }
}
