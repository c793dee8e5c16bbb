/*
 * Links an Audience Network interstitial to navigation. On dismissal it first calls loadAd on the
 * activity's interstitialAd, then starts MainActivity with two marker extras. Every other callback
 * is empty, so a display, click, impression, load or error changes nothing here.
 */
package app.ads;

import android.content.Intent;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * The Audience Network interstitial of the drawer's wa_allsaved_videos entry. Only dismissal acts
 * here: it opens MainActivity with the Wtsap_data_saved and Wtsap_data_savedall_video extras.
 * onError is empty, so a failed ad goes nowhere.
 */
public class SavedInterstitialListener implements InterstitialAdListener {
    /**
     * Supplies the interstitialAd that is reloaded and the context that starts MainActivity. A
     * null interstitialAd would throw on dismissal.
     */
    public final BaseActivity activity;

    public SavedInterstitialListener(BaseActivity activity) {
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
        // Wtsap_data_saved carries "Wtsap_saved" rather than its own key, while the second extra
        // carries its key.
        intent.putExtra("Wtsap_data_saved", "Wtsap_saved");
        intent.putExtra("Wtsap_data_savedall_video", "Wtsap_data_savedall_video");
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
