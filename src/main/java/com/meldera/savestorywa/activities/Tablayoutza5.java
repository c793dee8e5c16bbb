/*
 * Shows the user's saved images and videos in a two-tab screen, with a ViewPager paging between
 * the two gallery fragments. onCreate builds the tabs, the action bar and an ad slot that tries a
 * native banner first and an adaptive banner as its fallback. onCreateOptionsMenu styles the
 * custom tab views for the current selectedTab and wires the search box to the image adapter's
 * filter. Search, sort and date-filter actions are handed to listener objects kept in public
 * fields. This class reads those fields but never assigns them, so other code must set them before
 * those actions run. onResume invalidates the menu, so the menu and the tab styling are rebuilt
 * each time the screen returns to the foreground.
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
import android.view.Display;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.meldera.savestorywa.R;
import app.gallery.ImageTabListener;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedImagesFragment.ImageAdapter;
import app.gallery.SavedVideoFragment;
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
 * Back and Up navigation both start BaseActivity explicitly and finish this activity, rather than
 * popping the task's back stack.
 */
public class Tablayoutza5 extends AppCompatActivity {
    /**
     * Sort and filter callbacks are invoked from onOptionsItemSelected without a null check, so
     * the matching listener must be set before its menu item is tapped.
     */
    public DateFilterListener dateFilterListener;
    public MenuItem imageNameSortItem;
    public MenuItem videoNameSortItem;
    public NameSortListener nameSortListener;
    public SortByDateListener sortByDateListener;
    public SortByNameListener sortByNameListener;
    public TabLayout tabLayout;
    public WindowManager.LayoutParams layoutParams;
    public ViewPager viewPager;
    public String defaultMessage = "message";
    /**
     * Written to the log and then set to null in each onResume, so any value is reported at most
     * once.
     */
    public String pendingMessage;
    public Menu optionsMenu;
    /**
     * Set from the launch intent's extras; which of the image or video fields is non-null decides
     * the first page shown at the end of onCreate.
     */
    public String savedImagesData;
    public String savedStatusData;
    public String savedVideosData;
    /**
     * Read only inside the search callbacks, where it is cast to ImageTabListener to reach that
     * listener's owner fragment and its image adapter.
     */
    public OnImageTabListener searchTarget;
    public SearchQueryListener searchQueryListener;
    public NativeAdLayout nativeAdContainer;
    public TextView videosTabView, imagesTabView;
    /**
     * Index of the tab last chosen through onTabSelected: 0 for images, 1 for videos;
     * onCreateOptionsMenu reads it to decide which tab view is drawn as active.
     */
    public int selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tablayout2);

        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.viewPager);

        // The Audience Network SDK is initialised before the NativeBannerAd is built and loaded
        // below.
        AudienceNetworkAds.initialize(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_extra_main_nativebanner));
        nativeAdContainer = findViewById(R.id.native_ad_container);
        final FrameLayout adContainer = findViewById(R.id.admob_adaptive_banner);
        AdView adView = new AdView(this);
        AdSize adSize = getAdSize();
        adView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
        adView.setAdSize(adSize);
        // The adaptive AdView goes into its container now but gets a request only when the native
        // banner fails, so at first only the native slot is made visible.
        adContainer.addView(adView);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            // Native banner failed: request the adaptive banner and swap which container is
            // visible. For example, native fails, then AdMob fails, then the native is retried
            // once, and if it fails again AdMob is asked a second time; that failure stops the
            // chain because nativeRetried is already true.
            public void onError(Ad ad, AdError adError) {
                adView.loadAd(adRequest);
                nativeAdContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            // unregisterView drops any earlier view binding before the freshly inflated layout is
            // filled and registered.
            public void onAdLoaded(Ad ad) {
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(Tablayoutza5.this);
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adLayout);
                RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container1);
                // The AdOptionsView is placed at index 0 in a container emptied just before, so
                // exactly one choices control shows.
                AdOptionsView adOptionsView = new AdOptionsView(Tablayoutza5.this, nativeBannerAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action take clicks; the icon is passed separately
                // as the media view.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeBannerAd.registerViewForInteraction(adLayout, nativeAdIconView, clickableViews);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        // Starts the load chain; the result arrives asynchronously in nativeAdListener.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        nativeAdContainer.setVisibility(View.VISIBLE);
        adView.setAdListener(new AdListener() // falls back to the Facebook native banner
        {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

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

        // Both tab views come from the same layout and are inflated without a parent;
        // onCreateOptionsMenu sets their icons, texts and colours and attaches them to the tabs.
        imagesTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        videosTabView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

        // getExtras returns null when the launching intent carries no extras, and the reads below
        // would then throw, so callers must always pass extras.
        Bundle extras = getIntent().getExtras();

        // Only the saved-status key, and later the two saved-all keys, are stored; the results of
        // these other lookups are discarded.
        extras.getString("Wtsap_data");
        extras.getString("Wtsap_data_business");
        savedStatusData = extras.getString("Wtsap_data_saved");

        extras.getString("Whatsapp_paralel_business");
        extras.getString("Wtsap_paralel");

        ActionBar actionBar = getSupportActionBar();

        TextView textView = new TextView(this);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(layoutParams);

        textView.setText(getResources().getString(R.string.allsaved));
        textView.setGravity(Gravity.FILL_VERTICAL);
        textView.setTextColor(Color.parseColor("#0f1e36"));
        textView.setTextSize(20);

        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

        // show the custom title view
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        Drawable backIcon = getResources().getDrawable(R.drawable.back_50dp);
        // DST_IN keeps the icon's own colours and scales its alpha by the filter colour's alpha.
        backIcon.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);

        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        savedImagesData = extras.getString("Wtsap_data_savedall_img");
        savedVideosData = extras.getString("Wtsap_data_savedall_video");


        if (savedStatusData != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.wtsb_status_paralel));
        }


        // Runtime permission checks exist only from API 23; on older versions the install-time
        // grant applies. The request is made only when both checks report the permission as not
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Saved Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Saved Videos");
        tabLayout.addTab(videosTab);
        // The two tabs share the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Page count comes from the tab count, so the pager and the tabs stay the same length.
        final TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(),
                tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // Swipes on the pager move the tab indicator, and tab taps move the pager through the
        // listener below, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // selectedTab changes here, but the tab styling follows it only when the menu is
                // rebuilt, such as on invalidateOptionsMenu from onResume.
                selectedTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Register the listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Images win when both extras are present; with neither, the pager stays on its default
        // first page.
        if (savedImagesData != null) {
            viewPager.setCurrentItem(0);
        } else if (savedVideosData != null) {
            viewPager.setCurrentItem(1);
        }
    }

    private AdSize getAdSize() {
        // The screen width in dp is used as the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: 1080 px wide at density 2.625 gives 411.43, truncated to 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Fixed ad height of 60 dp
        return new AdSize(adWidth, 60);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        videoNameSortItem = menu.findItem(R.id.sort_VidName_Asc);
        imageNameSortItem = menu.findItem(R.id.sort_ImgName_Asc);

        this.optionsMenu = menu;

        // The active tab gets the primary text colour and its filled icon variant, the other tab
        // the muted colour. Only the values 0 and 1 are styled; any other value leaves the tab
        // views unattached.
        if (selectedTab == 0) {
            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            imagesTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));

            TabLayout.Tab imagesTab = tabLayout.getTabAt(0);
            imagesTab.setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_vid_s, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));

            TabLayout.Tab videoTab = tabLayout.getTabAt(1);
            videoTab.setCustomView(videosTabView);

        }
        if (selectedTab == 1) {

            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));

            TabLayout.Tab imagesTab = tabLayout.getTabAt(0);
            imagesTab.setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_vid, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            videosTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));

            TabLayout.Tab videoTab = tabLayout.getTabAt(1);
            videoTab.setCustomView(videosTabView);


        }


        // Both this call and the one in onResume rebuild the menu, so this method and its styling
        // run again.
        invalidateOptionsMenu();


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        ImageView searchButton = menu.findItem(R.id.search)
                .getActionView().findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_50dp));


        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        // These child indexes follow SearchView's internal layout; a different hierarchy would
        // throw a ClassCastException or a NullPointerException here, and no exception is caught.
        LinearLayout searchBarLayout = (LinearLayout) searchView.getChildAt(0);
        LinearLayout ll2 = (LinearLayout) searchBarLayout.getChildAt(2);
        LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
        SearchView.SearchAutoComplete autocomplete = ((SearchView.SearchAutoComplete) ll3.getChildAt(0));
        autocomplete.setHintTextColor(getResources().getColor(R.color.notDescriptionTextColor));
        autocomplete.setTextColor(getResources().getColor(R.color.textColor));

        // The close button, looked up by its id in the SearchView's layout.
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear_black_24dp);
        // The searchable info comes from this activity's component in the system SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    SavedImagesFragment.ImageAdapter adapter = ((ImageTabListener) searchTarget).owner.adapter;
                    ImageAdapter.ImageFilter filter = adapter.new ImageFilter();
                    filter.filter(query);
                    searchQueryListener.onQueryChanged(query);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                try {
                    SavedImagesFragment.ImageAdapter adapter = ((ImageTabListener) searchTarget).owner.adapter;
                    ImageAdapter.ImageFilter filter = adapter.new ImageFilter();
                    filter.filter(query);
                    searchQueryListener.onQueryChanged(query);
                } catch (Exception e) {

                }
                return true;
            }
        });

        return true;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        SharedPreferences preferences = baseContext.getSharedPreferences("preferences", MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        String languageCode;

        if (language != null) {
            switch (language) {

                case "French":
                    languageCode = "fr";
                    break;

                case "English":
                    languageCode = "en";
                    break;

                case "Spanish":
                    languageCode = "es";
                    break;

                case "Arabic":
                    languageCode = "ar";
                    break;

                case "Chinese":
                    languageCode = "zh";
                    break;

                case "Dutch":
                    languageCode = "nl";
                    break;

                case "German":
                    languageCode = "de";
                    break;

                case "Greek":
                    languageCode = "el";
                    break;

                case "Hindi":
                    languageCode = "hi";
                    break;

                case "Indonesian":
                    languageCode = "in";
                    break;

                case "Italian":
                    languageCode = "it";
                    break;

                case "Japanese":
                    languageCode = "ja";
                    break;

                case "Korean":
                    languageCode = "ko";
                    break;

                case "Malay":
                    languageCode = "ms";
                    break;

                case "Norwegian":
                    languageCode = "no";
                    break;

                case "Portuguese":
                    languageCode = "pt";
                    break;

                case "Russian":
                    languageCode = "ru";
                    break;

                case "Vietnamese":
                    languageCode = "vi";
                    break;

                case "Afrikaans":
                    languageCode = "af";
                    break;

                case "CZech":
                    languageCode = "cs";
                    break;

                case "Persian":
                    languageCode = "fa";
                    break;

                case "Thai":
                    languageCode = "th";
                    break;

                default:
                    languageCode = "en";
                    break;
            }

            // Apply the chosen language to the context
            super.attachBaseContext(AdHelper.setLocale(baseContext, languageCode));
        }
    }

    @Override
    public void onBackPressed() {
        // Starting BaseActivity and then finishing replaces the default back behaviour, so back
        // always lands on BaseActivity.
        startActivity(new Intent(Tablayoutza5.this, BaseActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item fires two listeners with a fixed string argument and returns true, so
        // the event does not reach the superclass.
        switch (item.getItemId()) {
            case R.id.sort_Date_Dsc:
                System.out.println("Motion :3");
                sortByDateListener.sortByDate("11/23/2020");
                dateFilterListener.filterByDate("11/23/2020");
                return true;

            case R.id.sort_ImgName_Asc:
                System.out.println("Motion :1");
                sortByNameListener.sortByName("DataNameSort");
                nameSortListener.applyNameSort("DataNameSort");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("Dont_worry", "Dont_worry " + pendingMessage);

        pendingMessage = null;

        // Forces onCreateOptionsMenu to run again, which restyles the tab views for the current
        // selectedTab.
        invalidateOptionsMenu();
    }

    // Up navigation returns to BaseActivity
    @Override
    public boolean onSupportNavigateUp() {
        startActivity(new Intent(Tablayoutza5.this, BaseActivity.class));
        finish();
        return true;
    }

    /**
     * Declares no methods; a search target is only usable once it can also be cast to
     * ImageTabListener.
     */
    public interface OnImageTabListener {
    }

    public interface SearchQueryListener {
        void onQueryChanged(String query);
    }

    public interface SortByDateListener {
        void sortByDate(String data);
    }

    public interface DateFilterListener {
        void filterByDate(String data);
    }

    public interface SortByNameListener {
        void sortByName(String data);
    }

    public interface NameSortListener {
        void applyNameSort(String data);
    }

    /**
     * Creates a new fragment on every call to getItem: SavedImagesFragment at 0, SavedVideoFragment at
     * 1, null otherwise. pageCount must therefore not exceed 2.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public int pageCount;

        public TabPagerAdapter(Context context, FragmentManager fm, int pageCount) {
            // With this behaviour only the visible page's fragment reaches the resumed state, and
            // neighbouring pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager by position and
            // calls this only for a position that has no fragment yet.
            switch (position) {
                case 0:
                    return new SavedImagesFragment();
                case 1:
                    return new SavedVideoFragment();
                default:
                    return null;
            }
        }
    }

}
