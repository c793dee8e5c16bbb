package app.ads;

import android.content.Intent;
import android.util.Log;

import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * onAdDismissedFullScreenContent() opens MainActivity with the Wtsap_data_saved and
 * Wtsap_data_savedall_video extras. onAdFailedToShowFullScreenContent() only
 * logs, so a failed show opens nothing from here.
 */
public class SavedVideosAdCallback extends FullScreenContentCallback {
    public final BaseActivity activity;

    public SavedVideosAdCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the interstitial ad is closed.
        Log.d("TAG", "The ad was dismissed.");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("Wtsap_data_saved", "Wtsap_saved");
        intent.putExtra("Wtsap_data_savedall_video", "Wtsap_data_savedall_video");
        activity.startActivity(intent);
        // AdHelper.loadInterstitial runs only after MainActivity has been started.
        AdHelper.loadInterstitial(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when the interstitial ad is displayed.
        AdHelper.interstitialManager = null;
        Log.d("TAG", "The ad was shown.");
    }
}
