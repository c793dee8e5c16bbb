/*
 * Shows an app open ad when the whole process comes back to the foreground. As the Application, it
 * registers itself for per-activity callbacks, which keep the last started activity, and for
 * process lifecycle events. On each process ON_START it passes the shared AppOpenAdManager and
 * that activity to showAdIfAvailable. A call either loads an ad when none is fresh, or shows the
 * cached one over a BaseActivity that is not SplashActivity. The manager holds one ad, its load
 * time and two flags, and is created in onCreate before any activity can start.
 */
package com.meldera.savestorywa.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.OpenAppAdListener;
import app.ads.AppOpenFullScreenCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.meldera.savestorywa.R;

import java.util.Date;

public class OpenAppad extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Shared by the foreground handler and onActivityStarted; it is null until onCreate creates
     * it.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * Last activity started while no ad was showing. It is null until the first activity starts,
     * and it is both the screen the ad is shown over and the context used to load one.
     */
    public Activity currentActivity;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Registration makes onActivityStarted run for every activity, which is the only place
        // currentActivity is set.
        this.registerActivityLifecycleCallbacks(this);

        // Starts Mobile Ads SDK initialization; the completion result is ignored and nothing here
        // waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

            }
        });


        // Process-level ON_START fires when the first activity becomes visible after all were
        // stopped, not on each switch between screens, so the ad is tied to returning to the app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppOpenAdManager.showAdIfAvailable(appOpenAdManager, currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // An activity started while an ad is showing is not recorded, so currentActivity keeps
        // pointing at the app screen the ad was shown over.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    public interface OpenAppadListener {
    }

    /**
     * Holds at most one cached ad. isLoading stops overlapping loads, isShowingAd blocks a second
     * show and is set just before show(), and loadTime stamps the cache for expiry.
     */
    public class AppOpenAdManager {

        public AppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowingAd = false;

        /**
         * Milliseconds since the epoch when appOpenAd was last set; 0 until the first successful
         * load.
         */
        public long loadTime = 0;

        // Show the ad if one isn't already showing.
        public static void showAdIfAvailable(AppOpenAdManager appOpenAdManager, final Activity activity) {
            // Built on every call, even when the method returns early; it wraps the manager and
            // goes to the full-screen callback.
            OpenAppAdListener openAppAdListener = new OpenAppAdListener(appOpenAdManager);

            // If the app open ad is already showing, do not show the ad again.
            if (appOpenAdManager.isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, load the ad.
            if (!appOpenAdManager.isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The ad loaded here is not shown now; a later foreground event shows it if it is
                // still fresh.
                appOpenAdManager.loadAd(activity);
                return;
            }
            Log.d("AppOpenAdManager", "Will show ad.");
            // Attached on every showing attempt, replacing any earlier callback, even when the
            // activity checks below then skip the show.
            appOpenAdManager.appOpenAd.setFullScreenContentCallback(
                    new AppOpenFullScreenCallback(appOpenAdManager, openAppAdListener, activity));
            // Any other activity leaves the fresh ad cached and isShowingAd false, so the next
            // foreground event tries again.
            if(!(activity instanceof SplashActivity)){
                if (activity instanceof BaseActivity) {
                    appOpenAdManager.isShowingAd = true;
                    appOpenAdManager.appOpenAd.show(activity);
                }
            }
        }

        // Check if ad exists and was loaded less than four hours ago.
        public final boolean isAdAvailable() {
            // Example: an ad loaded at t is available at t + 14,399,999 ms and expired at t +
            // 14,400,000 ms, after which the next call reloads.
            return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
        }

        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // Set before the asynchronous load so a call in the meantime returns early; both
            // callbacks below clear it.
            isLoading = true;
            String adUnitId = context.getResources().getString(R.string.admob_app_openad);

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Called when an app open ad has loaded.

                            appOpenAd = ad;
                            isLoading = false;
                            // Stamped when the ad arrives, not when it was requested, so the
                            // expiry window starts at load completion.
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            isLoading = false;
                            // appOpenAd and loadTime stay as they were, so an expired ad remains
                            // unavailable and the next call retries the load.
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    };
            // Orientation 1 requests a portrait app open ad.
            AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }
}
