package com.meldera.savestorywa.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import b.b.c.k;
import b.y.h;
import app.gallery.s;
import app.gallery.u;
import app.gallery.v;
import app.gallery.w;
import c.f.a.a.j;
import com.meldera.savestorywa.R;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedzaImages extends k {

    /**
     * Only cachedVideoPath starts as an empty string; the other paths start null. Which of them is
     * non-null selects the branch in onResume and onCreateOptionsMenu.
     */
    public String statusParallelPath, firstPath, secondPath, fourthPath, extraPath, filterExtra, cachedVideoPath = "";
   public ImageView imageDownloadButton;

    public ImageView playButton;

    public ArrayList<File> imageFiles;

    public ArrayList<File> businessFiles;
    public ArrayList<File> filterList;
    public String rootCurrentPath = "";
    public ArrayList<File> currentList;

    public int imagePosition = 0, currentPosition = 0;
    public String currentPath = "";
    /**
     * Both default to 0, the first item, until set.
     */
    public  int imageIndex , currentSortedPosition ;
    /**
     * These copy the static values once, when the activity instance is created. Later changes to
     * those statics are not seen here.
     */
    public int sharedCount = v.Y;
    public int sharedIndex = w.Y;
    public int sharedMode = u.Y;
    public int sharedState = s.Y;
    public VideoView videoView;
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
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView durationView;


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
            Arrays.sort(files, d.a.a.a.a.b_2.d);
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
     * Rename is shown only when a source path and filterExtra are set, businessFiles is null and
     * the matching tab's searchState is non-null. Paths are tested in the order firstPath,
     * statusParallelPath, secondPath, fourthPath, extraPath. Every path returns true, so the menu
     * is always displayed, and the last branch leaves the item at its menu-resource visibility.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.rename,menu);
        MenuItem renameBtn = menu.findItem(R.id.rename);
        if (firstPath != null && filterExtra != null &&businessFiles==null && Tabzalayout1.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }
        else if (firstPath != null && filterExtra != null &&businessFiles==null && Tabzalayout1.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (statusParallelPath != null && filterExtra != null &&businessFiles==null && Tablayoutza3.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (statusParallelPath != null && filterExtra != null &&businessFiles==null && Tablayoutza3.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (secondPath != null && filterExtra != null &&businessFiles==null && Tablayoutza2.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (secondPath != null && filterExtra != null &&businessFiles==null && Tablayoutza2.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (fourthPath != null && filterExtra != null &&businessFiles==null && Tablayoutza4.searchState!=null)
        {
            renameBtn.setVisible(true);
            return true;
        }

        else if (fourthPath != null && filterExtra != null &&businessFiles==null && Tablayoutza4.searchState==null)
        {
            renameBtn.setVisible(false);
            return true;
        }

        else if (extraPath != null )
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
    public boolean v() {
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


            Context localizedContext = h.q(newBase, languageCode);
            super.attachBaseContext(localizedContext);
        }
    }
    /**
     * Which file is shown depends on which source path is non-null and on filterExtra and
     * businessFiles. If businessFiles is set, the file comes from currentList at
     * currentSortedPosition. If both are null, it comes from imageFiles at imageIndex. If
     * filterExtra is set, it goes through cachedVideoPath. The first matching branch wins, and if
     * nothing matches, nothing is loaded.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (firstPath != null && filterExtra == null && businessFiles!=null)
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

            final String title = c.a.a.a.a_2.q(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            // The colour span covers the whole title, from 0 to its length.
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }

        else if (firstPath != null && filterExtra == null && businessFiles==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else if (firstPath != null && filterExtra != null && businessFiles==null )
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }


        else if (statusParallelPath != null && filterExtra == null && businessFiles!=null )

        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else  if (statusParallelPath != null && filterExtra == null && businessFiles==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else if (statusParallelPath !=   null && filterExtra != null && businessFiles==null)
        {
            // Unlike the other filtered branches, this one reads filterList. That list is cleared
            // in onDestroy.
            cachedVideoPath = String.valueOf(filterList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }


        else if (secondPath != null && filterExtra == null && businessFiles!=null)
        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else  if (secondPath != null && filterExtra == null && businessFiles==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else if (secondPath !=   null && filterExtra != null && businessFiles==null)
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }

        else if  (fourthPath !=   null && filterExtra == null && businessFiles==null)
        {
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            if (currentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(currentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(currentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);

        }

        else if (fourthPath != null && filterExtra == null && businessFiles!=null)
        {
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            if (rootCurrentPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(rootCurrentPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(rootCurrentPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }
        else if (fourthPath !=   null && filterExtra != null && businessFiles==null )
        {
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            if (cachedVideoPath.contains("mp4")) {
                videoView.setVideoURI(Uri.parse(cachedVideoPath));
            }
            seekBar.setMax(videoView.getDuration());
            videoView.seekTo(100);

            final String title = c.a.a.a.a_2.q(cachedVideoPath, "/", 1);
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, title.length(), 0);
            r().v(s);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the statusParallelPath filtered branch in onResume cannot read filterList.
        filterList=null;

    }


    /**
     * Captures the imageFiles reference at construction. Reassigning imageFiles later does not
     * change this adapter.
     */
    public class PrimaryPagerAdapter extends b.b0.a.a_2 {
        public Context context;
        public ArrayList<File> files;

        public PrimaryPagerAdapter(Context context) {
            this.context = context;
            this.files = imageFiles;
        }

        /**
         * Page count equals the number of captured files, and an empty list gives no pages.
         */
        @Override
        public int c() {
            return files.size();
        }

        @Override
        public boolean e(View view, Object object) {
            return view == object;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // The cast holds because d only ever returns an ImageView.
            container.removeView((ImageView) object);
        }

        @Override
        public Object d(ViewGroup container, int position) {

            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String filePath = String.valueOf(files.get(position));
            c.c.a.c_2.d(context)
                    .k(filePath)
                    .y(imageView);

            imageView.setAdjustViewBounds(true);
            // Each newly created page overwrites imageAttacher, so it refers to the last page
            // instantiated. With neighbouring pages created in advance, that need not be the
            // visible one.
            SavedzaImages.this.imageAttacher = new j(imageView);
            SavedzaImages.this.imageAttacher.u();
            // Index 0 puts the new page beneath the container's existing children.
            container.addView(imageView, 0);

            return imageView;

        }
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

}
