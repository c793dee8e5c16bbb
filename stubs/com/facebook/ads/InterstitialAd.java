// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads), silent: never loads, never calls back.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        // Always false in this stub; the SDK's show returns true when a loaded ad is displayed.
        return false;
    }

    public static class InterstitialLoadAdConfig {
        InterstitialLoadAdConfig() {
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
