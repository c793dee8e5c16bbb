/*
 * Fills a screen's native_ad_container with an Audience Network native ad once it loads.
 * onAdLoaded inflates the native_banner_ad_unit layout into the container, copies the ad's texts
 * into it and registers the views with the ad so clicks and impressions are tracked. Every other
 * callback is empty. onAdLoaded reads the stored nativeAd rather than its ad argument, so the
 * listener must be built with the same NativeAd it is attached to.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.BaseActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

/**
 * Shows a screen's Audience Network native ad in its native_ad_container once it loads. A
 * failed load leaves the container empty. The splash, agreement and privacy screens' listeners are
 * this one for their own screen.
 */
public class BaseNativeAdListener implements NativeAdListener {
    public final Activity activity;
    public final NativeAd nativeAd;

    public BaseNativeAdListener(BaseActivity activity) {
        // Takes the ad from the activity's nativeAd field at construction time, so that field must
        // already hold the ad this listener will be attached to.
        this(activity, activity.nativeAd);
    }

    public BaseNativeAdListener(Activity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is unregistered first because onAdLoaded can fire again for the same ad.
        nativeAd.unregisterView();
        // The screen's layout must contain native_ad_container; otherwise findViewById returns
        // null and addView throws.
        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so the layout params come from the container, while the
        // view itself is added on the next line.
        LinearLayout adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adContainer);
        ViewGroup adChoicesContainer = adContainer.findViewById(R.id.ad_choices_container1);
        // Cleared first so the AdOptionsView ends up as the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, nativeAdLayout), 0);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adContainer.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Only the title and the call-to-action button take clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration ties the container and the two listed views to the ad; the icon MediaView
        // receives the ad's icon.
        nativeAd.registerViewForInteraction(adContainer, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
