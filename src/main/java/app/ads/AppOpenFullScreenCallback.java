package app.ads;

import android.app.Activity;
import android.util.Log;

import com.meldera.savestorywa.activities.OpenAppad;

import c.g.b.a.a.a_2;
import c.g.b.a.a.l;

/**
 * a() and b() clear appOpenAd and isShowingAd before calling manager.loadAd, leaving no spent ad
 * referenced while the next one loads.
 */
public class AppOpenFullScreenCallback extends l {

    public final Activity activity;
    public final OpenAppad.AppOpenAdManager manager;
    public final OpenAppad.OpenAppadListener listener;

    @Override
    public void a() {
        // Called when fullscreen content is dismissed.
        manager.appOpenAd = null;
        manager.isShowingAd = false;

        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        ((OpenAppAdListener)listener).getClass();

        manager.loadAd(activity);
    }

    @Override
    public void b(a_2 adError) {
        // Called when fullscreen content failed to show.
        manager.appOpenAd = null;
        manager.isShowingAd = false;

        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.b);
        ((OpenAppAdListener)listener).getClass();
        manager.loadAd(activity);
    }

    @Override
    public void c() {
        // Called when fullscreen content is shown.
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }

    /**
     * listener must be an OpenAppAdListener: a() and b() cast it to that type and throw
     * ClassCastException otherwise.
     */
    public AppOpenFullScreenCallback(OpenAppad.AppOpenAdManager manager,
                                     OpenAppad.OpenAppadListener listener, Activity context) {
        this.manager = manager;
        this.listener = listener;
        activity = context;
    }
}
