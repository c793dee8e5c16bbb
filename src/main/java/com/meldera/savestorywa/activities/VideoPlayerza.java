/*
 * Plays one status video picked from a list, lets the user step through its neighbours by swiping
 * or with buttons, and offers share, repost, save-a-copy and delete actions, with ad slots around
 * them. onCreate reads the intent extras, and the first non-null source key picks where the list
 * comes from: above Android Q it is the "mylist" extra of content addresses (playlist), otherwise
 * a folder scanned by listVideos (statusFiles), with the start index taken from a static position
 * field of an adapter class. The fields videoPath, currentIndex and fileName describe the current
 * video; navigation rewrites them, and share, save and delete read them. Saving first shows an
 * interstitial if one is loaded, then runs one of eight copy methods chosen by source key and SDK
 * level. A background thread and a self-posting Runnable move the seek bar until onDestroy nulls
 * videoView.
 */
package com.meldera.savestorywa.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdHelper;

import com.meldera.savestorywa.R;

import app.status.actions.VideoListAdapter;
import app.status.actions.VideoAdapter;
import app.status.actions.StatusAdapter;
import app.status.actions.BusinessVideoAdapter;
import app.gallery.ImageFragment;
import app.gallery.BusinessVideosFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VideoPlayerza extends AppCompatActivity {
    /**
     * Filled by loadAdmobInterstitial when a load succeeds. It is set back to null when a load
     * fails, when the ad is shown, or when showing fails, so the save button's null check means
     * "an unused ad is ready".
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    /**
     * The save button falls back to this interstitial only when admobInterstitial is null and this
     * one reports isAdLoaded.
     */
    public InterstitialAd facebookInterstitial;

    /**
     * The navigation list at or below Android Q, filled by listVideos, so it is ordered newest
     * first. onOptionsItemSelected also replaces it with a listing of a fixed folder.
     */
    public ArrayList<File> statusFiles;
    /**
     * Holds either a plain file path (at or below Q) or a content address string (above Q),
     * depending on which list it was taken from. Share, repost, save and delete all act on
     * whatever it holds at click time.
     */
    public String videoPath;
    /**
     * Index into playlist above Q and into statusFiles otherwise. Navigation keeps it within 0 and
     * size - 1 by returning early at either end.
     */
    public int currentIndex;
    /**
     * Press counters for backward and forward steps. backCount resets to 0 on its third press and
     * nextCount on its fifth, and those presses only differ in how the title is set.
     */
    public int backCount = 0;
    public int nextCount = 0;
    public SeekBar seekBar;
    public ImageView playButton;
    public VideoView videoView;
    public TextView currentTimeView;
    public TextView totalTimeView;
    /**
     * Gathers the names found in the destination folder on each downloadToStatus* call. It is
     * created once in onCreate and never cleared, so names from earlier calls, including those
     * from other destination folders and repeated names, stay in it and take part in later
     * duplicate checks.
     */
    public ArrayList<String> savedFileNames;
    /**
     * Set when a save finds a matching name in savedFileNames, which skips the copy.
     */
    public boolean alreadySaved;
    /**
     * Holds the last name read while listing the destination folder in a downloadToStatus* call.
     */
    public String currentFileName;
    /**
     * Container for the native banner. It is made visible first and hidden again only when the
     * native ad reports an error.
     */
    public NativeAdLayout adContainer;
    /**
     * Receives from progressThread a message whose what field is the playback position in
     * milliseconds. It moves the seek bar and fills both time labels with formatTime; any
     * exception, such as views not yet ready, is swallowed so the loop keeps going.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int currentPosition = msg.what;
                seekBar.setProgress(currentPosition);


                String currentTime = formatTime(currentPosition);
                currentTimeView.setText(currentTime);
                String totalTime = formatTime(videoView.getDuration());
                totalTimeView.setText(totalTime);
            } catch (Exception e) {
                // Exception ignored
            }
        }
    };
    /**
     * Moves the seek bar to the current position and reposts itself every 1000 ms, but only while
     * the video plays. Once playback pauses or ends it stops rescheduling, which is why
     * togglePlayback and onPrepared post it again.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressRunnable, 1000);
            }
        }
    };
    /**
     * The part of videoPath after its last "/", shown as the action-bar title.
     */
    public String fileName;
    /**
     * Started at the end of onCreate; its loop ends when onDestroy sets videoView to null.
     */
    public Thread progressThread;

    /**
     * Source keys from the intent. onCreate, the save button and the repost handlers test them in
     * this order and act on the first that is non-null.
     */
    public String businessExtra;
    public String parallelExtra;
    public String businessParallelExtra;
    public String saveAll;
    public String whatsappExtra;
    public String whatsappSaveExtra;
    /**
     * These read the same extra keys as whatsappExtra, parallelExtra, businessExtra and
     * businessParallelExtra, so they hold the same values; the save dispatch tests them in the
     * same order.
     */
    public String parallelSaveExtra;
    public String businessSaveExtra;
    public String businessParallelSaveExtra;

    /**
     * The raw "mylist" string list, indexed by currentIndex above Q; String.valueOf turns each
     * entry into videoPath.
     */
    public ArrayList playlist;

    @Override
    public void onBackPressed() {
        // Plain back navigation; videodownload also calls this to leave after deleting.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the source, the first video, the ad slots, the action buttons, the progress
        // updates and swipe navigation. The intent must carry extras, including a non-null "pos",
        // or the calls below throw.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);
        Bundle extras = getIntent().getExtras();

        // The keys are read exactly as spelled, including "Wtsap_paralel" and
        // "Wtsap_businuess_paralel"; the starting activity must use the same spellings.
        whatsappExtra = extras.getString("Wtsap");
        parallelExtra = extras.getString("Wtsap_paralel");
        businessExtra = extras.getString("Wtsap_business");
        businessParallelExtra = extras.getString("Wtsap_businuess_paralel");
        saveAll = extras.getString("save_ALL");

        whatsappSaveExtra = extras.getString("Wtsap");
        parallelSaveExtra = extras.getString("Wtsap_paralel");
        businessSaveExtra = extras.getString("Wtsap_business");
        businessParallelSaveExtra = extras.getString("Wtsap_businuess_paralel");

        // When "mylist" is missing, playlist stays null, the Log call throws and the exception is
        // dropped here; any branch above Q that indexes playlist then fails.
        try {
            playlist = getIntent().getStringArrayListExtra("mylist");
            Log.d("Mylist :", playlist.toString() + "\n" + playlist.size());
        } catch (Exception ignored) {
        }


        Drawable upArrow = getResources().getDrawable(R.drawable.back_50dp);
        upArrow.setColorFilter(getResources().getColor(R.color.textColor), PorterDuff.Mode.DST);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        Intent intent = getIntent();
        Bundle args = intent.getExtras();

        // new File throws NullPointerException when "pos" is absent.
        String videoModelPath = args.getString("pos");
        File file = new File(videoModelPath);
        savedFileNames = new ArrayList<>();
        int position = intent.getExtras().getInt("position");

        // This first load has no listener; the save button later loads it again with a listener
        // that runs the save on dismissal.
        facebookInterstitial = new InterstitialAd(VideoPlayerza.this, getResources().getString(R.string.fb_extra_main_inters));
        // Load a new interstitial.
        facebookInterstitial.loadAd();

        currentTimeView = findViewById(R.id.curTime);
        totalTimeView = findViewById(R.id.totalTime);
        // This request is used only by the native ad's onError below, to load the fallback banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; admobInterstitial stays null until the load finishes.
        loadAdmobInterstitial();

        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_extra_main_nativebanner));
        FrameLayout bannerContainer = findViewById(R.id.admob_adaptive_banner);

        // Create a view of the banner ad.
        final AdView adView = new AdView(this);
        // The banner width is the screen width in density-independent pixels: a 1080 px wide
        // screen at density 2.75 gives (int) 392.7 = 392, so the ad size is 392 x 60.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        AdSize adSize = new AdSize(adWidth, 60);
        adView.setAdUnitId(getResources().getString(R.string.admob_main_Adaptive_ad_banner));

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // The banner view is attached here but no request is made yet; it loads only when the
        // native ad fails.
        bannerContainer.addView(adView);


        adContainer = findViewById(R.id.native_ad_container);

        ImageView save = findViewById(R.id.save);


        // The native banner is the first choice. When it fails, the AdMob banner is loaded and its
        // container takes the native container's place.
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                adView.loadAd(adRequest);
                // Swaps the slots so only the banner container shows while the banner request
                // runs.
                adContainer.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                // Unregister last ad
                nativeBannerAd.unregisterView();

                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(VideoPlayerza.this);
                // Inflated with attachToRoot false and then added explicitly, so adLayout is the
                // inflated LinearLayout itself.
                LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, adContainer, false);
                adContainer.addView(adLayout);

                RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container1);
                // The AdChoices view goes in at index 0 after the container is cleared, so a
                // second load does not leave two of them.
                AdOptionsView adOptionsView = new AdOptionsView(VideoPlayerza.this, nativeBannerAd, adContainer);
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

                // Title and call to action are clickable
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole layout is registered with the icon as the media view, but only the
                // title and call-to-action views react to clicks.
                nativeBannerAd.registerViewForInteraction(adLayout, nativeAdIconView, clickableViews);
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
        // The same listener object is reused later by the banner's failure handler.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        // The native slot is shown before the result is known; onError hides it if the load fails.
        adContainer.setVisibility(View.VISIBLE);

        // When the fallback banner also fails, the native ad is asked once more. The per-listener
        // flag caps this at one retry, and a second native error still reloads the banner.
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            // The native banner failed before this request: it is asked once more only, so two
            // failing networks do not hand off to each other without end.
            boolean nativeRetried;

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (nativeRetried) {
                    return;
                }
                nativeRetried = true;
                // This override reloads the native banner with the same listener and swaps the
                // containers back, once.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                adContainer.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.GONE);
            }
        });
        // The seek bar, player and play button must be found before the source branches below
        // start playback.
        seekBar = findViewById(R.id.sekbrr);
        videoView = findViewById(R.id.vwClick);
        playButton = findViewById(R.id.btnplay);

        // At the end of a video only the icon changes; progressRunnable stops on its own because
        // isPlaying turns false.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.play);

            }
        });


        ImageView share = findViewById(R.id.share);
        // Repost targets one fixed package chosen by the source keys; share lets the user pick any
        // app.
        ImageView repost = findViewById(R.id.rep);
        // Pauses playback and sends the current video to a fixed package. Without whatsappExtra
        // and parallelExtra it goes to the business package, otherwise to the regular one.
        repost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.pause();

                // Above Q, videoPath is already a content address and is parsed directly. At or
                // below Q it is a file path and is wrapped by FileProvider under the authority
                // package name + ".provider".
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (whatsappExtra == null && parallelExtra == null) {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        Uri contentUri = Uri.parse(videoPath);
                        whatsappIntent.setType("*/*");
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, " Status Saver");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        whatsappIntent.setPackage("com.whatsapp.w4b");
                        // The text is the "recommend" string, the app name and a store link built
                        // from this app's own package name.
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.recommend) + " " + getString(R.string.appname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                        // The chooser is limited by setPackage to the one target package.
                        startActivity(Intent.createChooser(whatsappIntent, getResources().getString(R.string.share_via)));
                    } else {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        Uri contentUri = Uri.parse(videoPath);
                        whatsappIntent.setType("*/*");
                        whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.recommend) + " " + getString(R.string.appname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                        startActivity(Intent.createChooser(whatsappIntent, getResources().getString(R.string.share_via)));
                    }
                } else {
                    // getUriForFile needs videoPath to lie inside a folder the provider is
                    // configured to share, or it throws IllegalArgumentException.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(videoPath));

                    try {
                        // The test is the reverse of the one above: with whatsappExtra or
                        // parallelExtra set, the regular package is used, and otherwise the
                        // business one.
                        if (whatsappExtra != null || parallelExtra != null) {

                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);

                            whatsappIntent.setType("*/*");
                            whatsappIntent.setPackage("com.whatsapp");
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                            // This branch starts the target directly without a chooser and sends
                            // no subject or text. Only here is ActivityNotFoundException caught,
                            // which shows the toast when the target package is missing.
                            startActivity(whatsappIntent);
                        } else {


                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);

                            whatsappIntent.setType("*/*");
                            whatsappIntent.setPackage("com.whatsapp.w4b");
                            whatsappIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                            startActivity(whatsappIntent);

                        }
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.pause();

                // No package is set, so the chooser lists every app that accepts the type.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri contentUri = Uri.parse(videoPath);
                    shareIntent.setType("*/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.recommend) + " " + getString(R.string.appname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
                } else {

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                    sharingIntent.setType("video/*");

                    // Uses getPackageName() directly, which gives the same authority string as the
                    // getApplicationContext() form in the repost handler.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\n" + getResources().getString(R.string.recommend) + " " + getString(R.string.appname) + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());

                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));

                }


            }
        });
        // The save runs after an interstitial is dismissed, or at once if none is loaded. AdMob is
        // tried first, then the com.facebook.ads interstitial, and only then the direct save.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (admobInterstitial != null) {

                    // show() runs before the callback is attached; the callback is set on the same
                    // instance right after, on the same thread.
                    admobInterstitial.show(VideoPlayerza.this);

                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad was dismissed. Let's refresh it to get the next result.

                            Log.d("TAG", "The ad was dismissed.");


                            // A new load starts on dismissal so the next save can show an ad
                            // again.
                            loadAdmobInterstitial();

                            // Dispatch: the first non-null save key picks the destination folder,
                            // and the SDK level picks the method. At or below Q, copyToStatus*
                            // copies the file at videoPath; above Q, downloadToStatus* streams the
                            // content address. When all four keys are null nothing is saved. The
                            // same chain appears in the other two save paths.
                            if (whatsappSaveExtra != null) {

                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatus();
                                } else {
                                    try {
                                        downloadToStatus(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (parallelSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusParallel();
                                } else {
                                    try {
                                        downloadToStatusParallel(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }


                            } else if (businessSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusBusiness();
                                } else {
                                    try {
                                        downloadToStatusBusiness(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (businessParallelSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusBusinessParallel();
                                } else {
                                    try {
                                        downloadToStatusBusinessParallel(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }


                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // The ad failed to show: it is dropped and the save runs as after
                            // a dismissal.
                            Log.d("TAG", "The ad failed to show.");
                            // The field is cleared first so the next click does not try this ad
                            // again.
                            admobInterstitial = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The ad was shown.
                            admobInterstitial = null;
                            // Clearing the field here keeps a second click from showing the same
                            // ad while it is on screen; the save still waits for the dismissal
                            // callback.
                            Log.d("TAG", "The ad was shown.");
                        }


                    });
                } else if (facebookInterstitial.isAdLoaded()) {

                    // The listener is attached only through the loadAd call at the end of this
                    // branch; its dismissal callback reloads the ad and runs the save.
                    facebookInterstitial.show();

                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                            // The ad is reloaded before the save so it can load while the copy
                            // runs.
                            facebookInterstitial.loadAd();

                            if (whatsappSaveExtra != null) {

                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatus();
                                } else {
                                    try {
                                        downloadToStatus(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (parallelSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusParallel();
                                } else {
                                    try {
                                        downloadToStatusParallel(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }


                            } else if (businessSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusBusiness();
                                } else {
                                    try {
                                        downloadToStatusBusiness(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if (businessParallelSaveExtra != null) {
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    copyToStatusBusinessParallel();
                                } else {
                                    try {
                                        downloadToStatusBusinessParallel(videoPath);
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded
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
                    // This reload also registers the listener; the earlier onCreate load had none.
                    facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                } else {

                    // No interstitial is ready, so the save runs at once with the same dispatch as
                    // the dismissal callbacks.
                    if (whatsappSaveExtra != null) {

                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            copyToStatus();
                        } else {
                            try {
                                downloadToStatus(videoPath);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else if (parallelSaveExtra != null) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            copyToStatusParallel();
                        } else {
                            try {
                                downloadToStatusParallel(videoPath);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }


                    } else if (businessSaveExtra != null) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            copyToStatusBusiness();
                        } else {
                            try {
                                downloadToStatusBusiness(videoPath);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else if (businessParallelSaveExtra != null) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            copyToStatusBusinessParallel();
                        } else {
                            try {
                                downloadToStatusBusinessParallel(videoPath);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }


            }
        });


        SharedPreferences prefs = getSharedPreferences("settings_prefs", MODE_PRIVATE);

        final int vdo = prefs.getInt("vdo", 1);
        final SpannableStringBuilder titleBuilder;
        SpannableString title;

        // The first non-null source key picks the list and the start index. Above Q the index
        // comes from an adapter's static position field and reads from playlist; at or below Q it
        // reads from a freshly built folder listing. The index must fall inside that list, or get
        // throws IndexOutOfBoundsException.
        if (whatsappExtra != null) {


            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                currentIndex = VideoListAdapter.lastPosition;
                videoPath = String.valueOf(playlist.get(currentIndex));
                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                // The duration may not be known before the video is prepared; onPrepared sets the
                // maximum again once it is.
                seekBar.setMax(videoView.getDuration());
                // Playback starts 100 ms in rather than at 0.
                videoView.seekTo(100);
                videoView.start();

                // Only a literal "/" splits the name; encoded "%2F" in a content address does not,
                // so "a/b%2Fc.mp4" gives "b%2Fc.mp4".
                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                // The span covers the whole name, from 0 to its length, so the title is drawn in
                // textColor.
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);
            } else {
                // getExternalFilesDir(null) is normally
                // /storage/emulated/0/Android/data/<package>/files; four getParent steps climb to
                // /storage/emulated/0. The folder is looked for under that root.
                File storageRoot = new File(getExternalFilesDir(null).getParent());
                storageRoot = new File(storageRoot.getParent());
                storageRoot = new File(storageRoot.getParent());
                storageRoot = new File(storageRoot.getParent());
                File scopedDir = new File(storageRoot, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"); // NOTE STATIC PATH !!!
                if (scopedDir.exists()) {
                    // The existence test uses the derived root, but the listing uses the fixed
                    // /storage/emulated/0 path.
                    statusFiles = listVideos(new File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"));
                    currentIndex = VideoListAdapter.lastPosition;
                    // currentIndex must fall inside statusFiles, which listVideos orders newest first.
                    // An empty folder throws here.
                    videoPath = String.valueOf(statusFiles.get(currentIndex));

                    Uri uri = Uri.parse(videoPath);

                    videoView.setVideoURI(uri);
                    seekBar.setMax(videoView.getDuration());
                    videoView.seekTo(100);
                    videoView.start();
                    fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    titleBuilder = new SpannableStringBuilder();
                    title = new SpannableString(fileName);
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                    titleBuilder.append(title);
                    getSupportActionBar().setTitle(title);
                } else {
                    // Used when the Android/media folder is absent: the status folder directly
                    // under the storage root.
                    statusFiles = listVideos(new File("/storage/emulated/0/WhatsApp/Media/.Statuses/"));
                    currentIndex = VideoListAdapter.lastPosition;
                    videoPath = String.valueOf(statusFiles.get(currentIndex));

                    Uri uri = Uri.parse(videoPath);

                    videoView.setVideoURI(uri);
                    seekBar.setMax(videoView.getDuration());
                    videoView.seekTo(100);
                    videoView.start();
                    fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    titleBuilder = new SpannableStringBuilder();
                    title = new SpannableString(fileName);
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                    titleBuilder.append(title);
                    getSupportActionBar().setTitle(title);

                }

            }
        } else if (parallelExtra != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Above Q this source takes its index from StatusAdapter.selectedPosition, not
                // from VideoListAdapter.
                currentIndex = StatusAdapter.selectedPosition;
                videoPath = String.valueOf(playlist.get(currentIndex));
                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                videoView.seekTo(100);
                videoView.start();

                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);
            } else {
                // The folder is built from ImageFragment's static statusPath, so that field must
                // be set before this activity starts.
                String folderPath = "/storage/emulated/0/" + ImageFragment.statusPath;
                statusFiles = listVideos(new File(folderPath)); // NOTE STATIC PATH !!!

                currentIndex = StatusAdapter.selectedPosition;
                videoPath = String.valueOf(statusFiles.get(currentIndex));

                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                videoView.seekTo(100);
                videoView.start();
                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);

            }

        } else if (businessExtra != null) {

            // The business source reads VideoAdapter.selectedPosition for its index.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                currentIndex = VideoAdapter.selectedPosition;
                videoPath = String.valueOf(playlist.get(currentIndex));
                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                videoView.seekTo(100);
                videoView.start();

                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);
            } else {
                // Same four-step climb to the storage root as the first source, testing the
                // business Android/media folder instead.
                File storageRoot = new File(getExternalFilesDir(null).getParent());
                storageRoot = new File(storageRoot.getParent());
                storageRoot = new File(storageRoot.getParent());
                storageRoot = new File(storageRoot.getParent());
                File scopedDir = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"); // NOTE STATIC PATH !!!
                if (scopedDir.exists()) {
                    statusFiles = listVideos(new File("/storage/emulated/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/"));
                    currentIndex = VideoAdapter.selectedPosition;
                    videoPath = String.valueOf(statusFiles.get(currentIndex));

                    Uri uri = Uri.parse(videoPath);

                    videoView.setVideoURI(uri);

                    videoView.seekTo(100);
                    videoView.start();
                    fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    titleBuilder = new SpannableStringBuilder();
                    title = new SpannableString(fileName);
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                    titleBuilder.append(title);
                    getSupportActionBar().setTitle(title);
                } else {
                    // Used when the business Android/media folder is absent.
                    statusFiles = listVideos(new File("/storage/emulated/0//WhatsApp Business/Media/.Statuses/"));
                    currentIndex = VideoAdapter.selectedPosition;
                    videoPath = String.valueOf(statusFiles.get(currentIndex));

                    Uri uri = Uri.parse(videoPath);

                    videoView.setVideoURI(uri);

                    videoView.seekTo(100);
                    videoView.start();
                    fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    titleBuilder = new SpannableStringBuilder();
                    title = new SpannableString(fileName);
                    title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                    titleBuilder.append(title);
                    getSupportActionBar().setTitle(title);
                }
            }
        } else if (businessParallelExtra != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The business parallel source reads BusinessVideoAdapter.lastPosition for its
                // index.
                currentIndex = BusinessVideoAdapter.lastPosition;
                videoPath = String.valueOf(playlist.get(currentIndex));
                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                videoView.seekTo(100);
                videoView.start();

                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);
            } else {
                // Built from BusinessVideosFragment's static lastPath, so that field must be set
                // before this activity starts.
                String folderPath = "/storage/emulated/0/" + BusinessVideosFragment.lastPath;
                statusFiles = listVideos(new File(folderPath));
                currentIndex = BusinessVideoAdapter.lastPosition;
                videoPath = String.valueOf(statusFiles.get(currentIndex));

                Uri uri = Uri.parse(videoPath);

                videoView.setVideoURI(uri);
                videoView.seekTo(100);
                videoView.start();
                fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                titleBuilder = new SpannableStringBuilder();
                title = new SpannableString(fileName);
                title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                titleBuilder.append(title);
                getSupportActionBar().setTitle(title);

            }

        }


        // Runs once the media is ready. It sets the seek bar range to the real duration and starts
        // the once-a-second progressRunnable.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A 95 000 ms video gives a range of 0 to 95000, so progress values are positions
                // in milliseconds.
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressRunnable, 1000);
            }
        });


        // Only drags by the user seek the video. Progress set by progressRunnable or
        // progressHandler arrives with fromUser false, so those updates never feed back into
        // seekTo.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A background loop that, while the video plays, posts the position to progressHandler
        // about once a second. It keeps looping until videoView is null (set in onDestroy).
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // videoView is read from this background thread; once onDestroy sets it to null
                // the loop condition fails and the thread ends.
                while (videoView != null) {
                    try {
                        if (videoView.isPlaying()) {
                            Message msg = new Message();
                            // The position in milliseconds travels in the what field, which is an
                            // int; 90 seconds arrives as 90000.
                            msg.what = videoView.getCurrentPosition();
                            progressHandler.sendMessage(msg);
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        progressThread.start();

        // A left fling calls next() and a right fling calls previous(); vertical flings reach
        // top() and bottom(), which stay empty here.
        videoView.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void next() {
                // The counter rises even when the step is refused at the last video.
                nextCount++;

                // Above Q the list is playlist; otherwise it is statusFiles as filled in onCreate.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // On every fifth forward swipe the counter resets and the title is set as a
                    // plain string without the colour span; other swipes set the coloured title.
                    // Both advance the same way.
                    if (nextCount == 5) {
                        nextCount = 0;
                        // With 4 entries and currentIndex 3, 3 >= 3 returns and the video stays
                        // the same.
                        if (currentIndex >= playlist.size() - 1)
                            return; // IF Last Video return
                        currentIndex++;
                        // setVideoURI replaces the source, and start resumes playback on the new
                        // one without the 100 ms seek used in onCreate.
                        videoPath = String.valueOf(playlist.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        getSupportActionBar().setTitle(fileName);
                    } else {

                        if (currentIndex >= playlist.size() - 1)
                            return; // IF Last Video return
                        currentIndex++;
                        videoPath = String.valueOf(playlist.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        SpannableString title = new SpannableString(fileName);
                        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        getSupportActionBar().setTitle(title);
                    }
                } else {
                    if (nextCount == 5) {
                        nextCount = 0;
                        // Same step over statusFiles, the list built from a folder at or below Q.
                        if (currentIndex >= statusFiles.size() - 1)
                            return; // IF Last Video return
                        currentIndex++;
                        videoPath = String.valueOf(statusFiles.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        getSupportActionBar().setTitle(fileName);
                    } else {

                        if (currentIndex >= statusFiles.size() - 1)
                            return; // IF Last Video return
                        currentIndex++;
                        videoPath = String.valueOf(statusFiles.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        SpannableString title = new SpannableString(fileName);
                        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        getSupportActionBar().setTitle(title);
                    }
                }
            }

            @Override
            public void previous() {
                // On every third backward swipe the counter resets and the title is set as a plain
                // string; otherwise the coloured title is used.
                backCount++;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (backCount == 3) {
                        backCount = 0;
                        // At index 0 the step is refused, but backCount has already been raised.
                        if (currentIndex <= 0)
                            return; // IF First Video return
                        currentIndex--;
                        videoPath = String.valueOf(playlist.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        getSupportActionBar().setTitle(fileName);
                    } else {

                        if (currentIndex <= 0)
                            return; // IF First Video return
                        currentIndex--;
                        videoPath = String.valueOf(playlist.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        SpannableString title = new SpannableString(fileName);
                        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        getSupportActionBar().setTitle(title);
                    }
                } else {
                    // Same step over statusFiles at or below Q.
                    if (backCount == 3) {
                        backCount = 0;
                        if (currentIndex <= 0)
                            return; // IF First Video return
                        currentIndex--;
                        videoPath = String.valueOf(statusFiles.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        getSupportActionBar().setTitle(fileName);
                    } else {

                        if (currentIndex <= 0)
                            return; // IF First Video return
                        currentIndex--;
                        videoPath = String.valueOf(statusFiles.get(currentIndex));
                        videoView.setVideoURI(Uri.parse(videoPath));
                        videoView.start();

                        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                        SpannableString title = new SpannableString(fileName);
                        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        getSupportActionBar().setTitle(title);
                    }
                }
            }

        });

    }

    /**
     * Starts an asynchronous interstitial load and stores the result in admobInterstitial; a
     * failed load sets it to null, so the save button falls back to the next option.
     */
    public void loadAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call starts a separate load; the last one to finish decides the field's value.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                getResources().getString(R.string.admob_extra_main_inters),
                adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                        admobInterstitial = loadedAd;

                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        admobInterstitial = null;
                    }
                });
    }

    /**
     * Flips between playing and paused and updates the icon to show the action the next press will
     * take. Called by onResume and by the play button through videoplay.
     */
    public final void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        } else {
            videoView.start();
            playButton.setImageResource(R.drawable.pause);
            // progressRunnable stopped rescheduling while paused, so it is posted again on resume.
            seekBar.postDelayed(progressRunnable, 1000);
        }
    }


    /**
     * Above-Q save for the regular source. It opens the content address through the content
     * resolver, builds a name from the status name plus a timestamp, checks the names listed in
     * Download/Status for the first 30 characters of the status name, and streams the bytes in
     * 1024-byte chunks when no match is found.
     */
    public void downloadToStatus(String statusFilePath) throws IOException {

        // alreadySaved is cleared first so that a match recorded by an earlier save does not skip this
        // copy.
        alreadySaved = false;
        FileInputStream fin = null;
        OutputStream fos = null;
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // A missing document throws FileNotFoundException here, and the method returns without
            // touching the destination folder.
            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(Uri.parse(statusFilePath), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // nothing to copy from: the status is gone
            return;
        }
        try {
            fin = assetFileDescriptor.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The destination is Download/Status under public external storage; mkdirs also creates
        // any missing parent folders.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // split takes a regular expression, so the leading "." matches any one character;
        // segments[1] is the text after the first match. The path must contain the marker and at
        // least 30 characters after it, otherwise ArrayIndexOutOfBoundsException or
        // StringIndexOutOfBoundsException is thrown.
        String[] segments = statusFilePath.split(".Statuses%2F");
        // For a tail "0123456789abcdef0123456789abcdef.mp4", subStr is
        // "0123456789abcdef0123456789abcd".
        String subStr = segments[1].substring(0, 30);
        // A fresh millisecond suffix gives each save a new name. With millis 1234567890123 the
        // file is subStr + "_1234567890123.mp4", so saving the same status twice writes two files
        // unless the savedFileNames check below finds a match.
        String videoName = subStr + "_" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(folder, videoName);

        // listFiles returns null when the folder cannot be read.
        File[] listOfFiles = folder.listFiles();

        // A null listing skips everything; an empty folder is written to directly.
        if (listOfFiles != null) {
                // Names are appended on every call without clearing the list, so a second save
                // from the same folder adds each name again.
                for (int i = 0; i < listOfFiles.length; i++) {
                    currentFileName = listOfFiles[i].getName();
                    savedFileNames.add(currentFileName);
                    System.out.println(currentFileName);
                    Log.d("File Output: ", savedFileNames + "  " + currentFileName + ", Sub str: " + subStr);
                    Log.d("MyFile :", ":" + i);
                }


                // A savedFileNames entry containing subStr counts as already saved. The toast and a
                // scan broadcast for outputFile go out, but no bytes are written.
                for (int i = 0; i < savedFileNames.size(); i++) {

                    if (savedFileNames.get(i).contains(subStr)) {
                        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                        Uri uri = Uri.fromFile(outputFile);

                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanFileIntent);
                        alreadySaved = true;
                        break;
                    }
                }

                // Reached when no entry matched, which includes the case where savedFileNames is empty.
                if (!alreadySaved) {

                    // The toast and the scan broadcast go out before any bytes are copied.
                    Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                    Uri uri = Uri.fromFile(outputFile);

                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFileIntent);
                    // With a millisecond timestamp in the name a file of that name is rarely
                    // present; if one is, it is removed before writing.
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }

                    try {
                        fos = new FileOutputStream(outputFile);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    // read returns -1 at the end of the stream, which the length <= 0 test
                    // catches: a 2500-byte file reads 1024, 1024, 452, then -1.
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    while (true) {
                        try {
                            length = fin.read(buffer);
                            if (length <= 0) {
                                break;
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        try {
                            fos.write(buffer, 0, length);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }

                    //close the stream
                    fin.close();
                    fos.close();
                }
            // Logged after both the match and the copy branch.
            Log.v("", "Copy file successful.");


        }
    }

    /**
     * Same flow as downloadToStatus, with output in Download/Status_Business.
     */
    public void downloadToStatusBusiness(String statusFilePath) throws IOException {

        // Cleared first so that a match recorded by an earlier save does not skip this copy.
        alreadySaved = false;

        OutputStream fos = null;
        FileInputStream fin = null;
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(Uri.parse(statusFilePath), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // No input document, so the method ends before creating the destination folder.
            return;
        }
        try {
            fin = assetFileDescriptor.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Same name rule: the first 30 characters after the marker form the match key and the
        // start of the new file name.
        String[] segments = statusFilePath.split(".Statuses%2F");
        String subStr = segments[1].substring(0, 30);
        String videoName = subStr + "_" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(folder, videoName);

        File[] listOfFiles = folder.listFiles();

        // A null listing skips the duplicate check and the copy alike.
        if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; i++) {
                    currentFileName = listOfFiles[i].getName();
                    // Names join the same savedFileNames list the other download methods fill, so
                    // a name found in another destination folder can also count as a match.
                    savedFileNames.add(currentFileName);
                    System.out.println(currentFileName);
                    Log.d("File Output: ", savedFileNames + "  " + currentFileName + ", Sub str: " + subStr);
                    Log.d("MyFile :", ":" + i);
                }

                for (int i = 0; i < savedFileNames.size(); i++) {

                    // A match means the first 30 characters of the status name already appear in a
                    // saved name, so no bytes are written.
                    if (savedFileNames.get(i).contains(subStr)) {
                        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        Uri uri = Uri.fromFile(outputFile);

                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanFileIntent);
                        alreadySaved = true;
                        break;
                    }
                }

                // Reached when no entry matched, which includes an empty savedFileNames.
                if (!alreadySaved) {
                    Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.fromFile(outputFile);

                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFileIntent);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }

                    try {
                        fos = new FileOutputStream(outputFile);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }


                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    while (true) {
                        try {
                            length = fin.read(buffer);
                            if (length <= 0) {
                                break;
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        try {
                            fos.write(buffer, 0, length);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }

                    // Both streams are closed only on the copy path; on the match path fin is left
                    // open.
                    fin.close();
                    fos.close();
                }
            Log.v("", "Copy file successful.");

        }
    }

    /**
     * Same flow as downloadToStatus, with output in Download/Status_Business_parallel.
     */
    public void downloadToStatusBusinessParallel(String statusFilePath) throws IOException {

        // Cleared so that a previous save's match does not carry over.
        alreadySaved = false;
        FileInputStream fin = null;

        OutputStream fos = null;
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(Uri.parse(statusFilePath), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            fin = assetFileDescriptor.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The destination folder is created before the name check.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String[] segments = statusFilePath.split(".Statuses%2F");
        // The first 30 characters after the marker are both the match key and the prefix of the
        // new file name.
        String subStr = segments[1].substring(0, 30);
        String videoName = subStr + "_" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(folder, videoName);

        File[] listOfFiles = folder.listFiles();

        // With a null listing the method logs and returns without copying.
        if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; i++) {
                    currentFileName = listOfFiles[i].getName();
                    savedFileNames.add(currentFileName);
                    System.out.println(currentFileName);
                    Log.d("File Output: ", savedFileNames + "  " + currentFileName + ", Sub str: " + subStr);
                    Log.d("MyFile :", ":" + i);
                }

                // Any listed name containing subStr stops the copy.
                for (int i = 0; i < savedFileNames.size(); i++) {

                    if (savedFileNames.get(i).contains(subStr)) {
                        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                        Uri uri = Uri.fromFile(outputFile);

                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanFileIntent);
                        alreadySaved = true;
                        break;
                    }
                }

                // Runs only when no saved name contains subStr.
                if (!alreadySaved) {

                    Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                    Uri uri = Uri.fromFile(outputFile);

                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFileIntent);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }

                    try {
                        fos = new FileOutputStream(outputFile);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    // A 1024-byte buffer is reused on each pass; only the first length bytes are
                    // written.
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    while (true) {
                        try {
                            length = fin.read(buffer);
                            if (length <= 0) {
                                break;
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        try {
                            fos.write(buffer, 0, length);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                    }

                    //close the stream
                    fin.close();
                    fos.close();
                }
            // Logged after both the match and the copy branch.
            Log.v("", "Copy file successful.");
        }
    }

    /**
     * Same flow as downloadToStatus, but the output goes into Download/Status_parallel.
     */
    public void downloadToStatusParallel(String statusFilePath) throws IOException {

        // Cleared so that a match from an earlier save does not skip this one.
        alreadySaved = false;
        FileInputStream fin = null;

        OutputStream fos = null;
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getContentResolver().openAssetFileDescriptor(Uri.parse(statusFilePath), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            fin = assetFileDescriptor.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Destination Download/Status_parallel, created if missing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String[] segments = statusFilePath.split(".Statuses%2F");
        // Same 30-character key taken after the ".Statuses%2F" marker.
        String subStr = segments[1].substring(0, 30);
        String videoName = subStr + "_" + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(folder, videoName);


        File[] listOfFiles = folder.listFiles();

        // The duplicate check and the copy run only when the folder listing succeeds.
        if (listOfFiles != null) {
                for (int i = 0; i < listOfFiles.length; i++) {
                    currentFileName = listOfFiles[i].getName();
                    savedFileNames.add(currentFileName);
                    System.out.println(currentFileName);
                    Log.d("File Output: ", savedFileNames + "  " + currentFileName + ", Sub str: " + subStr);
                    Log.d("MyFile :", ":" + i);
                }

                // The first entry containing subStr sets alreadySaved and ends the search.
                for (int i = 0; i < savedFileNames.size(); i++) {

                    if (savedFileNames.get(i).contains(subStr)) {
                        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                        Uri uri = Uri.fromFile(outputFile);

                        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanFileIntent);
                        alreadySaved = true;
                        break;
                    }
                }

                // Runs only when no saved name contains subStr.
                if (!alreadySaved) {
                    Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.fromFile(outputFile);

                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(scanFileIntent);
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }

                    try {
                        fos = new FileOutputStream(outputFile);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int length = 0;

                    while (true) {
                        try {
                            length = fin.read(buffer);
                            if (length <= 0) {
                                break;
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        try {
                            fos.write(buffer, 0, length);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    fin.close();
                    fos.close();
                }
            Log.v("", "Copy file successful.");
        }
    }


    /**
     * At-or-below-Q save for the regular source. It copies the file at videoPath into
     * Download/Status in one FileChannel transfer and broadcasts a media scan of the copy.
     */
    public void copyToStatus() {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File statusFile = new File(videoPath);
        // The name keeps its own extension and gets ".mp4" appended, so "abc.mp4" is saved as
        // "abc.mp4.mp4". The name does not change between saves, so saving the same video again
        // overwrites the earlier copy.
        String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        videoName = videoName + ".mp4";
        File outputFile = new File(folder, videoName);

        // The success toast is shown before the copy, so on failure the error toast follows it.
        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(statusFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // transferTo copies starting at offset 0, asking for the source's full size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();

            // The scan broadcast follows a completed copy, so the copy can show up in gallery
            // apps.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile));
            sendBroadcast(scanFileIntent);

        } catch (FileNotFoundException e) {
            // FileNotFoundException covers a missing source or an output file that cannot be
            // created; the message includes the exception text.
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Same as copyToStatus, with output in Download/Status_Business.
     */
    public void copyToStatusBusiness() {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File statusFile = new File(videoPath);
        // The name is the last path segment plus ".mp4", the same for every save of this video.
        String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        videoName = videoName + ".mp4";
        File outputFile = new File(folder, videoName);

        // The success toast is shown before the copy; an error toast may follow it.
        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(statusFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // One channel transfer over the source's full size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();

            // Scans the copy only after both streams are closed.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile));
            sendBroadcast(scanFileIntent);

        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Same as copyToStatus, but the output goes into Download/Status_parallel.
     */
    public void copyToStatusParallel() {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File statusFile = new File(videoPath);
        // The name is the last path segment plus ".mp4"; a second save overwrites the first.
        String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        videoName = videoName + ".mp4";
        File outputFile = new File(folder, videoName);

        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(statusFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // One channel transfer over the source's full size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile));
            sendBroadcast(scanFileIntent);

        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /**
     * Same as copyToStatus, with output in Download/Status_Business_parallel.
     */
    public void copyToStatusBusinessParallel() {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File statusFile = new File(videoPath);
        // The name is the last path segment plus ".mp4", so repeated saves write to the same file.
        String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        videoName = videoName + ".mp4";
        File outputFile = new File(folder, videoName);

        // The success toast is shown before the copy; an error toast may follow it.
        Toast.makeText(this, getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
        try {
            FileInputStream in = new FileInputStream(statusFile);
            FileOutputStream out = new FileOutputStream(outputFile);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // One channel transfer over the source's full size.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            in.close();
            out.close();

            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile));
            sendBroadcast(scanFileIntent);

        } catch (FileNotFoundException e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(this, "Error..! \n" + e, Toast.LENGTH_SHORT).show();

            e.printStackTrace();
        }

    }

    /**
     * Button handler for the next video. It moves through the same list as the swipe handler,
     * using the same counter, but leaves the action-bar title unchanged.
     */
    public void NextVideoPlay(View view) {
        nextCount++;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (nextCount == 5) {
                nextCount = 0;
                // At the last entry it returns, though nextCount has already been raised.
                if (currentIndex >= playlist.size() - 1)
                    return; // IF Last Video return
                currentIndex++;
                videoPath = String.valueOf(playlist.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            } else {

                if (currentIndex >= playlist.size() - 1)
                    return; // IF Last Video return
                currentIndex++;
                videoPath = String.valueOf(playlist.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();

            }
        } else {
            if (nextCount == 5) {
                nextCount = 0;
                // At or below Q the list is statusFiles.
                if (currentIndex >= statusFiles.size() - 1)
                    return; // IF Last Video return
                currentIndex++;
                videoPath = String.valueOf(statusFiles.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            } else {

                if (currentIndex >= statusFiles.size() - 1)
                    return; // IF Last Video return
                currentIndex++;
                videoPath = String.valueOf(statusFiles.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            }
        }
    }


    /**
     * Wraps the base context with the locale the user picked, before any resource is loaded. The
     * stored "Language" name is mapped to a two-letter code and passed to AdHelper.setLocale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences prefs = newBase.getSharedPreferences("preferences", MODE_PRIVATE);
        // A missing key gives "English", which maps to "en".
        String language = prefs.getString("Language", "English");
        String languageToLoad;
        if (language != null) {
            // The match is exact and case-sensitive, so a stored value must equal a label as
            // written, including "CZech"; any unknown name falls to "en".
            switch (language) {
                case "English":
                    languageToLoad = "en";
                    break; //English
                case "Hindi":
                    languageToLoad = "hi";
                    break; //Hindi
                case "French":
                    languageToLoad = "fr";
                    break; //French
                case "German":
                    languageToLoad = "de";
                    break; //German
                case "Spanish":
                    languageToLoad = "es";
                    break; //Spanish
                case "Italian":
                    languageToLoad = "it";
                    break; //Italian
                case "Malay":
                    languageToLoad = "ms";
                    break; //Malay
                case "Afrikaans":
                    languageToLoad = "af";
                    break; //Afrikaans
                case "Russian":
                    languageToLoad = "ru";
                    break; //Russian
                case "Portuguese":
                    languageToLoad = "pt";
                    break; //Portuguese
                case "Japanese":
                    languageToLoad = "ja";
                    break; //Japanese
                case "Korean":
                    languageToLoad = "ko";
                    break; //Korean
                case "Chinese":
                    languageToLoad = "zh";
                    break; //Chinese
                case "Arabic":
                    languageToLoad = "ar";
                    break; //Arabic
                case "Persian":
                    languageToLoad = "fa";
                    break; //Persian
                case "Dutch":
                    languageToLoad = "nl";
                    break; //Dutch
                case "CZech":
                    languageToLoad = "cs";
                    break; //CZech
                case "Vietnamese":
                    languageToLoad = "vi";
                    break; //Vietnamese
                case "Thai":
                    languageToLoad = "th";
                    break; //Thai
                case "Greek":
                    languageToLoad = "el";
                    break; //Greek
                case "Norwegian":
                    languageToLoad = "no";
                    break; //Norwegian
                case "Indonesian":
                    // The Indonesian name maps to the code "in".
                    languageToLoad = "in";
                    break; //Indonesian
                default:
                    languageToLoad = "en";
                    break; //English
            }
            // This call sits inside the non-null check.
            super.attachBaseContext(AdHelper.setLocale(newBase, languageToLoad));
        }
    }

    /**
     * Button handler for the previous video. It steps back through the same list as the swipe
     * handler and shares backCount with it, without updating the title.
     */
    public void backVideoPlay(View view) {
        backCount++;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (backCount == 3) {
                backCount = 0;
                // At index 0 it returns, though backCount has already been raised.
                if (currentIndex <= 0)
                    return; // IF First Video return
                currentIndex--;
                videoPath = String.valueOf(playlist.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            } else {

                if (currentIndex <= 0)
                    return; // IF First Video return
                currentIndex--;
                videoPath = String.valueOf(playlist.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            }

        } else {
            // At or below Q the list is statusFiles.
            if (backCount == 3) {
                backCount = 0;
                if (currentIndex <= 0)
                    return; // IF First Video return
                currentIndex--;
                videoPath = String.valueOf(statusFiles.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            } else {

                if (currentIndex <= 0)
                    return; // IF First Video return
                currentIndex--;
                videoPath = String.valueOf(statusFiles.get(currentIndex));
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.repost && whatsappExtra != null) {
            // listVideos throws when this folder is missing or unreadable, and the send below is
            // then not reached.
            statusFiles = listVideos(new File("/storage/emulated/0/Download/Status/"));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below Android N this branch sends nothing.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // startActivity without a chooser: a missing target package raises
                    // ActivityNotFoundException, caught below as a toast.
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (id == R.id.repost && parallelExtra != null) {
            // The parallel source lists "Status_paralel" at the storage root.
            statusFiles = listVideos(new File("/storage/emulated/0/Status_paralel/"));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (id == R.id.repost && businessExtra != null) {
            // The business source uses the same regular target package as the others in this
            // method.
            statusFiles = listVideos(new File("/storage/emulated/0/Status_businuess/"));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (id == R.id.repost && businessParallelExtra != null) {
            // Fixed folder "Status_businuess_paralel" at the storage root.
            statusFiles = listVideos(new File("/storage/emulated/0/Status_businuess_paralel/"));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (id == R.id.repost && saveAll != null) {
            // saveAll is tested only after the four source keys, so it is reached only when all of
            // them are null.
            statusFiles = listVideos(new File("/storage/emulated/0/Status_all/"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(videoPath));

                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();

                }
            }
            // Only this branch reports the item as handled.
            return true;
        }
        // Any other item, or a repost with a source key set, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // Toggling here means the resume outcome depends on isPlaying at that moment: a playing
        // video is paused and a paused one is started.
        super.onResume();
        // Toggle playback state on resume
        togglePlayback();
    }


    @Override
    public void onDestroy() {
        // After this call videoView is null, so progressThread leaves its loop on its next pass.
        super.onDestroy();
        // Ends the progress thread and the progress updates.
        seekBar.removeCallbacks(progressRunnable);
        videoView = null;
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up navigation closes the activity and returns true to mark the event handled.
        finish();
        return true;
    }

    /**
     * Deletes the file at videoPath. RESULT_OK is set only when that file existed, but the toast
     * appears either way.
     * On Android 11+ videoPath is a content address: its document is deleted the same way.
     */
    public void videodownload(View v) {

        File file = new File(videoPath);
        // The or short-circuits: when the file exists the DocumentFile delete is skipped and the
        // file is removed directly. Otherwise the document behind the content address is deleted,
        // and RESULT_OK also follows a successful document delete.
        if (file.exists() || DocumentFile.fromSingleUri(this, Uri.parse(videoPath)).delete()) {
            file.getAbsoluteFile().delete();
            setResult(RESULT_OK);
        }

        Toast.makeText(VideoPlayerza.this, "Deleted", Toast.LENGTH_LONG).show();
        // After 500 ms the activity goes back and then sends a scan broadcast for the deleted
        // path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(videoPath));
                intent.setData(uri);
                sendBroadcast(intent);
            }
        }, 500);
    }

    /**
     * Play button handler; all logic is in togglePlayback.
     */
    public void videoplay(View v) {
        togglePlayback();
    }


    /**
     * Turns milliseconds into minutes:seconds with integer division. 125000 gives 125 s, which is
     * 2 minutes and 5 seconds, shown as "2:05". Minutes do not roll into hours, so 3725000 gives
     * "62:05".
     */
    public String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;

        // Seconds below 10 get a leading zero; minutes do not.
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }


    /**
     * The directory must exist and be readable; otherwise listFiles returns null and the sort
     * throws NullPointerException. Only names ending in lowercase ".mp4", ".avi", ".mkv" or ".gif"
     * are kept.
     */
    public ArrayList<File> listVideos(File directory) {
        // The list is built fresh on each call; subfolders are scanned by recursion.
        ArrayList<File> videoFiles = new ArrayList<>();
        File[] files = directory.listFiles();
        // Newest first
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                if (first.lastModified() > second.lastModified()) {
                    return -1;
                } else if (first.lastModified() < second.lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });

        // A subfolder's videos are inserted where that subfolder falls in the newest-first order,
        // each group sorted within its own folder.
        for (int i = 0; i < files.length; ++i) {
            if (files[i].isDirectory()) {
                videoFiles.addAll(listVideos(files[i]));
            } else {
                if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".avi") || files[i].getName().endsWith(".mkv") || files[i].getName().endsWith(".gif")) {
                    videoFiles.add(files[i]);
                }
            }
        }
        return videoFiles;
    }

    /**
     * Turns fling gestures on a view into next, previous, top and bottom calls. Those four do
     * nothing here; the activity's anonymous subclass overrides next and previous.
     */
    public class SwipeTouchListener implements View.OnTouchListener {
        public final GestureDetector gestureDetector;

        public SwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new FlingGestureListener());
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionEvent) {
            // The detector's result is returned, so the view treats handled gestures as consumed.
            return gestureDetector.onTouchEvent(motionEvent);
        }

        public void next() {
        }

        public void previous() {
        }

        public void top() {
        }

        public void bottom() {
        }

        /**
         * Classifies a fling by its larger axis and calls one of the four hooks when distance and
         * speed both pass their thresholds.
         */
        public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * The minimum fling distance in pixels and minimum speed in pixels per second.
             */
            private final static int SWIPE_THRESHOLD = 100;
            private final static int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Returning true on the first touch makes the detector track the rest of the
                // gesture and report the fling.
                return true;
            }


            @Override
            public boolean onFling(final MotionEvent event1, final MotionEvent event2, final float velocityX, final float velocityY) {
                boolean result = false;
                try {
                    float diffY = event2.getY() - event1.getY();
                    float diffX = event2.getX() - event1.getX();
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                previous();
                            } else {
                                next();
                            }
                            result = true;
                        }
                    } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            top();
                        } else {
                            bottom();
                        }
                        result = true;
                    }

                } catch (Exception exception) {
                    // An exception from a hook is printed and the fling reports false.
                    exception.printStackTrace();
                }
                return result;
            }
        }
    }


}
