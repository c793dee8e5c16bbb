package com.meldera.savestorywa.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdHelper;
import com.bumptech.glide.Glide;

import com.meldera.savestorywa.R;
import app.ads.ImageDeleteListener;
import app.ads.ImageDialogDismissListener;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedParallelBusinessFragment;
import app.gallery.SavedWhatsAppFragment;
import app.gallery.SavedParallelFragment;
import app.gallery.SavedMediaFragment;
import app.util.AppUtils;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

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

/*
 * Viewer for saved status images and videos: paging, share, set-as, save,
 * repost and delete actions.
 */
public class SavedzaImages extends AppCompatActivity  {
    public static final int initialPosition;
    public static final int REQUEST_CODE = 1;
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    public ImageView imageDownloadButton;
    public PrimaryPagerAdapter listPagerAdapter;
    public SecondaryPagerAdapter secondaryAdapter;
    public ViewPagerFix viewPager;
    public TextView currentTimeView,durationView;
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView shareImageButton,deleteImageButton,repostImageButton,setAsButton;
    public ImageView shareButton,repostButton;
    public PhotoViewAttacher photoAttacher;
    /**
     * One of these five extras names the source: whatsappExtra is Wtsap, businessExtra is
     * Wtsap_businuess, parallelExtra is Wtsap_paralel, businessParallelExtra is Wtsap_businuess_paralel
     * and savedAllExtra is save_ALL. Only whether each one is null is tested; the string values are
     * never read.
     */
    public String whatsappExtra, businessExtra,parallelExtra,businessParallelExtra,savedAllExtra,currentFileName;
    /**
     * imageIndex is the position in the unfiltered list, and currentSortedPosition is the position
     * in the filter or sort list. Only the one for the active mode is kept current.
     */
    public int imageIndex,currentSortedPosition;
    public String filterExtra, lastPath, fallbackPath;
    public File targetFolder;
    public EditText editText;
    public NativeAdLayout nativeAdContainer, nativeAdContainerImage;
    /** Set by the native banner's first failure, which requests the two adaptive banners. */
    public boolean bannersRequested;
    public String imagePath;
    public ArrayList<File> filterList;
    public ImageView playButton;
    public String simpleExtra;
    /**
     * simpleList holds the Simplelist extra and sortList the sortlist extra. A non-null
     * sortList selects sort mode in every action below.
     */
    public ArrayList<File> simpleList, sortList;
    public RelativeLayout imageLayout,videoLayout;
    public ArrayList<File> imageFiles;
    public File renameTarget;
    public ArrayList<File> currentList;
    public File renameSource;
    /**
     * One Dialog serves both delete entry points, and each opening sets its content again.
     */
    public Dialog deleteDialog;
    /**
     * The current item's path lives in one of three fields, depending on the mode. currentPath
     * serves the unfiltered list, cachedVideoPath the filterdata list and rootCurrentPath the
     * sortlist list. Every action reads the field for the active mode, and each field is refreshed
     * only when the pager settles on a page.
     */
    public String cachedVideoPath = "";
    public String rootCurrentPath = "";
    /**
     * These five positions are copied from the saved fragments' static fields when the activity
     * object is constructed, before onCreate runs, so later changes to those statics are not seen
     * here. Wtsap uses SavedWhatsAppFragment, Wtsap_paralel uses SavedParallelFragment, Wtsap_businuess
     * uses SavedMediaFragment, Wtsap_businuess_paralel uses SavedParallelBusinessFragment and save_ALL
     * uses SavedImagesFragment.
     */
    public int whatsappPosition = SavedWhatsAppFragment.selectedPosition,parallelPosition = SavedParallelFragment.selectedPosition,businessPosition = SavedMediaFragment.selectedPosition,businessParallelPosition = SavedParallelBusinessFragment.selectedPosition,savedAllPosition = SavedImagesFragment.selectedPosition;
    public String currentPath = "";
    public int nextStepCount,previousStepCount;
    /**
     * Polls the playback position once a second. Each run reschedules itself only while the video
     * is playing. Once playback stops, the chain ends, and only togglePlayPause starts it again.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
            }
            // Keep refreshing the seek bar while the video plays
            if (videoView.isPlaying()) {
                // Posting through the seek bar keeps each tick on the UI thread that owns the
                // views.
                seekBar.postDelayed(SavedzaImages.this.progressUpdater, 1000L);
            }
        }
    };
    /**
     * Handler with no Looper argument binds to the thread that builds the activity. msg.what
     * carries the playback position, which drives both the seek bar and the elapsed-time label.
     * Any exception, such as a view not yet bound, is dropped and leaves the labels unchanged.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                int duration = msg.what;
                seekBar.setProgress(duration);

                String elapsedTime = formatTime(duration);
                currentTimeView.setText(elapsedTime);

                String totalTime = formatTime(videoView.getDuration());
                durationView.setText(totalTime);
            } catch (Exception e) {
            }
        }
    };


    static {
        initialPosition = 0;
    }

    /**
     * Same as PrimaryPagerAdapter, but over currentList, for the filterdata and sortlist modes.
     */
    public class SecondaryPagerAdapter extends PagerAdapter {
        /**
         * This captures whatever currentList refers to when the adapter is built. currentList must
         * therefore be assigned before construction and be non-null by the time the pager asks for
         * getCount.
         */
        public ArrayList<File> filesArray = currentList;
        public Context context;

        public SecondaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // This reads the list captured at construction. A null list makes the count call
            // throw, so the list must exist before the adapter is attached.
            return filesArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // String.valueOf on a File yields its path string, which is what Glide loads.
            String image = String.valueOf(filesArray.get(position));

            Glide.with(context).load(image).into(imageView);

            imageView.setAdjustViewBounds(true);

            // This field is overwritten for every page instantiated. ViewPager also creates
            // neighbouring pages, so after a swipe it can hold the object made for an off-screen
            // page.
            photoAttacher = new PhotoViewAttacher(imageView);
            photoAttacher.update();
            // The child index does not set page order, because ViewPager lays pages out by
            // position.
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This cast holds because instantiateItem only ever returns an ImageView.
            container.removeView((ImageView) object);
        }

    }

    /**
     * Pages over imageFiles, one ImageView per file, in the unfiltered modes.
     */
    public class PrimaryPagerAdapter extends PagerAdapter {
        /**
         * This initializer reads the outer imageFiles once, when the adapter is constructed.
         * Assigning imageFiles later does not change this adapter's list, which is why every
         * rename builds a new adapter instead of only notifying the old one.
         */
        public ArrayList<File> filesArray = imageFiles;
        public Context context;

        public PrimaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // This counts the imageFiles list captured when the adapter was built. Later
            // reassignments of imageFiles are not reflected.
            return filesArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the ImageView itself as the page's key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is made for every call, and the page is inserted at index 0 of the
            // container.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = String.valueOf(filesArray.get(position));

            Glide.with(context).load(path).into(imageView);

            imageView.setAdjustViewBounds(true);

            // This is the same as in SecondaryPagerAdapter. The field keeps only the object from
            // the most recent instantiateItem call of either adapter.
            photoAttacher = new PhotoViewAttacher(imageView);
            photoAttacher.update();
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast holds because instantiateItem only ever returns ImageView instances.
            container.removeView((ImageView) object);
        }

    }


    /**
     * Shows the shared delete dialog. The click handling is handed to ImageDeleteListener and
     * ImageDialogDismissListener, each of which receives this activity.
     */
    public void deletevideo(View view) {
        onResume();

        deleteDialog.setContentView(R.layout.delete_dialog);
        AppUtils.setWindowBackground(Color.TRANSPARENT, deleteDialog.getWindow());

        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
        TextView cancelText = deleteDialog.findViewById(R.id.txt_cancel);
        TextView deleteText = deleteDialog.findViewById(R.id.txt_delete);
        deleteText.setOnClickListener(new ImageDeleteListener(this));
        cancelText.setOnClickListener(new ImageDialogDismissListener(this));
        deleteDialog.show();
    }

    /**
     * Wires every view and listener. The launching intent must carry extras, because getExtras()
     * is dereferenced directly, and the extras present choose the source and the list mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_image_show_layout);
        imageDownloadButton = findViewById(R.id.imgdown);
        shareImageButton = findViewById(R.id.sharei);
        deleteImageButton = findViewById(R.id.deletei);
        setAsButton = findViewById(R.id.setas);
        repostImageButton = findViewById(R.id.repi);
        viewPager = findViewById(R.id.pagrrr);
        imageLayout = findViewById(R.id.imglay);
        videoLayout = findViewById(R.id.vidlay);
        shareButton = findViewById(R.id.share);
        repostButton = findViewById(R.id.rep);
        seekBar = findViewById(R.id.sekbrr);
        playButton = findViewById(R.id.btnplay);
        videoView = findViewById(R.id.vwClick);
        // On completion only the button icon changes back to play.
        videoView.setOnCompletionListener(
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playButton.setImageResource(R.drawable.play);
                }
            }
        );
        currentTimeView = findViewById(R.id.curTime);
        durationView = findViewById(R.id.totalTime);
        Bundle extras = this.getIntent().getExtras();
        whatsappExtra = extras.getString("Wtsap");
        businessExtra = extras.getString("Wtsap_businuess");
        parallelExtra = extras.getString("Wtsap_paralel");
        businessParallelExtra = extras.getString("Wtsap_businuess_paralel");
        savedAllExtra = extras.getString("save_ALL");
        filterExtra = extras.getString("filterdata");
        imagePath = extras.getString("Img_path");
        // The three lists arrive as Serializable extras, and each is null when its key is absent.
        // Those nulls, together with filterdata, select the mode below.
        filterList = (ArrayList<File>) getIntent().getSerializableExtra("filterlist");
        sortList = (ArrayList<File>) getIntent().getSerializableExtra("sortlist");
        simpleList = (ArrayList<File>) getIntent().getSerializableExtra("Simplelist");
        simpleExtra = extras.getString("simple");
        System.out.println(AppUtils.newBuilder("listdata :").append(imageFiles).toString());
        System.out.println(AppUtils.newBuilder("sortlist :").append(sortList).toString());
        System.out.println(AppUtils.newBuilder("filter_list :").append(filterList).toString());
        System.out.println(AppUtils.newBuilder("Simple_list :").append(simpleList).append("filterlist :").append(filterList).append(Tablayoutza2.searchState).toString());
        System.out.println(AppUtils.newBuilder("ImgPath :").append(imagePath).toString());
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.white)));
        deleteDialog = new Dialog(this);
        Drawable backDrawable = this.getResources().getDrawable(R.drawable.back_50dp);
        // Under DST_IN only the filter colour's alpha matters: each icon pixel keeps its own
        // colour and is scaled by that alpha.
        backDrawable.setColorFilter(this.getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);
        this.getSupportActionBar().setHomeAsUpIndicator(backDrawable);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_extra_main_nativebanner));
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdContainerImage = findViewById(R.id.native_ad_containeri);
        FrameLayout bannerContainer = findViewById(R.id.admob_adaptive_banner);
        FrameLayout bannerContainerImage = findViewById(R.id.admob_adaptive_banneri);
        AdView bannerView = new AdView(this);
        AdView bannerViewImage = new AdView(this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float screenWidth = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Screen width in density-independent pixels, truncated by the int cast. 1080 px at
        // density 3.0 gives 360; 1080 px at density 2.75 gives 392.7, stored as 392.
        int adWidth = (int) (screenWidth / density);
        // bannerView and bannerViewImage share this one object, and both use the request built above.
        AdSize adSize = new AdSize(adWidth, 60);
        bannerView.setAdUnitId(getResources().getString(R.string.admob_extra_main_banner));
        bannerViewImage.setAdUnitId(getResources().getString(R.string.admob_main_Adaptive_ad_banner));
        bannerView.setAdSize(adSize);
        bannerViewImage.setAdSize(adSize);
        bannerContainer.addView(bannerView);
        bannerContainerImage.addView(bannerViewImage);
        // The native banner is tried first. When it fails, bannerView and bannerViewImage are both requested and
        // both native containers are hidden. When bannerView or bannerViewImage fails, the native banner is loaded
        // again. Only its first failure requests bannerView and bannerViewImage, so the two fall back on each other once.
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (bannersRequested) {
                    return;
                }
                bannersRequested = true;
                bannerView.loadAd(adRequest);
                bannerViewImage.loadAd(adRequest);
                nativeAdContainer.setVisibility(View.GONE);
                nativeAdContainerImage.setVisibility(View.GONE);
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainerImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The same loaded ad object fills both native containers.
                populateBannerAd(nativeBannerAd, nativeAdContainer);
                populateBannerAd(nativeBannerAd, nativeAdContainerImage);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // This listener object is shared by this load and by the reloads in the two failure
        // callbacks below.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
        bannerView.setAdListener(
            new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    bannerContainer.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }
        );
        bannerViewImage.setAdListener(
            new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    bannerContainerImage.setVisibility(View.GONE);
                    nativeAdContainerImage.setVisibility(View.VISIBLE);
                }
            }
        );
        this.getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        // Pick the list and adapter for the source the viewer was opened from
        if (whatsappExtra != null && filterExtra == null && sortList == null) {
            // The first matching branch wins, and sources are tried in the order Wtsap,
            // Wtsap_paralel, Wtsap_businuess, Wtsap_businuess_paralel, save_ALL. Each source has
            // three modes. With neither filterdata nor sortlist, Simplelist is paged through
            // PrimaryPagerAdapter. With filterdata, filterlist is paged through
            // SecondaryPagerAdapter, and with sortlist, sortlist is paged through it. If
            // filterdata and sortlist are both present, or no source extra is set, no branch
            // matches and the pager gets no adapter.
            imageFiles = simpleList;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            // setCurrentItem comes after setAdapter so the pager has a page count to position
            // within.
            viewPager.setCurrentItem(whatsappPosition);
            // In unfiltered mode the start position goes to imageIndex. The filter and sort modes
            // store it in currentSortedPosition instead.
            imageIndex = whatsappPosition;
        } else if (whatsappExtra != null && filterExtra != null && sortList == null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(whatsappPosition);
            currentSortedPosition = whatsappPosition;
        } else if (whatsappExtra != null && sortList != null && filterExtra == null) {
            currentList = sortList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(whatsappPosition);
            currentSortedPosition = whatsappPosition;
        } else if (parallelExtra != null && filterExtra == null && sortList ==null) {
            imageFiles = simpleList;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(parallelPosition);
            imageIndex = parallelPosition;
        } else if (parallelExtra!= null && filterExtra != null && sortList ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(parallelPosition);
            currentSortedPosition = parallelPosition;
        } else if (parallelExtra != null && sortList != null && filterExtra == null) {
            currentList = sortList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(parallelPosition);
            currentSortedPosition = parallelPosition;
        } else if (businessExtra != null && filterExtra == null && sortList ==null) {
            imageFiles = simpleList;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(businessPosition);
            imageIndex = businessPosition;
        } else if (businessExtra != null && filterExtra != null && sortList ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessPosition);
            currentSortedPosition = businessPosition;
        } else if (businessExtra != null && sortList != null && filterExtra == null) {
            currentList = sortList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessPosition);
            currentSortedPosition = businessPosition;
        }else if (businessParallelExtra != null && filterExtra == null && sortList ==null) {
            imageFiles = simpleList;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            imageIndex = businessParallelPosition;
        }else if (businessParallelExtra!= null && filterExtra != null && sortList ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            currentSortedPosition = businessParallelPosition;
        }else if (businessParallelExtra!= null && sortList != null && filterExtra == null) {
            currentList = sortList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            currentSortedPosition = businessParallelPosition;
        } else if (savedAllExtra != null && filterExtra == null &&sortList ==null) {
            File statusFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
            File businessFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
            File parallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
            File businessParallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));

            // Every folder check assigns the same Simplelist, so imageFiles becomes Simplelist if
            // at least one of the four folders exists. If none exists, imageFiles keeps its
            // earlier value, which is null on a fresh instance, and the adapter built below reads
            // that.
            if (statusFolder.isDirectory()) {
                imageFiles = simpleList;
            }

            if (businessFolder.isDirectory()) {
                imageFiles = simpleList;
            }


            if (parallelFolder.isDirectory()) {
                imageFiles = simpleList;
            }

            if (businessParallelFolder.isDirectory()) {
                imageFiles = simpleList;
            }
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(savedAllPosition);
            imageIndex = savedAllPosition;
        } else if ((savedAllExtra != null && filterExtra != null) & sortList ==null) {
            currentList = this.filterList;
            System.out.println("DATA5_Data :null");
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(savedAllPosition);
            currentSortedPosition = savedAllPosition;
        } else if (savedAllExtra != null && sortList != null && filterExtra == null) {
            currentList = sortList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(savedAllPosition);
            currentSortedPosition = savedAllPosition;
        }

        videoView.setOnPreparedListener(
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // VideoView only reports a real duration once the player is prepared, so this
                    // maximum replaces the one set when the page settled. The first
                    // progressUpdater run is posted on the seek bar one second later, on the main
                    // thread.
                    seekBar.setMax(videoView.getDuration());
                    seekBar.postDelayed(progressUpdater, 1000L);
                }
            }
        );
        seekBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only drags by the user seek the video. Progress set from code arrives with
                    // fromUser false, so moving the bar programmatically never feeds back into
                    // seekTo.
                    if (fromUser) {
                        videoView.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            }
        );
        videoView.setOnTouchListener(
            new GestureTouchListener(this) {
            }
        );
        // Reports the playback position to the handler once a second
        new Thread(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        // Polls once a second, and the loop ends once videoView is null or the screen is destroyed.
                        // InterruptedException is caught inside the loop, so an interrupt does not
                        // stop it. Any other exception leaves through the outer catch and ends the
                        // thread silently.
                        while (videoView != null && !isDestroyed()) {
                            if (videoView.isPlaying()) {
                                Message msg = new Message();
                                // Message.what carries the playback position in milliseconds. An
                                // int holds at most 2,147,483,647 ms, about 24.8 days, so any
                                // status clip fits.
                                msg.what = videoView.getCurrentPosition();
                                progressHandler.sendMessage(msg);
                            }
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        ).start();
        repostButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback is paused before leaving for the other app, and the icon is reset
                    // to play to match.
                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);
                    // Unfiltered modes send currentPath, filterdata modes send cachedVideoPath and
                    // sortlist modes send rootCurrentPath. Wtsap and Wtsap_paralel target the
                    // first package id, and the two business sources target the .w4b one.
                    if (whatsappExtra != null && filterExtra == null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            // setPackage limits the send to that one app. If that app is not
                            // installed, startActivity throws ActivityNotFoundException.
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            // A successful start returns here and skips the toast at the end of
                            // onClick. The empty catch blocks below fall out of the if-chain and
                            // reach that toast instead.
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (whatsappExtra != null && filterExtra != null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (whatsappExtra != null && sortList != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (parallelExtra != null && filterExtra == null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (parallelExtra != null && filterExtra != null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (parallelExtra != null && sortList != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (businessExtra != null && filterExtra == null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (businessExtra != null && filterExtra != null && sortList == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                            // This branch shows the toast itself and returns, so it never falls
                            // through to the shared toast below.
                            Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (businessExtra != null && sortList != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (businessParallelExtra != null && sortList == null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (businessParallelExtra != null && sortList == null && filterExtra != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (businessParallelExtra != null && sortList != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (savedAllExtra != null && simpleExtra != null) {
                        // For save_ALL these checks key on simple and Simplelist rather than
                        // filterdata. If simple is set, cachedVideoPath is sent; otherwise, if
                        // Simplelist is absent, cachedVideoPath is sent; only after both checks
                        // does sortlist send rootCurrentPath. Below API 24 each of these branches
                        // returns without sending anything or showing a toast.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (savedAllExtra != null && simpleList == null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (savedAllExtra != null && sortList != null && filterExtra == null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else {
                        // No source matched: nothing is sent and no toast is shown.
                        return;
                    }
                    // Reached only after startActivity threw ActivityNotFoundException in a branch
                    // whose catch is empty.
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                }
            }
        );
        shareButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoView.pause();
                    if (whatsappExtra != null && filterExtra == null && sortList ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        // EXTRA_TEXT is the recommendation text, a blank line, then the store
                        // listing prefix with this app's package name appended.
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (whatsappExtra != null && filterExtra != null && sortList ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    // This sortlist branch also requires simple to be absent. With simple set it
                    // is skipped and the later checks decide.
                    if (whatsappExtra != null &&filterExtra == null &&sortList != null && simpleExtra == null) {
                        System.out.println("ShareVideo");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The same flag value as the one the other branches pass to
                        // AppUtils.createIntent, set here by hand.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setType("image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }


                    if (parallelExtra != null && filterExtra == null &&sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appendText(text.append("\n\n").toString(), "https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (parallelExtra != null && filterExtra != null &&sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (parallelExtra != null &&filterExtra == null &&sortList != null && simpleExtra == null) {
                        System.out.println("ShareVideo");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setType("image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }

                    if (businessExtra != null && filterExtra == null &&sortList ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (businessExtra != null && filterExtra != null &&sortList ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (businessExtra != null &&filterExtra == null &&sortList != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }


                    if (businessParallelExtra != null && filterExtra == null &&sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (businessParallelExtra != null && filterExtra != null &&sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (businessParallelExtra != null &&filterExtra == null &&sortList != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (savedAllExtra != null && filterExtra == null &&sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                    } else if (savedAllExtra != null && filterExtra != null && sortList == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                    } else if (savedAllExtra != null && filterExtra == null && sortList != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                    }
                }
            }
        );
        viewPager.addOnPageChangeListener(
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
                    // Only react once the page has settled
                    if (offsetPixels == 0) {
                        // The four source groups below are separate if-chains, not one else-if
                        // chain. If more than one source extra is set, every matching group runs
                        // on the same settled page, and the last one sets the title.
                        if (whatsappExtra != null && filterExtra == null &&sortList ==null) {
                            // position comes from the scroll callback and indexes imageFiles
                            // directly, so it must be valid for the list the adapter was built on.
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            // Any name without ".mp4" is shown as an image. contains is
                            // case-sensitive and matches anywhere in the name: "clip.MP4" is
                            // treated as an image, while "a.mp4.jpg" is treated as a video.
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                // Playback starts a few lines below, so the button shows the pause
                                // icon.
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                // Reads the same entry again, since imageIndex was set to position
                                // above.
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                // Before the player is prepared VideoView reports -1 here. The
                                // prepared listener sets the real maximum later.
                                seekBar.setMax(videoView.getDuration());
                                // VideoView keeps a seek requested before preparation and applies
                                // it once prepared, so playback starts 100 ms into the clip.
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                            }
                        } else if (whatsappExtra != null && filterExtra != null &&sortList ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                // currentSortedPosition equals position here, so this reads the
                                // same entry again.
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        }else if (whatsappExtra != null && sortList != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                // In this branch the video is paused right after start. The page
                                // therefore stops at the seek point instead of playing on.
                                videoView.pause();
                            }
                        }

                        // This group is checked on its own, not as an else of the group above.
                        if (parallelExtra != null && filterExtra == null &&sortList ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                            }
                        }else if (parallelExtra!= null && filterExtra != null &&sortList ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        } else if (parallelExtra != null && sortList != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        }

                        if (businessExtra != null && filterExtra == null &&sortList ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                            }
                        } else if (businessExtra!= null && filterExtra != null &&sortList ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        } else if (businessExtra != null && sortList != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        }

                        if (businessParallelExtra != null && filterExtra == null &&sortList ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                            }
                        }else if (businessParallelExtra!= null && filterExtra != null &&sortList ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        } else if (businessParallelExtra != null && sortList != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                imageLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                imageLayout.setVisibility(View.GONE);
                                videoLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                getSupportActionBar().setTitle(spannableString);
                            }
                        }

                        // save_ALL updates the path field and the title, then switches between the
                        // image and video layouts as the groups above do.
                        String fileName;
                        if (savedAllExtra != null && filterExtra == null &&sortList == null) {
                            File statusFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
                            File businessFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
                            File parallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
                            File businessParallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));

                            // The list is rebuilt on every settled page. The Status folder
                            // replaces imageFiles, and the other three folders are then appended
                            // in this fixed order. If the Status folder is missing, the others go
                            // into a new list, so the adapter's own list is never changed.
                            if (statusFolder.isDirectory()) {
                                // From here imageFiles refers to a new list, but the adapter keeps
                                // the list it was built with. The lookup by position below
                                // therefore assumes both lists hold the same files in the same
                                // order.
                                imageFiles = collectImages(statusFolder);
                            } else {
                                imageFiles = new ArrayList<>();
                            }

                            if (businessFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(businessFolder));
                            }

                            if (parallelFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(parallelFolder));
                            }
                            if (businessParallelFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(businessParallelFolder));
                            }
                            // position must be below the size of the rebuilt list, not only below
                            // the size of the adapter's own list.
                            currentPath = String.valueOf(imageFiles.get(position));
                            fileName = AppUtils.lastSegment(currentPath, "/", 1);
                        } else if ((savedAllExtra != null && filterExtra != null) & sortList ==null) {
                            // currentList is set to filterlist, the list the filter adapter was
                            // built on, so position indexes the same entries.
                            currentList = filterList;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                        } else if (savedAllExtra != null && sortList != null && filterExtra ==null) {
                            currentList = sortList;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                        } else {
                            // Not a save_ALL mode. Any title was already set by a group above.
                            return;
                        }
                        if (fileName.contains(".mp4")) {
                            playButton.setImageResource(R.drawable.pause);
                            imageLayout.setVisibility(View.GONE);
                            videoLayout.setVisibility(View.VISIBLE);
                            videoView.setVideoURI(Uri.parse(filterExtra != null ? cachedVideoPath : sortList != null ? rootCurrentPath : currentPath));
                            seekBar.setMax(videoView.getDuration());
                            videoView.seekTo(100);
                            videoView.start();
                        } else {
                            imageLayout.setVisibility(View.VISIBLE);
                            videoLayout.setVisibility(View.GONE);
                            videoView.pause();
                        }
                        SpannableString spannableString = new SpannableString(fileName);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        getSupportActionBar().setTitle(spannableString);
                        lastPath = null;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageSelected(int position) {
                }
            }
        );
        imageDownloadButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies go straight into the public Downloads directory. mkdirs returns false
                    // when the directory already exists, and that result is not needed.
                    File targetFolder = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, ""));
                    targetFolder.mkdirs();

                    // The current mode's path is copied: currentPath, cachedVideoPath (filterdata)
                    // or rootCurrentPath (sortlist).
                    File sourceFile = new File(filterExtra != null ? cachedVideoPath : sortList != null ? rootCurrentPath : currentPath);
                    // Locale.US keeps the digits ASCII whatever the device locale. The pattern
                    // yields a 19-character stamp: four year digits, then month, day, hour, minute
                    // and second as two digits each, joined by five underscores. Two saves within
                    // the same second get the same name. FileOutputStream truncates an existing
                    // file, so the second copy replaces the first.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
                    Date currentDate = new Date();
                    File targetFile = new File(targetFolder, dateFormat.format(currentDate) + "WhatsApp.jpg");

                    try {
                        FileInputStream inputStream = new FileInputStream(sourceFile);
                        FileOutputStream outputStream = new FileOutputStream(targetFile);
                        FileChannel inputChannel = inputStream.getChannel();
                        FileChannel outputChannel = outputStream.getChannel();
                        // Copies from offset 0 up to the source size at the moment of the call.
                        inputChannel.transferTo(0L, inputChannel.size(), outputChannel);

                        inputStream.close();
                        outputStream.close();

                        // The scan broadcast lets the media index pick up the new copy, so gallery
                        // apps list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile));
                        sendBroadcast(intent);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        );
        setAsButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    Uri uri;
                    if (whatsappExtra != null && filterExtra == null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (whatsappExtra != null && filterExtra != null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (whatsappExtra != null && sortList != null && filterExtra == null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (parallelExtra != null && filterExtra == null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (parallelExtra != null && filterExtra != null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (parallelExtra != null && sortList != null && filterExtra == null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (businessExtra != null && filterExtra == null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (businessExtra != null && filterExtra != null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (businessExtra != null && sortList != null && filterExtra == null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    }else if (businessParallelExtra != null && filterExtra == null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (businessParallelExtra != null && filterExtra != null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (businessParallelExtra != null && sortList != null && filterExtra == null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (savedAllExtra != null && filterExtra == null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (savedAllExtra != null && filterExtra != null &&sortList ==null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (savedAllExtra != null &&filterExtra == null &&sortList != null) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else {
                        return;
                    }
                    // The file goes in as data with an image type, and the mimeType extra repeats
                    // that type.
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The app picked in the chooser may read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.set_as)));
                }
            }
        );
        shareImageButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    StringBuilder builder;
                    String message;
                    // Each branch only builds the intent and the message; EXTRA_TEXT and the
                    // chooser after the chain are shared. When no branch matches, the method
                    // returns without sharing.
                    if (whatsappExtra != null && filterExtra == null && sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (whatsappExtra != null && filterExtra != null && sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (whatsappExtra != null && filterExtra == null && sortList != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (parallelExtra != null && filterExtra == null &&sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (parallelExtra != null && filterExtra != null &&sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (parallelExtra != null && filterExtra == null &&sortList != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessExtra != null && filterExtra == null &&sortList== null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessExtra != null && filterExtra != null &&sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessExtra != null && filterExtra == null &&sortList != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessParallelExtra != null && filterExtra == null &&sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessParallelExtra != null && filterExtra != null &&sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (businessParallelExtra != null &&filterExtra == null &&sortList != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (savedAllExtra != null && filterExtra == null && sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (savedAllExtra != null && filterExtra != null && sortList == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (savedAllExtra != null && filterExtra == null && sortList != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else {
                        return;
                    }
                    // The text is the attachment message followed by the store listing prefix and
                    // this app's package name.
                    intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                }
            }
        );
        deleteImageButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The same Dialog is reused on every press. setContentView replaces its
                    // previous content, and both listeners are attached again each time.
                    deleteDialog.setContentView(R.layout.delete_dialog);
                    AppUtils.setWindowBackground(Color.TRANSPARENT, deleteDialog.getWindow());
                    deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
                    TextView cancelText = deleteDialog.findViewById(R.id.txt_cancel);
                    TextView deleteText = deleteDialog.findViewById(R.id.txt_delete);
                    deleteText.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                File file;
                                // Each of the four source groups below deletes the file at its own
                                // mode's path field. They are separate if-chains, so more than one
                                // can run.
                                if (whatsappExtra != null && filterExtra == null && sortList == null) {
                                    file = new File(currentPath);
                                    // Only an existing file is deleted. The boolean from delete()
                                    // is not checked, so the toast and RESULT_OK follow even when
                                    // it returns false.
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        // RESULT_OK is reported to the activity that started this
                                        // one.
                                        setResult(RESULT_OK);
                                        // Posting with a 0 ms delay runs the scan on the same
                                        // looper after this click handler returns. Scanning a path
                                        // whose file is gone lets the media index drop its entry.
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(currentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                } else if (whatsappExtra != null && filterExtra != null && sortList == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(cachedVideoPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }else if (whatsappExtra != null && filterExtra == null && sortList !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(rootCurrentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }


                                if (parallelExtra != null && filterExtra == null && sortList == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(currentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                } else if (parallelExtra != null && filterExtra != null && sortList == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(cachedVideoPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }else if (parallelExtra != null && filterExtra == null && sortList !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(rootCurrentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }


                                if (businessExtra != null && filterExtra == null && sortList == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(currentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                } else if (businessExtra != null && filterExtra != null && sortList == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(cachedVideoPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }else if (businessExtra != null && filterExtra == null && sortList !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(rootCurrentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }


                                 if (businessParallelExtra != null && filterExtra == null && sortList == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(currentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                } else if (businessParallelExtra != null && filterExtra != null && sortList == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(cachedVideoPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }else if (businessParallelExtra != null && filterExtra == null && sortList !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(rootCurrentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }


                                if (savedAllExtra != null && filterExtra == null && sortList == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(currentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                } else if (savedAllExtra != null && filterExtra != null && sortList == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(cachedVideoPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }else if (savedAllExtra != null && filterExtra == null && sortList !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        new Handler().postDelayed(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = AppUtils.createBroadcastIntent(SavedzaImages.this, "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                                    intent.setData(Uri.fromFile(new File(rootCurrentPath)));
                                                    sendBroadcast(intent);
                                                }
                                            },
                                            0L
                                        );
                                    }
                                }


                                // The dialog closes whether or not a file was deleted. Neither
                                // pager list is changed here.
                                deleteDialog.dismiss();
                            }
                        }
                    );
                    cancelText.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                deleteDialog.dismiss();
                            }
                        }
                    );
                    deleteDialog.show();
                }
            }
        );
        repostImageButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    Uri uri;
                    String whatsappPackage;
                    // Only ActivityNotFoundException is caught; any other exception from the
                    // branches propagates.
                    try {
                        if (whatsappExtra != null && filterExtra == null && sortList == null) {
                            File file = new File(currentPath);
                            // Wrapping the path in a second File yields the same path as file.
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (whatsappExtra != null && filterExtra != null && sortList == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (whatsappExtra != null && filterExtra == null && sortList != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (parallelExtra != null && filterExtra == null && sortList == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (parallelExtra != null && filterExtra != null && sortList == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (parallelExtra != null && filterExtra == null && sortList != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (businessExtra != null && filterExtra == null && sortList == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (businessExtra != null && filterExtra != null && sortList == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (businessExtra != null && filterExtra == null && sortList != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (businessParallelExtra != null && filterExtra == null && sortList == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (businessParallelExtra != null && filterExtra != null && sortList == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (businessParallelExtra != null && filterExtra == null && sortList != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (savedAllExtra != null && filterExtra == null && sortList == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (savedAllExtra != null && filterExtra != null && sortList == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (savedAllExtra != null &&filterExtra == null &&sortList != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.getUriForFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), file);
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else {
                            return;
                        }
                        intent.setType("image/*");
                        intent.setPackage(whatsappPackage);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Shown when the target package is not installed.
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        );
    }



    /**
     * This handles only the rename item and passes every other item to the superclass. The dialog
     * is chosen by which folder field is set, plus two switches. filterExtra == null works on
     * imageFiles, currentPath and imageIndex. filterExtra != null works on filterList, cachedVideoPath
     * and currentSortedPosition. A non-null sortList works on its Download folder and
     * rootCurrentPath. The method returns true whenever the item is rename, even if no dialog opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.rename) {
            return super.onOptionsItemSelected(item);
        }

        int renameLayout = R.layout.rename_dialog;

        // Here & binds tighter than &&, so this reads as whatsappExtra != null && (filterExtra == null &
        // sortList == null). Both null checks on the right are always evaluated, which
        // gives the same result since neither has side effects. Every chain below uses the same
        // shape.
        if (whatsappExtra != null && filterExtra == null & sortList == null) {
            editText = new EditText(this);

            if (currentPath != null && currentPath.contains(".jpg")) {
                // This takes the text after the last slash, e.g.
                // "/storage/emulated/0/Download/Status/abc.jpg" gives "abc.jpg". A path with no
                // slash gives lastIndexOf -1, so the whole string is used.
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                // replace removes every ".jpg", not just the suffix. "a.jpg.jpg" is prefilled as
                // "a", and saving that gives "a.jpg".
                String finalValue = currentFileName.replace(".jpg","");
                editText.setText(finalValue);
                System.out.println("Rename2 :" + currentFileName);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                editText.setText(finalValue);
                System.out.println("Rename3 :" + currentFileName);
            }

            // deleteDialog must already exist; this branch never creates it. Each opening installs
            // a fresh copy of the rename layout, so listeners from a previous opening are not
            // reused.
            deleteDialog.setContentView(renameLayout);
            // The window starts transparent. The resource set on the next line then becomes the
            // window background.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            // The temporary EditText only carries the prefilled name. The text saved is read from
            // the dialog's own edit_text field.
            renameEdit.setText(editText.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    // The name is re-read at click time because lastPath may have changed since
                    // the dialog opened. lastPath wins whenever it is set. Only the part after the
                    // last slash is used, and the folder is rebuilt from external storage below,
                    // so the literal prefix stored in lastPath never decides which directory is
                    // touched.
                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    // Any name without ".jpg" takes the else branch and is renamed with ".mp4"
                    // appended, whatever its real extension. A name that contains both ".jpg" and
                    // ".mp4" is treated as an image.
                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        // The colour span covers the whole title, from 0 to its length. For input
                        // "trip", the title "trip.jpg" is coloured over characters 0 to 8.
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);

                        // The new absolute path feeds both lastPath and currentPath. The list
                        // entry and the Glide load use it as written, while the next rename reads
                        // only its file name.
                        lastPath = directory + userInput + ".jpg";
                        currentPath = lastPath;

                        // After this assignment, imageFiles and simpleList refer to the same list
                        // object. The remove and add below therefore change simpleList too.
                        imageFiles = simpleList;
                        // Removing and then inserting at the same index replaces one entry and
                        // keeps both the size and the order. For example, with imageIndex 1, [a,
                        // b, c] becomes [a, new, c]. An index outside 0..size-1 throws before
                        // anything is inserted.
                        imageFiles.remove(imageIndex);
                        // This asks the media scanner to rescan the Status folder so that other
                        // apps see the new name.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        imageFiles.add(imageIndex,new File(currentPath));

                        // The adapter is created only after imageFiles has been reassigned and
                        // updated, because its list is captured at construction.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        // setCurrentItem comes after setAdapter so the renamed page stays in view,
                        // rather than the page a freshly bound adapter starts on.
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        // This is the same text as userInput above, read again from the same
                        // field.
                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        // This is the same folder as the .jpg branch; only the appended extension
                        // differs.
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // lastPath is left unchanged here and only currentPath moves. If lastPath
                        // still holds a name from an earlier .jpg rename, the next save takes the
                        // file name from lastPath rather than from currentPath.
                        currentPath = statuses + videoName + ".mp4";

                        // Unlike the .jpg branch, the pager is not re-bound here. The shared list
                        // and the title change, and the existing adapter is not notified.
                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    // This dismisses the dialog after either branch, whatever the rename returned.
                    // A rename onto a taken name, or one that fails, dismisses it earlier and changes nothing.
                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            // Cancel only closes the dialog. No file, list or path field changes.
            cancel.setOnClickListener(cancelListener);
            deleteDialog.show();

        } else if (whatsappExtra != null && filterExtra != null & sortList == null) {
            // With filterExtra set, this branch works on filterList, cachedVideoPath and
            // currentSortedPosition instead of the primary list.
            editText = new EditText(this);

            if (cachedVideoPath != null && cachedVideoPath.contains(".jpg")) {
                // The prefill comes from cachedVideoPath here, not currentPath. lastPath is ignored
                // when opening, but it is checked first on save.
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                editText.setText(finalValue);
                System.out.println("Rename2 :" + currentFileName);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".mp4")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                editText.setText(finalValue);
                System.out.println("Rename3 :" + currentFileName);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(editText.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cachedVideoPath != null) {
                        // lastPath still takes precedence at save time, so a name from an earlier
                        // .jpg rename overrides cachedVideoPath.
                        currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                    }

                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);

                        lastPath = directory + userInput + ".jpg";
                        cachedVideoPath = lastPath;

                        // currentList and filterList now name one list, so the replace below shows
                        // through both.
                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        // This is the same replace-in-place as in the primary branch. For example,
                        // currentSortedPosition 2 turns [a, b, c, d] into [a, b, new, d].
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        // The view returns to currentSortedPosition after re-binding; otherwise
                        // the pager would show the new adapter's starting page.
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cachedVideoPath != null) {
                            currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // lastPath is left as it was, in the same way as the .mp4 branch of the
                        // status chain.
                        cachedVideoPath = statuses + videoName + ".mp4";

                        // This is list-only, as in the status branch. The secondary pager keeps
                        // its old adapter after a .mp4 rename.
                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(cancelListener);
            deleteDialog.show();

        } else if (whatsappExtra != null && filterExtra == null & sortList != null) {
            // This branch renames inside Download/Status using rootCurrentPath. It uses a plain
            // AlertDialog instead of deleteDialog, so the rename_dialog layout is not involved.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (rootCurrentPath != null) {
                currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            // AlertDialog dismisses itself after either button. Cancel therefore needs no listener
            // and changes no state.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (rootCurrentPath != null) {
                        currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "/Download/Status/");
                    if (new File(file, editTextValue + ".jpg").exists()) {
                        return;
                    }
                    new File(file, currentFileName).renameTo(new File(file, editTextValue + ".jpg"));
                    if (!new File(file, editTextValue + ".jpg").exists()) {
                        return;
                    }

                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = file + "/" + editTextValue + ".jpg";
                    rootCurrentPath = lastPath;

                    sortList.remove(currentSortedPosition);
                    currentList.add(currentSortedPosition,new File(rootCurrentPath));

                    // A new secondary adapter captures currentList as it is at this moment.
                    // setCurrentItem follows setAdapter so the same sorted position stays visible.
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    secondaryAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This starts a new if rather than continuing the else chain. If whatsappExtra and
        // parallelExtra are both non-null, both chains run, and this setContentView replaces the
        // first layout inside the same deleteDialog.
        if (parallelExtra != null && filterExtra == null & sortList == null) {
            EditText nameInput = new EditText(this);

            // In this chain, lastPath is checked first even for the prefill, so after any .jpg
            // rename the prompt shows that name.
            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The parallel chain renames inside Download/Status_parallel. The rest of the
                    // flow matches the status chain.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        // Here the rescan is requested before the list update, which is the
                        // reverse of the status branch's order.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        currentPath = lastPath;

                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        // This is rebuilt after the list update for the same reason as in the
                        // status chain: the adapter captures imageFiles at construction.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = statuses + videoName + ".mp4";

                        // This is the same aliasing as above: the replace also changes
                        // simpleList.
                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(cancelListener);
            deleteDialog.show();
        } else if (parallelExtra != null && filterExtra != null & sortList == null) {
            // This is the secondary-list form of the parallel chain, which prefills from lastPath
            // first and then from cachedVideoPath.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".jpg")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".mp4")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cachedVideoPath != null) {
                        currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        cachedVideoPath = lastPath;

                        // filterList is aliased as currentList before the adapter is built, so the
                        // new adapter sees the replaced entry.
                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cachedVideoPath != null) {
                            currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cachedVideoPath = statuses + videoName + ".mp4";

                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(cancelListener);

            deleteDialog.show();

        } else if (parallelExtra != null && filterExtra == null & sortList != null) {
            // lastPath takes precedence over rootCurrentPath for the prefilled name. Every ".jpg" is
            // removed from the text.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (rootCurrentPath != null) {
                currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (rootCurrentPath != null) {
                        currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "/Download/Status_parallel/");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    if (to.exists()) {
                        return;
                    }
                    from.renameTo(to);
                    if (!to.exists()) {
                        return;
                    }

                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = file + "/" + editTextValue + ".jpg";
                    rootCurrentPath = lastPath;
                    sortList.remove(currentSortedPosition);

                    currentList.add(currentSortedPosition,new File(rootCurrentPath));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    secondaryAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This is also an independent if, so it can fire on the same call as the status and
        // parallel chains when several folder fields are set.
        if (businessExtra != null && filterExtra == null & sortList == null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The business chain targets Download/Status_Business. Names are resolved the
                    // same way as in the other chains.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        currentPath = lastPath;

                        // imageFiles becomes simpleList before the replace, so both names see the
                        // renamed entry at imageIndex.
                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        // This is a new adapter bound to the updated list. Re-selecting imageIndex
                        // keeps the renamed page in view.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = statuses + videoName + ".mp4";

                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(cancelListener);

            deleteDialog.show();

        } else if (businessExtra != null && filterExtra != null & sortList == null) {
            // This is the secondary-list form of the business chain.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".jpg")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".mp4")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cachedVideoPath != null) {
                        currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                    }

                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        cachedVideoPath = lastPath;

                        // This is the same alias-then-replace on filterList as in the status
                        // chain.
                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));
                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cachedVideoPath = statuses + videoName + ".mp4";

                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(cancelListener);
            deleteDialog.show();

        } else if (businessExtra != null && filterExtra == null & sortList != null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (rootCurrentPath != null) {
                currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (rootCurrentPath != null) {
                        currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "/Download/Status_Business/");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    if (to.exists()) {
                        return;
                    }
                    from.renameTo(to);
                    if (!to.exists()) {
                        return;
                    }

                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = file + "/" + editTextValue + ".jpg";
                    rootCurrentPath = lastPath;
                    sortList.remove(currentSortedPosition);

                    currentList.add(currentSortedPosition,new File(rootCurrentPath));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    secondaryAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This is the last independent chain. The combination of filterExtra != null with
        // sortList != null is handled by none of the three conditions in any chain and
        // falls to the else below.
        if (businessParallelExtra != null && filterExtra == null & sortList == null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The business parallel chain targets Download/Status_Business_parallel.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        currentPath = lastPath;

                        // This is the same in-place replace through the simpleList alias as in
                        // the other chains.
                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = statuses + videoName + ".mp4";

                        imageFiles = simpleList;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(cancelListener);

            deleteDialog.show();

        } else if (businessParallelExtra != null && filterExtra != null & sortList == null) {
            // This is the secondary-list form of the business parallel chain.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".jpg")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cachedVideoPath != null && cachedVideoPath.contains(".mp4")) {
                currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(renameLayout);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cachedVideoPath != null) {
                        currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                    targetFolder = new File(directory );
                    renameSource = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        renameTarget = new File(targetFolder, userInput + ".jpg");
                        if (renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        renameSource.renameTo(renameTarget);
                        if (!renameTarget.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = directory + userInput + ".jpg";
                        cachedVideoPath = lastPath;

                        // This aliases filterList as currentList and replaces the entry at
                        // currentSortedPosition before the new secondary adapter captures it.
                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));
                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String videoName = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cachedVideoPath != null) {
                            currentFileName = cachedVideoPath.substring(cachedVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                        File file = new File(statuses);
                        File oldFile = new File(file, currentFileName);
                        File newFile = new File(file, videoName + ".mp4");
                        if (newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }
                        oldFile.renameTo(newFile);
                        if (!newFile.exists()) {
                            deleteDialog.dismiss();
                            return;
                        }

                        String finalName = videoName + ".mp4";
                        SpannableString newFileName = new SpannableString(finalName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cachedVideoPath = statuses + videoName + ".mp4";

                        currentList = filterList;
                        currentList.remove(currentSortedPosition);
                        currentList.add(currentSortedPosition,new File(cachedVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(cancelListener);
            deleteDialog.show();

        } else if (businessParallelExtra != null && filterExtra == null & sortList != null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (rootCurrentPath != null) {
                currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (rootCurrentPath != null) {
                        currentFileName = rootCurrentPath.substring(rootCurrentPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    if (to.exists()) {
                        return;
                    }
                    from.renameTo(to);
                    if (!to.exists()) {
                        return;
                    }

                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = file + "/" + editTextValue + ".jpg";
                    rootCurrentPath = lastPath;
                    sortList.remove(currentSortedPosition);

                    currentList.add(currentSortedPosition,new File(rootCurrentPath));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    secondaryAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();

        } else {

            // This else pairs only with the businessParallelExtra chain just above it. It runs
            // whenever none of that chain's three conditions hold, even if the status, parallel or
            // business chain already opened a dialog during this same call. When savedAllExtra is
            // null it opens nothing, and the method still reports the item as handled.
            if (savedAllExtra == null) {
                // No folder applies, so no dialog opens, but the menu event still counts as
                // consumed.
                return true;
            }

            final EditText nameInput = new EditText(this);

            // fallbackPath, once set by an earlier rename here, takes precedence over currentPath
            // for the prefilled text. If both are null, the substring call below throws a
            // NullPointerException.
            String renamePath = fallbackPath;
            if (renamePath == null) {
                renamePath = currentPath;
            }

            // The prefill is the name after the last slash with every ".jpg" removed, e.g.
            // ".../pic.jpg" shows "pic". With the default currentPath of "", the field starts
            // empty.
            nameInput.setText(renamePath.substring(renamePath.lastIndexOf("/") + 1).replace(".jpg",""));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // This is the name without an extension; ".jpg" is appended when the target
                    // file is built.
                    String editTextValue = nameInput.getText().toString();

                    Log.d("onclick", "editext value is: " + editTextValue);

                    // The file to rename is always taken from currentPath here, not from the
                    // fallbackPath that may have filled the prompt.
                    String fileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);

                    System.out.println("filepath :" + currentPath + " rename : " + fileName + " text :");

                    // The four saved folders, in the order the pager lists them.
                    File statusFolder = new File(Environment.getExternalStorageDirectory() + "/Download/Status/");
                    File businessFolder = new File(Environment.getExternalStorageDirectory() + "/Download/Status_Business/");
                    File parallelFolder = new File(Environment.getExternalStorageDirectory() + "/Download/Status_parallel/");
                    File businessParallelFolder = new File(Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/");

                    if(statusFolder.isDirectory()){
                        imageFiles = collectImages(statusFolder);
                        targetFolder = new File(currentPath).getParentFile();
                    }
                    if(businessFolder.isDirectory()){
                        imageFiles = collectImages(businessFolder);
                        targetFolder = new File(currentPath).getParentFile();
                    }
                    if(parallelFolder.isDirectory()){
                        imageFiles = collectImages(parallelFolder);
                        targetFolder = new File(currentPath).getParentFile();
                    }
                    if(businessParallelFolder.isDirectory()){
                        imageFiles = collectImages(businessParallelFolder);
                        targetFolder = new File(currentPath).getParentFile();
                    }

                    // If no check passed, targetFolder keeps whatever value an earlier rename
                    // left. If it is still null, File(null, name) resolves the name on its own,
                    // relative to the working directory.
                    File from = new File(targetFolder,fileName);
                    File to = new File(targetFolder,editTextValue + ".jpg");
                    if (to.exists()) {
                        return;
                    }
                    from.renameTo(to);
                    if (!to.exists()) {
                        return;
                    }


                    getSupportActionBar().setTitle(editTextValue + ".jpg");
                    // This empties the list that imageFiles refers to at this point, which is the
                    // one assigned by the businessParallelFolder step above.
                    imageFiles.clear();

                    // The list is rebuilt as the pager lists it: statusFolder, then businessFolder to businessParallelFolder appended.
                    if(statusFolder.isDirectory()){
                        imageFiles = collectImages(statusFolder);
                        fallbackPath = targetFolder + "/" + editTextValue + ".jpg";

                    }
                    if(businessFolder.isDirectory()){
                        imageFiles.addAll(collectImages(businessFolder));
                        fallbackPath = targetFolder + "/" + editTextValue + ".jpg";
                    }
                    if(parallelFolder.isDirectory()){
                        imageFiles.addAll(collectImages(parallelFolder));
                        fallbackPath = targetFolder + "/" + editTextValue + ".jpg";
                    }
                    if(businessParallelFolder.isDirectory()){
                        imageFiles.addAll(collectImages(businessParallelFolder));
                        fallbackPath = targetFolder + "/" + editTextValue + ".jpg";
                    }
                    currentPath = fallbackPath;
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    listPagerAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);

                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        return true;
    }

    /**
     * Walks the tree depth-first and returns only files whose names end in ".jpg", ".png" or
     * ".jpeg". The match is case-sensitive, so ".JPG" is skipped. If the directory cannot be
     * listed, listFiles returns null and Arrays.sort throws. The catch below then returns whatever
     * was gathered, which is empty at the top level.
     */
    public ArrayList<File> collectImages(File downloadDirectory) {
        ArrayList<File> fileList = new ArrayList<>();

        File[] files = downloadDirectory.listFiles();
        try {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // A subdirectory's images are inserted where that directory falls in the
                    // sorted order, not appended after all the files.
                    fileList.addAll(collectImages(files[i]));
                } else if (files[i].getName().endsWith(".jpg")
                        || files[i].getName().endsWith(".png")
                        || files[i].getName().endsWith(".jpeg")
                ) {

                    fileList.add(files[i]);
                }
            }
        } catch (Exception e) {
        }

        return fileList;
    }


    /**
     * Unregisters first so the ad object can be bound to the freshly inflated view.
     */
    public void populateBannerAd(NativeBannerAd nativeBannerAd, NativeAdLayout nativeBannerAdContainer) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false and added explicitly on the next line, so the view is
        // added only once.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container1);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeBannerAdContainer);
        // Clears the container first so repeated calls leave a single options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action respond to clicks, not the whole ad view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Rename is shown only when a source path and filterExtra are set, sortList is null and
     * the matching tab's searchState is non-null. Paths are tested in the order whatsappExtra,
     * parallelExtra, businessExtra, businessParallelExtra, savedAllExtra. Every path returns true, so the menu
     * is always displayed, and the last branch leaves the item at its menu-resource visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.rename,menu);
        MenuItem renameBtn = menu.findItem(R.id.rename);
        if (whatsappExtra != null && filterExtra != null &&sortList==null && Tabzalayout1.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }
        else if (whatsappExtra != null && filterExtra != null &&sortList==null && Tabzalayout1.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (parallelExtra != null && filterExtra != null &&sortList==null && Tablayoutza3.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (parallelExtra != null && filterExtra != null &&sortList==null && Tablayoutza3.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (businessExtra != null && filterExtra != null &&sortList==null && Tablayoutza2.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (businessExtra != null && filterExtra != null &&sortList==null && Tablayoutza2.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (businessParallelExtra != null && filterExtra != null &&sortList==null && Tablayoutza4.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (businessParallelExtra != null && filterExtra != null &&sortList==null && Tablayoutza4.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (savedAllExtra != null )
        {
            renameBtn.setVisible(false);
            return true;
        }



        else {
            return true;
        }
    }


    /**
     * Closes the activity and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Maps the stored language name to a locale code before any resources load. A missing key
     * reads as "English", and an unknown name falls back to "en".
     */
    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String language = sharedPreferences.getString("Language", "English");

        if (language != null) {
            String languageCode;

            switch (language) {
                case "English":
                    languageCode = "en";
                    break;
                case "Hindi":
                    languageCode = "hi";
                    break;
                case "Arabic":
                    languageCode = "ar";
                    break;
                case "Russian":
                    languageCode = "ru";
                    break;
                case "Spanish":
                    languageCode = "es";
                    break;
                case "German":
                    languageCode = "de";
                    break;
                case "French":
                    languageCode = "fr";
                    break;
                case "Chinese":
                    languageCode = "zh";
                    break;
                case "Portuguese":
                    languageCode = "pt";
                    break;
                case "Indonesian":
                    // "in" is the legacy Indonesian code that java.util.Locale uses.
                    languageCode = "in";
                    break;
                case "Korean":
                    languageCode = "ko";
                    break;
                case "Italian":
                    languageCode = "it";
                    break;
                case "Thai":
                    languageCode = "th";
                    break;
                case "Japanese":
                    languageCode = "ja";
                    break;
                case "Afrikaans":
                    languageCode = "af";
                    break;
                case "Greek":
                    languageCode = "el";
                    break;
                case "Persian":
                    languageCode = "fa";
                    break;
                case "Malay":
                    languageCode = "ms";
                    break;
                case "Dutch":
                    languageCode = "nl";
                    break;
                case "Vietnamese":
                    languageCode = "vi";
                    break;
                case "Norwegian":
                    languageCode = "no";
                    break;
                // String switch is case-sensitive, so the stored value must be exactly "CZech".
                case "CZech":
                    languageCode = "cs";
                    break;
                default:
                    languageCode = "en";
                    break;
            }


            Context localizedContext = AdHelper.setLocale(newBase, languageCode);
            super.attachBaseContext(localizedContext);
        }
    }
    /**
     * Which file is shown depends on which source path is non-null and on filterExtra and
     * sortList. If sortList is set, the file comes from currentList at
     * currentSortedPosition. If both are null, it comes from imageFiles at imageIndex. If
     * filterExtra is set, it goes through cachedVideoPath. The first matching branch wins, and if
     * nothing matches, nothing is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (whatsappExtra != null && filterExtra == null && sortList!=null)
        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            // contains("mp4") matches anywhere in the path, including directory names. A
            // non-matching path leaves the previous video URI in place.
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            // VideoView reports -1 for its duration until the video is prepared, so this maximum
            // may not be the real length.
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            // The colour span covers the whole title, from 0 to its length.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }

        else if (whatsappExtra != null && filterExtra == null && sortList==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else if (whatsappExtra != null && filterExtra != null && sortList==null )
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }


        else if (parallelExtra != null && filterExtra == null && sortList!=null )

        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else  if (parallelExtra != null && filterExtra == null && sortList==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else if (parallelExtra !=   null && filterExtra != null && sortList==null)
        {
            // Unlike the other filtered branches, this one reads filterList. That list is cleared
            // in onDestroy.
            cachedVideoPath = String.valueOf(filterList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }


        else if (businessExtra != null && filterExtra == null && sortList!=null)
        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else  if (businessExtra != null && filterExtra == null && sortList==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else if (businessExtra !=   null && filterExtra != null && sortList==null)
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }

        else if  (businessParallelExtra !=   null && filterExtra == null && sortList==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);

        }

        else if (businessParallelExtra != null && filterExtra == null && sortList!=null)
        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }
        else if (businessParallelExtra !=   null && filterExtra != null && sortList==null )
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            getSupportActionBar().setTitle(s);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the parallelExtra filtered branch in onResume cannot read filterList.
        filterList=null;

    }




    public void backVideoPlay(View view) {
        showPrevious();
    }
    public void NextVideoPlay(View view) {
        showNext();
    }

    public void videoplay(View view) {
        togglePlayPause();
    }

    /**
     * The icon shows the next action, so it reads "pause" while playing. Only starting posts
     * progressUpdater. Pausing relies on the updater seeing isPlaying false and stopping itself.
     */
    public final void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        } else {
            videoView.start();
            playButton.setImageResource(R.drawable.pause);
            seekBar.postDelayed(progressUpdater, 1000L);  // Start updating the seek bar progress
        }
    }


    // Steps to the next item for every source path that is set, showing an image in the pager
    // or playing a video, and puts the file name into the action bar title. The step counter
    // wraps back to zero on its fifth step.
    public final void showNext() {

        // Every break out of this labelled block also skips the visibility and pause lines at its
        // end. Those lines run only on the path that puts an image into the pager.
        whatsappStep:
        {
            // This branch is taken only when both filterExtra and sortList are null. In that
            // case imageFiles and imageIndex are used, and imageFiles must not be null. The
            // non-short-circuit & evaluates both null tests, which gives the same result as &&
            // because neither test has a side effect.
            if (whatsappExtra != null && (filterExtra == null & sortList == null)) {

                // The counter is shared by every section below, and each section that takes a
                // branch bumps it again. Example: 3 becomes 4 and this branch is skipped, while 4
                // becomes 5 and is reset to 0. The counter moves even if the bounds check that
                // follows stops the step.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    // At the last item, nothing advances. For an empty list, size() - 1 is -1, so
                    // any index of zero or more stops here before get() is called.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break whatsappStep;
                    }

                    // The pre-increment stores the new index before it is used. A step that plays
                    // a video therefore still leaves imageIndex pointing at that video.
                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    // Any path that does not contain the exact, case-sensitive text ".jpg"
                    // anywhere is handed to playVideo. This includes ".JPG" and ".png" files.
                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        // After a video step, the pager and the visibility lines at the end of the
                        // block are left unchanged.
                        break whatsappStep;
                    }

                    // imageIndex already equals next here, so this reads the same file again.
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    // A fresh adapter is built so that it captures the imageFiles list as it is
                    // now.
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    // The item is selected after the adapter is set, because the index refers to
                    // positions in the new adapter's list.
                    viewPager.setCurrentItem(imageIndex);
                    // From here on, imageIndex holds whatsappPosition, not the position just shown. The
                    // next step therefore advances from whatsappPosition + 1.
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    // lastPath is set only after an image step. Video steps leave it as it was.
                    lastPath = currentPath;
                } else {

                    // This path matches the wrap path above. The only difference is that the
                    // counter is not reset.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break whatsappStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break whatsappStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    lastPath = currentPath;
                }

            } else if (whatsappExtra != null && (filterExtra != null & sortList == null)) {

                // This branch runs only when filterExtra is set and sortList is null. It
                // steps through currentList with currentSortedPosition, and currentList must not
                // be null.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    // On the wrapping step, the next item is played as a video without the ".jpg"
                    // test. At the last item, only the counter reset happens.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        // In this section only, the video started on a wrap step is paused right
                        // after it is loaded. The other sections leave it playing.
                        videoView.pause();
                    }
                    // A wrap step always ends the section here, whether or not an item was played.
                    // The visibility lines at the end of the block are skipped.
                    break whatsappStep;
                }

                // Past the last item, or with an empty list, the step stops before get() is
                // called.
                if (currentSortedPosition >= currentList.size() - 1) {
                    break whatsappStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                // As above, only paths containing ".jpg" reach the pager. Every other path is
                // played as a video.
                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    break whatsappStep;
                }
                // currentSortedPosition already equals next, so this reads the same file again.
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                // A new adapter is built so that it captures the list currentList refers to now.
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                // currentSortedPosition is replaced by whatsappPosition. The next step continues from
                // whatsappPosition + 1, not from the item shown.
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);

                lastPath = currentPath;

            } else {

                // This branch is reached when the two branches above did not match. It acts only
                // when the path is set, sortList is set and filterExtra is null. If both
                // filterExtra and sortList are set, or the path is null, the section does
                // nothing and the counter is not touched.
                if (whatsappExtra == null || sortList == null || filterExtra != null) {
                    break whatsappStep;
                }

                // The test is inverted compared with the other branches: the non-wrapping step
                // comes first, and the wrapping step is in the else branch.
                if (++nextStepCount != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break whatsappStep;
                    }

                    int next = ++currentSortedPosition;
                    // The next item goes into rootCurrentPath, not currentPath. currentPath keeps
                    // its previous value through this branch.
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break whatsappStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    currentPath = currentPath;
                } else {
                    // On the wrap step the counter is reset before the bounds check, so the count
                    // restarts even when the list is already at its end.
                    nextStepCount = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break whatsappStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break whatsappStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    // Here lastPath receives currentPath, which this branch did not change. It is
                    // not set to rootCurrentPath.
                    lastPath = currentPath;
                }
            }
            // These lines run only after an image was put into the pager. The pager container is
            // shown, the other layout is hidden, and any playing video is paused.
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for parallelExtra. It runs right after the first
        // section, so when both paths are set one call advances twice and bumps nextStepCount
        // twice.
        parallelStep:
        {
            // This uses the same list choice as the first section: both filterExtra and
            // sortList null means imageFiles and imageIndex.
            if (parallelExtra != null && (filterExtra == null & sortList == null)) {

                // Example: if the first section left nextStepCount at 4, this bump reaches 5 and
                // takes the wrap path within the same call.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    if (imageIndex >= imageFiles.size() - 1) {
                        break parallelStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        // The playVideo path here matches the first section: any path without
                        // ".jpg" is treated as video, and the section stops after it.
                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break parallelStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    // Unlike the other sections, an image step here clears lastPath to null
                    // instead of storing the path just shown.
                    lastPath = null;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break parallelStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break parallelStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    // lastPath is cleared here as well, so after a status image step lastPath is
                    // always null.
                    lastPath = null;
                }

            } else if (parallelExtra != null && (filterExtra != null & sortList == null)) {

                // On the wrap step this section plays the next item without pausing it afterwards.
                // The first section is the only one that pauses.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                    }
                    // The wrap step always ends this section, so the visibility lines at the end
                    // of the block are skipped.
                    break parallelStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break parallelStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    break parallelStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);
                // The status section clears lastPath on every image step, including this one.
                lastPath = null;

            } else {

                // The same guard as in the first section applies. With both filterExtra and
                // sortList set, the section does nothing and the counter stays put.
                if (parallelExtra == null || sortList == null || filterExtra != null) {
                    break parallelStep;
                }

                // In this section the wrap test comes first, unlike the matching branch in the
                // first section. The counter changes the same way either way.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break parallelStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break parallelStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);
                    // lastPath is cleared here too, as in every image step of this section.
                    lastPath = null;
                } else {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break parallelStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break parallelStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);
                    lastPath = null;
                }
            }
            // As in the first section, these lines run only after an image step. Every break above
            // skips them.
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for businessExtra. It shares nextStepCount, imageIndex
        // and currentSortedPosition with the sections before it.
        businessStep:
        {
            // Both null tests are evaluated in full, which gives the same result as && because
            // neither test has a side effect.
            if (businessExtra != null && (filterExtra == null & sortList == null)) {

                // Example: with whatsappExtra and businessExtra both set and the counter starting at 3,
                // the first section makes it 4 and this section makes it 5, which resets it to 0.
                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    if (imageIndex >= imageFiles.size() - 1) {
                        break businessStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    // From here the next step advances from whatsappPosition, not from the item just
                    // shown.
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    lastPath = currentPath;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break businessStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    lastPath = currentPath;
                }

            } else if (businessExtra != null && (filterExtra != null & sortList == null)) {

                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    // The wrapping step plays the next item without the ".jpg" test and without
                    // pausing it afterwards.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                    }
                    break businessStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break businessStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    break businessStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);

                // lastPath is set to currentPath, which this branch does not update.
                lastPath = currentPath;

            } else {

                // This section acts only when the path is set, sortList is set and
                // filterExtra is null. Otherwise the counter is left untouched.
                if (businessExtra == null || sortList == null || filterExtra != null) {
                    break businessStep;
                }

                // The non-wrapping step comes first in this branch, the same order as in the first
                // section.
                if (++nextStepCount != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break businessStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    currentPath = currentPath;
                } else {
                    // The counter is reset before the end-of-list check, as in the first section.
                    nextStepCount = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break businessStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    lastPath = currentPath;
                }
            }
            // These lines are reached only after an image step in this section.
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for businessParallelExtra and runs after the three sections
        // above within the same call.
        businessParallelStep:
        {
            // This branch runs when neither filterExtra nor sortList is set, and imageFiles
            // must not be null.
            if (businessParallelExtra != null && (filterExtra == null & sortList == null)) {

                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    // An empty imageFiles list stops the step here, because size() - 1 is -1.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break businessParallelStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessParallelStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    // imageIndex is overwritten with whatsappPosition after the pager has been moved to
                    // the shown item.
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    lastPath = currentPath;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break businessParallelStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessParallelStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);

                    lastPath = currentPath;
                }

            } else if (businessParallelExtra != null && (filterExtra != null & sortList == null)) {

                if (++nextStepCount == 5) {
                    nextStepCount = 0;
                    // The wrapping step loads the next item as a video and leaves it playing. An
                    // item at the end of the list gives only the counter reset.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                    }
                    break businessParallelStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break businessParallelStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    break businessParallelStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                // The next step starts from whatsappPosition + 1, not from the item just shown.
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);

                lastPath = currentPath;

            } else {

                // The guard matches the other sections: the path and sortList must be set and
                // filterExtra must be null.
                if (businessParallelExtra == null || sortList == null || filterExtra != null) {
                    break businessParallelStep;
                }

                // The non-wrapping step is handled first here, and the wrap reset is in the else
                // branch.
                if (++nextStepCount != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break businessParallelStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessParallelStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    currentPath = currentPath;
                } else {
                    // The counter restarts before the bounds check, even when nothing further is
                    // shown.
                    nextStepCount = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break businessParallelStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        getSupportActionBar().setTitle(s);
                        break businessParallelStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = whatsappPosition;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                    getSupportActionBar().setTitle(spannableString);

                    lastPath = currentPath;
                }
            }
            // These lines are reached only after an image step in this section.
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // The last section is not a labelled block: every early exit returns from the method. On
        // those exits the two visibility lines at the end are skipped, and no pause is issued for
        // this section.
        if (savedAllExtra != null && (filterExtra == null & sortList == null)) {

            // Example: the counter goes from 4 to 5 and is reset to 0 here. This includes calls
            // where one of the earlier sections already bumped it.
            if (++nextStepCount == 5) {
                nextStepCount = 0;
                // At the last item, or with an empty imageFiles list, the method ends without
                // changing the pager.
                if (imageIndex >= imageFiles.size() - 1) {
                    return;
                }

                int next = ++imageIndex;
                currentPath = String.valueOf(imageFiles.get(next));

                if (!currentPath.contains(".jpg")) {

                    // A non-".jpg" path is played and the method returns, leaving the current
                    // views as they are.
                    AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    return;
                }

                currentPath = String.valueOf(imageFiles.get(imageIndex));
                listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(listPagerAdapter);
                viewPager.setCurrentItem(imageIndex);
                // After this the next step continues from whatsappPosition + 1.
                imageIndex = whatsappPosition;

                currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                SpannableString s = new SpannableString(currentFileName);
                s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                getSupportActionBar().setTitle(s);

                lastPath = currentPath;
            } else {

                if (imageIndex >= imageFiles.size() - 1) {
                    return;
                }

                int next = ++imageIndex;
                currentPath = String.valueOf(imageFiles.get(next));

                if (!currentPath.contains(".jpg")) {

                    AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    return;
                }

                currentPath = String.valueOf(imageFiles.get(imageIndex));
                listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(listPagerAdapter);
                viewPager.setCurrentItem(imageIndex);
                imageIndex = whatsappPosition;

                currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                SpannableString s = new SpannableString(currentFileName);
                s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                getSupportActionBar().setTitle(s);

                lastPath = currentPath;
            }

        } else if (savedAllExtra != null && (filterExtra != null & sortList == null)) {

            // The wrapping step plays the next item with no ".jpg" test, then returns whether or
            // not an item was left to play.
            if (++nextStepCount == 5) {
                nextStepCount = 0;
                if (currentSortedPosition < currentList.size() - 1) {
                    int next = ++currentSortedPosition;
                    cachedVideoPath = String.valueOf(currentList.get(next));

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                }
                return;
            }

            // Past the last item, or with an empty currentList, the method returns before get() is
            // called.
            if (currentSortedPosition >= currentList.size() - 1) {
                return;
            }

            int next = ++currentSortedPosition;
            cachedVideoPath = String.valueOf(currentList.get(next));

            if (!cachedVideoPath.contains(".jpg")) {

                AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                SpannableString s = new SpannableString(lastSegment);
                s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                getSupportActionBar().setTitle(s);
                return;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);
            // currentSortedPosition is replaced by whatsappPosition once the pager has been moved.
            currentSortedPosition = whatsappPosition;

            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableString spannableString = new SpannableString(currentFileName);
            spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

            getSupportActionBar().setTitle(spannableString);

            lastPath = currentPath;

        } else {

            // The method returns unless savedAllExtra and sortList are set and filterExtra is
            // null. In that case the counter is not bumped.
            if (savedAllExtra == null || sortList == null || filterExtra != null) {
                return;
            }

            // The non-wrapping step comes first here. A counter value of 5 is handled in the else
            // branch.
            if (++nextStepCount != 5) {
                if (currentSortedPosition >= currentList.size() - 1) {
                    return;
                }

                int next = ++currentSortedPosition;
                rootCurrentPath = String.valueOf(currentList.get(next));

                if (!rootCurrentPath.contains(".jpg")) {

                    AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    return;
                }
                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);

                currentPath = currentPath;
            } else {
                // The counter resets before the end-of-list check, so it restarts even when the
                // method returns right after.
                nextStepCount = 0;
                if (currentSortedPosition >= currentList.size() - 1) {
                    return;
                }

                int next = ++currentSortedPosition;
                rootCurrentPath = String.valueOf(currentList.get(next));

                if (!rootCurrentPath.contains(".jpg")) {

                    AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    getSupportActionBar().setTitle(s);
                    return;
                }
                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = whatsappPosition;

                currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);

                getSupportActionBar().setTitle(spannableString);

                lastPath = currentPath;
            }
        }
        // These lines run only when the savedAllExtra section ends by showing an image. Every return
        // above skips them, and unlike the labelled sections there is no videoView.pause here.
        imageLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
    }


    // Steps back one item in the active list for each source path that is set,
    // then either plays the item as a video or shows it in the pager, and updates the subtitle.
    public final void showPrevious()
    {
        // Labelled so a step that cannot go back, or a video step, skips the rest of this block
        // and falls through to statusParallelBlock. The later blocks still run.
        whatsappBlock:
        if (whatsappExtra!=null && filterExtra==null && sortList==null)
        {
            // Both arms step back by one the same way. The wrap to 0 only resets the counter.
            // Example: previousStepCount 2 becomes 3 and is reset to 0, and imageIndex 4 still becomes
            // 3.
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                // At index 0 there is nothing earlier. The block ends with the display and
                // imageIndex unchanged, but previousStepCount has already moved.
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break whatsappBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break whatsappBlock;
            }

            // Any path that does not contain ".jpg" is played as a video. The test is
            // case-sensitive and matches anywhere in the path, so "a.JPG" or "b.png" take this
            // branch, and so does a file inside a folder named "x.jpg".
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                // A video step leaves the adapter, the visibility of imageLayout and
                // videoLayout, and lastPath as they were. It also keeps imageIndex at the item
                // just reached, so the next call steps back from there.
                break whatsappBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            // Must run before the next line overwrites imageIndex, or the pager would open at
            // whatsappPosition instead of the item just reached.
            viewPager.setCurrentItem(imageIndex);

            // After an image step, the next call starts from whatsappPosition, not from the page shown.
            // Example: imageIndex 3 and whatsappPosition 5 show page 2, then imageIndex becomes 5, so
            // the next call shows page 4. whatsappPosition must not exceed imageFiles.size(), or the
            // next step calls get(whatsappPosition - 1) past the end and throws
            // IndexOutOfBoundsException.
            imageIndex = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(currentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            // The span covers the whole title, from 0 to its length. Flags 0 give default span
            // behaviour.
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            // Only an image step switches the display back to imageLayout and hides videoLayout.
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            videoView.pause();
        }
        else if (whatsappExtra!=null && filterExtra==null && sortList!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break whatsappBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break whatsappBlock;
            }

            // Same ".jpg" rule as above: any other path is played as a video, and
            // currentSortedPosition is kept at the item reached.
            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break whatsappBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            // Runs before currentSortedPosition is overwritten, so the pager opens at the item
            // just reached.
            viewPager.setCurrentItem(currentSortedPosition);

            // Same reset as for imageIndex. The next call steps back from whatsappPosition, which must
            // be at most currentList.size().
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        else if (whatsappExtra!=null && sortList==null && filterExtra!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break whatsappBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break whatsappBlock;
            }



            if (!cachedVideoPath.contains(".jpg")){
                AppUtils.playVideo(this.cachedVideoPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.cachedVideoPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break whatsappBlock;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // After an image step, currentSortedPosition restarts from whatsappPosition, as in the
            // branches above.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        // Runs after whatsappBlock on whatever state it left. Example: with whatsappExtra and
        // parallelExtra both set and no filters, imageIndex 3 shows page 2 and is reset to
        // whatsappPosition 5. This block then steps to 4 and shows page 4, and previousStepCount goes up by
        // two.
        statusParallelBlock:
        if (parallelExtra!=null && filterExtra==null && sortList==null)
        {
            // Same counter rule as the first block: previousStepCount advances whether or not a step
            // back is possible.
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break statusParallelBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break statusParallelBlock;
            }

            // Same ".jpg" test. A video here breaks to businessBlock with imageIndex left at the
            // item reached.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break statusParallelBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to whatsappPosition, so a following block or call starts from there.
            imageIndex = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(currentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        else if (parallelExtra!=null && filterExtra==null && sortList!=null)
        {
            // sortList set, so stepping uses currentSortedPosition over currentList.
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break statusParallelBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break statusParallelBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break statusParallelBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to whatsappPosition after the pager has moved.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        else if (parallelExtra!=null && sortList==null && filterExtra!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break statusParallelBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break statusParallelBlock;
            }



            if (!cachedVideoPath.contains(".jpg")){
                AppUtils.playVideo(this.cachedVideoPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.cachedVideoPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break statusParallelBlock;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        // Third block. It sees the indexes left by whatsappBlock and statusParallelBlock.
        businessBlock:
        if (businessExtra!=null && filterExtra==null && sortList==null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break businessBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break businessBlock;
            }

            // Same ".jpg" test. A video breaks to businessParallelBlock without resetting imageIndex.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to whatsappPosition after setCurrentItem, as in the earlier blocks.
            imageIndex = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(currentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        else if (businessExtra!=null && filterExtra==null && sortList!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to whatsappPosition once the pager has moved.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        else if (businessExtra!=null && sortList==null && filterExtra!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessBlock;
            }



            if (!cachedVideoPath.contains(".jpg")){
                AppUtils.playVideo(this.cachedVideoPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.cachedVideoPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessBlock;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        // Fourth block. It sees the state left by all earlier blocks.
        businessParallelBlock:
        if (businessParallelExtra!=null && filterExtra==null && sortList==null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break businessParallelBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break businessParallelBlock;
            }

            // Same ".jpg" test. A video breaks to the savedAllExtra block.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessParallelBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to whatsappPosition after the pager has moved.
            imageIndex = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(currentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        else if (businessParallelExtra!=null && filterExtra==null && sortList!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessParallelBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessParallelBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessParallelBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to whatsappPosition once the pager has moved.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        else if (businessParallelExtra!=null && sortList==null && filterExtra!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessParallelBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break businessParallelBlock;
            }



            if (!cachedVideoPath.contains(".jpg")){
                AppUtils.playVideo(this.cachedVideoPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.cachedVideoPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                break businessParallelBlock;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        // Last block, so there is no label. Every return below ends the method, just as a break
        // would.
        if (savedAllExtra!=null && filterExtra==null && sortList==null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    return;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    return;
            }

            // Same ".jpg" rule. A video ends the method with imageIndex left at the item reached.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                return;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to whatsappPosition after the pager has moved. The next call steps back from there.
            imageIndex = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(currentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }
        else if (savedAllExtra!=null && filterExtra==null && sortList!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    return;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    return;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                return;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to whatsappPosition once the pager has moved.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

        else if (savedAllExtra!=null && sortList==null && filterExtra!=null)
        {
            if (++previousStepCount == 3) {
                previousStepCount = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    return;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    return;
            }



            if (!cachedVideoPath.contains(".jpg")){
                AppUtils.playVideo(this.cachedVideoPath, videoView, this);
                String videoTitle = AppUtils.lastSegment(this.cachedVideoPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                getSupportActionBar().setTitle(spannableString);

                return;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to whatsappPosition once the pager has moved.
            currentSortedPosition = whatsappPosition;
            this.currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            getSupportActionBar().setTitle(subtitle);
            lastPath = null;
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

    }


    // Formats a duration in milliseconds as m:ss
    public String formatTime(int millis) {
        // For example, 65000 ms gives 65 s, so "1:05". Minutes are not wrapped into hours, so
        // 3725000 ms gives "62:05".
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String str = minutes + ":";
        if (seconds < 10) {
            str = str + "0";
        }
        return str + seconds;
    }


    public class GestureTouchListener implements View.OnTouchListener {
        public final GestureDetector detector;

        public GestureTouchListener(Context ctx) {
            detector = new GestureDetector(ctx, new FlingListener());
        }


        public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

            // Called every time a users fingers hit the screen, different from onClick.
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is required: onTouch passes this result back for the down event,
                // and without it the view stops receiving the rest of the gesture, so onFling
                // never fires.
                return true;
            }



            @Override
            public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    final float diffY = endEvent.getY() - startEvent.getY();
                    final float diffX = endEvent.getX() - startEvent.getX();

                    // The larger displacement picks the axis, so a diagonal swipe of 150 px across
                    // and 120 px down counts as horizontal.
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        // Both limits are strict, so a swipe of exactly 100 px or 100 px/s is
                        // ignored and reported as unhandled.
                        if (!(Math.abs(diffX) > SWIPE_MIN_DISTANCE) || !(Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)) {
                            return result;
                        }
                        // A finger moving right (end x greater than start x) goes back, and moving
                        // left goes forward.
                        if (diffX > 0) {
                            showPrevious();
                        } else {
                            showNext();
                        }
                    } else {
                        if (!(Math.abs(diffY) > SWIPE_MIN_DISTANCE) || !(Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY)) {
                            return result;
                        }
                        // vertical swipes are consumed without any action
                        if (diffY > 0) {

                        } else {

                        }
                    }
                    // Reached only after a swipe passed both limits, on either axis.
                    result = true;
                } catch (Exception e) {
                    // Any exception, including one thrown from showNext or showPrevious, makes the
                    // fling count as unhandled.
                    e.printStackTrace();
                }
                return result;
            }

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return detector.onTouchEvent(event);
        }
    }
}
