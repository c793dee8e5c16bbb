/*
 * Ties the privacy policy screen's nativeAd to the shared native ad listener, whose behaviour it
 * inherits unchanged.
 */
package com.meldera.savestorywa.helpers;

import app.ads.BaseNativeAdListener;
import com.meldera.savestorywa.activities.PrivacyzaPolicy;

/**
 * Shows the privacy policy screen's Audience Network native ad in its native_ad_container once it loads. A
 * failed load leaves the container empty.
 */
public class PrivacyNativeAdListener extends BaseNativeAdListener {

    public PrivacyNativeAdListener(PrivacyzaPolicy activity) {
        // activity.nativeAd is read at this point, so it must already be set when the listener is
        // built.
        super(activity, activity.nativeAd);
    }
}
