/*
 * Shows the user agreement screen and, while it is visible, preloads an AdMob interstitial, an
 * Audience Network interstitial and an Audience Network native ad handled by
 * UserAgreementNativeAdListener. The agree button shows the AdMob interstitial if its load
 * callback has stored one, otherwise the Audience Network one if it has loaded. BaseActivity opens
 * 2000 ms after the ad is dismissed, or 2000 ms after the tap when neither ad is ready. The
 * privacy text opens a web page, and back must be pressed twice within 2 seconds to end the
 * process.
 */
package com.meldera.savestorywa.activities;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.UserAgreementNativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Extends plain Activity, so no support action bar or fragment manager is used here.
 */
public class UserAgreement  extends Activity {
    public static final int NO_CLICKS = 0;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public String privacyUrl;
    /**
     * Counts back presses in the current 2-second window; a value of 1 means the next press exits.
     */
    public int backPressCount;
    public NativeAdListener nativeAdListener;
    /**
     * Null until the AdMob load succeeds, and set back to null on a load failure or once the ad is
     * shown; the agree button uses this null check to choose a branch.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useragreement);
        // A touch outside the window does not close the screen when it is shown as a dialog, so
        // leaving takes the agree button or back.
        setFinishOnTouchOutside(false);

        AudienceNetworkAds.initialize(this);
        // Both interstitials begin loading at once, so the agree button can use whichever one is
        // ready when it is tapped.
        interstitialAd = new InterstitialAd(this, (getResources().getString(R.string.fb_splash_inters)));
        interstitialAd.loadAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,  getResources().getString(R.string.admob_splash_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field sends the agree button to the Audience Network
                        // branch.
                        admobInterstitial = null;


                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The loaded ad is kept for the agree button.
                        admobInterstitial = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                });


        // The native ad's results are handled by UserAgreementNativeAdListener, which receives
        // this activity.
        nativeAd = new NativeAd(this, getString(R.string.fb_splashnative));
// Set a listener to get notified on changes or when the native ad_icon loads.
        nativeAdListener = new UserAgreementNativeAdListener(this);
// Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        TextView privacyText = findViewById(R.id.t4);
        Button agreeButton = findViewById(R.id.agree);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // finish is called before any ad is shown, and the BaseActivity start still runs
                // later from a posted Runnable.
                finish();
                // AdMob has priority: when it holds an ad, the Audience Network ad is not shown,
                // even if it has loaded.
                if (admobInterstitial != null) {
                    admobInterstitial.show(UserAgreement.this);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // Handler() binds to the current thread's looper, which is the main
                            // thread inside a click callback, so the delayed start runs on the UI
                            // thread.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent mIntent = new Intent(UserAgreement.this, BaseActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                }
                            }, 2000);
                        }

                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                            // BaseActivity still opens, as after a dismissal.
                            onAdDismissedFullScreenContent();
                        }

                        // Clearing the field here means a later tap on agree no longer finds this
                        // AdMob ad.
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            admobInterstitial = null;

                            Log.d("TAG", "The ad was shown.");
                        }
                    });


                } else if (interstitialAd.isAdLoaded()) {
                    // The Audience Network ad is shown first. The listener below is attached
                    // through a new loadAd request, and its dismissal handler reloads and then
                    // opens BaseActivity after 2000 ms.
                    interstitialAd.show();

                    InterstitialAdListener adListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Load another interstitial
                            interstitialAd.loadAd();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent mIntent = new Intent(UserAgreement.this, BaseActivity.class);
                                    startActivity(mIntent);
                                    finish();
                                }
                            }, 2000);

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed



                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    };

                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());
                } else {
                    // Neither interstitial is ready, so the same 2000 ms delay is used without an
                    // ad.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent mIntent = new Intent(UserAgreement.this, BaseActivity.class);
                            startActivity(mIntent);
                            finish();
                        }
                    }, 2000);
                }
            }
        });

        // The URL is set on each tap and opened with ACTION_VIEW, so whichever app handles web
        // links shows it.
        privacyText.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      privacyUrl = "http://privacy.example/";
                                      Intent i = new Intent(Intent.ACTION_VIEW);
                                      i.setData(Uri.parse(privacyUrl));
                                      startActivity(i);
                                  }
                              }
        );
    }

    @Override
    public void onBackPressed() {

        // Trace: the first press finds 0, shows the toast and sets 1; a second press within 2
        // seconds finds 1 and calls System.exit(0), which ends the whole process, not just this
        // screen.
        if (backPressCount == 1) {
            System.exit(0);
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            backPressCount++;
        }
        // Each press posts its own reset, so a reset from an earlier press can clear the counter
        // sooner than 2 seconds after a later press.
        new Handler(
                Looper.getMainLooper()
        )
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // clear the counter after 2 seconds
                        backPressCount = 0;
                    }
                }, 2000);
    }


}
