// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), silent: initialization never calls back.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    /**
     * Never calls the listener, unlike the SDK, which reports when initialization completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
