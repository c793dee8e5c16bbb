/*
 * Privacy policy screen with a native ad, shown in the language saved in shared preferences.
 * attachBaseContext maps the stored language name to a locale code and wraps the base context with
 * AdHelper.setLocale before the activity resolves any resources. onCreate then inflates the layout
 * and starts an asynchronous native ad load, whose results go to PrivacyNativeAdListener. Two view
 * handlers either finish the screen or hand a web address to whatever app handles ACTION_VIEW.
 */
package com.meldera.savestorywa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdHelper;

import com.meldera.savestorywa.helpers.PrivacyNativeAdListener;

import com.meldera.savestorywa.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class PrivacyzaPolicy extends Activity {

    public LinearLayout adContainer;
    public String url;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;

    @Override
    public void attachBaseContext(Context base) {
        // SplashActivity reads the same "preferences" file and "Language" key. A missing key means
        // "English".
        final SharedPreferences preferences = base.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        final String language = preferences.getString("Language", "English");
        if (language != null) {
            // Matching is exact and case-sensitive, so a stored name must equal a case label
            // character for character, as with "CZech"; any other name keeps "en".
            String lang = "en";
            switch (language) {
                case "English":
                    lang = "en";
                    break;
                case "Spanish":
                    lang = "es";
                    break;
                case "French":
                    lang = "fr";
                    break;
                case "German":
                    lang = "de";
                    break;
                case "Portuguese":
                    lang = "pt";
                    break;
                case "Italian":
                    lang = "it";
                    break;
                case "Dutch":
                    lang = "nl";
                    break;
                case "Russian":
                    lang = "ru";
                    break;
                case "Arabic":
                    lang = "ar";
                    break;
                case "Persian":
                    lang = "fa";
                    break;
                case "Hindi":
                    lang = "hi";
                    break;
                case "Indonesian":
                    lang = "in";
                    break;
                case "Japanese":
                    lang = "ja";
                    break;
                case "Korean":
                    lang = "ko";
                    break;
                case "Thai":
                    lang = "th";
                    break;
                case "Vietnamese":
                    lang = "vi";
                    break;
                case "Chinese":
                    lang = "zh";
                    break;
                case "Greek":
                    lang = "el";
                    break;
                case "CZech":
                    lang = "cs";
                    break;
                case "Malay":
                    lang = "ms";
                    break;
                case "Afrikaans":
                    lang = "af";
                    break;
                case "Norwegian":
                    lang = "no";
                    break;
            }
            // Whatever context AdHelper.setLocale returns for lang becomes this activity's base
            // context, so later string and layout lookups go through it.
            Context context = AdHelper.setLocale(base, lang);
            super.attachBaseContext(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the ad load starts, so the views exist by the time the
        // listener's callbacks run.
        setContentView(R.layout.activity_privacypolicy);

        // Initialization is requested on every onCreate, before the native ad is built.
        AudienceNetworkAds.initialize(this);
        // Kept in a field rather than a local so the ad object outlives onCreate while its
        // asynchronous load runs.
        nativeAd = new NativeAd(this, getString(R.string.fb_mainnative));
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new PrivacyNativeAdListener(PrivacyzaPolicy.this))
                        .build());
    }

    /**
     * The (View) signature is the one a layout onClick attribute needs; finishing returns to the
     * previous activity in the task.
     */
    public void close(View view) {
        finish();
    }

    public void readmore(View view) {
        url = "http://policy.example//";
        // With an http address and no explicit component, the system picks the app that handles
        // the link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
