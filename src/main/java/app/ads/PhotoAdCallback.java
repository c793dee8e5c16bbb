package app.ads;

import android.content.Intent;
import android.util.Log;


import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Holds one BaseActivity; onAdDismissedFullScreenContent() reopens MainActivity with the WAB_P_re_photos and
 * Whatsapp_paralel_business extras, then calls AdHelper.loadInterstitial.
 */
public class PhotoAdCallback extends FullScreenContentCallback {

    public final BaseActivity activity;

    public PhotoAdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Drops the shared static reference; it stays null until something assigns it again.
        AdHelper.interstitialManager = null;
        Log.d("TAG", "The ad was shown.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_P_re_photos", "WAB_P_re_photos");
        intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
        activity.startActivity(intent);
        AdHelper.loadInterstitial(activity);
    }

}
