/*
 * Audience Network interstitial listener for the business saved-photos view. Only dismissal does
 * anything: it requests a fresh ad on the activity's interstitialAd, then opens MainActivity with
 * the WAB_saved_photos and Wtsap_data_business extras. The activity's interstitialAd must be set
 * before this listener can fire.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial of the drawer's wab_saved entry. Only dismissal acts here: it
 * opens MainActivity with the WAB_saved_photos and Wtsap_data_business extras. onError is empty, so
 * a failed ad goes nowhere.
 */
public class BusinessSavedPhotosInterstitialListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public BusinessSavedPhotosInterstitialListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The next interstitial is requested before navigating.
        activity.interstitialAd.loadAd();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_saved_photos", "WAB_saved_photos");
        intent.putExtra("Wtsap_data_business", "Wtsap_data_business");
        activity.startActivity(intent);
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
}
