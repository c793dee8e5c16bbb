/*
 * Reacts to Audience Network interstitial events for a BaseActivity, and only dismissal does
 * anything: the activity's own interstitial is reloaded, then MainActivity opens with the photo
 * and business extras. The displayed, clicked, error, impression and loaded callbacks are left
 * empty.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialListener implements InterstitialAdListener {

    public final BaseActivity activity;

    public InterstitialListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // Reloading comes before navigation, so the next ad starts loading while MainActivity
        // opens.
        activity.interstitialAd.loadAd();

        // Each extra uses its own key as its value, so the receiver can test just for the key's
        // presence.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_P_re_photos", "WAB_P_re_photos");
        intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
        activity.startActivity(intent);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
    }
}
