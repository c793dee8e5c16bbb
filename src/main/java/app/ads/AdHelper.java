/*
 * Holds the app's one shared AdMob interstitial in a static field and switches the app's locale.
 * loadInterstitial starts an asynchronous load, and its callback either fills interstitialManager
 * or clears it. The full-screen callbacks in this package null the field when an ad shows and call
 * loadInterstitial again after dismissal. So the field holds an ad only between a finished load
 * and the next show. setLocale does not touch the ads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.meldera.savestorywa.R;

import java.util.Locale;

/**
 * The app's one AdMob interstitial (loaded by loadInterstitial, cleared when a load fails or the
 * ad is shown) and its locale helper.
 */
public class AdHelper {
    /**
     * Read by every screen, so callers must check for null: it is null before the first load
     * finishes, after a failed load and after each show.
     */
    public static InterstitialAd interstitialManager;

    public static void loadInterstitial(Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously, so the field keeps its old value until one of the
        // callbacks below runs. The ad unit id comes from the admob_main_interstitial string
        // resource.
        InterstitialAd.load(activity, activity.getString(R.string.admob_main_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialManager = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialManager = null;
                    }
                });
    }

    /**
     * Returns a context whose configuration uses the language code, and stores that locale's
     * language as "Locale" in "preferences" (BaseActivity compares it with the running language).
     */
    public static Context setLocale(Context context, String code) {
        Locale locale = new Locale(code);
        // This also changes the process-wide default locale, so code that formats through
        // Locale.getDefault() follows the new language.
        Locale.setDefault(locale);
        // Copied so the context's own configuration stays unchanged; only the returned context
        // carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("Locale", locale.getLanguage()).apply();
        return context.createConfigurationContext(configuration);
    }
}
