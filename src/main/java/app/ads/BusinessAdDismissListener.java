/*
 * Interstitial ad listener for a BaseActivity. When the ad is closed, it reloads the activity's
 * shared interstitialAd and opens MainActivity with two string extras whose values equal their
 * keys. Every other callback does nothing.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class BusinessAdDismissListener implements InterstitialAdListener {
    public final BaseActivity activity;

    public BusinessAdDismissListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // loadAd() is called on the activity's interstitialAd field, so that field must be
        // non-null by the time the ad is dismissed.
        activity.interstitialAd.loadAd();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_P_saved_videos", "WAB_P_saved_videos");
        intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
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
