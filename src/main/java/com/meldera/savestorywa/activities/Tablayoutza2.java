/*
 * Shows three fragment pages in a ViewPager under a custom action bar, with one banner slot that
 * passes between an Audience Network native banner and an AdMob banner as each fails. onCreate
 * reads the launch extras, builds the ad slot, title, tabs and pager adapter, then picks the start
 * page from which extras are present. The tab listener records currentTab, and onCreateOptionsMenu
 * reads it to style the three shared tab label views and to wire the search box to the adapter
 * filter reached through searchHost. Sort menu items call listener fields that are assigned
 * outside this class. attachBaseContext applies a stored language before any resources load, and
 * Back and Up both start BaseActivity and finish this one.
 */
package com.meldera.savestorywa.activities;

import app.ads.AdHelper;
import app.util.AppUtils;
import android.annotation.SuppressLint;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.gallery.SavedMediaTabCallback;
import app.gallery.VideoStatusFragment;
import app.gallery.WaBusinessStatusFragment;
import app.gallery.SavedMediaFragment;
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
 * Hosts three tabs in order Images, Videos, Saved; positions 0, 1 and 2 must agree across the tab
 * adds, TabPagerAdapter.getItem, the start-item choice and the highlight branches in
 * onCreateOptionsMenu.
 */
public class Tablayoutza2 extends AppCompatActivity {
    /**
     * The three tabs get their custom label views only in onCreateOptionsMenu, not in onCreate.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Assigned outside this class; the search listeners cast it to SavedMediaTabCallback, so null
     * or any other type makes searching do nothing.
     */
    public SearchHost searchHost;
    /**
     * Position of the last selected tab, starting at 0; onTabSelected writes it and
     * onCreateOptionsMenu reads it.
     */
    public int currentTab;
    public MenuItem sortImgNameAsc;
    public MenuItem sortVidNameAsc;

    /**
     * Assigned outside this class; onOptionsItemSelected calls both listeners without a null
     * check.
     */
    public SortNameListener nameSortListener;
    public SortDateListener dateSortListener;
    public Menu optionsMenu;
    public String businessData;


    public TextView tabImagesView;
    public TextView tabVideosView;
    public TextView tabSavedView;

    /**
     * Static, so every instance shares it: the SearchView close listener sets it and onResume
     * clears it to null.
     */
    public static String searchState;

    /**
     * Holds the native banner; it and the AdMob container are switched between visible and gone as
     * each network fails.
     */
    public NativeAdLayout nativeAdContainer;
    public WindowManager.LayoutParams layoutParams;



    public String rePhotos;
    public String reVideos;

    public String savedPhotos;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout2);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);


        //Admob banners
        AudienceNetworkAds.initialize(this);
        // One request object is reused for every AdMob load, including loads started from the
        // native error callback.
        final AdRequest adRequest = new AdRequest.Builder().build();
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_extra_main_nativebanner));

        nativeAdContainer = findViewById(R.id.native_ad_container);
        final FrameLayout adContainer = findViewById(R.id.admob_adaptive_banner);
        final AdView adView = new AdView(this);
        // Banner width in dp, fixed height of 60
        DisplayMetrics outMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Pixels are divided by density to get dp, e.g. 1080 px at density 3.0 gives 360, so the
        // banner is 360 by 60 dp.
        AdSize adSize = new AdSize((int) (outMetrics.widthPixels / outMetrics.density), 60);
        adView.setAdUnitId(getResources().getString(R.string.admob_splash_adaptive_banner));
        adView.setAdSize(adSize);
        adContainer.addView(adView);

        // The native banner is requested first; its failure hands the slot to AdMob, and its
        // success fills nativeAdContainer.
        NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // AdMob is loaded only after the native banner fails, and its container then
                // replaces the native one on screen.
                adView.loadAd(adRequest);
                nativeAdContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view binding on this ad before a new layout is registered for
                // it below.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(Tablayoutza2.this);
                // The container is passed only for layout parameters; false keeps the inflater
                // from attaching it, since the next line adds it explicitly.
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adLayout);

                RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container1);
                AdOptionsView adOptionsView = new AdOptionsView(Tablayoutza2.this, nativeBannerAd, nativeAdContainer);
                // Emptying the holder before inserting at index 0 leaves a single ad options
                // control in it.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
                // when the ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Only the title and call-to-action button take clicks; the icon is passed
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

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        // Set the AdListener.
        adView.setAdListener(new AdListener() {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Trace: native fails, AdMob loads and fails, native is asked again; if that fails
                // too, onError loads AdMob once more and its failure ends here.
                if (nativeRetried) {
                    return;
                }
                nativeRetried = true;
                // Code to be executed when an ad request fails.

                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());

                // The native container is shown again while the retry loads, and the failed AdMob
                // slot is hidden.
                nativeAdContainer.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);

            }
        });


        // Each tab label is inflated once without a parent and kept in a field;
        // onCreateOptionsMenu only restyles and reattaches these same views.
        tabImagesView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabVideosView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabSavedView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);


        // getExtras returns null when the intent carries no extras, and the reads below would then
        // throw, so this activity must be started with extras.
        Bundle extras = getIntent().getExtras();
        extras.getString("Wtsap_data");
        // Only whether this is non-null matters; it decides whether the action bar title is set
        // further down.
        businessData = extras.getString("Wtsap_data_business");

        extras.getString("Wtsap_data_saved");
        extras.getString("Whatsapp_paralel_business");
        extras.getString("Wtsap_paralel");
        extras.getString("Wtsap_data_savedall_img");
        extras.getString("Wtsap_data_savedall_video");


        //Custom title
        final ActionBar actionBar = getSupportActionBar();
        final TextView txtView = new TextView(this);
        // WRAP_CONTENT in both directions lets the title view size itself to its text; the same
        // params object stays in the layoutParams field.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        txtView.setLayoutParams(layoutParams);
        txtView.setText(getResources().getString(R.string.wtsb_status));
        txtView.setGravity(Gravity.FILL_VERTICAL);
        txtView.setTextColor(Color.parseColor("#0f1e36"));
        txtView.setTextSize(20);
        txtView.setTypeface(txtView.getTypeface(), Typeface.BOLD);
        // show the custom title view
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(txtView);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));


        //Change  back icon color
        final Drawable upArrow = getResources().getDrawable(R.drawable.back_50dp);
        upArrow.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // These three extras choose the start page below; only whether each is null matters, not
        // its content.
        rePhotos = extras.getString("WAB_re_photos");
        reVideos = extras.getString("WAB_re_videos");
        savedPhotos = extras.getString("WAB_saved_photos");
        extras.getString("WAB_saved_videos");







        if (businessData != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.wtsb_status));
        }



        // Runtime permission requests exist from API 23 (M) on; below that no request is made
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request runs only when read and write are both denied; if either is already
            // granted nothing is asked. The request code is 1.
            if (getApplicationContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED &&
                    getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager
                            .PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TabLayout.Tab imagesTab = tabLayout.newTab();
        imagesTab.setText("Images");
        tabLayout.addTab(imagesTab);
        TabLayout.Tab videosTab = tabLayout.newTab();
        videosTab.setText("Videos");
        tabLayout.addTab(videosTab);
        TabLayout.Tab savedTab = tabLayout.newTab();
        savedTab.setText("Saved");
        tabLayout.addTab(savedTab);
        // GRAVITY_FILL spreads the three tabs across the full width of the strip.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count, three here, becomes the adapter's page count, so pages and tabs stay in
        // step.
        final TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping a page moves the tab selection; the tab listener below covers the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager, and the position is kept for the next time the
                // options menu is built.
                viewPager.setCurrentItem(tab.getPosition());
                currentTab = tab.getPosition();


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The first non-null extra wins: with both the re-photos and re-videos extras present,
        // page 0 is chosen. With none, the pager stays on page 0. Through the page listener above,
        // the tab follows the page and onTabSelected records currentTab.
        if (rePhotos != null) {
            viewPager.setCurrentItem(0);
        } else if (reVideos != null) {
            viewPager.setCurrentItem(1);
        } else if (savedPhotos != null) {
            viewPager.setCurrentItem(2);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);

        // Kept in fields so code outside this method can reach them; only the Saved tab hides the
        // image name sort item.
        sortVidNameAsc = menu.findItem(R.id.sort_VidName_Asc);
        sortImgNameAsc  = menu.findItem(R.id.sort_ImgName_Asc);

        optionsMenu = menu;

        // Each branch gives the selected tab txt_Color text and the icon without the _s suffix,
        // and the other two notDescriptionTextColor and the _s icon. For example, currentTab 1
        // gives Videos ic_videosi, and Images and Saved ic_imge_s and ic_saved_s.
        if (currentTab == 0) {
            tabImagesView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge, 0, 0);
            tabImagesView.setText(getResources().getString(R.string.images));
            tabImagesView.setTextColor(getResources().getColor(R.color.txt_Color));
            tabImagesView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabOne = tabLayout.getTabAt(0);
            // Attaches the shared TextView as this tab's custom view; the same three views are
            // used in every branch.
            tabOne.setCustomView(tabImagesView);

            tabVideosView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            tabVideosView.setText(getResources().getString(R.string.videos));
            tabVideosView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabVideosView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
            tabTwo.setCustomView(tabVideosView);


            tabSavedView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            tabSavedView.setText(getResources().getString(R.string.saved));
            tabSavedView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabSavedView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabThree = tabLayout.getTabAt(2);
            tabThree.setCustomView(tabSavedView);
        }

        if (currentTab == 1) {
            tabImagesView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            tabImagesView.setText(getResources().getString(R.string.images));
            tabImagesView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabImagesView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabOne = tabLayout.getTabAt(0);
            tabOne.setCustomView(tabImagesView);

            tabVideosView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi, 0, 0);
            tabVideosView.setText(getResources().getString(R.string.videos));
            tabVideosView.setTextColor(getResources().getColor(R.color.txt_Color));
            tabVideosView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
            tabTwo.setCustomView(tabVideosView);


            tabSavedView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved_s, 0, 0);
            tabSavedView.setText(getResources().getString(R.string.saved));
            tabSavedView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabSavedView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabThree = tabLayout.getTabAt(2);
            tabThree.setCustomView(tabSavedView);
        }

        if (currentTab == 2) {

            // The image name sort item is hidden only in this branch, while the Saved tab is
            // current.
            sortImgNameAsc.setVisible(false);

            tabImagesView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_imge_s, 0, 0);
            tabImagesView.setText(getResources().getString(R.string.images));
            tabImagesView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabImagesView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabOne = tabLayout.getTabAt(0);
            tabOne.setCustomView(tabImagesView);

            tabVideosView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_videosi_s, 0, 0);
            tabVideosView.setText(getResources().getString(R.string.videos));
            tabVideosView.setTextColor(getResources().getColor(R.color.notDescriptionTextColor));
            tabVideosView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
            tabTwo.setCustomView(tabVideosView);


            tabSavedView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_saved, 0, 0);
            tabSavedView.setText(getResources().getString(R.string.saved));
            tabSavedView.setTextColor(getResources().getColor(R.color.txt_Color));
            tabSavedView.setTypeface(ResourcesCompat.getFont(this, R.font.firasans_medium));
            TabLayout.Tab tabThree = tabLayout.getTabAt(2);
            tabThree.setCustomView(tabSavedView);
        }

        invalidateOptionsMenu();


        //Search Action
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // search_button is looked up by id inside the search item's action view, and its icon is
        // replaced.
        ImageView searchButton = menu.findItem(R.id.search).getActionView().findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.search_50dp));
        final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets the SearchView run its default close handling; the only
                // extra effect is marking the shared searchState.
                searchState = "Open2";
                return false;
            }
        });

        // text field nested inside the SearchView's layouts
        @SuppressLint("RestrictedApi") SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete) ((LinearLayout) ((LinearLayout) ((LinearLayout) searchView.getChildAt(0))
                .getChildAt(2)).getChildAt(1)).getChildAt(0);

        // The field styled here comes from the child index path 0, 2, 1, 0 above; a different
        // SearchView layout would make those casts throw.
        searchEditText.setHintTextColor(getResources().getColor(R.color.notDescriptionTextColor));
        searchEditText.setTextColor(getResources().getColor(R.color.textColor));


        // The close button, looked up by its id in the SearchView's layout.
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_clear_black_24dp);

        // Binds the SearchView to this activity's searchable configuration looked up through
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {


                // Any exception, such as ClassCastException when searchHost is not a
                // SavedMediaTabCallback or NullPointerException when it or its adapter is null, is
                // swallowed and the query has no effect. Returning true marks the submit as
                // handled.
                try {
                    ((SavedMediaTabCallback) searchHost).owner.adapter.getFilter().filter(s);
                } catch (Exception e) {
                    // you can safely ignore this
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Runs on every edit, so the filter follows each keystroke, and failures are
                // swallowed the same way as on submit.
                try {
                    ((SavedMediaTabCallback) searchHost).owner.adapter.getFilter().filter(s);
                } catch (Exception e) {
                    // you can safely ignore this
                }

                return true;
            }
        });

        // Returning true lets the menu be shown.
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.img_icon1:

                try {
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // startActivity then throws and the catch shows the toast.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    startActivity(launchIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),"WhatsApp App is not installed, please install first and come back", Toast.LENGTH_SHORT).show();
                }

                return true;

            case R.id.sort_ImgName_Asc:

                System.out.println("Moving :1");
                // The fixed key "DataNameSort" goes to the listener unchanged; this throws
                // NullPointerException if nameSortListener was never assigned.
                nameSortListener.sortByName("DataNameSort");
                return true;

            case R.id.sort_VidName_Asc:
                System.out.println("Moving :2");
                // sorting videos by name has no listener behind it
                throw new NullPointerException();

            case R.id.sort_Date_Dsc:
                System.out.println("Moving :3");
                // The argument is a fixed literal, not taken from the clock or from the data.
                // Fails with a NullPointerException if dateSortListener was never set.
                dateSortListener.sortByDate("11/23/2020");
                return true;

            default:
                // Items not handled above go to the superclass; the Up button itself ends in
                // onSupportNavigateUp.
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("Dont_worry", "Dont_worry null");
        // Each return to the activity clears the shared search state and rebuilds the menu, which
        // restyles the tabs from currentTab.
        searchState = null;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up starts a new BaseActivity and finishes this one instead of popping the back stack;
        // onBackPressed does the same.
        startActivity(new Intent(Tablayoutza2.this, BaseActivity.class));
        finish();
        return true;
    }



    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment yet for
     * a position, and then keeps the fragment it created.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public TabPagerAdapter(Context context, FragmentManager fm, int tabCount) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the
            // other pages are held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {

            // The order must match the tabs Images, Videos, Saved; positions past 2 give null.
            switch (position) {
                case 0:
                    return new WaBusinessStatusFragment();

                case 1:
                    return new VideoStatusFragment();

                case 2:
                    return new SavedMediaFragment();

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The count is fixed at construction, so another tab would also need its own case in
            // getItem.
            return tabCount;
        }
    }
    /**
     * Implemented outside this class; the object assigned to nameSortListener receives the fixed
     * key from the image name sort item.
     */
    public interface SortNameListener {
        void sortByName(String nameSort);
    }

    /**
     * The object assigned to dateSortListener receives the fixed string passed by the date sort
     * item.
     */
    public interface SortDateListener {
        void sortByDate(String date);
    }

    /**
     * Declares no methods and serves only as the type of the searchHost field, which the search
     * code casts to SavedMediaTabCallback.
     */
    public interface SearchHost {

    }

    @Override
    public void attachBaseContext(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A missing key gives "English". Matching is exact and case-sensitive, e.g. "Hindi" gives
        // "hi", and any name that is not listed falls to "en".
        String language = preferences.getString("Language", "English");
        if (language != null) {
            String languageCode = null;
            switch (language) {
                case "English":
                    languageCode = /*English*/ "en";
                    break;
                case "Hindi":
                    languageCode = /*Hindi*/"hi";
                    break;
                case "Spanish":
                    languageCode = /*Spanish*/"es";
                    break;
                case "French":
                    languageCode = /*French*/"fr";
                    break;
                case "Arabic":
                    languageCode = /*Arabic*/"ar";
                    break;
                case "Portuguese":
                    languageCode = /*Portuguese*/"pt";
                    break;
                case "Russian":
                    languageCode = /*Russian*/"ru";
                    break;
                case "German":
                    languageCode = /*German*/"de";
                    break;
                case "Chinese":
                    languageCode = /*Chinese*/"zh";
                    break;
                case "Italian":
                    languageCode = /*Italian*/"it";
                    break;
                case "Japanese":
                    languageCode = /*Japanese*/"ja";
                    break;
                case "Korean":
                    languageCode = /*Korean*/"ko";
                    break;
                case "Dutch":
                    languageCode = /*Dutch*/"nl";
                    break;
                case "Persian":
                    languageCode = /*Persian*/"fa";
                    break;
                case "Thai":
                    languageCode = /*Thai*/"th";
                    break;
                case "Indonesian":
                    languageCode = /*Indonesian*/"in";
                    break;
                case "Malay":
                    languageCode = /*Malay*/"ms";
                    break;
                case "Greek":
                    languageCode = /*Greek*/"el";
                    break;
                case "CZech":
                    languageCode = /*CZech*/"cs";
                    break;
                case "Vietnamese":
                    languageCode = /*Vietnamese*/"vi";
                    break;
                case "Afrikaans":
                    languageCode = /*Afrikaans*/"af";
                    break;
                case "Norwegian":
                    languageCode = /*Norwegian*/"no";
                    break;
                default:
                    languageCode = /*English*/"en";
            }
            // The context returned by AdHelper.setLocale becomes the activity's base; this call
            // runs only inside the non-null branch.
            super.attachBaseContext(AdHelper.setLocale(context, languageCode));
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts a new BaseActivity and finishes this one, the same as Up.
        startActivity(new Intent(Tablayoutza2.this, BaseActivity.class));
        finish();
    }



}
