/*
 * Binds the shared BaseNativeAdListener behavior to the agreement screen, passing that activity
 * and its nativeAd field to the base.
 */
package app.ads;

import com.meldera.savestorywa.activities.UserAgreement;

/**
 * Shows the agreement screen's Audience Network native ad in its native_ad_container once it loads. A
 * failed load leaves the container empty.
 */
public class UserAgreementNativeAdListener extends BaseNativeAdListener {

    public UserAgreementNativeAdListener(UserAgreement activity) {
        super(activity, activity.nativeAd);
    }
}
