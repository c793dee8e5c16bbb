/*
 * Binds the shared BaseNativeAdListener behavior to the splash screen, passing that activity and
 * its nativeAd field to the base.
 */
package app.ads;

import com.meldera.savestorywa.activities.SplashActivity;

/**
 * Shows the splash's Audience Network native ad in its native_ad_container once it loads. A
 * failed load leaves the container empty.
 */
public class SplashNativeAdListener extends BaseNativeAdListener {

    public SplashNativeAdListener(SplashActivity activity) {
        super(activity, activity.nativeAd);
    }
}
