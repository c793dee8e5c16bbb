package com.meldera.savestorywa.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdHelper;

import app.ads.LanguageDialog;
import app.ads.LanguageSavingTask;
import app.ads.SplashNativeAdListener;
import c.f.b.a.a.d.d_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.meldera.savestorywa.R;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements LanguageDialog.Callback {
    /**
     * Built on every onCreate, but shown only when the installer check fails.
     */
    public Dialog appCheckerDialog;
    public LinearLayout languageContainer;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;

    @Override
    public void attachBaseContext(Context base) {
        // Kept identical to the mapping in PrivacyzaPolicy, so both screens resolve the same
        // locale from one stored name.
        final SharedPreferences preferences = base.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        final String language = preferences.getString("Language", "English");
        if (language != null) {
            // Names with no matching label keep "en"; for example "German" becomes "de", while
            // "german" falls through to "en".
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
            // The returned context becomes this activity's base, so every resource lookup
            // afterwards goes through it.
            Context context = AdHelper.setLocale(base, lang);
            super.attachBaseContext(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws, which is
        // why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_main);
        appCheckerDialog = new Dialog(SplashActivity.this);
        appCheckerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appCheckerDialog.setContentView(R.layout.appcheckerrdialog);
        // Back presses and outside taps cannot dismiss it; only its own buttons act.
        appCheckerDialog.setCancelable(false);



        // Only installs coming from these stores are accepted.
        List<String> allowedPackageNames = new ArrayList<>(Arrays.asList(
                "com.android.vending",
                "com.google.android.feedback"
        ));
        // Returns null when the installer is not recorded, and null counts as not allowed.
        final String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());

        boolean isStoreBuild = false;
        if (installerPackageName != null && allowedPackageNames.contains(installerPackageName)) {
            isStoreBuild = true;
        }

        // This branch loads no ads and schedules no navigation, so the dialog's buttons are the
        // only way forward.
        if (!isStoreBuild) {
            TextView background;
            ImageView ivClose;

            // Looked up in the dialog's own content view, which setContentView above inflated.
            background = (TextView) appCheckerDialog.findViewById(R.id.accept);
            ivClose = (ImageView) appCheckerDialog.findViewById(R.id.close);



            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishes this activity and the ones below it in the task that share its
                    // affinity.
                    finishAffinity();

                }
            });


            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException e) {

                    }
                }
            });

            // Showing a dialog over a finishing activity can fail for lack of a valid window,
            // hence the check.
            if (!SplashActivity.this.isFinishing()) {
                appCheckerDialog.show();
            }
            // Sizes the window to full width and content height; it runs even when show was
            // skipped.
            appCheckerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            AudienceNetworkAds.initialize(this);

            ProgressBar progressBar = findViewById(R.id.spin_kit);
            progressBar.setIndeterminateDrawable(new d_2());
            final SharedPreferences loadLanguage = getSharedPreferences("preferences", MODE_PRIVATE);
            // False when the key is absent, as on a first launch; it picks the branch at the end
            // of onCreate.
            final boolean isSecondTime = loadLanguage.getBoolean("isLanguageSelected", false);

            nativeAd = new NativeAd(this, getString(R.string.fb_splashnative));
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(new SplashNativeAdListener(SplashActivity.this))
                            .build());

            // Code to Load Banner Ad in the Splash Screen
            AdRequest adRequest = new AdRequest.Builder().build();
            FrameLayout adaptiveBanner = findViewById(R.id.admob_adaptive_banner);
            // Step 1 - Create an AdView and set the ad unit ID on it.
            AdView mAdView = new AdView(this);

            // Step 2 - Determine the screen width to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts pixels to dp: 1080 px at density 2.625 gives 411.43, truncated to 411 dp,
            // the width passed to the AdSize.
            int adWidth = (int) (widthPixels / density);

            // Step 3 - Build the ad size from that width and a fixed height.
            AdSize adSize = new AdSize(adWidth, 60);

            // Unit id and size are both set on the AdView before loadAd, which needs them in place
            // to request an ad.
            mAdView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
            mAdView.setAdSize(adSize);
            adaptiveBanner.addView(mAdView);
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // The error is only logged; the banner container stays empty.
                    Log.e("ErrorAD :", adError.toString());
                    // A failed banner load is not recovered from.
                }
            });


            SharedPreferences shared = getSharedPreferences("snow-intro-slider", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();

            if (isSecondTime) {
                // Handler() without a Looper argument binds to the main looper here, since
                // onCreate runs on it, so the Runnable later runs on the UI thread after 5000 ms,
                // the same delay as the other branch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent homeIntent = new Intent(SplashActivity.this, UserAgreement.class);
                        startActivity(homeIntent);
                    }
                }, 5000);
            } else {
                // This activity is passed twice, once as the Context and once as the
                // LanguageDialog.Callback.
                final LanguageDialog languageDialog = new LanguageDialog(this, this);
                // The dialog is built now but is handed, with the same preferences, to
                // LanguageSavingTask, which runs on the main thread after 5000 ms.
                new Handler().postDelayed(new LanguageSavingTask(SplashActivity.this, languageDialog, loadLanguage), 5000);
            }
        }
    }




}
