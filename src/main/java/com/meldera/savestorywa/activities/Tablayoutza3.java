/*
 * Hosts three swipeable tabs (images, videos, saved) in a ViewPager, in a context whose locale
 * comes from a language name stored in preferences. onCreate sets up two banner ads that fall back
 * to each other, styles the action bar, asks for storage access and picks the first page from
 * intent extras. The tab listener records the selected position in currentTab, and each rebuild of
 * the options menu (onResume forces one) restyles the three tab views from it. The search view
 * filters the adapter reached through searchHost, and the static searchState is set when search
 * closes and cleared on resume.
 */
package com.meldera.savestorywa.activities;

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
import android.view.MenuInflater;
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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import app.ads.AdHelper;

import app.gallery.ImageFragment;
import app.gallery.WhatsAppVideosFragment;
import app.gallery.SavedParallelFragment;
import app.gallery.SavedParallelFragment.ImageAdapter;
import app.gallery.SavedParallelTabCallback;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class Tablayoutza3 extends AppCompatActivity {
    /**
     * Position last reported by the tab listener, starting at 0. onCreateOptionsMenu reads it to
     * decide which tab view is highlighted and whether sort-by-name is hidden.
     */
    public int currentTab;
    /**
     * Together with videosExtra and savedPhotosExtra, only its nullness matters here: the first
     * non-null one picks the starting page at the end of onCreate.
     */
    public String photosExtra ;
    public String videosExtra ;
    public String savedPhotosExtra ;
    /**
     * When non-null, onCreate sets the action bar title from wts_status_paralel.
     */
    public String paralelData;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Looked up anew each time the menu is inflated. sortImageNameItem is hidden when currentTab
     * is 2.
     */
    public MenuItem sortImageNameItem, sortVideoNameItem;

    /**
     * Both query listeners cast this to SavedParallelTabCallback and filter its owner's adapter. A
     * query filters anything only when it holds such a callback with a non-null adapter.
     */
    public SearchHost searchHost;
    public Menu optionsMenu;
    /**
     * Inflated once in onCreate. The same three TextViews are restyled and set again as the tabs'
     * custom views on every menu build.
     */
    public TextView imagesTabView, videosTabView, savedTabView;

    public WindowManager.LayoutParams layoutParams;
    /**
     * Static, so it is shared by every instance of this activity. It is set to "Open3" when the
     * search view closes and reset to null in onResume.
     */
    public static String searchState;

    /**
     * Called from onOptionsItemSelected. It must be non-null before the date or name sort item is
     * chosen, or that call throws.
     */
    public SortByDateListener dateSortListener;
    public SortByNameListener nameSortListener;
    public NativeAdLayout nativeAdContainer;

    @Override
    public void attachBaseContext(Context base) {
        // Reads "Language", defaulting to "English", and maps the stored name to a locale code.
        // Matching is exact and case-sensitive: "CZech" gives "cs", but "Czech" or any unknown
        // name falls to the default "en".
        SharedPreferences preferences = base.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = preferences.getString("Language", "English");
        if (language != null) {
            String languageCode;
            switch (language) {
                case "Afrikaans":
                    languageCode = "af";
                    break;
                case "Arabic":
                    languageCode = "ar";
                    break;
                case "Chinese":
                    languageCode = "zh";
                    break;
                case "CZech":
                    languageCode = "cs";
                    break;
                case "Dutch":
                    languageCode = "nl";
                    break;
                case "French":
                    languageCode = "fr";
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
                case "Persian":
                    languageCode = "fa";
                    break;
                case "Portuguese":
                    languageCode = "pt";
                    break;
                case "Russian":
                    languageCode = "ru";
                    break;
                case "Spanish":
                    languageCode = "es";
                    break;
                case "Thai":
                    languageCode = "th";
                    break;
                case "Vietnamese":
                    languageCode = "vi";
                    break;
                case "English":
                default:
                    languageCode = "en";
                    break;
            }
            // The base context is replaced by the one AdHelper.setLocale returns, so resources
            // load for the chosen code.
            super.attachBaseContext(AdHelper.setLocale(base, languageCode));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tabLayout, viewPager, native_ad_container and
        // admob_adaptive_banner. Each is looked up below without a null check.
        setContentView(R.layout.activity_tablayout2);
         tabLayout = findViewById(R.id.tabLayout);
         viewPager = findViewById(R.id.viewPager);

        // The ad SDK is initialized before the native banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_extra_main_nativebanner));

        nativeAdContainer = findViewById(R.id.native_ad_container);
        FrameLayout adContainer =findViewById(R.id.admob_adaptive_banner);
        AdView adView = new AdView(Tablayoutza3.this);

        // Adaptive banner width in dp
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Divides pixels by density to get the width in dp. For example, 1080 px at density 3.0
        // gives 360, so the banner is requested at 360 x 60.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        AdSize adSize = new AdSize(adWidth, 60);

        adView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
        adView.setAdSize(adSize);
        adContainer.addView(adView);

        // This one listener serves both the first native load and the retry started from the
        // banner's failure callback.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On native failure the adaptive banner is loaded and swapped in, and the native
                // container is hidden.
                adView.loadAd(adRequest);

                nativeAdContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                NativeAdLayout container = nativeAdContainer;
                // Releases any views registered by an earlier load before the new layout is
                // registered at the end of this method.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(Tablayoutza3.this);
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, container, false);
                container.addView(adLayout);

                RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container1);
                // The choices container is emptied before the options view is added, so it holds
                // exactly one.
                AdOptionsView adOptionsView = new AdOptionsView(Tablayoutza3.this, nativeBannerAd, container);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and the call-to-action button respond to clicks. The icon is
                // passed as the ad's media view.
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
        // First load. The native container is shown before any result arrives, and the banner
        // stays in its layout state until onError.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        nativeAdContainer.setVisibility(View.VISIBLE);

        adView.setAdListener(new AdListener() {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (nativeRetried) {
                    return;
                }
                // Set before the reload, so a second banner failure returns at the check above.
                nativeRetried = true;
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

                nativeAdContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
            }
        });
        // Inflated with a null parent, so layout params on custom_tab's root are not applied. The
        // views get their params from the tabs they are set on later.
        imagesTabView = (TextView) LayoutInflater.from (this).inflate(R.layout.custom_tab, null);
        videosTabView = (TextView) LayoutInflater.from (this).inflate(R.layout.custom_tab, null);
        savedTabView = (TextView) LayoutInflater.from (this).inflate(R.layout.custom_tab, null);

        // The launching intent must carry extras: a null bundle makes the next getString throw.
        Bundle bundle = getIntent().getExtras();

        String waData = bundle.getString("Wtsap_data");
        String businessData = bundle.getString("Wtsap_data_business");
        String savedData = bundle.getString("Wtsap_data_saved");
        String parallelBusinessData = bundle.getString("Whatsapp_paralel_business");
         paralelData = bundle.getString("Wtsap_paralel");
        String savedAllImagesData = bundle.getString("Wtsap_data_savedall_img");
        String savedAllVideosData = bundle.getString("Wtsap_data_savedall_video");

        // The white background set further down replaces this color.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0ed357")));
        photosExtra = bundle.getString("WA_P_re_photos");
        videosExtra = bundle.getString("WA_P_re_videos");
        savedPhotosExtra = bundle.getString("WA_P_saved_photos");
        String savedVideosExtra = bundle.getString("WA_P_saved_videos");

        if (paralelData != null) {
            // The custom view enabled below hides the standard title, so this title does not show.
            getSupportActionBar().setTitle(getResources().getString(R.string.wts_status_paralel));
        }

        //----------create simple text view---------------------
        ActionBar actionBar = getSupportActionBar();
        TextView textView = new TextView(this);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(layoutParams);

        // The custom title always shows wts_status_paralel, whether or not paralelData is set.
        textView.setText(getResources().getString(R.string.wts_status_paralel));
        textView.setGravity(Gravity.FILL_VERTICAL);

        textView.setTextColor(Color.parseColor("#0f1e36"));
        textView.setTextSize(20);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        // setDisplayOptions replaces every display flag, leaving only the custom view. The up
        // arrow comes back through setDisplayHomeAsUpEnabled below.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(textView);

        //-------------------------------------
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.white)));

        final Drawable upArrow = getResources().getDrawable(R.drawable.back_50dp);
        // DST_IN keeps the drawable's own colors and scales its alpha by textColor's alpha, so
        // this changes opacity, not hue.
        upArrow.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Runtime permissions exist only from API 23. Here they are requested, with code 1, only
        // when both read and write are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    && getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]
                                {Manifest.permission
                                        .READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //----------------------------------------------------------

        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Saved"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The count is 3, matching the three cases in getItem.
        final TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Syncing runs both ways: swipes select tabs through this listener, and tab taps move the
        // pager through the one below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentTab=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // With none of the three extras set, the pager stays on page 0.
        if (photosExtra != null) {
            viewPager.setCurrentItem(0);
        } else if (videosExtra != null) {
            viewPager.setCurrentItem(1);
        } else if (savedPhotosExtra != null) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);

        sortVideoNameItem = menu.findItem(R.id.sort_VidName_Asc);
        sortImageNameItem = menu.findItem(R.id.sort_ImgName_Asc);

        //--------------highlight the tab view of the selected tab-----------------------------
        optionsMenu =menu;
        if (currentTab == 0) {
            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            imagesTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(0).setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(1).setCustomView(videosTabView);

            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(2).setCustomView(savedTabView);

        }
        if (currentTab==1){
            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(0).setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            videosTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(1).setCustomView(videosTabView);

            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            savedTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(2).setCustomView(savedTabView);

        }
        if (currentTab==2){
            // Applies only to this inflation. The next menu build inflates sort_ImgName_Asc
            // afresh, so it stays visible on the other tabs.
            sortImageNameItem.setVisible(false);
            imagesTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            imagesTabView.setText(getResources().getString(R.string.images));
            imagesTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            imagesTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(0).setCustomView(imagesTabView);

            videosTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            videosTabView.setText(getResources().getString(R.string.videos));
            videosTabView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            videosTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(1).setCustomView(videosTabView);

            savedTabView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            savedTabView.setText(getResources().getString(R.string.saved));
            savedTabView.setTextColor(getResources().getColor(R.color.txt_Color));
            savedTabView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            tabLayout.getTabAt(2).setCustomView(savedTabView);

        }
        //--------------------------------------------------------------------------------------------

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Replaces the icon of the collapsed search button inside the action view.
        ImageView searchButton = ((SearchView) menu.findItem(R.id.search).getActionView()).findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_50dp));

        SearchView searchView = (SearchView)
                menu.findItem(R.id.search).getActionView();

        // Walks SearchView's internal children by index (0, then 2, then 1, then 0) to reach its
        // text field. This depends on that exact layout: a different structure throws a
        // ClassCastException or NullPointerException here.
        LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
        ll = (LinearLayout) ll.getChildAt(2);
        ll = (LinearLayout) ll.getChildAt(1);
        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) ll.getChildAt(0);
        autoComplete.setHintTextColor(getResources().getColor(R.color.notDescriptionTextColor));
        autoComplete.setTextColor(getResources().getColor(R.color.textColor));

        // Replace the close button icon, looked up by its id in the SearchView's layout
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_clear_black_24dp);


        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Submitting and every text change both run the same filter on the same adapter. Both
        // methods return true whether or not filtering happened.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try{
                    // Any failure here is swallowed, such as a null searchHost, a host that is not
                    // a SavedParallelTabCallback, or a null adapter. The query is still reported as
                    // handled.
                    ImageAdapter imageAdapter = ((SavedParallelTabCallback) searchHost).owner.adapter;
                    imageAdapter.getFilter().filter(query);
                    return true;
                }catch (Exception e){
                    return true;
                }

            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try{
                    ImageAdapter imageAdapter = ((SavedParallelTabCallback) searchHost).owner.adapter;
                    imageAdapter.getFilter().filter(newText);
                    return true;
                }catch (Exception e){
                    return true;
                }
            }
        });
        // Runs when the user closes the search view. It records "Open3" in the shared searchState.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                searchState = "Open3";
                // Returning false lets SearchView carry out its default close behavior.
                return false;
            }
        });

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the stack. It starts BaseActivity and finishes this activity.
        Intent intent = new Intent(Tablayoutza3.this, BaseActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.sort_Date_Dsc:
                // Passes a fixed string, not a value taken from the data. Only sort_Date_Dsc and
                // sort_ImgName_Asc are handled here; sort_VidName_Asc goes to the superclass.
                dateSortListener.sortByDate("11/23/2020");
                return true;

            case R.id.sort_ImgName_Asc:
                nameSortListener.sortByName("DataNameSort");
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent i = new Intent(Tablayoutza3.this, BaseActivity.class);

        startActivity(i);
        finish();
        return true;
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public TabPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            // With this behavior only the visible page's fragment reaches RESUMED, and the others
            // stop at STARTED. getItem runs only for positions the FragmentManager does not
            // already hold.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ImageFragment();
                case 1:

                    return new WhatsAppVideosFragment();

                case 2:
                    return new SavedParallelFragment();

                default:
                    // Reached only for positions past 2, which a count of 3 does not produce.
                    return null;
            }
        }

        @Override
        public int getCount() {

            return tabCount;
        }
    }

    /**
     * Has no methods. The search listeners use it only as a cast target.
     */
    public interface SearchHost {

    }
    public interface SortByDateListener {
        void sortByDate(String date);
    }
    public interface SortByNameListener {
        void sortByName(String dataNameSort);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Dont_worry", "Dont_worry null");
        searchState = null;
        // Forces onCreateOptionsMenu to run again, so the tab highlight and the sort item follow
        // the current value of currentTab.
        invalidateOptionsMenu();
    }

}
