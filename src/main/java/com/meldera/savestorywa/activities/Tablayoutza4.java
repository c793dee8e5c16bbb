/*
 * Shows a three-page tabbed screen of images, videos and saved items, with an ad strip and a
 * search box in the action bar. onCreate builds the ad chain, reads the launching intent's extras,
 * styles the action bar, adds three tabs and picks the starting page from the extras that are
 * present. Selecting a tab stores its position in selectedTab. onResume invalidates the options
 * menu, so onCreateOptionsMenu runs again and restyles the custom tab views from selectedTab.
 * Search text goes to the adapter reached through searchHost, and the sort items call listeners
 * that other code must set first.
 */
package com.meldera.savestorywa.activities;

import app.ads.AdHelper;
import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.BusinessVideosFragment;
import app.gallery.ImageStatusFragment;
import app.gallery.SavedParallelBusinessFragment;
import app.gallery.SavedParallelBusinessFragment.ImageAdapter;
import app.gallery.SavedParallelBusinessTabCallback;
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
 * The activity's state is kept in public fields that fragments or other classes can read or
 * assign; nothing here guards them.
 */
public class Tablayoutza4 extends AppCompatActivity   {


    /**
     * Holds the menu passed to the latest onCreateOptionsMenu call, and is null before the first
     * call.
     */
    public Menu optionsMenu;
    /**
     * Both items are looked up again on every menu rebuild, so they always refer to the current
     * menu's items.
     */
    public MenuItem sortVidNameItem, sortImgNameItem;
    /**
     * Set from onTabSelected and read only when the options menu is rebuilt. It starts at 0, so
     * the first menu build styles the Images tab as active.
     */
    public int selectedTab;
    /**
     * Assigned outside this class; the query listeners cast it to SavedParallelBusinessTabCallback
     * before filtering.
     */
    public SearchHost searchHost;

    /**
     * Called with a fixed date string when the date sort item is chosen.
     */
    public interface DateSortListener {
        void onDateSelected(String date);
    }

    /**
     * Called with a fixed string when the image-name sort item is chosen.
     */
    public interface NameSortListener {
        void onNameSelected(String name);
    }

    /**
     * Both listeners are null until other code assigns them, and onOptionsItemSelected calls them
     * directly, so they must be set before their menu items can be tapped.
     */
    public NameSortListener nameSortListener;
    public DateSortListener dateSortListener;
    /**
     * Declares no methods; it only types searchHost, which the search code casts to a concrete
     * callback type.
     */
    public interface SearchHost {

    }

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The three tab views are inflated in onCreate, but they are attached to the tabs and given
     * their icons and colours only in onCreateOptionsMenu.
     */
    public TextView savedTabView;
    public TextView imagesTabView;
    public TextView videosTabView;
    /**
     * Read from the intent extras in onCreate. A non-null value selects the starting page or, for
     * paralelBusiness, the action bar title.
     */
    public String repostPhotos, repostVideos, paralelBusiness;
    public String savedPhotos;
    /**
     * Static, so its value is shared by every instance of this activity in the process.
     */
    public static String searchState;
    /**
     * Logged and then cleared on each onResume.
     */
    public String pendingMessage;
    public String message = "message";

    /**
     * Used only as the layout params of the custom title TextView built in onCreate.
     */
    public WindowManager.LayoutParams layoutParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {



        // The content view has to be set before the findViewById calls below, or every lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout2);




        //MOBILE ADS SDK INITIALIZE
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The Audience Network SDK is initialised before the native banner is created and loaded.
        // The native banner is tried first, and the adaptive AdMob banner serves as the fallback.
        AudienceNetworkAds.initialize(this);
        final AdRequest adRequest = new AdRequest.Builder().build();
        NativeBannerAd nativeBannerAd=new NativeBannerAd(Tablayoutza4.this,getString(R.string.fb_extra_main_nativebanner));
        nativeAdContainer = findViewById(R.id.native_ad_container);

        final FrameLayout adContainer = findViewById(R.id.admob_adaptive_banner);
        AdView adView=new AdView(Tablayoutza4.this);

        // Adaptive banner width in dp
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Converts the screen width from pixels to dp for the banner size. For example, 1080 px at
        // density 2.75 gives 392.7, which the int cast cuts to 392 dp, and the height is 60 dp.
        AdSize adSize = new AdSize((int) (displayMetrics.widthPixels / displayMetrics.density), 60);
        adView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
        adView.setAdSize(adSize);
        adContainer.addView(adView);

        // The same listener serves the first native load and any retry after an AdMob failure. An
        // error hands over to AdMob, and a success builds the native banner view.
        final NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Uses the single AdRequest built above and swaps visibility so that only the
                // AdMob container shows.
                adView.loadAd(adRequest);
                nativeAdContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Unregister last ad
                nativeBannerAd.unregisterView();


                LayoutInflater inflater = LayoutInflater.from(Tablayoutza4.this);
                // Add the Ad view into the ad container.
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adLayout);

                // Create native UI using the ad metadata.
                RelativeLayout adChoicesContainer =
                        adLayout.findViewById(R.id.ad_choices_container1);
                AdOptionsView adOptionsView =
                        new AdOptionsView(Tablayoutza4.this, nativeBannerAd, nativeAdContainer);
                // The choices container is cleared before the options view is added, so only one
                // options icon shows even if this runs more than once.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the rest of the banner
                // does not shift when there is no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


                // You can use the following to specify the clickable areas.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks. The MediaView is
                // registered as the ad's icon view.
                nativeBannerAd.registerViewForInteraction(
                        adLayout, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Starts the chain: this first request goes to the native banner, and AdMob loads only
        // from onError.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        adView.setAdListener(new AdListener(){
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (nativeRetried) {
                    return;
                }
                nativeRetried = true;

                // Retries the native banner with the same listener. A full failing run goes:
                // native fails, AdMob loads and fails, native is retried and fails, AdMob loads
                // again and fails, and this handler then returns early.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                // The native container is made visible before its ad arrives, so it shows empty
                // until onAdLoaded fills it.
                nativeAdContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            }
        });



        //CUSTOM TAILS TABS ICONS
        imagesTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        videosTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab,null);
        savedTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab,null);


        // The launching intent must carry extras; the bundle is dereferenced with no null check,
        // so an intent without extras makes the next line throw.
        Bundle bundle = getIntent().getExtras();

        String waData = bundle.getString("Wtsap_data");
        String businessData = bundle.getString("Wtsap_data_business");
        String savedData = bundle.getString("Wtsap_data_saved");
        paralelBusiness = bundle.getString("Whatsapp_paralel_business");
        String parallelData = bundle.getString("Wtsap_paralel");
        String savedAllImagesData = bundle.getString("Wtsap_data_savedall_img");
        String savedAllVideosData = bundle.getString("Wtsap_data_savedall_video");

        ActionBar currentActionBar = getSupportActionBar();
        // The green background set here is replaced further down by the white one, so white is
        // what shows.
        currentActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0ed357")));


        repostPhotos = bundle.getString("WAB_P_re_photos");
        repostVideos = bundle.getString("WAB_P_re_videos");
        savedPhotos = bundle.getString("WAB_P_saved_photos");
        String savedVideos = bundle.getString("WAB_P_saved_videos");



        // Because display options are then limited to the custom view, the visible title comes
        // from the custom TextView and not from this setTitle call.
        if (paralelBusiness != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.wtsb_status_paralel));
        }


        ActionBar titleBar = getSupportActionBar();
        TextView textView = new TextView(this);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(getResources().getString(R.string.wtsb_status_paralel));
        textView.setGravity(Gravity.FILL_VERTICAL);
        textView.setTextColor(Color.parseColor("#0f1e36"));
        textView.setTextSize(20);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // show the custom title view
        titleBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        titleBar.setCustomView(textView);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        final Drawable backArrow;
        backArrow = getResources().getDrawable(R.drawable.back_50dp);
        // DST_IN keeps the drawable's own colours and multiplies its alpha by the alpha of
        // textColor, instead of tinting it.
        backArrow.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);




        // The request is made only on API 23 and up, and only when both permissions are denied. If
        // either one is already granted, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED && getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // add each tab, selecting it when it is the first one
        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        TabLayout.Tab savedTab = tabLayout.newTab();
        savedTab.setText("Saved");
        tabLayout.addTab(savedTab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the tab count, which is 3 here and matches the three cases in
        // getItem.
        final TabPagerAdapter adapter = new TabPagerAdapter(Tablayoutza4.this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // The two listeners keep the pager and the tabs in step in both directions: swiping
        // selects the tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Only recorded here. The tab views change style the next time the options menu is
                // rebuilt, for example in onResume.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the selection listener once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // The first non-null extra, in this order, decides the starting page. For example, with
        // only repostVideos set the pager opens on page 1. With none set it stays on page 0.
        if (repostPhotos != null) {
            viewPager.setCurrentItem(0);
        }
        else if (repostVideos != null) {
            viewPager.setCurrentItem(1);
        }
        else if (savedPhotos!= null) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Runs on the first menu build and again after every invalidateOptionsMenu, including the call
     * in onResume. Each run restyles all three tab views: the tab at selectedTab gets txt_Color
     * and its own icon, and the others get notDescriptionTextColor.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.search, menu);
        sortVidNameItem = menu.findItem(R.id.sort_VidName_Asc);
        sortImgNameItem = menu.findItem(R.id.sort_ImgName_Asc);


        optionsMenu = menu;

        // The three ifs cover positions 0 to 2. Any other value leaves the tab views unstyled and
        // unattached.
        if (selectedTab == 0) {
            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            imagesTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab imagesTab = tabLayout.getTabAt(0);
            imagesTab.setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab videosTab = tabLayout.getTabAt(1);
            videosTab.setCustomView(videosTabView);


            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab savedTab = tabLayout.getTabAt(2);
            savedTab.setCustomView(savedTabView);



        }

        if (selectedTab == 1) {

            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab imagesTab = tabLayout.getTabAt(0);
            imagesTab.setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            videosTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab videosTab = tabLayout.getTabAt(1);
            videosTab.setCustomView(videosTabView);


            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab savedTab = tabLayout.getTabAt(2);
            savedTab.setCustomView(savedTabView);

        }
        if (selectedTab == 2) {
            // The menu is inflated afresh on each rebuild, so this item goes back to its
            // menu-resource state whenever another tab is selected.
            sortImgNameItem.setVisible(false);


            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab imagesTab = tabLayout.getTabAt(0);
            imagesTab.setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab videosTab = tabLayout.getTabAt(1);
            videosTab.setCustomView(videosTabView);


            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            savedTabView.setTypeface(ResourcesCompat.getFont(Tablayoutza4.this, R.font.firasans_medium));
            TabLayout.Tab savedTab = tabLayout.getTabAt(2);
            savedTab.setCustomView(savedTabView);



        }
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // The search item's action view is a SearchView, and search_button is the icon inside it
        // that gets the custom drawable.
        ImageView searchButton = menu.findItem(R.id.search).getActionView().findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(Tablayoutza4.this, R.drawable.search_50dp));
        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();
// Get the search text field
        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
        LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
       SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) ll3.getChildAt(0);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.notDescriptionTextColor));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.textColor));


// Set the close button image
        // The close button, looked up by its id in the SearchView's layout.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        // setImageResource replaces the SearchView's default close icon.
        closeButton.setImageResource(R.drawable.ic_clear_black_24dp);
         searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Submit and text change both filter the same adapter, so results update as the user types
        // and stay the same on submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    // searchHost must be a SavedParallelBusinessTabCallback with an owner and an adapter. A null
                    // host, a failed cast or a filter error is swallowed, and the query then has
                    // no effect.
                    ImageAdapter adapter = ((SavedParallelBusinessTabCallback) searchHost).owner.adapter;
                    adapter.getFilter().filter(query);
                } catch (Exception e) {
                    // ignored
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    ImageAdapter adapter = ((SavedParallelBusinessTabCallback) searchHost).owner.adapter;
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {
                    // ignored
                }

                // Returning true marks the change as handled, so SearchView does not act on it
                // further.
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // The close listener marks the search as closed through the static searchState,
                // which onResume resets to null.
                searchState = "Open4";
                // Returning false lets SearchView run its default close handling after searchState
                // is set.
                return false; //close게 되게 설정
            }
        });
        return true;
    }


    /**
     * FragmentPagerAdapter keeps each page's fragment once it is created, and calls getItem only
     * for a position that has no fragment in the manager yet. With this behaviour flag, only the
     * visible page's fragment reaches the resumed state.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public TabPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            // The count passed in decides how many pages exist. getItem returns null for any
            // position past 2, so the count must not exceed 3.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        /**
         * Returns a fresh fragment per call. The adapter caches it, so a page's fragment is not
         * rebuilt on each swipe.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ImageStatusFragment();
                case 1:
                    return new BusinessVideosFragment();
                case 2:
                    return new SavedParallelBusinessFragment();
                default:
                    return null;
            }
        }
        @Override
        public int getCount() {
            return tabCount;
        }

    }


    // UNITS FOR LANGUAGES SUPPORT

    @Override
    public void attachBaseContext(Context base) {
        // Reads the stored language name, using "English" when the key is missing, and wraps the
        // base context with the matching locale code before passing it to super.
        SharedPreferences preferences = base.getSharedPreferences("preferences", Context.MODE_PRIVATE);

        String language = preferences.getString("Language", "English");

        String languageCode;

        if (language != null) {
            // A stored value must match a case label exactly, including letter case. Any other
            // string takes the default branch and gives "en". For example, "Indonesian" maps to
            // "in", which is the code Java's Locale uses for Indonesian.
            switch (language) {
                case "Afrikaans":
                    languageCode = "af";
                    // Each branch calls super.attachBaseContext once, with the base context
                    // wrapped by AdHelper.setLocale.
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));

                    break;
                case "Arabic":
                    languageCode = "ar";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Chinese":
                    languageCode = "zh";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "CZech":
                    languageCode = "cs";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;

                case "Dutch":
                    languageCode = "nl";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;

                case "English":
                // The default label sits with "English", so every unrecognised name falls through
                // to "en".
                default:
                    languageCode = "en";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "French":
                    languageCode = "fr";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "German":
                    languageCode = "de";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Greek":
                    languageCode = "el";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Hindi":
                    languageCode = "hi";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;

                case "Indonesian":
                    languageCode = "in";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Italian":
                    languageCode = "it";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Japanese":
                    languageCode = "ja";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Korean":
                    languageCode = "ko";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Malay":
                    languageCode = "ms";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;

                case "Norwegian":
                    languageCode = "no";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Persian":
                    languageCode = "fa";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Portuguese":
                    languageCode = "pt";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Russian":
                    languageCode = "ru";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;


                case "Spanish":
                    languageCode = "es";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;

                case "Thai":
                    languageCode = "th";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));

                    break;


                case "Vietnamese":
                    languageCode = "vi";
                    super.attachBaseContext(AdHelper.setLocale(base, languageCode));
                    break;
            }
        }
    }
    /**
     * Assigned in onCreate before any ad listener can run, because the listeners use it only after
     * a load request returns.
     */
    public NativeAdLayout nativeAdContainer;

    /**
     * Back does not return to the previous screen: it starts BaseActivity and finishes this
     * activity, so this activity leaves the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Tablayoutza4.this, BaseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.sort_VidName_Asc:
                throw new NullPointerException();
            case R.id.sort_ImgName_Asc:
                // Passes a fixed string; the listener must already be set.
                nameSortListener.onNameSelected("DataNameSort");

                return true;
            case R.id.sort_Date_Dsc:
                // Passes a fixed date string, not a date chosen by the user.
                dateSortListener.onDateSelected("11/23/2020");
                return true;
        }
        // Ids not matched above, including the home-as-up item, go to the superclass handling.
        return super.onOptionsItemSelected(item);

    }
    @Override
    public void onResume(){
        // super.onResume must come first, as the platform requires.
        super.onResume();
        Log.d("Dont_worry", "Dont_worry " + pendingMessage);
        pendingMessage = null;
        searchState = null;
        // Forces onCreateOptionsMenu to run again, which restyles the tab views from the current
        // selectedTab.
        invalidateOptionsMenu();


    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent(Tablayoutza4.this, BaseActivity.class);
        startActivity(intent);
        finish();
        return true;
    }
}
