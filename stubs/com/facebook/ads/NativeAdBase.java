// Stand-in for Facebook Audience Network's NativeAdBase (com.facebook.ads), silent: never loads, never calls back.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    public NativeAdBase(Context context, String placementId) {
    }

    public void loadAd(NativeLoadAdConfig config) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void unregisterView() {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public static class NativeLoadAdConfig {
        NativeLoadAdConfig() {
        }
    }

    public static class NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder() {
        }

        /**
         * The listener is dropped, so no NativeAdListener callback ever runs; the SDK keeps it and
         * reports load results to it.
         */
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig();
        }
    }
}
