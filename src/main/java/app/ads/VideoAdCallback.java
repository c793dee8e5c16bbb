/*
 * Returns the user to MainActivity's video view after an interstitial closes, and requests the
 * next interstitial through AdHelper.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;


import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Same as PhotoAdCallback except that onAdDismissedFullScreenContent() passes WAB_P_re_videos in
 * place of WAB_P_re_photos.
 */
public class VideoAdCallback extends FullScreenContentCallback {

    public final BaseActivity activity;

    public VideoAdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad appears, not on dismissal; a failure to show leaves it set.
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

        // Each extra carries its own key as its value, so MainActivity only needs to test for the
        // key.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WAB_P_re_videos", "WAB_P_re_videos");
        intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
        activity.startActivity(intent);

        // The next ad is requested only after dismissal; the failure callback starts no new load.
        AdHelper.loadInterstitial(activity);
    }

}
