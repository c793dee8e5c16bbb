// Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.ads), silent.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }

    public static boolean isInitialized(Context context) {
        // Always false here, even after initialize; the SDK returns true once its initialization
        // has finished.
        return false;
    }
}
