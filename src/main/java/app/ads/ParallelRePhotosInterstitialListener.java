/*
 * Audience Network interstitial listener for the parallel photos view. Only
 * onInterstitialDismissed acts: it asks the activity's interstitialAd to load again, then opens
 * MainActivity with the WA_P_re_photos and Wtsap_paralel extras. The activity's interstitialAd
 * must be non-null when dismissal fires.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial of the drawer's wa_image_p entry. Only dismissal acts here: it
 * opens MainActivity with the WA_P_re_photos and Wtsap_paralel extras. onError is empty, so a
 * failed ad goes nowhere.
 */
public class ParallelRePhotosInterstitialListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public ParallelRePhotosInterstitialListener(BaseActivity activity) {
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
        intent.putExtra("WA_P_re_photos", "WA_P_re_photos");
        intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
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
