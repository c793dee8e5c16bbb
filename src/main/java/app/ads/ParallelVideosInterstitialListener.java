/*
 * Audience Network interstitial listener for the parallel videos view. Only dismissal does
 * anything: it requests a new ad on the activity's interstitialAd, then opens MainActivity with
 * the WA_P_re_videos and Wtsap_paralel extras. The activity's interstitialAd must be non-null when
 * dismissal fires.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial of the drawer's wa_videos_p entry. Only dismissal acts here: it
 * opens MainActivity with the WA_P_re_videos and Wtsap_paralel extras. onError is empty, so a
 * failed ad goes nowhere.
 */
public class ParallelVideosInterstitialListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public ParallelVideosInterstitialListener(BaseActivity activity) {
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
        intent.putExtra("WA_P_re_videos", "WA_P_re_videos");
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
