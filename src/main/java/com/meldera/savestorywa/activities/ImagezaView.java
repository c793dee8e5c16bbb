/*
 * Shows a swipeable full-screen viewer for status images and lets the user save, share, delete or
 * repost the image in view, with banner, native and interstitial ads on the same screen. onCreate
 * takes the first non-null of four intent extras to pick the image source: on API 30 and above,
 * the path strings passed as "mylist"; below that, the files that listImages gathers from a folder
 * on external storage. A page listener keeps currentPath and fileName on the visible image, and
 * every button acts on those two fields. On API 30+ the saveTo* methods re-encode the image
 * through Glide; on older versions the copyTo* methods copy the bytes. Each writes into its own
 * Downloads subfolder.
 */
package com.meldera.savestorywa.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.status.actions.ImageAdapter;
import app.status.actions.ParallelImageAdapter;
import app.status.actions.ImageListAdapter;
import app.status.actions.WhatsAppImageAdapter;
import app.gallery.BusinessVideosFragment;
import app.gallery.ImageFragment;
import app.ads.ImageShareTarget;
import app.ads.ShareImageTarget;
import app.ads.AdHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ImagezaView extends AppCompatActivity {
    /**
     * onCreate assigns at most one of these four adapter fields. The first non-null source extra
     * and the API level choose which one, and if no extra is set none is assigned.
     */
    public ListPagerAdapter listPagerAdapter;
    public StatusPagerAdapter statusPagerAdapter;
    public BusinessPagerAdapter businessPagerAdapter;
    public BusinessParallelPagerAdapter businessParallelPagerAdapter;
    /**
     * The four source extras are only tested against null; their string values are never read.
     */
    public String whatsappExtra;
    public String whatsappSaveExtra;
    public String businessExtra;
    public String businessSaveExtra;
    public String parallelExtra;
    public String parallelSaveExtra;
    public String businessParallelExtra;
    public String businessParallelSaveExtra;
    /**
     * Filled by listImages only on API 29 and lower. StatusPagerAdapter and the page listener
     * index it with pager positions, so its order is the order of the pages.
     */
    public ArrayList<File> statusFiles;
    /**
     * These start positions are copied from static fields of the list adapters when the activity
     * object is constructed, before onCreate runs. Only the one that matches the chosen source is
     * passed to setCurrentItem.
     */
    public int statusPosition = WhatsAppImageAdapter.lastPosition;
    public int parallelPosition = ParallelImageAdapter.lastPosition;
    public int businessPosition = ImageAdapter.selectedPosition;
    public int businessParallelPosition = ImageListAdapter.lastPosition;
    public ImageView saveButton, shareButton, deleteButton, repostButton;
    public ViewPagerFix pager;
    /**
     * Each page that is created replaces this reference, so it points to the most recently
     * instantiated page, which is not necessarily the one on screen.
     */
    public PhotoViewAttacher mAttacher;
    /**
     * Raw list of paths taken from the "mylist" extra. On API 30+ it backs every pager adapter and
     * the page listener, so the launcher must pass it there.
     */
    public ArrayList myList;
    public NativeAdLayout adContainer;
    /**
     * The part of currentPath after its last '/', used as the action bar title and as the base
     * name in copyToStatus, copyToBusiness and copyToParallel.
     */
    public String fileName;
    public InterstitialAd interstitialAd;
    /**
     * Starts empty and is set only by the page listener once a page rests fully in view. The save,
     * share, delete and repost handlers all read it.
     */
    public String currentPath = "";
    /**
     * Each saveTo* call adds every name it lists in its target folder, and nothing in this class
     * removes entries, so the duplicate check also sees names gathered by earlier saves.
     */
    public ArrayList<String> savedFileNames;
    public String lastFileName;
    /**
     * Set by a saveTo* call when a listed name already contains the new name prefix; this stops
     * the JPEG write for that call.
     */
    public boolean alreadySaved;
    /**
     * Guards the Glide targets. With thumbnail(0.5f), Glide can deliver a half-size bitmap before
     * the full one, and because the flag is cleared after the first delivery, only that first
     * bitmap is written.
     */
    public boolean isSaving = true;

    /**
     * Wires the screen in this order: views, intent data, ads, pager source, page listener, then
     * the four button handlers. The pager must have its source before the listener reads myList or
     * statusFiles by position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);
        repostButton = findViewById(R.id.rep);
        pager = findViewById(R.id.pagrrr);

        // The launching intent must carry extras, because args is dereferenced without a null
        // check.
        final Bundle args = getIntent().getExtras();
        whatsappExtra = args.getString("Wtsap");
        businessExtra = args.getString("Wtsap_business");
        parallelExtra = args.getString("Wtsap_paralel");
        businessParallelExtra = args.getString("Wtsap_businuess_paralel");
        args.getString("save_ALL");

        // These copies read the same keys as the fields above. The save dispatch reads the
        // *SaveExtra fields, while onCreate and repost read the *Extra fields.
        whatsappSaveExtra = args.getString("Wtsap");
        parallelSaveExtra = args.getString("Wtsap_paralel");
        businessSaveExtra = args.getString("Wtsap_business");
        businessParallelSaveExtra = args.getString("Wtsap_businuess_paralel");

        try {
            // When "mylist" is absent, myList stays null; the toString call then throws and the
            // catch only logs it.
            myList = getIntent().getStringArrayListExtra("mylist");
            Log.d("Mylistiii :",myList.toString()+"\n"+myList.size());
            System.out.println("Mylistiii :"+myList.toString());
        } catch (Exception e) {
            Log.d("Mylist :", e.toString());
        }
        savedFileNames = new ArrayList<>();





        ///////    Ads     //////



        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner container starts empty; the AdView placed in it asks for an ad only after the
        // native banner reports an error.
        FrameLayout adaptiveBannerContainer = findViewById(R.id.admob_adaptive_banner);
        AdView adView = new AdView(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The banner width in dp is the screen width in pixels divided by the density, truncated
        // to an int, and its height is fixed at 60 dp. For example, 1080 px at density 2.625 gives
        // 411.43, which becomes 411 dp.
        AdSize adSize = new AdSize((int) (outMetrics.widthPixels / outMetrics.density), 60);
        adView.setAdUnitId(getResources().getString(R.string.admob_extra_main_banner));
        adView.setAdSize(adSize);
        adaptiveBannerContainer.addView(adView);


        /////// fb   //////

        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_extra_main_nativebanner));

        // The native container and the AdMob container swap visibility, so only one ad slot shows
        // at a time.
        adContainer = findViewById(R.id.native_ad_container);
        Drawable upArrow = getResources().getDrawable(R.drawable.back_50dp);
        upArrow.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST);
        // The action bar Up arrow uses this drawable, and onSupportNavigateUp turns a tap on it
        // into finish().
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load: fall back to the AdMob banner
                adView.loadAd(adRequest);
                adContainer.setVisibility(View.GONE);
                adaptiveBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(ImagezaView.this);
                // This local adView is the inflated native layout; inside this callback it hides
                // the AdMob AdView of the same name.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
                adContainer.addView(adView);

                // Add the AdOptionsView
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container1);
                AdOptionsView adOptionsView = new AdOptionsView(ImagezaView.this, nativeBannerAd, adContainer);
                adChoicesContainer.removeAllViews();
                // Index 0 puts the ad choices view first in its container, after any earlier
                // children have been removed.
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift
                // when there is no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are passed as clickable views; the
                // icon is handed over separately as the media view.
                nativeBannerAd.registerViewForInteraction(
                        adView,
                        nativeAdIconView,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
        // The native slot is shown before any result arrives; onError hides it again and reveals
        // the AdMob container.
        adContainer.setVisibility(View.VISIBLE);



        ////// Admob Adaptive
        adView.setAdListener(new AdListener() {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            @Override
            public void onAdFailedToLoad(LoadAdError p0) {
                // Trace of two failing networks: native error leads to a banner load, banner error
                // with the flag false sets it and reloads the native ad, native error leads to a
                // banner load again, and banner error with the flag true stops here.
                if (nativeRetried) {
                    return;
                }
                nativeRetried = true;
                nativeBannerAd.loadAd(
                        nativeBannerAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());
                adContainer.setVisibility(View.VISIBLE);
                // The AdMob slot is hidden while the native banner is retried; a second native
                // error shows it again through onError.
                adaptiveBannerContainer.setVisibility(View.GONE);



            }
        });




        ///////////    Inters  //////////////

        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_extra_main_inters));
        // Two interstitials are prepared. This one is held in the field, and
        // AdHelper.loadInterstitial fills the static AdHelper.interstitialManager, which the save
        // button tries first.
        interstitialAd.loadAd();
        AdHelper.loadInterstitial(this);



        SharedPreferences stateData = getSharedPreferences("settings_prefs", MODE_PRIVATE);
        int imgOrder = stateData.getInt("img", 1);

        // The first non-null extra in this order wins: plain, parallel, business, then business
        // parallel. The save dispatch checks its copies of the extras in the same order.
        if (whatsappExtra != null) {

            // SDK_INT greater than Q means API 30 or higher. There the paths come from myList; on
            // lower levels the folder is scanned directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                listPagerAdapter = new  ListPagerAdapter(this);
                pager.setAdapter(listPagerAdapter);
                pager.setCurrentItem(statusPosition);
                Log.d("Listtt :",myList.toString());
            } else{
                // Four getParent steps climb from the app's external files folder to the storage
                // root. With the usual /storage/emulated/0/Android/data/<package>/files, the steps
                // give .../<package>, .../Android/data, .../Android and then /storage/emulated/0.
                File file = new File(getExternalFilesDir(null).getParent());
                File file1 = new File(file.getParent());
                File file2 = new File(file1.getParent());
                File storageRoot = new File(file2.getParent());
                File directory = new File(storageRoot, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");
                // The derived root is used only for this existence test. Both branches list the
                // folder from the fixed /storage/emulated/0 prefix.
                if (directory.exists()) {
                    statusFiles = listImages(new File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"));
                    statusPagerAdapter = new  StatusPagerAdapter(this);
                    pager.setAdapter(statusPagerAdapter);
                    pager.setCurrentItem(statusPosition);
                } else {
                    // When the folder under Android/media does not exist, the folder at the root
                    // of shared storage is scanned instead.
                    statusFiles = listImages(new File("/storage/emulated/0/WhatsApp/Media/.Statuses/"));
                    statusPagerAdapter = new StatusPagerAdapter(this);
                    pager.setAdapter(statusPagerAdapter);
                    pager.setCurrentItem(statusPosition);
                }
            }
        } else if (parallelExtra != null) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                listPagerAdapter = new  ListPagerAdapter(this);
                pager.setAdapter(listPagerAdapter);
                pager.setCurrentItem(parallelPosition);
                Log.d("Listtt :",myList.toString());
            } else{
                // ImageFragment.statusPath is appended to the fixed root, so it is read as a path
                // relative to /storage/emulated/0/.
                statusFiles = listImages(new File("/storage/emulated/0/" + ImageFragment.statusPath));
                statusPagerAdapter = new  StatusPagerAdapter(this);
                pager.setAdapter(statusPagerAdapter);
                pager.setCurrentItem(parallelPosition);
            }
        } else if (businessExtra != null) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                businessPagerAdapter = new  BusinessPagerAdapter(this);
                pager.setAdapter(businessPagerAdapter);
                pager.setCurrentItem(businessPosition);
                Log.d("Listtt :",myList.toString());
            } else{
                File file = new File(getExternalFilesDir(null).getParent());
                File file1 = new File(file.getParent());
                File file2 = new File(file1.getParent());
                File storageRoot = new File(file2.getParent());
                // This branch follows the same two-step folder choice as the plain source, with
                // the business folder names.
                File directory = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");
                if (directory.exists()) {
                    statusFiles = listImages(new File("/storage/emulated/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"));
                    statusPagerAdapter = new StatusPagerAdapter(this);
                    pager.setAdapter(statusPagerAdapter);
                    pager.setCurrentItem(businessPosition);
                } else {
                    // java.io.File collapses the doubled separator when it normalizes the path, so
                    // this resolves like a single slash.
                    statusFiles = listImages(new File("/storage/emulated/0//WhatsApp Business/Media/.Statuses/"));
                    statusPagerAdapter = new StatusPagerAdapter(this);
                    pager.setAdapter(statusPagerAdapter);
                    pager.setCurrentItem(businessPosition);
                }
            }
        } else if (businessParallelExtra != null) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                businessParallelPagerAdapter = new  BusinessParallelPagerAdapter(this);
                pager.setAdapter(businessParallelPagerAdapter);
                pager.setCurrentItem(businessParallelPosition);
                Log.d("Listtt :",myList.toString());
            } else{
                // BusinessVideosFragment.lastPath is appended to the fixed root in the same way as
                // statusPath in the parallel branch.
                statusFiles = listImages(new File("/storage/emulated/0/" + BusinessVideosFragment.lastPath));
                statusPagerAdapter = new StatusPagerAdapter(this);
                pager.setAdapter(statusPagerAdapter);
                pager.setCurrentItem(businessParallelPosition);
            }
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero pixel offset means the pager is resting exactly on page position, so the
                // path and title change only when a page is fully in view, not on every frame of a
                // swipe.
                if(positionOffsetPixels == 0)
                {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        // String.valueOf works for both sources: the path strings in myList, and
                        // the File entries in statusFiles, whose toString returns their path.
                        currentPath = String.valueOf(myList.get(position));
                    } else{
                        currentPath = String.valueOf(statusFiles.get(position));
                    }

                    // The file name is everything after the last '/'. For example,
                    // /storage/emulated/0/Media/.Statuses/abc.jpg gives abc.jpg. If the path has
                    // no '/', lastIndexOf returns -1 and the whole string is kept.
                    fileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);



                    SpannableString title = new SpannableString(fileName);
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);

                    // The bar shows title, whose span colours the whole name with textColor.
                    getSupportActionBar().setTitle(title);
                }
            }
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The save runs only after an interstitial is dismissed, or at once when neither
        // interstitial is ready. The AdHelper ad is tried first, then the one loaded in onCreate.
        // An AdHelper ad that fails to show counts as dismissed.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                            // The static manager is null when no AdHelper ad has loaded, or after
                            // an ad has been shown or has failed to show, because both callbacks
                            // clear it.
                            if (AdHelper.interstitialManager != null) {
                                AdHelper.interstitialManager.show(ImagezaView.this);
                                // The callback is set right after show(). Dismissal is the only
                                // path in this branch that saves.
                                // A failure to show runs it too.
                                AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // The ad was dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // A new AdHelper interstitial is requested at once, so the
                                        // next click can show an ad again.
                                        AdHelper.loadInterstitial(ImagezaView.this);

                                        // The save extras are checked in the same order as the
                                        // extras in onCreate, so the first non-null one chooses
                                        // the save folder. On API 30+ the save methods re-encode
                                        // the image; older versions copy the file bytes.
                                        if (whatsappSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToStatus();
                                            } else {
                                                copyToStatus();
                                            }
                                        } else if (parallelSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToParallel();
                                            } else {
                                                copyToParallel();
                                            }
                                        } else if (businessSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToBusiness();
                                            } else {
                                                copyToBusiness();
                                            }
                                        } else if (businessParallelSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToBusinessParallel();
                                            } else {
                                                copyToBusinessParallel();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Not Saved :)", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                        // If the ad fails to show, it is dropped and the
                                        // save runs for this click.
                                        Log.d("TAG", "The ad failed to show.");
                                        // Clearing the manager before saving means the next click
                                        // does not try this ad again; it goes to the next branch
                                        // that is ready.
                                        AdHelper.interstitialManager = null;
                                        onAdDismissedFullScreenContent();

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared as soon as the ad appears, so a second tap
                                        // during the ad does not show it again.
                                        AdHelper.interstitialManager = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }

                                });
                            } else if (interstitialAd.isAdLoaded()) {
                                // The listener that runs the save is attached through a new loadAd
                                // call after show(); the save runs only from its
                                // onInterstitialDismissed.
                                interstitialAd.show();
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Another ad is requested for the next click before the
                                        // save runs.
                                        interstitialAd.loadAd();

                                        if (whatsappSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToStatus();
                                            } else {
                                                copyToStatus();
                                            }
                                        } else if (parallelSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToParallel();
                                            } else {
                                                copyToParallel();
                                            }
                                        } else if (businessSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToBusiness();
                                            } else {
                                                copyToBusiness();
                                            }
                                        } else if (businessParallelSaveExtra != null) {
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                                saveToBusinessParallel();
                                            } else {
                                                copyToBusinessParallel();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Not Saved :)", Toast.LENGTH_SHORT).show();
                                        }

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
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                            }  else {

                                // With no interstitial ready, the click saves straight away
                                // through the same dispatch by source and API level.
                                if (whatsappSaveExtra != null) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        saveToStatus();
                                    } else {
                                        copyToStatus();
                                    }
                                } else if (parallelSaveExtra != null) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        saveToParallel();
                                    } else {
                                        copyToParallel();
                                    }
                                } else if (businessSaveExtra != null) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        saveToBusiness();
                                    } else {
                                        copyToBusiness();
                                    }
                                } else if (businessParallelSaveExtra != null) {
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        saveToBusinessParallel();
                                    } else {
                                        copyToBusinessParallel();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Not Saved :)", Toast.LENGTH_SHORT).show();
                                }
                            }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // isSaving is set as in the saveTo* methods before the bitmap load. The
                    // bitmap, possibly the half-size thumbnail first, is handed to
                    // ShareImageTarget.
                    isSaving = true;
                    Glide.with(ImagezaView.this).asBitmap().load(currentPath).thumbnail(0.5f).into(new ShareImageTarget(ImagezaView.this));
                } else{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // FLAG_ACTIVITY_NEW_DOCUMENT lets the started task open as its own entry in
                    // recents.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    shareIntent.setType("image/*");
                    // getUriForFile needs a provider declared with the authority package name +
                    // ".provider" whose configured paths include currentPath; otherwise it throws
                    // IllegalArgumentException.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(currentPath)));
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                    // The text sent along with the image holds a recommendation line and a store
                    // listing address built from this package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.recommend) + " " + getString(R.string.appname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // currentPath is used as a plain file path. When it is not one,
                                // (on Android 11+ a status's content address) its document is
                                // deleted instead.
                                File file = new File(currentPath);
                                // For an existing file, || stops at the first test and the File
                                // delete that follows removes it. For a content address, the
                                // document delete runs inside the test, and the later File delete
                                // finds nothing at that path.
                                if (file.exists() || DocumentFile.fromSingleUri(ImagezaView.this, Uri.parse(currentPath)).delete()) {
                                    file.getAbsoluteFile().delete();
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                    // RESULT_OK tells the launching screen that a file was
                                    // deleted.
                                    setResult(RESULT_OK);
                                    // Posting with zero delay runs the close and the scan after
                                    // this dialog callback returns; here onBackPressed only
                                    // finishes the activity.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onBackPressed();
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            // The scan broadcast for the deleted path lets the
                                            // media index drop the entry.
                                            intent.setData(Uri.fromFile(new File(currentPath)));
                                            sendBroadcast(intent);
                                        }
                                    }, 0);
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(ImagezaView.this);
                // Both buttons share one listener, which tells them apart by the which code.
                builder.setMessage("Are you sure you want to delete this file?").setPositiveButton("Yes", dialogInterface).setNegativeButton("No", dialogInterface).show();
            }
        });

        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    isSaving = true;
                    // Like share, except the bitmap goes to ImageShareTarget.
                    Glide.with(ImagezaView.this).asBitmap().load(currentPath).thumbnail(0.5f).into(new ImageShareTarget(ImagezaView.this));
                } else{
                    File file = new File(currentPath);
                    // Same FileProvider authority rule as in share: the provider must cover
                    // currentPath.
                    Uri uriFile = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    try {
                        Intent shareIntent;
                        // The plain and parallel sources target one package; the business and
                        // business-parallel sources target the other.
                        if (whatsappExtra != null || parallelExtra != null) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setPackage("com.whatsapp");
                        } else {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.setPackage("com.whatsapp.w4b");
                        }
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
                        startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /*FOR ANDROID 11 AND HIGHER SAVE TO STATUS FOLDER*/
    public void saveToStatus() {
        // Save path for API 30+. Glide decodes currentPath, a name is built from the status name,
        // and a JPEG at quality 90 goes to Downloads/Status unless a listed name already contains
        // that prefix. The work runs in the target callback, after this method returns.
        isSaving = true;
        alreadySaved = false;
        Glide.with(this).asBitmap().load(currentPath).thumbnail(0.5f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (isSaving) {
                    Log.d("ImgResource :", currentPath);
                    // The folder path is Downloads + separator + "Status"; mkdirs does nothing
                    // when the folder exists.
                    String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status";
                    File dir = new File(fullPath);
                    dir.mkdirs();

                    int n = 10000;
                    Random generator = new Random();
                    // nextInt(10000) returns 0 through 9999, which becomes the suffix that
                    // separates repeat saves of the same status.
                    n = generator.nextInt(n);

                    // split takes a regex, so its leading '.' matches any character. The path
                    // needs that marker followed by at least 30 characters, or the index or the
                    // substring throws. For example, a tail of
                    // 0123456789abcdef0123456789abcdef.jpg gives the prefix
                    // 0123456789abcdef0123456789abcd.
                    String newFileName = currentPath.split(".Statuses%2F")[1].substring(0, 30);
                    Log.d("NewFileii :", newFileName);
                    // Continuing the example with n = 4821, the target is
                    // 0123456789abcdef0123456789abcd-4821.jpg.
                    String fname = newFileName + "-" + n + ".jpg";
                    File file = new File(dir, fname);

                    // listFiles returns null when the folder is missing or unreadable. Then
                    // nothing is written and no toast is shown, but isSaving is still cleared
                    // below.
                    File[] files = dir.listFiles();
                    if (files != null) {
                        if (files.length != 0) {
                            for (File file1 : files) {
                                lastFileName = file1.getName();
                                System.out.println(lastFileName);
                                savedFileNames.add(lastFileName);
                                Log.d("MyFile :", "File Output: " + lastFileName + ", Sub str: " + newFileName);
                            }
                            // Skip writing when a file for this status was already saved
                            for (int j = 0; j < savedFileNames.size(); j++) {
                                // A match only needs the 30-character prefix, so any earlier save
                                // of the same status, whatever its random suffix, counts as
                                // already saved.
                                if (savedFileNames.get(j).contains(newFileName)) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            if (!alreadySaved) {
                                try {
                                    // FileOutputStream creates the file, or truncates it if it
                                    // exists; the JPEG encoding happens in compress.
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();

                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            // This branch runs only when the folder was listed and is empty, so
                            // there is no name to compare and the JPEG is written directly.
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first delivered bitmap, so a later full-size delivery for
                    // the same load is ignored.
                    isSaving = false;
                }
            }
        });
    }

    /**
     * Back only finishes the activity; the delete handler also calls this to close the screen
     * after a delete.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public class StatusPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * This field is captured from statusFiles when the adapter is built, so onCreate assigns
         * statusFiles first. instantiateItem reads the activity field, which holds the same list
         * unless it is reassigned.
         */
        public ArrayList<File> items = statusFiles;

        public StatusPagerAdapter(Context context2) {
            context = context2;
        }

        public int getCount() {
            // The page count is the number of images found by listImages; an empty folder gives a
            // pager with no pages.
            return items.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, so a view belongs to a page exactly
            // when they are the same object.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is made for each page; the pager keeps only nearby pages and removes
            // the rest through destroyItem.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String myPath = String.valueOf(statusFiles.get(position));
            // Glide loads the image by its path string, asynchronously, into this view.
            Glide.with(context).load(myPath).into(imageView);
            imageView.setAdjustViewBounds(true);
            // PhotoViewAttacher adds pinch zoom and panning to the view; update() refreshes it to
            // the view's current state.
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.update();
            // Index 0 places the page below the pager's other children; the pager still positions
            // it by its own layout.
            container.addView(imageView, 0);
            return imageView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    public class BusinessParallelPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * myList is a raw list, so it can be assigned to this element type. Only size() and
         * String.valueOf of its elements are used, and both work for path strings.
         */
        public ArrayList<File> items = myList;

        public BusinessParallelPagerAdapter(Context context2) {
            context = context2;
        }

        public int getCount() {
            // The count comes from the "mylist" extra, so on API 30+ the pager's length is exactly
            // the list passed in.
            return items.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page reads the activity's myList directly, the same list object that items
            // holds.
            String myPath = String.valueOf(myList.get(position));
            Glide.with(context).load(myPath).into(imageView);
            imageView.setAdjustViewBounds(true);
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.update();
            container.addView(imageView, 0);
            return imageView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    public class BusinessPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * Used for the business source on API 30+; its pages are built the same way as in the
         * other list-backed adapters.
         */
        public ArrayList<String> items = myList;

        public BusinessPagerAdapter(Context context2) {
            context = context2;
        }

        public int getCount() {
            // Reads the list captured at construction, which is the same object as myList.
            return items.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String myPath = String.valueOf(myList.get(position));
            Glide.with(context).load(myPath).into(imageView);
            imageView.setAdjustViewBounds(true);
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.update();
            container.addView(imageView, 0);
            return imageView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    public class ListPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * Serves both the plain and the parallel sources on API 30+, because both read the same
         * myList.
         */
        public ArrayList<String> items = myList;

        public ListPagerAdapter(Context context2) {
            context = context2;
        }

        public int getCount() {
            // A missing "mylist" extra leaves items null, so the call here throws on API 30+.
            return items.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String myPath = String.valueOf(myList.get(position));
            // Each page shows myList's entry at its position, matching the path that the page
            // listener puts in currentPath.
            Glide.with(context).load(myPath).into(imageView);
            imageView.setAdjustViewBounds(true);
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.update();
            container.addView(imageView, 0);
            return imageView;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }




    @Override
    public void attachBaseContext(Context base) {
        // The stored language name maps to an ISO 639 code passed to AdHelper.setLocale, and an
        // unknown name keeps "en". Case labels must match the stored names exactly, including
        // capitalisation.
        SharedPreferences preferences = base.getSharedPreferences("preferences", MODE_PRIVATE);
        // With no stored value the default "English" matches no case, so abbrev stays "en".
        String language = preferences.getString("Language", "English");
        String abbrev = "en";
        if (language != null) {
            switch (language) {
                case "Hindi":
                    abbrev = "hi";
                    break;
                case "Arabic":
                    abbrev = "ar";
                    break;
                case "Italian":
                    abbrev = "it";
                    break;
                case "Japanese":
                    abbrev = "ja";
                    break;
                case "Korean":
                    abbrev = "ko";
                    break;
                case "Chinese":
                    abbrev = "zh";
                    break;
                case "Spanish":
                    abbrev = "es";
                    break;
                case "CZech":
                    abbrev = "cs";
                    break;
                case "German":
                    abbrev = "de";
                    break;
                case "Malay":
                    abbrev = "ms";
                    break;
                case "French":
                    abbrev = "fr";
                    break;
                case "Portuguese":
                    abbrev = "pt";
                    break;
                case "Persian":
                    abbrev = "fa";
                    break;
                case "Norwegian":
                    abbrev = "no";
                    break;
                case "Dutch":
                    abbrev = "nl";
                    break;
                case "Afrikaans":
                    abbrev = "af";
                    break;
                case "Indonesian":
                    // "in" is the older code for Indonesian that Java's Locale has long used in
                    // place of "id".
                    abbrev = "in";
                    break;
                case "Greek":
                    abbrev = "el";
                    break;
                case "Vietnamese":
                    abbrev = "vi";
                    break;
                case "Thai":
                    abbrev = "th";
                    break;
                case "Russian":
                    abbrev = "ru";
                    break;
            }
            // The base context is replaced by the one AdHelper.setLocale returns, so this screen's
            // resources resolve in the chosen language.
            super.attachBaseContext(AdHelper.setLocale(base, abbrev));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow closes the screen just as back does, and returning true marks the
        // navigation as handled.
        finish();
        return true;
    }

    @Override
    public void onResume() {
        // Nothing is refreshed on resume; the pager keeps the data loaded in onCreate.
        super.onResume();
    }

    /**
     * Collects .jpg, .png and .jpeg files under a folder, searching subfolders recursively. The
     * suffix test is case-sensitive, so a name such as A.JPG is left out.
     */
    public ArrayList<File> listImages(File directory) {
        ArrayList<File> imageFiles = new ArrayList<>();
        File[] files = directory.listFiles();
        try {
            // Each folder is sorted newest-modified first, and a subfolder's images are inserted
            // at the subfolder's place in that order. For example, a.jpg (newest), then sub/, then
            // b.png (oldest) gives a.jpg, the images in sub, then b.png.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    // The recursive call returns its own list, so a failure inside a subfolder
                    // ends in that call's catch and leaves this level's loop running.
                    imageFiles.addAll(listImages(files[i]));
                } else if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png") || files[i].getName().endsWith(".jpeg")) {
                    imageFiles.add(files[i]);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
        return imageFiles;
    }

    /*FOR ANDROID 11 AND HIGHER SAVE TO BUSINESS FOLDER*/
    public void saveToBusiness() {
        // Same steps as saveToStatus, but into Downloads/Status_Business. Its toasts use the
        // activity as their context, not the application context.
        alreadySaved = false;
        isSaving = true;
        Glide.with(this).asBitmap().load(currentPath).thumbnail(0.5f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (isSaving) {
                    Log.d("ImgResource :", currentPath);
                    String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business";
                    File dir = new File(fullPath);
                    dir.mkdirs();

                    int n = 10000;
                    Random generator = new Random();
                    n = generator.nextInt(n);

                    // Same precondition as in saveToStatus: the marker must be present with at
                    // least 30 characters after it, or this line throws inside the Glide callback.
                    String newFileName = currentPath.split(".Statuses%2F")[1].substring(0, 30);
                    Log.d("NewFileii :", newFileName);
                    String fname = newFileName + "-" + n + ".jpg";
                    File file = new File(dir, fname);

                    File[] files = dir.listFiles();
                    if (files != null) {
                        if (files.length != 0) {
                            for (File file1 : files) {
                                lastFileName = file1.getName();
                                System.out.println(lastFileName);
                                savedFileNames.add(lastFileName);
                                Log.d("MyFile :", "File Output: " + lastFileName + ", Sub str: " + newFileName);
                            }
                            for (int j = 0; j < savedFileNames.size(); j++) {
                                // Names listed by saves into other folders are in savedFileNames
                                // too, so they also take part in this prefix match.
                                if (savedFileNames.get(j).contains(newFileName)) {
                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            if (!alreadySaved) {
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();

                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first bitmap delivered, as in saveToStatus.
                    isSaving = false;
                }
            }
        });
    }

    /*FOR ANDROID 11 AND HIGHER SAVE TO PARALLEL FOLDER*/
    public void saveToParallel() {
        // Same steps as saveToStatus, but into Downloads/Status_parallel.
        isSaving = true;
        alreadySaved = false;
        Glide.with(this).asBitmap().load(currentPath).thumbnail(0.5f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (isSaving) {
                    Log.d("ImgResource :", currentPath);
                    String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel";
                    File dir = new File(fullPath);
                    dir.mkdirs();

                    int n = 10000;
                    Random generator = new Random();
                    n = generator.nextInt(n);

                    // The prefix rule is the same: 30 characters after the marker, with the same
                    // example giving 0123456789abcdef0123456789abcd.
                    String newFileName = currentPath.split(".Statuses%2F")[1].substring(0, 30);
                    Log.d("NewFileii :", newFileName);
                    String fname = newFileName + "-" + n + ".jpg";
                    File file = new File(dir, fname);

                    File[] files = dir.listFiles();
                    if (files != null) {
                        if (files.length != 0) {
                            for (File file1 : files) {
                                lastFileName = file1.getName();
                                System.out.println(lastFileName);
                                savedFileNames.add(lastFileName);
                                Log.d("MyFile :", "File Output: " + lastFileName + ", Sub str: " + newFileName);
                            }
                            // A listed name that contains the prefix skips the write, but the
                            // toast still appears.
                            for (int j = 0; j < savedFileNames.size(); j++) {
                                if (savedFileNames.get(j).contains(newFileName)) {
                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            if (!alreadySaved) {
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();

                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first bitmap delivered, as in saveToStatus.
                    isSaving = false;
                }
            }
        });
    }

    /*FOR ANDROID 11 AND HIGHER SAVE TO BUSINESS PARALLEL FOLDER*/
    public void saveToBusinessParallel() {
        // Same steps as saveToStatus, but into Downloads/Status_Business_parallel.
        alreadySaved = false;
        isSaving = true;
        Glide.with(this).asBitmap().load(currentPath).thumbnail(0.5f).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (isSaving) {
                    Log.d("ImgResource :", currentPath);
                    String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel";
                    File dir = new File(fullPath);
                    dir.mkdirs();

                    int n = 10000;
                    Random generator = new Random();
                    n = generator.nextInt(n);

                    // Same 30-character prefix rule as the other saveTo* methods; a shorter tail
                    // after the marker throws.
                    String newFileName = currentPath.split(".Statuses%2F")[1].substring(0, 30);
                    Log.d("NewFileii :", newFileName);
                    String fname = newFileName + "-" + n + ".jpg";
                    File file = new File(dir, fname);

                    File[] files = dir.listFiles();
                    if (files != null) {
                        if (files.length != 0) {
                            for (File file1 : files) {
                                lastFileName = file1.getName();
                                System.out.println(lastFileName);
                                savedFileNames.add(lastFileName);
                                Log.d("MyFile :", "File Output: " + lastFileName + ", Sub str: " + newFileName);
                            }
                            // The same prefix match as in the other save methods decides whether
                            // the JPEG is written.
                            for (int j = 0; j < savedFileNames.size(); j++) {
                                if (savedFileNames.get(j).contains(newFileName)) {
                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            if (!alreadySaved) {
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();

                                    Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } else {
                            if (file.exists()) {
                                file.delete();
                            }
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                Toast.makeText(ImagezaView.this, getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first bitmap delivered, as in saveToStatus.
                    isSaving = false;
                }
            }
        });
    }
    /*FOR ANDROID 10 OR LOWER COPY TO STATUS FOLDER*/
    public void copyToStatus() {
        // Save path for API 29 and lower. The file at currentPath is copied byte for byte into
        // Downloads/Status, without decoding it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
        folder.mkdirs();
        File file = new File(currentPath);
        // The target name is fileName with ".jpg" appended; for example, a fileName of abc gives
        // abc.jpg. A file of that name already in the folder is truncated and overwritten.
        File destFile = new File(folder, fileName + ".jpg");
        Toast.makeText(this,getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(destFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // The channel copy moves bytes from offset 0 for the source's full size, so the image
            // is copied unchanged.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
            // The scan broadcast asks the media scanner to index the new file so galleries list
            // it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        } catch (FileNotFoundException e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        } catch (Exception e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        }
    }

    /*FOR ANDROID 10 OR LOWER COPY TO BUSINESS FOLDER */
    public void copyToBusiness() {
        // Same byte copy as copyToStatus, into Downloads/Status_Business and named fileName +
        // ".jpg".
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
        folder.mkdirs();
        File file = new File(currentPath);
        File destFile = new File(folder, fileName + ".jpg");
        Toast.makeText(this,getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(destFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // Copies the whole source from offset 0, as in copyToStatus.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        } catch (FileNotFoundException e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        } catch (Exception e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        }
    }

    /*FOR ANDROID 10 OR LOWER COPY TO PARALLEL FOLDER*/
    public void copyToParallel() {
        // Same byte copy as copyToStatus, into Downloads/Status_parallel and named fileName +
        // ".jpg".
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
        folder.mkdirs();
        File file = new File(currentPath);
        File destFile = new File(folder, fileName + ".jpg");
        Toast.makeText(this,getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(destFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // Copies the whole source from offset 0, as in copyToStatus.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        } catch (FileNotFoundException e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        } catch (Exception e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        }
    }

    /*FOR ANDROID 10 OR LOWER COPY TO BUSINESS PARALLEL FOLDER*/
    public void copyToBusinessParallel() {
        // Same byte copy as copyToStatus, into Downloads/Status_Business_parallel, but the name
        // comes from the current time, not from fileName.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel");
        folder.mkdirs();
        File file = new File(currentPath);
        // Locale.US keeps the digits in ASCII whatever the device language is. The pattern only
        // goes down to seconds, so two saves within the same second produce the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
        Date resultDate = new Date();
        File destFile = new File(folder, sdf.format(resultDate) + ".jpg");
        Toast.makeText(this,getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(destFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // Copies the whole source from offset 0 into the file named by the timestamp.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        } catch (FileNotFoundException e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        } catch (Exception e2) {
            Toast.makeText(this, "Error..! \n" + e2, Toast.LENGTH_SHORT).show();
            e2.printStackTrace();
        }
    }

}
