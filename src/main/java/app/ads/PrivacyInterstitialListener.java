/*
 * Audience Network interstitial listener for the privacy policy screen. Only
 * onInterstitialDismissed acts: it reloads the activity's interstitialAd, then opens
 * PrivacyzaPolicy. The activity's interstitialAd must be non-null when dismissal fires.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.PrivacyzaPolicy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial of the drawer's privacy_policy entry. Only dismissal acts here:
 * it opens PrivacyzaPolicy. onError is empty, so a failed ad goes nowhere.
 */
public class PrivacyInterstitialListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public PrivacyInterstitialListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The next interstitial is requested before navigating.
        activity.interstitialAd.loadAd();
        Intent intent = new Intent(activity, PrivacyzaPolicy.class);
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
