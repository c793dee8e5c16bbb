// Stand-in for Facebook Audience Network's Ad (com.facebook.ads).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();

    interface LoadAdConfig {
    }

    interface LoadConfigBuilder {
    }
}
