/*
 * Hosts a three-page tab screen for images, videos and saved items, with a banner ad slot, a
 * search box and sort items in the action bar. onCreate reads folder paths from the launching
 * intent, builds the pager through TabPagerAdapter and links pager and TabLayout both ways, so
 * selectedTab follows whichever page is shown. onCreateOptionsMenu then styles the three tab views
 * from selectedTab and forwards search text to searchListener. The sort items call
 * nameSortListener and dateSortListener; like searchListener, this class reads them but never
 * assigns them. Back and up both go to BaseActivity, and attachBaseContext applies the stored
 * language before onCreate runs.
 */
package com.meldera.savestorywa.activities;

import app.ads.AdHelper;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.AppUtils;
import app.gallery.WhatsAppStatusFragment;
import app.gallery.VideoFragment;
import app.gallery.SavedWhatsAppFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Keeps the tab, ad and menu state that the lifecycle callbacks and listeners below share, so
 * fields such as selectedTab are written in one callback and read in another.
 */
public class Tabzalayout1 extends AppCompatActivity {
    /**
     * Index of the visible page, from 0 to 2. It starts at 0 and is written only by the
     * tab-selected listener. onCreateOptionsMenu reads it to choose which tab view is drawn as
     * active.
     */
    public int selectedTab;
    /**
     * Receives the name-sort menu choice. It is never assigned in this class, so it must be set
     * from outside before that item is tapped.
     */
    public NameSortListener nameSortListener;
    public DateSortListener dateSortListener;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Holds the three tabs added in onCreate; its tab count becomes the pager's page count.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView videosTab, imagesTab, savedTab;
    /**
     * Folder paths passed as intent extras; onCreate uses only which of them are non-null, to pick
     * the starting page.
     */
    public String photosPath, videosPath, savedPhotosPath;
    public String waStatusData;
    /**
     * Static, so the value is shared by every instance and outlives this activity; only the search
     * close listener writes it.
     */
    public static String searchState;
    public NativeAdLayout nativeAdContainer;

    public Menu optionsMenu;

    public MenuItem sortNameItem;
    /**
     * Target for search text; both query callbacks call it inside a try, so if it is still null
     * the exception is caught and the text is dropped.
     */
    public OnSearchQueryListener searchListener;

    /**
     * Callback type for anything that wants the live search text; it is called on every keystroke
     * and on submit.
     */
    public interface OnSearchQueryListener {
        public void onSearchQueryChanged(String newText);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, which return views from
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout2);

        tabLayout = findViewById(R.id.tabLayout);


        viewPager = findViewById(R.id.viewPager);
        // The Audience Network SDK is initialised before the native banner is created and loaded
        // further down.
        AudienceNetworkAds.initialize(this);
        // The native banner is tried first; the AdMob banner created below is only loaded when
        // this one reports an error.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,getString(R.string.fb_extra_main_nativebanner));
        nativeAdContainer = findViewById(R.id.native_ad_container);
        FrameLayout adContainer = findViewById(R.id.admob_adaptive_banner);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = new AdView(this);
        // Width in dp is pixels divided by density. For example, 1080 px at density 2.625 gives
        // 411, so the AdMob banner requests 411×60.
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // banner as wide as the screen in dp, 60dp high
        AdSize adSize = new AdSize((int) (metrics.widthPixels / metrics.density), 60);
        adView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
        adView.setAdSize(adSize);
        adContainer.addView(adView);
        // One listener instance serves both the first native request and the retry from the AdMob
        // failure path, so both requests end in the same error and load handling.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // A native failure switches to AdMob: it starts the banner request and swaps which
            // container is visible. With the one-retry flag below, a trace runs native fails →
            // AdMob fails → native retried and fails → AdMob loads again → AdMob fails → handler
            // returns, leaving the AdMob container visible.
            @Override
            public void onError(Ad ad, AdError error) {
                adView.loadAd(adRequest);
                nativeAdContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            // Builds the ad view from native_banner_ad_unit, fills it from the ad's fields and
            // registers it for clicks.
            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();
                // The layout is inflated with attachToRoot false and then added by hand, so it
                // gets the container's layout params without being attached twice.
                LayoutInflater inflater = LayoutInflater.from(Tabzalayout1.this);
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adLayout);

                // removeAllViews runs before the AdOptionsView goes in at index 0, so the choices
                // slot never holds more than one options view.
                RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container1);
                AdOptionsView adOptionsView = new AdOptionsView(Tabzalayout1.this, nativeBannerAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the call-to-action button respond to taps; the icon is passed
                // separately as the media view.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd.registerViewForInteraction(adLayout, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

// Request an ad
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Starts the first native request; its result decides whether the AdMob banner is ever
        // loaded.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        // fall back to the native banner when the AdMob banner fails
        adView.setAdListener(new AdListener() {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            // The flag is a field of this one listener object, so at most one native retry comes
            // from AdMob failures in the life of this activity instance.
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (nativeRetried) {
                    return;
                }
                nativeRetried = true;
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                nativeAdContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            }
        });
        // Each tab label is a TextView inflated with no parent; it is attached to its tab only in
        // onCreateOptionsMenu through setCustomView.
        imagesTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        videosTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        savedTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);


        // getExtras returns null when the intent carries no extras; an empty Bundle replaces it so
        // the getString calls below return null instead of throwing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        // Only this value and the three paths read below are kept; the title change further down
        // depends on it being non-null.
        waStatusData = extras.getString("Wtsap_data");
        extras.getString("Wtsap_data_business");
        extras.getString("Wtsap_data_saved");
        extras.getString("Whatsapp_paralel_business");
        extras.getString("Wtsap_paralel");
        extras.getString("Wtsap_data_savedall_img");
        extras.getString("Wtsap_data_savedall_video");

        ActionBar actionBar = getSupportActionBar();
        // set custom title
        TextView tv = new TextView(this);
        // A TextView replaces the default title so its colour, size and bold face can be set here.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setText(getResources().getString(R.string.wts_status));
        tv.setGravity(Gravity.FILL_VERTICAL);

        tv.setTextColor(Color.parseColor("#0f1e36"));
        tv.setTextSize(20);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

        // show the custom title view
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // setDisplayOptions with one flag replaces every option, so only the custom view shows;
        // setDisplayHomeAsUpEnabled below adds the up arrow back.
        actionBar.setCustomView(tv);

        // change action bar's color
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        // The back_50dp drawable replaces the default up arrow, and pressing it goes through
        // onSupportNavigateUp.
        Drawable backIcon = getResources().getDrawable(R.drawable.back_50dp);
        actionBar.setHomeAsUpIndicator(backIcon);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        photosPath = extras.getString("WA_re_photos");
        videosPath = extras.getString("WA_re_videos");
        savedPhotosPath = extras.getString("WA_saved_photos");
        extras.getString("WA_saved_videos");
        // This sets the plain title text, but with only the custom-view option enabled above, the
        // TextView is what the bar shows.
        if (waStatusData != null) {
            getSupportActionBar().setTitle("WA Status");
        }

        // requestPermissions returns at once, so the tabs and pager below are built whether or not
        // access is granted; a grant later restarts the screen.
        requestStoragePermission();
        //set Tab Items
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //fragmnet
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(tabPagerAdapter);

        // Pager to tabs: a swipe selects the matching tab, and that fires the tab-selected
        // listener below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Tabs to pager: a tab tap moves the pager and records the index in selectedTab, which
        // onCreateOptionsMenu reads to style the labels.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                selectedTab = tab.getPosition();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // Runs after the tab listener is registered, so a page change here also updates
        // selectedTab. The first non-null path wins in the order photos, videos, saved; with none
        // set, the pager stays on page 0.
        if (photosPath != null) {
            viewPager.setCurrentItem(0);
        } else if (videosPath != null) {
            viewPager.setCurrentItem(1);
        } else if (savedPhotosPath != null) {
            viewPager.setCurrentItem(2);
        }
    }
    /**
     * Callback type for the date-sort menu item; the value passed is the fixed string given in
     * onOptionsItemSelected.
     */
    public interface DateSortListener {
        public void sortByDate(String dateFilter);
    }

    /**
     * Callback type for the name-sort menu item, which passes the fixed key "DataNameSort".
     */
    public interface NameSortListener {
        public void onNameSortSelected(String nameSort);
    }

    /**
     * Attaches the three custom tab views and styles them from selectedTab, then configures the
     * SearchView. The method returns true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        sortNameItem = menu.findItem(R.id.sort_ImgName_Asc);
        this.optionsMenu = menu;

        // In each of the three branches, the active tab gets the icon without the "_s" suffix and
        // txt_Color, and the other two get their "_s" icons and notDescriptionTextColor. Values of
        // selectedTab outside 0 to 2 skip all three branches, and the tabs keep their default
        // views.
        if (selectedTab == 0) {
            imagesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge, 0, 0);
            imagesTab.setText(getResources().getString(R.string.images));
            imagesTab.setTextColor(getResources().getColor(R.color.txt_Color));
            imagesTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.setCustomView(imagesTab);


            videosTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTab.setText(getResources().getString(R.string.videos));
            videosTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            tab1.setCustomView(videosTab);
            savedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTab.setText(getResources().getString(R.string.saved));
            savedTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab2 = tabLayout.getTabAt(2);
            tab2.setCustomView(savedTab);

        }
        if (selectedTab == 1) {
            imagesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTab.setText(getResources().getString(R.string.images));
            imagesTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.setCustomView(imagesTab);

            videosTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi, 0, 0);
            videosTab.setText(getResources().getString(R.string.videos));
            videosTab.setTextColor(getResources().getColor(R.color.txt_Color));
            videosTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            tab1.setCustomView(videosTab);

            savedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTab.setText(getResources().getString(R.string.saved));
            savedTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab2 = tabLayout.getTabAt(2);
            tab2.setCustomView(savedTab);
        }
        if (selectedTab == 2) {
            // Only the saved page hides the name-sort item. Nothing shown makes it visible again,
            // so after this branch runs on a menu instance, the item stays hidden on that
            // instance.
            sortNameItem.setVisible(false);
            imagesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTab.setText(getResources().getString(R.string.images));
            imagesTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.setCustomView(imagesTab);


            videosTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTab.setText(getResources().getString(R.string.videos));
            videosTab.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            tab1.setCustomView(videosTab);

            savedTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            savedTab.setText(getResources().getString(R.string.saved));
            savedTab.setTextColor(getResources().getColor(R.color.txt_Color));
            savedTab.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tab2 = tabLayout.getTabAt(2);
            tab2.setCustomView(savedTab);
        }
        // Asks the framework to rebuild the menu, which calls this method again, so the tab
        // styling catches up with a selectedTab that changed after the last build.
        invalidateOptionsMenu();

        // The search service supplies the searchable configuration applied to the SearchView
        // below.
        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);
        // search_button is the magnifier icon inside the SearchView's own layout; its drawable is
        // replaced with search_50dp.
        ImageView searchButton = ((SearchView) menu.findItem(R.id.search).getActionView()).findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_50dp));
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        // Get the search text field
        LinearLayout linearLayout1 = (LinearLayout) searchView.getChildAt(0);
        // Walks fixed child indexes (0, then 2, then 1, then 0) to reach the text field. The casts
        // hold only while the SearchView layout nests its views in exactly this order.
        LinearLayout linearLayout2 = (LinearLayout) linearLayout1.getChildAt(2);
        LinearLayout linearLayout3 = (LinearLayout) linearLayout2.getChildAt(1);
        AutoCompleteTextView autoComplete = (SearchView.SearchAutoComplete) linearLayout3.getChildAt(0);

        // Hint and typed text get separate colours so the hint reads as secondary text.
        autoComplete.setHintTextColor(getResources().getColor(R.color.notDescriptionTextColor));
        autoComplete.setTextColor(getResources().getColor(R.color.textColor));
        // The close button, looked up by its id in the SearchView's layout.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear_black_24dp);
        // getSearchableInfo for this component links the view to this activity's searchable
        // configuration.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Both callbacks send the same text and return true, so the SearchView takes no default
        // action of its own, and typing filters just as submitting does.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                try {
                    searchListener.onSearchQueryChanged(query);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    searchListener.onSearchQueryChanged(query);
                } catch (Exception e) {

                }
                return true;
            }
        });
        // Returning false lets the SearchView run its normal close behaviour after the static
        // searchState is set.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                searchState = "Open";
                return false;
            }
        });
        return true;
    }

    /**
     * Wraps the base context in the saved locale before the activity is created, so resources load
     * in that language.
     */
    @Override
    @SuppressLint({"WrongConstant", "RestrictedApi"})
    public void attachBaseContext(Context newBase) {
        // The default "English" applies when no language was ever saved.
        final SharedPreferences languageSettings = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = languageSettings.getString("Language", "English");
        if (language != null) {
            // Names must match exactly, including case. A stored "CZech" gives "cs", but "Czech"
            // falls through to the default and gives "en", as any name missing from this list
            // does.
            switch (language) {
                case "English":
                default:
                    language = "en";
                    break;
                case "Afrikaans":
                    language = "af";
                    break;
                case "Arabic":
                    language = "ar";
                    break;
                case "Chinese":
                    language = "zh";
                    break;
                case "CZech":
                    language = "cs";
                    break;
                case "Dutch":
                    language = "nl";
                    break;
                case "French":
                    language = "fr";
                    break;
                case "German":
                    language = "de";
                    break;
                case "Greek":
                    language = "el";
                    break;
                case "Hindi":
                    language = "hi";
                    break;
                case "Indonesian":
                    language = "in";
                    break;
                case "Italian":
                    language = "it";
                    break;
                case "Japanese":
                    language = "ja";
                    break;
                case "Korean":
                    language = "ko";
                    break;
                case "Malay":
                    language = "ms";
                    break;
                case "Norwegian":
                    language = "no";
                    break;
                case "Persian":
                    language = "fa";
                    break;
                case "Portuguese":
                    language = "pt";
                    break;
                case "Russian":
                    language = "ru";
                    break;
                case "Spanish":
                    language = "es";
                    break;
                case "Thai":
                    language = "th";
                    break;
                case "Vietnamese":
                    language = "vi";
                    break;
            }
            // super.attachBaseContext is called only inside this null check, with the context
            // returned by AdHelper.setLocale.
            super.attachBaseContext(AdHelper.setLocale(newBase, language));
        }
    }


    /**
     * Up starts BaseActivity and finishes this one, exactly as back does; returning true marks the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        startActivity(new Intent(this, BaseActivity.class));
        finish();
        return true;
    }

    /**
     * Back does not call super; it always replaces this screen with BaseActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BaseActivity.class));
        finish();
    }

    /**
     * Each case returns true to consume the click; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.img_icon:
                try

                {
                    // getLaunchIntentForPackage returns null when that package has no launch
                    // entry; the exception startActivity then throws is caught, and the toast is
                    // shown instead.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity(launchIntent);
                } catch (
                        Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp App is not installed, please install first and come back", Toast.LENGTH_SHORT).show();
                }


                return true;

            // Fixed keys are passed, so the listener, not this menu, decides how sorting is done.
            case R.id.sort_ImgName_Asc:
                nameSortListener.onNameSortSelected("DataNameSort");

                return true;

            case R.id.sort_Date_Dsc:
                dateSortListener.sortByDate("11/23/2020");

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Supplies one fragment per tab position; it is inner so it belongs to this activity instance.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public int count;

        /**
         * The context argument is not stored; count fixes how many pages the pager shows.
         */
        public TabPagerAdapter(Context context, FragmentManager fm, int count) {
            // With this behaviour, only the page on screen reaches the resumed state, and
            // off-screen pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.count = count;

        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * A new fragment is made only when the manager has none cached for that position;
         * positions 0, 1 and 2 map to the status, video and saved fragments.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new WhatsAppStatusFragment();
                case 1:

                    return new VideoFragment();

                case 2:
                    return new SavedWhatsAppFragment();
            }
            // Reached only for positions above 2, which the count of 3 keeps the pager from
            // requesting.
            return null;
        }


    }

    /**
     * Runtime permissions exist only from API 23, so older devices skip the check. The request is
     * made only when read and write are both denied.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED &&
                    getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {

                String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


                // Request code 1 is what onRequestPermissionsResult matches to handle the answer.
                requestPermissions(permission, 1);

            }

        }
    }

    /**
     * Handles only code 1; any other request code returns without action.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        switch (code) {
            case 1: {
                // A denial is left standing: asking again at once would prompt without end.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first result, the read permission, is checked. On a grant the
                    // activity starts a fresh copy of itself and finishes, so the pages are built
                    // again with storage access.
                    startActivity(new Intent(this, Tabzalayout1.class));
                    finish();

                }
                return;
            }


        }


    }


    /**
     * Only delegates to the superclass; this screen keeps no state that needs refreshing on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }


}
