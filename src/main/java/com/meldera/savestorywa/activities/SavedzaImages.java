package com.meldera.savestorywa.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import b.b.c.k;

import com.meldera.savestorywa.R;
import app.ads.ImageDeleteListener;
import app.ads.ImageDialogDismissListener;
import com.meldera.savestorywa.selection.BusinessParallelSelection;
import com.meldera.savestorywa.selection.BusinessSelection;
import com.meldera.savestorywa.selection.ParallelSelection;
import com.meldera.savestorywa.selection.SavedSelection;
import com.meldera.savestorywa.selection.WhatsappSelection;
import com.meldera.savestorywa.util.AppUtils;
import c.f.a.a.j;
import c.g.b.a.a.c_2;
import c.g.b.a.a.f;
import c.g.b.a.a.g;
import c.g.b.a.a.i;
import c.g.b.a.a.m;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * Viewer for saved status images and videos: paging, share, set-as, save,
 * repost and delete actions.
 */
public class SavedzaImages extends k  {
    public static final int initialPosition;
    public ImageView imageDownloadButton;
    public PrimaryPagerAdapter listPagerAdapter;
    public SecondaryPagerAdapter secondaryAdapter;
    public ViewPagerFix viewPager;
    public TextView currentTimeView,durationView;
    public VideoView videoView;
    public SeekBar seekBar;
    public ImageView shareImageButton,deleteImageButton,repostImageButton,setAsButton;
    public ImageView shareButton,repostButton;
    public j photoAttacher;
    /**
     * One of these five extras names the source: firstPath is Wtsap, secondPath is
     * Wtsap_businuess, statusParallelPath is Wtsap_paralel, fourthPath is Wtsap_businuess_paralel
     * and extraPath is save_ALL. Only whether each one is null is tested; the string values are
     * never read.
     */
    public String firstPath, secondPath,statusParallelPath,fourthPath,extraPath,currentFileName;
    /**
     * imageIndex is the position in the unfiltered list, and currentSortedPosition is the position
     * in the filter or sort list. Only the one for the active mode is kept current.
     */
    public int imageIndex,currentSortedPosition;
    public String filterExtra, lastPath, fallbackPath;
    public File targetFolder;
    public EditText nameEdit;
    public NativeAdLayout nativeAdContainer, nativeAdContainerImage;
    public String imagePath;
    public ArrayList<File> filterList;
    public ImageView playButton;
    public String simpleExtra;
    /**
     * cachedFiles holds the Simplelist extra and businessFiles the sortlist extra. A non-null
     * businessFiles selects sort mode in every action below.
     */
    public ArrayList<File> cachedFiles, businessFiles;
    public RelativeLayout container,secondaryLayout;
    public ArrayList<File> imageFiles;
    public File selectedFile;
    public ArrayList<File> currentList;
    public File outputFile;
    /**
     * One Dialog serves both delete entry points, and each opening sets its content again.
     */
    public Dialog deleteDialog;
    /**
     * The current item's path lives in one of three fields, depending on the mode. currentPath
     * serves the unfiltered list, cachedVideoPath the filterdata list and rootCurrentPath the
     * sortlist list. Every action reads the field for the active mode, and each field is refreshed
     * only when the pager settles on a page. saveAllPath is read only by the video repost branch
     * for save_ALL with simple.
     */
    public String saveAllPath = "";
    public String cachedVideoPath = "";
    public String rootCurrentPath = "";
    /**
     * These five positions are copied from the selection classes' static fields when the activity
     * object is constructed, before onCreate runs, so later changes to those statics are not seen
     * here. Wtsap uses WhatsappSelection, Wtsap_paralel uses ParallelSelection, Wtsap_businuess
     * uses BusinessSelection, Wtsap_businuess_paralel uses BusinessParallelSelection and save_ALL
     * uses SavedSelection.
     */
    public int imageWidth = WhatsappSelection.position,secondaryPosition = ParallelSelection.position,businessPosition = BusinessSelection.position,businessParallelPosition = BusinessParallelSelection.position,parallelPosition = SavedSelection.position;
    public String currentPath = "";
    public int currentPosition,imagePosition;
    public Runnable progressUpdater;
    /**
     * Silences the lint check for Handler subclasses that keep a reference to the enclosing
     * activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler;

    static {
        initialPosition = 0;
    }

    /**
     * Pages over imageFiles, one ImageView per file, in the unfiltered modes.
     */
    public class PrimaryPagerAdapter extends b.b0.a.a_2 {
        public Context context;
        /**
         * The list is read once, when the adapter object is built, so imageFiles must already
         * point at the right list before "new PrimaryPagerAdapter" runs. Assigning a different
         * list to imageFiles later leaves this adapter on the old list. Only changes made to that
         * same list object reach the pager.
         */
        public ArrayList<File> files = imageFiles;

        public PrimaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int c() {
            // The page count is the size of the list captured at construction. A null list throws
            // NullPointerException here.
            return files.size();
        }

        @Override
        public boolean e(View view, Object object) {
            // Identity comparison works because d returns the ImageView itself as the page's key.
            return view == object;
        }

        @Override
        public Object d(ViewGroup viewGroup, int position) {
            // A new view is made for every call, and the page is inserted at index 0 of the
            // container.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String imagePath = String.valueOf(files.get(position));
            c.c.a.c_2.d(context).k(imagePath).y(imageView);

            imageView.setAdjustViewBounds(true);
            // photoAttacher is overwritten each time a page is built, so it always refers to the
            // most recently built page, which need not be the one on screen.
            photoAttacher = new j(imageView);
            photoAttacher.u();

            viewGroup.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void a(ViewGroup viewGroup, int position, Object view) {
            // The cast holds because d only ever returns ImageView instances.
            viewGroup.removeView((ImageView) view);
        }
    }

    /**
     * Same as PrimaryPagerAdapter, but over currentList, for the filterdata and sortlist modes.
     */
    public class SecondaryPagerAdapter extends b.b0.a.a_2 {
        public Context context;
        /**
         * Same rule as in PrimaryPagerAdapter: currentList is captured at construction, so it must
         * point at the filter or sort list before this adapter is built.
         */
        public ArrayList<File> files = currentList;

        public SecondaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int c() {
            return files.size();
        }

        @Override
        public boolean e(View view, Object object) {
            return view == object;
        }

        @Override
        public Object d(ViewGroup viewGroup, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String imagePath = String.valueOf(files.get(position));
            c.c.a.c_2.d(context).k(imagePath).y(imageView);

            imageView.setAdjustViewBounds(true);
            photoAttacher = new j(imageView);
            photoAttacher.u();

            viewGroup.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void a(ViewGroup viewGroup, int position, Object view) {
            viewGroup.removeView((ImageView) view);
        }
    }

    /**
     * Shows the shared delete dialog. The click handling is handed to ImageDeleteListener and
     * ImageDialogDismissListener, each of which receives this activity.
     */
    public void deletevideo(View view) {
        onResume();

        deleteDialog.setContentView(R.layout.delete_dialog);
        AppUtils.setDialogWindow(0, deleteDialog.getWindow());

        deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
        TextView textView = deleteDialog.findViewById(R.id.txt_cancel);
        TextView textView2 = deleteDialog.findViewById(R.id.txt_delete);
        textView2.setOnClickListener(new ImageDeleteListener(this));
        textView.setOnClickListener(new ImageDialogDismissListener(this));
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
        viewPager = (ViewPagerFix) findViewById(R.id.pagrrr);
        container = (RelativeLayout) findViewById(R.id.imglay);
        secondaryLayout = (RelativeLayout) findViewById(R.id.vidlay);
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
        firstPath = extras.getString("Wtsap");
        secondPath = extras.getString("Wtsap_businuess");
        statusParallelPath = extras.getString("Wtsap_paralel");
        fourthPath = extras.getString("Wtsap_businuess_paralel");
        extraPath = extras.getString("save_ALL");
        filterExtra = extras.getString("filterdata");
        imagePath = extras.getString("Img_path");
        // The three lists arrive as Serializable extras, and each is null when its key is absent.
        // Those nulls, together with filterdata, select the mode below.
        filterList = (ArrayList<File>) getIntent().getSerializableExtra("filterlist");
        businessFiles = (ArrayList<File>) getIntent().getSerializableExtra("sortlist");
        cachedFiles = (ArrayList<File>) getIntent().getSerializableExtra("Simplelist");
        simpleExtra = extras.getString("simple");
        System.out.println(AppUtils.newBuilder("listdata :").append(imageFiles).toString());
        System.out.println(AppUtils.newBuilder("sortlist :").append(businessFiles).toString());
        System.out.println(AppUtils.newBuilder("filter_list :").append(filterList).toString());
        System.out.println(AppUtils.newBuilder("Simple_list :").append(cachedFiles).append("filterlist :").append(filterList).append(Tablayoutza2.searchState).toString());
        System.out.println(AppUtils.newBuilder("ImgPath :").append(imagePath).toString());
        this.r().l(new ColorDrawable(this.getResources().getColor(R.color.white)));
        deleteDialog = new Dialog(this);
        Drawable backDrawable = this.getResources().getDrawable(R.drawable.back_50dp);
        // Under DST_IN only the filter colour's alpha matters: each icon pixel keeps its own
        // colour and is scaled by that alpha.
        backDrawable.setColorFilter(this.getResources().getColor(R.color.textColor), PorterDuff.Mode.DST_IN);
        this.r().s(backDrawable);
        this.r().o(true);
        this.r().t(true);
        f.a_2 requestBuilder = new f.a_2();
        f adRequest = new f(requestBuilder);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_extra_main_nativebanner));
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        nativeAdContainerImage = (NativeAdLayout) findViewById(R.id.native_ad_containeri);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.admob_adaptive_banner);
        FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.admob_adaptive_banneri);
        i iVar = new i(this);
        i iVar2 = new i(this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float f = (float) displayMetrics.widthPixels;
        float f2 = displayMetrics.density;
        // Screen width in density-independent pixels, truncated by the int cast. 1080 px at
        // density 3.0 gives 360; 1080 px at density 2.75 gives 392.7, stored as 392.
        int i = (int) (f / f2);
        // iVar and iVar2 share this one object, and both use the request built above.
        g gVar = new g(i, 60);
        iVar.setAdUnitId(getResources().getString(R.string.admob_extra_main_banner));
        iVar2.setAdUnitId(getResources().getString(R.string.admob_main_Adaptive_ad_banner));
        iVar.setAdSize(gVar);
        iVar2.setAdSize(gVar);
        frameLayout.addView(iVar);
        frameLayout2.addView(iVar2);
        // The native banner is tried first. When it fails, iVar and iVar2 are both requested and
        // both native containers are hidden. When iVar or iVar2 fails, the native banner is loaded
        // again. The two paths therefore fall back on each other with no retry count between them.
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                iVar.a(adRequest);
                iVar2.a(adRequest);
                // 8 is View.GONE and 0 is View.VISIBLE.
                nativeAdContainer.setVisibility(8);
                nativeAdContainerImage.setVisibility(8);
                frameLayout.setVisibility(0);
                frameLayout2.setVisibility(0);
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
        iVar.setAdListener(
            new c_2() {
                @Override
                public void c(m error) {
                    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
                    nativeAdContainer.setVisibility(0);
                    frameLayout.setVisibility(8);
                    nativeAdContainer.setVisibility(0);
                }
            }
        );
        iVar2.setAdListener(
            new c_2() {
                @Override
                public void c(m error) {
                    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
                    nativeAdContainer.setVisibility(0);
                    frameLayout2.setVisibility(8);
                    nativeAdContainerImage.setVisibility(0);
                }
            }
        );
        this.getSharedPreferences("settings_prefs", 0);
        // Pick the list and adapter for the source the viewer was opened from
        if (firstPath != null && filterExtra == null && businessFiles == null) {
            // The first matching branch wins, and sources are tried in the order Wtsap,
            // Wtsap_paralel, Wtsap_businuess, Wtsap_businuess_paralel, save_ALL. Each source has
            // three modes. With neither filterdata nor sortlist, Simplelist is paged through
            // PrimaryPagerAdapter. With filterdata, filterlist is paged through
            // SecondaryPagerAdapter, and with sortlist, sortlist is paged through it. If
            // filterdata and sortlist are both present, or no source extra is set, no branch
            // matches and the pager gets no adapter.
            imageFiles = cachedFiles;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            // setCurrentItem comes after setAdapter so the pager has a page count to position
            // within.
            viewPager.setCurrentItem(imageWidth);
            // In unfiltered mode the start position goes to imageIndex. The filter and sort modes
            // store it in currentSortedPosition instead.
            imageIndex = imageWidth;
        } else if (firstPath != null && filterExtra != null && businessFiles == null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(imageWidth);
            currentSortedPosition = imageWidth;
        } else if (firstPath != null && businessFiles != null && filterExtra == null) {
            currentList = businessFiles;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(imageWidth);
            currentSortedPosition = imageWidth;
        } else if (statusParallelPath != null && filterExtra == null && businessFiles ==null) {
            imageFiles = cachedFiles;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(secondaryPosition);
            imageIndex = secondaryPosition;
        } else if (statusParallelPath!= null && filterExtra != null && businessFiles ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(secondaryPosition);
            currentSortedPosition = secondaryPosition;
        } else if (statusParallelPath != null && businessFiles != null && filterExtra == null) {
            currentList = businessFiles;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(secondaryPosition);
            currentSortedPosition = secondaryPosition;
        } else if (secondPath != null && filterExtra == null && businessFiles ==null) {
            imageFiles = cachedFiles;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(businessPosition);
            imageIndex = businessPosition;
        } else if (secondPath != null && filterExtra != null && businessFiles ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessPosition);
            currentSortedPosition = businessPosition;
        } else if (secondPath != null && businessFiles != null && filterExtra == null) {
            currentList = businessFiles;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessPosition);
            currentSortedPosition = businessPosition;
        }else if (fourthPath != null && filterExtra == null && businessFiles ==null) {
            imageFiles = cachedFiles;
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            imageIndex = businessParallelPosition;
        }else if (fourthPath!= null && filterExtra != null && businessFiles ==null) {
            currentList = filterList;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            currentSortedPosition = businessParallelPosition;
        }else if (fourthPath!= null && businessFiles != null && filterExtra == null) {
            currentList = businessFiles;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(businessParallelPosition);
            currentSortedPosition = businessParallelPosition;
        } else if (extraPath != null && filterExtra == null &&businessFiles ==null) {
            File statusFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
            File businessFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
            File parallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
            File businessParallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));

            // Every folder check assigns the same Simplelist, so imageFiles becomes Simplelist if
            // at least one of the four folders exists. If none exists, imageFiles keeps its
            // earlier value, which is null on a fresh instance, and the adapter built below reads
            // that.
            if (statusFolder.isDirectory()) {
                imageFiles = cachedFiles;
            }

            if (businessFolder.isDirectory()) {
                imageFiles = cachedFiles;
            }


            if (parallelFolder.isDirectory()) {
                imageFiles = cachedFiles;
            }

            if (businessParallelFolder.isDirectory()) {
                imageFiles = cachedFiles;
            }
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(parallelPosition);
            imageIndex = parallelPosition;
        } else if ((extraPath != null && filterExtra != null) & businessFiles ==null) {
            currentList = this.filterList;
            System.out.println("DATA5_Data :null");
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(parallelPosition);
            currentSortedPosition = parallelPosition;
        } else if (extraPath != null && businessFiles != null && filterExtra == null) {
            currentList = businessFiles;
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(parallelPosition);
            currentSortedPosition = parallelPosition;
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
                        // Polls once a second, and the loop ends only once videoView is null.
                        // InterruptedException is caught inside the loop, so an interrupt does not
                        // stop it. Any other exception leaves through the outer catch and ends the
                        // thread silently.
                        while (videoView != null) {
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
                    if (firstPath != null && filterExtra == null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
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
                    } else if (firstPath != null && filterExtra != null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (firstPath != null && businessFiles != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (statusParallelPath != null && filterExtra == null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (statusParallelPath != null && filterExtra != null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (statusParallelPath != null && businessFiles != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (secondPath != null && filterExtra == null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (secondPath != null && filterExtra != null && businessFiles == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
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
                    } else if (secondPath != null && businessFiles != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (fourthPath != null && businessFiles == null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (fourthPath != null && businessFiles == null && filterExtra != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (fourthPath != null && businessFiles != null && filterExtra == null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (extraPath != null && simpleExtra != null) {
                        // For save_ALL these checks key on simple and Simplelist rather than
                        // filterdata. If simple is set, saveAllPath is sent; otherwise, if
                        // Simplelist is absent, cachedVideoPath is sent; only after both checks
                        // does sortlist send rootCurrentPath. Below API 24 each of these branches
                        // returns without sending anything or showing a toast.
                        if (Build.VERSION.SDK_INT < 24) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(saveAllPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (extraPath != null && cachedFiles == null) {
                        if (Build.VERSION.SDK_INT < 24) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                            intent.setType("*/*");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(intent);
                            return;
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (extraPath != null && businessFiles != null && filterExtra == null) {
                        if (Build.VERSION.SDK_INT < 24) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            Uri uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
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
                    if (firstPath != null && filterExtra == null && businessFiles ==null) {
                        // 524288 is 0x80000, the value of Intent.FLAG_ACTIVITY_NEW_DOCUMENT.
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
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
                    if (firstPath != null && filterExtra != null && businessFiles ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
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
                    if (firstPath != null &&filterExtra == null &&businessFiles != null && simpleExtra == null) {
                        System.out.println("ShareVideo");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The same flag value as the one the other branches pass to
                        // AppUtils.createIntent, set here by hand.
                        intent.addFlags(524288);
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


                    if (statusParallelPath != null && filterExtra == null &&businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.appendUrl(text.append("\n\n").toString(), "https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (statusParallelPath != null && filterExtra != null &&businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (statusParallelPath != null &&filterExtra == null &&businessFiles != null && simpleExtra == null) {
                        System.out.println("ShareVideo");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.addFlags(524288);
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

                    if (secondPath != null && filterExtra == null &&businessFiles ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (secondPath != null && filterExtra != null &&businessFiles ==null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (secondPath != null &&filterExtra == null &&businessFiles != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }


                    if (fourthPath != null && filterExtra == null &&businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (fourthPath != null && filterExtra != null &&businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (fourthPath != null &&filterExtra == null &&businessFiles != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                        playButton.setImageResource(R.drawable.play);
                        return;
                    }
                    if (extraPath != null && filterExtra == null &&businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                    } else if (extraPath != null && filterExtra != null && businessFiles == null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        String message = text.append("\n\n").toString();
                        StringBuilder builder = new StringBuilder();
                        intent.putExtra(Intent.EXTRA_TEXT, builder.append(message).append("https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                    } else if (extraPath != null && filterExtra == null && businessFiles != null) {
                        Intent intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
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
        viewPager.b(
            new ViewPager.i() {
                @Override
                public void a(int position, float positionOffset, int offsetPixels) {
                    // Only react once the page has settled
                    if (offsetPixels == 0) {
                        // The four source groups below are separate if-chains, not one else-if
                        // chain. If more than one source extra is set, every matching group runs
                        // on the same settled page, and the last one sets the title.
                        if (firstPath != null && filterExtra == null &&businessFiles ==null) {
                            // position comes from the scroll callback and indexes imageFiles
                            // directly, so it must be valid for the list the adapter was built on.
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            // Any name without ".mp4" is shown as an image. contains is
                            // case-sensitive and matches anywhere in the name: "clip.MP4" is
                            // treated as an image, while "a.mp4.jpg" is treated as a video.
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                // Playback starts a few lines below, so the button shows the pause
                                // icon.
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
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
                                r().v(spannableString);
                                lastPath = null;
                            }
                        } else if (firstPath != null && filterExtra != null &&businessFiles ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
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
                                r().v(spannableString);
                            }
                        }else if (firstPath != null && businessFiles != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                                // In this branch the video is paused right after start. The page
                                // therefore stops at the seek point instead of playing on.
                                videoView.pause();
                            }
                        }

                        // This group is checked on its own, not as an else of the group above.
                        if (statusParallelPath != null && filterExtra == null &&businessFiles ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                                lastPath = null;
                            }
                        }else if (statusParallelPath!= null && filterExtra != null &&businessFiles ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        } else if (statusParallelPath != null && businessFiles != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        }

                        if (secondPath != null && filterExtra == null &&businessFiles ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                                lastPath = null;
                            }
                        } else if (secondPath!= null && filterExtra != null &&businessFiles ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        } else if (secondPath != null && businessFiles != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        }

                        if (fourthPath != null && filterExtra == null &&businessFiles ==null) {
                            imageIndex = position;
                            currentPath = String.valueOf(imageFiles.get(position));
                            currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                currentPath = String.valueOf(imageFiles.get(imageIndex));
                                videoView.setVideoURI(Uri.parse(currentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(currentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                                lastPath = null;
                            }
                        }else if (fourthPath!= null && filterExtra != null &&businessFiles ==null) {
                            currentSortedPosition = position;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(cachedVideoPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        } else if (fourthPath != null && businessFiles != null && filterExtra == null) {
                            currentSortedPosition = position;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                            if (!currentFileName.contains(".mp4")) {
                                container.setVisibility(View.VISIBLE);
                                secondaryLayout.setVisibility(View.GONE);
                                SpannableString spannableString = new SpannableString(currentFileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, currentFileName.length(), 0);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                builder.append(spannableString);
                                r().v(spannableString);
                                lastPath = null;
                                videoView.pause();
                            } else {
                                playButton.setImageResource(R.drawable.pause);
                                container.setVisibility(View.GONE);
                                secondaryLayout.setVisibility(View.VISIBLE);
                                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                                videoView.setVideoURI(Uri.parse(rootCurrentPath));
                                seekBar.setMax(videoView.getDuration());
                                videoView.seekTo(100);
                                videoView.start();
                                String fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                                SpannableString spannableString = new SpannableString(fileName);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                                r().v(spannableString);
                            }
                        }

                        // Unlike the groups above, save_ALL only updates the path field and the
                        // title. It does not switch between the image and video layouts or touch
                        // playback.
                        String fileName;
                        if (extraPath != null && filterExtra == null &&businessFiles == null) {
                            File statusFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
                            File businessFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
                            File parallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
                            File businessParallelFolder = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));

                            // The list is rebuilt on every settled page. The Status folder
                            // replaces imageFiles, and the other three folders are then appended
                            // in this fixed order. If the Status folder is missing, the others are
                            // appended to the list imageFiles already holds.
                            if (statusFolder.isDirectory()) {
                                // From here imageFiles refers to a new list, but the adapter keeps
                                // the list it was built with. The lookup by position below
                                // therefore assumes both lists hold the same files in the same
                                // order.
                                imageFiles = collectImages(new File("/storage/emulated/0/Download/Status/"));
                            }

                            if (businessFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(new File("/storage/emulated/0/Download/Status_Business/")));
                            }

                            if (parallelFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(new File("/storage/emulated/0/Download/Status_parallel/")));
                            }
                            if (businessParallelFolder.isDirectory()) {
                                imageFiles.addAll(collectImages(new File("/storage/emulated/0/Download/Status_Business_parallel/")));
                            }
                            // position must be below the size of the rebuilt list, not only below
                            // the size of the adapter's own list.
                            currentPath = String.valueOf(imageFiles.get(position));
                            fileName = AppUtils.lastSegment(currentPath, "/", 1);
                        } else if ((extraPath != null && filterExtra != null) & businessFiles ==null) {
                            // currentList is set to filterlist, the list the filter adapter was
                            // built on, so position indexes the same entries.
                            currentList = filterList;
                            cachedVideoPath = String.valueOf(currentList.get(position));
                            fileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                        } else if (extraPath != null && businessFiles != null && filterExtra ==null) {
                            currentList = businessFiles;
                            rootCurrentPath = String.valueOf(currentList.get(position));
                            fileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                        } else {
                            // Not a save_ALL mode. Any title was already set by a group above.
                            return;
                        }
                        SpannableString spannableString = new SpannableString(fileName);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, fileName.length(), 0);
                        r().v(spannableString);
                        lastPath = null;
                    }
                }

                @Override
                public void b(int state) {
                }

                @Override
                public void c(int position) {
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

                    // Only currentPath is copied. That is the field the unfiltered modes update;
                    // the filterdata and sortlist modes keep their path in other fields.
                    File sourceFile = new File(currentPath);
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
                // Suppresses the lint check on the literal flag value passed to addFlags below.
                @SuppressLint(value = {"WrongConstant"})
                @Override
                public void onClick(View view) {
                    Intent intent;
                    Uri uri;
                    if (firstPath != null && filterExtra == null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (firstPath != null && filterExtra != null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (firstPath != null && businessFiles != null && filterExtra == null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (statusParallelPath != null && filterExtra == null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (statusParallelPath != null && filterExtra != null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (statusParallelPath != null && businessFiles != null && filterExtra == null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (secondPath != null && filterExtra == null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (secondPath != null && filterExtra != null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (secondPath != null && businessFiles != null && filterExtra == null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    }else if (fourthPath != null && filterExtra == null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (fourthPath != null && filterExtra != null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (fourthPath != null && businessFiles != null && filterExtra == null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (extraPath != null && filterExtra == null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (extraPath != null && filterExtra != null &&businessFiles ==null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else if (extraPath != null &&filterExtra == null &&businessFiles != null) {
                        uri = FileProvider.b(getApplicationContext(), AppUtils.buildAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath));
                        intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    } else {
                        return;
                    }
                    // The file goes in as data with an image type, and the mimeType extra repeats
                    // that type.
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the app picked in the chooser
                    // can read the content URI.
                    intent.addFlags(1);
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
                    if (firstPath != null && filterExtra == null && businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (firstPath != null && filterExtra != null && businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (firstPath != null && filterExtra == null && businessFiles != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (statusParallelPath != null && filterExtra == null &&businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (statusParallelPath != null && filterExtra != null &&businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (statusParallelPath != null && filterExtra == null &&businessFiles != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (secondPath != null && filterExtra == null &&businessFiles== null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (secondPath != null && filterExtra != null &&businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (secondPath != null && filterExtra == null &&businessFiles != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (fourthPath != null && filterExtra == null &&businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (fourthPath != null && filterExtra != null &&businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (fourthPath != null &&filterExtra == null &&businessFiles != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(rootCurrentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (extraPath != null && filterExtra == null && businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(currentPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (extraPath != null && filterExtra != null && businessFiles == null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
                        StringBuilder text = AppUtils.attachFile(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(cachedVideoPath), intent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n");
                        AppUtils.appendRecommendation(SavedzaImages.this, R.string.recommend, text, " ", R.string.appname);
                        message = text.append("\n\n").toString();
                        builder = new StringBuilder();
                    } else if (extraPath != null && filterExtra == null && businessFiles != null) {
                        intent = AppUtils.createIntent(Intent.ACTION_SEND, 524288, "image/*");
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
                    AppUtils.setDialogWindow(0, deleteDialog.getWindow());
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
                                if (firstPath != null && filterExtra == null && businessFiles == null) {
                                    file = new File(currentPath);
                                    // Only an existing file is deleted. The boolean from delete()
                                    // is not checked, so the toast and RESULT_OK follow even when
                                    // it returns false.
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        // -1 is Activity.RESULT_OK, reported to the activity that
                                        // started this one.
                                        setResult(-1);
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
                                } else if (firstPath != null && filterExtra != null && businessFiles == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                }else if (firstPath != null && filterExtra == null && businessFiles !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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


                                if (statusParallelPath != null && filterExtra == null && businessFiles == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                } else if (statusParallelPath != null && filterExtra != null && businessFiles == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                }else if (statusParallelPath != null && filterExtra == null && businessFiles !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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


                                if (secondPath != null && filterExtra == null && businessFiles == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                } else if (secondPath != null && filterExtra != null && businessFiles == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                }else if (secondPath != null && filterExtra == null && businessFiles !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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


                                 if (fourthPath != null && filterExtra == null && businessFiles == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                } else if (fourthPath != null && filterExtra != null && businessFiles == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                }else if (fourthPath != null && filterExtra == null && businessFiles !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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


                                if (extraPath != null && filterExtra == null && businessFiles == null) {
                                    file = new File(currentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                } else if (extraPath != null && filterExtra != null && businessFiles == null) {
                                    file = new File(cachedVideoPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                                }else if (extraPath != null && filterExtra == null && businessFiles !=null) {
                                    file = new File(rootCurrentPath);
                                    if (file.exists()) {
                                        file.getAbsoluteFile().delete();
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                        setResult(-1);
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
                        if (firstPath != null && filterExtra == null && businessFiles == null) {
                            File file = new File(currentPath);
                            // Wrapping the path in a second File yields the same path as file.
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (firstPath != null && filterExtra != null && businessFiles == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (firstPath != null && filterExtra == null && businessFiles != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (statusParallelPath != null && filterExtra == null && businessFiles == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (statusParallelPath != null && filterExtra != null && businessFiles == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (statusParallelPath != null && filterExtra == null && businessFiles != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (secondPath != null && filterExtra == null && businessFiles == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (secondPath != null && filterExtra != null && businessFiles == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (secondPath != null && filterExtra == null && businessFiles != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (fourthPath != null && filterExtra == null && businessFiles == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (fourthPath != null && filterExtra != null && businessFiles == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (fourthPath != null && filterExtra == null && businessFiles != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp.w4b";
                        } else if (extraPath != null && filterExtra == null && businessFiles == null) {
                            File file = new File(currentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (extraPath != null && filterExtra != null && businessFiles == null) {
                            File file = new File(cachedVideoPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
                            intent = new Intent(Intent.ACTION_SEND);
                            whatsappPackage = "com.whatsapp";
                        } else if (extraPath != null &&filterExtra == null &&businessFiles != null) {
                            File file = new File(rootCurrentPath);
                            uri = FileProvider.b(getApplicationContext(), AppUtils.getAuthority(SavedzaImages.this, new StringBuffer(), ".provider"), new File(String.valueOf(file)));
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
}
