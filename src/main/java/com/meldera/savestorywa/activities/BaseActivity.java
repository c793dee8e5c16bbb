/*
 * Runs the app's home screen, where the user picks between two messenger variants and opens their
 * status views, with interstitial ads placed before each move. attachBaseContext wraps the context
 * in the stored language before onCreate runs. onCreate then checks the locale, starts both ad
 * networks and restores which variant is selected. It also wires the click handlers, counts
 * launches for the rating dialog, and sets up the navigation drawer and a native ad. The save-all
 * button, the four Whatsapp_* handlers and the back key all pass through the same three-way ad
 * gate before starting their target activity. The "data" key in "MYPREF" is shared state: the
 * variant icons set or remove it, onCreate reads it and onDestroy clears it.
 */
package com.meldera.savestorywa.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdHelper;
import app.util.AppUtils;

import app.ads.IntroSliderPrefs;
import app.ads.RateAppClickListener;
import app.ads.DismissClickListener;
import app.ads.BackgroundClickListener;
import app.ads.BaseRatingListener;
import app.ads.BaseNativeAdListener;
import app.ads.LanguageDialog;
import app.navigation.NavItemSelectListener;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.navigation.NavigationView;

/**
 * Home activity that also answers the language dialog through LanguageDialog.Callback; the view
 * fields are public and are filled in onCreate, so they are null until it has run.
 */
public class BaseActivity extends AppCompatActivity implements LanguageDialog.Callback {

    /**
     * Audience Network interstitial, the second choice of every ad gate; it is used only when
     * AdHelper.interstitialManager is null and this ad reports isAdLoaded().
     */
    public InterstitialAd interstitialAd;

    public RelativeLayout whatsappMessengerLayout;
    public RelativeLayout parallelLayout, parallelBusinessLayout, businessLayout;
    public TextView whatsappBusinessLabel, whatsappLabel, titleText;
    public ImageView whatsappIcon, businessIcon, whatsappLaunchIcon, businessLaunchIcon;
    public ImageView saveAllButton;
    public SharedPreferences preferences;
    /**
     * Launch count read from the "Counter" preferences in onCreate and written back after adding
     * one; it decides whether the rating dialog appears.
     */
    public int launchCount = 0;
    public Dialog rateDialog;
    public Toolbar toolbar;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public IntroSliderPrefs firstLaunchPrefs;
    /**
     * Index of the drawer menu item checked when the activity starts without saved state.
     */
    public static final int DEFAULT_VALUE = 0;
    public DrawerLayout drawerLayout;


    /**
     * Builds the whole screen; the ad objects and the selection state set up here are what the
     * click handlers and onBackPressed later rely on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The language name is read from the "Locale" key with "English" as default, while the
        // code passed on comes from "LanguageCode"; attachBaseContext reads a different key,
        // "Language".
        SharedPreferences sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE);
        String localeTarget = sharedPreferences.getString("Locale", "English");
        Configuration config = getResources().getConfiguration();
        String sLocale = null;
        // From API 24 the configuration holds a locale list, and only its first entry is compared;
        // older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sLocale = config.getLocales().get(0).getLanguage();

        } else {
            sLocale = config.locale.getLanguage();
        }
        // matches() treats the current language code as a regular expression that must match the
        // whole stored name; for example "English" against "en" does not match, so the branch runs
        // and the locale is applied again.
        if (!localeTarget.matches(sLocale)) {
            AdHelper.setLocale(this, sharedPreferences.getString("LanguageCode", "en"));
            // Suppressing the transition on both sides of startActivity makes the new copy of this
            // screen appear without animation; the current instance is not finished here.
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }

        // The Audience Network SDK is initialized before the interstitial and native ads of this
        // class are created below.
        AudienceNetworkAds.initialize(this);


        // The dialog is created on every start but gets content and is shown only on every fourth
        // launch, further down.
        rateDialog = new Dialog(this);
        whatsappLabel = findViewById(R.id.txt_wa);
        titleText = findViewById(R.id.txti);
        // Default title; the selection check below sets it again to match the chosen variant.
        titleText.setText(getResources().getString(R.string.wa));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar() returns it
        // and its own title is hidden in favour of titleText.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        whatsappBusinessLabel = findViewById(R.id.txt_wab);
        saveAllButton = findViewById(R.id.saveall);
        whatsappMessengerLayout = findViewById(R.id.whatsapp_msngr);
        parallelLayout = findViewById(R.id.whatsapp_paralel);
        businessLayout = findViewById(R.id.whatsapp_business);
        parallelBusinessLayout = findViewById(R.id.whtsap_paralel_businuess);
        businessIcon = findViewById(R.id.businuess);
        whatsappIcon = findViewById(R.id.whatsap);
        whatsappLaunchIcon = findViewById(R.id.wtsap);
        businessLaunchIcon = findViewById(R.id.wtsap_business);

        // The shared interstitial kept in AdHelper.interstitialManager is requested here; every
        // gate tries it first and asks for a new one after it is dismissed.
        AdHelper.loadInterstitial(this);

        // The Audience Network interstitial starts loading at once so it can serve as the fallback
        // when the shared ad is not there.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_main_inters));
        interstitialAd.loadAd();

        // Only whether "data" exists matters: absent means the standard variant, present means the
        // business variant; the stored string itself is never compared.
        preferences = getSharedPreferences("MYPREF", MODE_PRIVATE);
        String restoredText = preferences.getString("data", null);
        // Standard-variant state, the same as whatsappIcon's click handler produces: its icon and
        // label are highlighted, its two layouts and launch icon shown, and the business ones
        // hidden.
        if (restoredText == null) {
            whatsappIcon.setBackgroundResource(R.drawable.wtsap);
            businessIcon.setBackgroundResource(R.drawable.wtsapb_s);
            whatsappLabel.setTextColor(getResources().getColor(R.color.txt_Color));
            whatsappBusinessLabel.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            whatsappMessengerLayout.setVisibility(View.VISIBLE);

            parallelLayout.setVisibility(View.VISIBLE);
            whatsappLaunchIcon.setVisibility(View.VISIBLE);
            businessLaunchIcon.setVisibility(View.GONE);
            businessLayout.setVisibility(View.GONE);
            parallelBusinessLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.wa));

        } else {
            whatsappIcon.setBackgroundResource(R.drawable.wtsap_s);
            businessIcon.setBackgroundResource(R.drawable.wtsapb);
            businessLayout.setVisibility(View.VISIBLE);
            whatsappLabel.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            whatsappBusinessLabel.setTextColor(getResources().getColor(R.color.txt_Color));
            parallelBusinessLayout.setVisibility(View.VISIBLE);
            whatsappLaunchIcon.setVisibility(View.GONE);
            businessLaunchIcon.setVisibility(View.VISIBLE);
            whatsappMessengerLayout.setVisibility(View.INVISIBLE);
            parallelLayout.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.wab));


        }


        // Opens the installed app for this package; getLaunchIntentForPackage returns null when
        // the package is absent, the start then throws, and the catch shows the install hint
        // instead.
        whatsappLaunchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp is not installed, please install first and come back", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same launch path as above for the business package id, with its own install hint.
        businessLaunchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Business is not installed, please install first and come back", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Save-all entry: it opens MainActivity with the "Wtsap_data_saved" extra, after an ad if
        // one is ready, otherwise at once.
        saveAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdHelper.interstitialManager != null) {
                    // show() is called first and the callback that handles the ad's events is
                    // attached right after it.
                    AdHelper.interstitialManager.show(BaseActivity.this);
                    AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Dropping the shared reference as soon as the ad is on screen makes
                            // later taps skip this branch until a new load fills it again.
                            AdHelper.interstitialManager = null;
                            Log.d("TAG", "The ad was shown.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("TAG", "The ad was dismissed.");
                            // MainActivity starts only after the ad has been closed, and a new
                            // shared interstitial is requested for the next gate.
                            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                            intent.putExtra("Wtsap_data_saved", "Wtsap_saved");
                            startActivity(intent);
                            AdHelper.loadInterstitial(BaseActivity.this);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // The shared ad is dropped and MainActivity opens, as after a
                            // dismissal.
                            Log.d("TAG", "The ad failed to show.");
                            // This also clears the reference when the ad never appeared, so the
                            // next tap does not try the same ad again.
                            AdHelper.interstitialManager = null;
                            onAdDismissedFullScreenContent();
                        }
                    });
                } else if (interstitialAd.isAdLoaded()) {
                    // The listener can only be attached through a load config, so a new load
                    // carrying it starts right after show(); its onInterstitialDismissed is what
                    // opens MainActivity.
                    interstitialAd.show();
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // This listener's dismissal is the point where navigation happens on the
                        // fallback path.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Load the Ad again after user dismissed the interstitial
                            interstitialAd.loadAd();
                            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                            intent.putExtra("Wtsap_data_saved", "Wtsap_saved");
                            startActivity(intent);


                        }

                        // Load and show errors are not acted on in this listener.
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };

                    // The config ties the listener to the next load; the InterstitialAd object
                    // itself is the same field every gate uses.
                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build();
                    interstitialAd.loadAd(loadAdConfig);

                } else {
                    // No ad is ready from either network, so MainActivity opens straight away with
                    // the same extra.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_data_saved", "Wtsap_saved");
                    startActivity(intent);
                }

            }
        });

        // Selects the standard variant: it sets the same view state as the null branch in onCreate
        // and removes "data", so a later onCreate restores this choice.
        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsappIcon.setBackgroundResource(R.drawable.wtsap);
                businessIcon.setBackgroundResource(R.drawable.wtsapb_s);
                whatsappLabel.setTextColor(getResources().getColor(R.color.txt_Color));
                whatsappBusinessLabel.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
                whatsappMessengerLayout.setVisibility(View.VISIBLE);
                parallelLayout.setVisibility(View.VISIBLE);
                businessLayout.setVisibility(View.GONE);
                whatsappLaunchIcon.setVisibility(View.VISIBLE);
                businessLaunchIcon.setVisibility(View.GONE);
                parallelBusinessLayout.setVisibility(View.GONE);

                // commit() writes to disk synchronously, so removing the key is finished before
                // the handler returns.
                preferences.edit().remove("data").commit();
                titleText.setText(getResources().getString(R.string.wa));


            }
        });

        // Selects the business variant: it sets the same view state as onCreate's else branch and
        // stores "data", which marks the business choice.
        businessIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsappIcon.setBackgroundResource(R.drawable.wtsap_s);
                businessIcon.setBackgroundResource(R.drawable.wtsapb);
                whatsappLabel.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
                whatsappBusinessLabel.setTextColor(getResources().getColor(R.color.txt_Color));
                businessLayout.setVisibility(View.VISIBLE);
                parallelBusinessLayout.setVisibility(View.VISIBLE);
                whatsappMessengerLayout.setVisibility(View.INVISIBLE);
                parallelLayout.setVisibility(View.GONE);
                whatsappLaunchIcon.setVisibility(View.GONE);
                businessLaunchIcon.setVisibility(View.VISIBLE);
                whatsappLaunchIcon.setBackgroundResource(R.drawable.whsapp_business);
                titleText.setText(getResources().getString(R.string.wab));


                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("data", "data");
                // apply() saves in the background; the in-memory preferences show the key at once,
                // so a read right after already sees it.
                editor.apply();

            }
        });


        // Initialize First launch slider prefs file
        firstLaunchPrefs = new IntroSliderPrefs(this);

        // Mark the first launch as done
        firstLaunchPrefs.editor.putBoolean("IsFirstTimeLaunch", false);
        // commit() saves the flag synchronously before the rest of onCreate continues.
        firstLaunchPrefs.editor.commit();

        //Counter

        SharedPreferences prefs = getSharedPreferences("Counter", MODE_PRIVATE);
        // The count starts at 0 when nothing has been stored yet.
        launchCount = prefs.getInt("count", 0);

        // For example, a stored 3 becomes 4, 4 % 4 is 0 and the dialog is shown; launches 1 to 3
        // and 5 to 7 skip it, and launch 8 shows it again.
        launchCount = (launchCount + 1);

        SharedPreferences.Editor edit = getSharedPreferences("Counter", MODE_PRIVATE).edit();
        edit.putInt("count", launchCount);
        // apply() stores the new count in the background; the local launchCount already holds it
        // for the check below.
        edit.apply();
        if (launchCount % 4 == 0) {
            // The layout must be set before findViewById on the dialog can find the rating views.
            rateDialog.setContentView(R.layout.rateit);

            // The window background is first set transparent through AppUtils and then replaced by
            // the rounded outline drawable, which is what remains on screen.
            AppUtils.setWindowBackground(Color.TRANSPARENT, rateDialog.getWindow());
            rateDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
            rateDialog.show();
            Button rateButton = rateDialog.findViewById(R.id.rateus);
            TextView cancelText = rateDialog.findViewById(R.id.txt_cancel);

            // Both listeners receive this activity, so they can act on rateDialog and the
            // activity's other public fields.
            rateButton.setOnClickListener(new RateAppClickListener(this));
            cancelText.setOnClickListener(new DismissClickListener(this));

            RatingBar ratingBar = rateDialog.findViewById(R.id.rating_bar_with_select);
            // The rating listener is attached only when the layout contains the rating bar.
            if (ratingBar != null) {
                ratingBar.setOnRatingBarChangeListener(new BaseRatingListener(this));
            }
            ratingBar.setOnClickListener(new BackgroundClickListener(this));


        }

        this.drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Menu selections go to NavItemSelectListener, which receives this activity.
        navigationView.setNavigationItemSelectedListener(new NavItemSelectListener(this));
        // A null tint list shows the menu icons in their own colours instead of the theme tint.
        navigationView.setItemIconTintList(null);

        // Set the default item to be pre-selected.
        if (savedInstanceState == null) {
            // The first menu item is checked only on a fresh start, not when the activity is
            // recreated from saved state.
            navigationView.getMenu().getItem(DEFAULT_VALUE).setChecked(true);
        }

        // The native ad uses its own placement id; BaseNativeAdListener receives this activity and
        // is attached through the load config.
        nativeAd = new NativeAd(this, getString(R.string.fb_mainnative));
        NativeAdListener nativeAdListener = new BaseNativeAdListener(this);

        // Load ad configuration.
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build();
        // Load the Native Ad.
        nativeAd.loadAd(loadAdConfig);


        // The toggle links the drawer to the toolbar; the two strings are its accessibility
        // descriptions for open and closed.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState() matches the toggle to the drawer's current open or closed state.
        drawerToggle.syncState();

        // With the drawer indicator turned off, the toolbar shows the home-as-up indicator set
        // below, and taps on it go to the toolbar navigation listener instead of the toggle.
        drawerToggle.setDrawerIndicatorEnabled(false);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.menu, getTheme());
        // When R.drawable.menu cannot be resolved, the toggle falls back to the theme's up
        // indicator.
        drawerToggle.setHomeAsUpIndicator(drawable);

        // Because the toggle no longer handles taps, this listener opens or closes the start-side
        // drawer depending on whether it is visible.
        drawerToggle.setToolbarNavigationClickListener(view -> {
            if (drawerLayout.isDrawerVisible(GravityCompat.START))
                this.drawerLayout.closeDrawer(GravityCompat.START);
            else
                drawerLayout.openDrawer(GravityCompat.START);
        });


    }

    /**
     * Opens the store page in any app that can view the link; the View parameter lets a layout
     * onClick attribute call this method.
     */
    public void Ad(View v) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Layout click target for the business variant: the same three-way ad gate, opening
     * MainActivity with the "Wtsap_data_business" extra.
     */
    public void Whatsapp_business(View v) {
        if (AdHelper.interstitialManager != null) {
            AdHelper.interstitialManager.show(BaseActivity.this);
            AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // The shared ad is used up once shown, so the next gate falls through to the
                    // other branches until a new load succeeds.
                    AdHelper.interstitialManager = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // MainActivity opens after the ad closes, then a new shared interstitial is
                    // requested.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_data_business", "Wtsap_business");
                    startActivity(intent);
                    AdHelper.loadInterstitial(BaseActivity.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // A failed display is handled like a dismissal, so the user still reaches
                    // MainActivity.
                    AdHelper.interstitialManager = null;
                    onAdDismissedFullScreenContent();
                }
            });
        } else if (interstitialAd.isAdLoaded()) {
            // Fallback ad: shown first, then the dismissal listener is attached through a new load
            // config.
            interstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Load the Ad again after user dismissed the interstitial
                    interstitialAd.loadAd();
                    // The dismissal of the fallback ad is what opens MainActivity on this path.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_data_business", "Wtsap_business");
                    startActivity(intent);


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // This load carries the listener above; the loadAd() inside its dismissal call starts
            // a further load without it.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);

        } else {
            // With neither ad ready, the target opens at once.
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            intent.putExtra("Wtsap_data_business", "Wtsap_business");
            startActivity(intent);
        }
    }

    /**
     * Layout click target for the parallel entry, sending the extra key and value "Wtsap_paralel"
     * to MainActivity after the ad gate.
     */
    public void Whatsapp_paralel(View v) {
        if (AdHelper.interstitialManager != null) {
            AdHelper.interstitialManager.show(BaseActivity.this);
            AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared while the ad is showing, so the next tap does not show the same ad
                    // again.
                    AdHelper.interstitialManager = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // MainActivity opens after the ad is closed, and the shared interstitial is
                    // loaded again.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_paralel", "Wtsap_paralel");

                    startActivity(intent);
                    AdHelper.loadInterstitial(BaseActivity.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // Failure to show leads to the same navigation as a dismissal.
                    AdHelper.interstitialManager = null;
                    onAdDismissedFullScreenContent();
                }
            });
        } else if (interstitialAd.isAdLoaded()) {
            // Fallback path: show, then attach the dismissal listener with a fresh load.
            interstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Load the Ad again after user dismissed the interstitial
                    interstitialAd.loadAd();
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                    startActivity(intent);


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // The listener reaches the ad only through this load config.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);

        } else {
            // No ad is ready, so navigation happens immediately.
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
            startActivity(intent);

        }

    }

    /**
     * Layout click target for the parallel business entry; MainActivity gets the
     * "Whatsapp_paralel_business" extra after the ad gate.
     */
    public void Whatsapp_paralel_business(View v) {
        if (AdHelper.interstitialManager != null) {
            AdHelper.interstitialManager.show(BaseActivity.this);
            AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared while showing, so this ad is not offered a second time.
                    AdHelper.interstitialManager = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // After the ad closes, MainActivity starts and a new shared ad is requested.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Whatsapp_paralel_business", "paralel_business");
                    startActivity(intent);
                    AdHelper.loadInterstitial(BaseActivity.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // Display failure is treated as a dismissal.
                    AdHelper.interstitialManager = null;
                    onAdDismissedFullScreenContent();
                }
            });
        } else if (interstitialAd.isAdLoaded()) {
            // Fallback path: show, then attach the dismissal listener through a new load.
            interstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Load the Ad again after user dismissed the interstitial
                    interstitialAd.loadAd();
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Whatsapp_paralel_business", "paralel_business");
                    startActivity(intent);


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // The config binds the listener for the dismissal that triggers navigation.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);

        } else {
            // No ad is ready, so MainActivity opens at once.
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            intent.putExtra("Whatsapp_paralel_business", "paralel_business");
            startActivity(intent);
        }

    }

    /**
     * Layout click target for the status view of the standard variant, passing the "Wtsap_data"
     * extra with value "Wtsap".
     */
    public void Whatsapp_status(View v) {
        if (AdHelper.interstitialManager != null) {
            AdHelper.interstitialManager.show(BaseActivity.this);
            AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared once on screen, so a later tap needs a new load first.
                    AdHelper.interstitialManager = null;
                    Log.d("TAG", "The ad was shown.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    // After dismissal MainActivity opens and the shared interstitial is reloaded.
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_data", "Wtsap");
                    startActivity(intent);
                    AdHelper.loadInterstitial(BaseActivity.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                    // Failure to show continues as if the ad had been dismissed.
                    AdHelper.interstitialManager = null;
                    onAdDismissedFullScreenContent();
                }
            });
        } else if (interstitialAd.isAdLoaded()) {
            // Fallback path: show the Audience Network ad, then attach the listener through a new
            // load config.
            interstitialAd.show();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Load the Ad again after user dismissed the interstitial
                    interstitialAd.loadAd();
                    Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                    intent.putExtra("Wtsap_data", "Wtsap");
                    startActivity(intent);


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // Navigation on this path depends on the dismissal callback of this listener.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);

        } else {
            // No ad is ready, so the status view opens immediately.
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            intent.putExtra("Wtsap_data", "Wtsap");
            startActivity(intent);
        }

    }

    /**
     * Runs before onCreate and sets the language of every resource this activity loads: it reads
     * the language name stored under "Language" in "preferences".
     */
    @Override
    public void attachBaseContext(Context base) {
        String langpref = "Language";
        SharedPreferences prefs = base.getSharedPreferences("preferences", MODE_PRIVATE);
        // With the "English" default, a missing key ends in the "en" case below.
        String lang = prefs.getString(langpref, "English");
        if (lang != null) {
            // Map the stored language name to its ISO code
            switch (lang) {
                case "Afrikaans":
                    lang = "af";
                    break;
                case "Arabic":
                    lang = "ar";
                    break;
                case "Chinese":
                    lang = "zh";
                    break;
                // Switch labels compare exact strings, so only the stored spelling "CZech" maps to
                // "cs".
                case "CZech":
                    lang = "cs";
                    break;
                case "Dutch":
                    lang = "nl";
                    break;
                case "French":
                    lang = "fr";
                    break;
                case "German":
                    lang = "de";
                    break;
                case "Greek":
                    lang = "el";
                    break;
                case "Hindi":
                    lang = "hi";
                    break;
                case "Indonesian":
                    // "in" is the older Indonesian code that java.util.Locale has long used for
                    // this language.
                    lang = "in";
                    break;
                case "Italian":
                    lang = "it";
                    break;
                case "Japanese":
                    lang = "ja";
                    break;
                case "Korean":
                    lang = "ko";
                    break;
                case "Malay":
                    lang = "ms";
                    break;
                case "Norwegian":
                    lang = "no";
                    break;
                case "Persian":
                    lang = "fa";
                    break;
                case "Portuguese":
                    lang = "pt";
                    break;
                case "Russian":
                    lang = "ru";
                    break;
                case "Spanish":
                    lang = "es";
                    break;
                case "Thai":
                    lang = "th";
                    break;
                case "Vietnamese":
                    lang = "vi";
                    break;
                case "English":
                // Any name not listed falls through to English; for example "Swedish" becomes
                // "en".
                default:
                    lang = "en";
                    break;
            }
            // AdHelper.setLocale returns the context wrapped in the chosen language, and that
            // context becomes this activity's base.
            super.attachBaseContext(AdHelper.setLocale(base, lang));
        }
    }

    /**
     * Back first closes an open drawer; otherwise it runs the ad gate and opens ExitzaActivity,
     * and super is never called, so this activity stays on the stack.
     */
    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // With the drawer open, back only closes it and shows no ad.
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (AdHelper.interstitialManager != null) {
                AdHelper.interstitialManager.show(BaseActivity.this);
                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The shared ad is cleared while it is on screen, as in the other gates.
                        AdHelper.interstitialManager = null;
                        Log.d("TAG", "The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("TAG", "The ad was dismissed.");
                        // ExitzaActivity opens after the ad is closed, and a new shared ad is
                        // requested.
                        Intent intent = new Intent(BaseActivity.this, ExitzaActivity.class);
                        startActivity(intent);
                        AdHelper.loadInterstitial(BaseActivity.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        Log.d("TAG", "The ad failed to show.");
                        // A failed display still leads to ExitzaActivity.
                        AdHelper.interstitialManager = null;
                        onAdDismissedFullScreenContent();
                    }
                });
            } else if (interstitialAd.isAdLoaded()) {
                // Fallback path: show, then attach the dismissal listener through a new load.
                interstitialAd.show();
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Load the Ad again after user dismissed the interstitial
                        interstitialAd.loadAd();
                        // Dismissing the fallback ad opens ExitzaActivity.
                        Intent intent = new Intent(BaseActivity.this, ExitzaActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The config carries the listener whose dismissal triggers the exit screen.
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build();
                interstitialAd.loadAd(loadAdConfig);

            } else {
                // With no ad ready, ExitzaActivity opens at once.
                Intent intent = new Intent(BaseActivity.this, ExitzaActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Removes the business selection when the activity is destroyed, so the next onCreate starts
     * on the standard variant.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // commit() finishes the removal synchronously while the activity is being torn down.
        preferences.edit().remove("data").commit();
    }


    /**
     * Only passes the pause on to the superclass; no ad or preference state is touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
