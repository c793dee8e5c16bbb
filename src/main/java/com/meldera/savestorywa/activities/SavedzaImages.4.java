package com.meldera.savestorywa.activities;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import b.b.c.k;
import c.f.a.a.j;
import com.meldera.savestorywa.R;
import core.app.helper.util.AppUtils;
import app.gallery.SavedImagesFragment3;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the state for stepping through saved media. Which list is used is chosen in showNext:
 * imageFiles with imageIndex when both businessFiles and cachedFiles are null, otherwise
 * currentList with currentSortedPosition.
 */
public class SavedzaImages extends k {
    public PrimaryPagerAdapter listPagerAdapter;
    public SecondaryPagerAdapter secondaryAdapter;
    public ViewPagerFix viewPager;
    public VideoView videoView;
    public String firstPath;
    public String secondPath;
    public String statusParallelPath;
    public String fourthPath;
    public String extraPath;
    public String currentFileName;
    public int imageIndex;
    public int currentSortedPosition;
    public String businessFiles;
    public String lastPath;
    public ArrayList<File> mediaFiles;
    public ArrayList<File> cachedFiles;
    public RelativeLayout container;
    public RelativeLayout secondaryLayout;
    public ArrayList<File> imageFiles;
    public ArrayList<File> currentList;
    public String cachedVideoPath = "";
    public String rootCurrentPath = "";
    /**
     * This copies the static SavedImagesFragment3.selectedIndex once, when the activity object is
     * created, so later changes to selectedIndex are not seen here. showNext writes this value
     * back into imageIndex or currentSortedPosition after it shows an image.
     */
    public int imageWidth = SavedImagesFragment3.selectedIndex;
    public String currentPath = "";
    public int currentPosition;


    public class SecondaryPagerAdapter extends b.b0.a.a_2 {

        /**
         * This reads the list currentList refers to when the adapter is built. If currentList is
         * later pointed at another list, this adapter keeps the old one. showNext builds a new
         * adapter at every image step, so each step picks up the list in use at that moment.
         */
        public ArrayList<File> files = SavedzaImages.this.currentList;
        public Context context;

        public SecondaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int c() {
            // The page count is the list size, so an empty list gives zero pages. A null list
            // throws here.
            return files.size();
        }

        @Override
        public boolean e(View view, Object object) {
            // This compares by identity. It matches because d returns the ImageView itself as the
            // page object.
            return view == object;
        }

        @Override
        public Object d(ViewGroup container, int position) {
            // A new ImageView is made for every page that is created, so no view is reused between
            // positions.
            ImageView ivImage = new ImageView(context);
            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // String.valueOf on a File gives its path string, which is what the loader receives.
            String filePath = String.valueOf(files.get(position));
            // load the file into the view
            c.c.a.c_2.d(context).k(filePath).y(ivImage);
            ivImage.setAdjustViewBounds(true);
            attacher = new j(ivImage);
            attacher.u();
            // Each page view is inserted at index 0 of the container, ahead of any page views
            // already there.
            container.addView(ivImage, 0);

            return ivImage;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // The cast holds only because d always returns an ImageView. If d returns any other
            // object, this throws ClassCastException.
            container.removeView((ImageView) object);
        }


    }


    public class PrimaryPagerAdapter extends b.b0.a.a_2 {

        /**
         * As in SecondaryPagerAdapter, this captures the list imageFiles refers to when the
         * adapter is built. Later reassignment of imageFiles does not reach an existing adapter.
         */
        public ArrayList<File> files = SavedzaImages.this.imageFiles;
        public Context context;

        public PrimaryPagerAdapter(Context context) {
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
        public Object d(ViewGroup container, int position) {
            ImageView ivImage = new ImageView(context);
            ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String filePath = String.valueOf(files.get(position));
            // load the file into the view
            c.c.a.c_2.d(context).k(filePath).y(ivImage);

            ivImage.setAdjustViewBounds(true);
            attacher = new j(ivImage);
            attacher.u();
            container.addView(ivImage, 0);

            return ivImage;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }


    }

    // Steps to the next item for every source path that is set, showing an image in the pager
    // or playing a video, and puts the file name into the action bar title. The step counter
    // wraps back to zero on its fifth step.
    public final void showNext() {

        // Every break out of this labelled block also skips the visibility and pause lines at its
        // end. Those lines run only on the path that puts an image into the pager.
        firstPathStep:
        {
            // This branch is taken only when both businessFiles and cachedFiles are null. In that
            // case imageFiles and imageIndex are used, and imageFiles must not be null. The
            // non-short-circuit & evaluates both null tests, which gives the same result as &&
            // because neither test has a side effect.
            if (firstPath != null && (businessFiles == null & cachedFiles == null)) {

                // The counter is shared by every section below, and each section that takes a
                // branch bumps it again. Example: 3 becomes 4 and this branch is skipped, while 4
                // becomes 5 and is reset to 0. The counter moves even if the bounds check that
                // follows stops the step.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    // At the last item, nothing advances. For an empty list, size() - 1 is -1, so
                    // any index of zero or more stops here before get() is called.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break firstPathStep;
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

                        r().v(s);
                        // After a video step, the pager and the visibility lines at the end of the
                        // block are left unchanged.
                        break firstPathStep;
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
                    // From here on, imageIndex holds imageWidth, not the position just shown. The
                    // next step therefore advances from imageWidth + 1.
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    // lastPath is set only after an image step. Video steps leave it as it was.
                    lastPath = currentPath;
                } else {

                    // This path matches the wrap path above. The only difference is that the
                    // counter is not reset.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break firstPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break firstPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    lastPath = currentPath;
                }

            } else if (firstPath != null && (businessFiles != null & cachedFiles == null)) {

                // This branch runs only when businessFiles is set and cachedFiles is null. It
                // steps through currentList with currentSortedPosition, and currentList must not
                // be null.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    // On the wrapping step, the next item is played as a video without the ".jpg"
                    // test. At the last item, only the counter reset happens.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        // In this section only, the video started on a wrap step is paused right
                        // after it is loaded. The other sections leave it playing.
                        videoView.pause();
                    }
                    // A wrap step always ends the section here, whether or not an item was played.
                    // The visibility lines at the end of the block are skipped.
                    break firstPathStep;
                }

                // Past the last item, or with an empty list, the step stops before get() is
                // called.
                if (currentSortedPosition >= currentList.size() - 1) {
                    break firstPathStep;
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

                    r().v(s);
                    break firstPathStep;
                }
                // currentSortedPosition already equals next, so this reads the same file again.
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                // A new adapter is built so that it captures the list currentList refers to now.
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                // currentSortedPosition is replaced by imageWidth. The next step continues from
                // imageWidth + 1, not from the item shown.
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);

                lastPath = currentPath;

            } else {

                // This branch is reached when the two branches above did not match. It acts only
                // when the path is set, cachedFiles is set and businessFiles is null. If both
                // businessFiles and cachedFiles are set, or the path is null, the section does
                // nothing and the counter is not touched.
                if (firstPath == null || cachedFiles == null || businessFiles != null) {
                    break firstPathStep;
                }

                // The test is inverted compared with the other branches: the non-wrapping step
                // comes first, and the wrapping step is in the else branch.
                if (++currentPosition != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break firstPathStep;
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

                        r().v(s);
                        break firstPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    currentPath = currentPath;
                } else {
                    // On the wrap step the counter is reset before the bounds check, so the count
                    // restarts even when the list is already at its end.
                    currentPosition = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break firstPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break firstPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    // Here lastPath receives currentPath, which this branch did not change. It is
                    // not set to rootCurrentPath.
                    lastPath = currentPath;
                }
            }
            // These lines run only after an image was put into the pager. The pager container is
            // shown, the other layout is hidden, and any playing video is paused.
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for statusParallelPath. It runs right after the first
        // section, so when both paths are set one call advances twice and bumps currentPosition
        // twice.
        statusPathStep:
        {
            // This uses the same list choice as the first section: both businessFiles and
            // cachedFiles null means imageFiles and imageIndex.
            if (statusParallelPath != null && (businessFiles == null & cachedFiles == null)) {

                // Example: if the first section left currentPosition at 4, this bump reaches 5 and
                // takes the wrap path within the same call.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    if (imageIndex >= imageFiles.size() - 1) {
                        break statusPathStep;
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

                        r().v(s);
                        break statusPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);
                    // Unlike the other sections, an image step here clears lastPath to null
                    // instead of storing the path just shown.
                    lastPath = null;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break statusPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break statusPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);
                    // lastPath is cleared here as well, so after a status image step lastPath is
                    // always null.
                    lastPath = null;
                }

            } else if (statusParallelPath != null && (businessFiles != null & cachedFiles == null)) {

                // On the wrap step this section plays the next item without pausing it afterwards.
                // The first section is the only one that pauses.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                    }
                    // The wrap step always ends this section, so the visibility lines at the end
                    // of the block are skipped.
                    break statusPathStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break statusPathStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    r().v(s);
                    break statusPathStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);
                // The status section clears lastPath on every image step, including this one.
                lastPath = null;

            } else {

                // The same guard as in the first section applies. With both businessFiles and
                // cachedFiles set, the section does nothing and the counter stays put.
                if (statusParallelPath == null || cachedFiles == null || businessFiles != null) {
                    break statusPathStep;
                }

                // In this section the wrap test comes first, unlike the matching branch in the
                // first section. The counter changes the same way either way.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break statusPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break statusPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);
                    // lastPath is cleared here too, as in every image step of this section.
                    lastPath = null;
                } else {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break statusPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break statusPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);
                    lastPath = null;
                }
            }
            // As in the first section, these lines run only after an image step. Every break above
            // skips them.
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for secondPath. It shares currentPosition, imageIndex
        // and currentSortedPosition with the sections before it.
        secondPathStep:
        {
            // Both null tests are evaluated in full, which gives the same result as && because
            // neither test has a side effect.
            if (secondPath != null && (businessFiles == null & cachedFiles == null)) {

                // Example: with firstPath and secondPath both set and the counter starting at 3,
                // the first section makes it 4 and this section makes it 5, which resets it to 0.
                if (++currentPosition == 5) {
                    currentPosition = 0;
                    if (imageIndex >= imageFiles.size() - 1) {
                        break secondPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break secondPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    // From here the next step advances from imageWidth, not from the item just
                    // shown.
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    lastPath = currentPath;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break secondPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break secondPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    lastPath = currentPath;
                }

            } else if (secondPath != null && (businessFiles != null & cachedFiles == null)) {

                if (++currentPosition == 5) {
                    currentPosition = 0;
                    // The wrapping step plays the next item without the ".jpg" test and without
                    // pausing it afterwards.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                    }
                    break secondPathStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break secondPathStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    r().v(s);
                    break secondPathStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);

                // lastPath is set to currentPath, which this branch does not update.
                lastPath = currentPath;

            } else {

                // This section acts only when the path is set, cachedFiles is set and
                // businessFiles is null. Otherwise the counter is left untouched.
                if (secondPath == null || cachedFiles == null || businessFiles != null) {
                    break secondPathStep;
                }

                // The non-wrapping step comes first in this branch, the same order as in the first
                // section.
                if (++currentPosition != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break secondPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break secondPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    currentPath = currentPath;
                } else {
                    // The counter is reset before the end-of-list check, as in the first section.
                    currentPosition = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break secondPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break secondPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    lastPath = currentPath;
                }
            }
            // These lines are reached only after an image step in this section.
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // This section repeats the first one for fourthPath and runs after the three sections
        // above within the same call.
        fourthPathStep:
        {
            // This branch runs when neither businessFiles nor cachedFiles is set, and imageFiles
            // must not be null.
            if (fourthPath != null && (businessFiles == null & cachedFiles == null)) {

                if (++currentPosition == 5) {
                    currentPosition = 0;
                    // An empty imageFiles list stops the step here, because size() - 1 is -1.
                    if (imageIndex >= imageFiles.size() - 1) {
                        break fourthPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break fourthPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    // imageIndex is overwritten with imageWidth after the pager has been moved to
                    // the shown item.
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    lastPath = currentPath;
                } else {

                    if (imageIndex >= imageFiles.size() - 1) {
                        break fourthPathStep;
                    }

                    int next = ++imageIndex;
                    currentPath = String.valueOf(imageFiles.get(next));

                    if (!currentPath.contains(".jpg")) {

                        AppUtils.playVideo(currentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(currentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break fourthPathStep;
                    }

                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                    listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(listPagerAdapter);
                    viewPager.setCurrentItem(imageIndex);
                    imageIndex = imageWidth;

                    currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString s = new SpannableString(currentFileName);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                    spannable.append(s);

                    r().v(s);

                    lastPath = currentPath;
                }

            } else if (fourthPath != null && (businessFiles != null & cachedFiles == null)) {

                if (++currentPosition == 5) {
                    currentPosition = 0;
                    // The wrapping step loads the next item as a video and leaves it playing. An
                    // item at the end of the list gives only the counter reset.
                    if (currentSortedPosition < currentList.size() - 1) {
                        int next = ++currentSortedPosition;
                        cachedVideoPath = String.valueOf(currentList.get(next));

                        AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                    }
                    break fourthPathStep;
                }

                if (currentSortedPosition >= currentList.size() - 1) {
                    break fourthPathStep;
                }

                int next = ++currentSortedPosition;
                cachedVideoPath = String.valueOf(currentList.get(next));

                if (!cachedVideoPath.contains(".jpg")) {

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    r().v(s);
                    break fourthPathStep;
                }
                cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                // The next step starts from imageWidth + 1, not from the item just shown.
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);

                lastPath = currentPath;

            } else {

                // The guard matches the other sections: the path and cachedFiles must be set and
                // businessFiles must be null.
                if (fourthPath == null || cachedFiles == null || businessFiles != null) {
                    break fourthPathStep;
                }

                // The non-wrapping step is handled first here, and the wrap reset is in the else
                // branch.
                if (++currentPosition != 5) {
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break fourthPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break fourthPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    currentPath = currentPath;
                } else {
                    // The counter restarts before the bounds check, even when nothing further is
                    // shown.
                    currentPosition = 0;
                    if (currentSortedPosition >= currentList.size() - 1) {
                        break fourthPathStep;
                    }

                    int next = ++currentSortedPosition;
                    rootCurrentPath = String.valueOf(currentList.get(next));

                    if (!rootCurrentPath.contains(".jpg")) {

                        AppUtils.playVideo(rootCurrentPath, videoView, SavedzaImages.this);
                        String lastSegment = AppUtils.lastSegment(rootCurrentPath, "/", 1);

                        SpannableString s = new SpannableString(lastSegment);
                        s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                        r().v(s);
                        break fourthPathStep;
                    }
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                    currentSortedPosition = imageWidth;

                    currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                    SpannableString spannableString = new SpannableString(currentFileName);
                    spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                    spannable.append(spannableString);

                    r().v(spannableString);

                    lastPath = currentPath;
                }
            }
            // These lines are reached only after an image step in this section.
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            videoView.pause();
        }

        // The last section is not a labelled block: every early exit returns from the method. On
        // those exits the two visibility lines at the end are skipped, and no pause is issued for
        // this section.
        if (extraPath != null && (businessFiles == null & cachedFiles == null)) {

            // Example: the counter goes from 4 to 5 and is reset to 0 here. This includes calls
            // where one of the earlier sections already bumped it.
            if (++currentPosition == 5) {
                currentPosition = 0;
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

                    r().v(s);
                    return;
                }

                currentPath = String.valueOf(imageFiles.get(imageIndex));
                listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(listPagerAdapter);
                viewPager.setCurrentItem(imageIndex);
                // After this the next step continues from imageWidth + 1.
                imageIndex = imageWidth;

                currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString s = new SpannableString(currentFileName);
                s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                spannable.append(s);

                r().v(s);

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

                    r().v(s);
                    return;
                }

                currentPath = String.valueOf(imageFiles.get(imageIndex));
                listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(listPagerAdapter);
                viewPager.setCurrentItem(imageIndex);
                imageIndex = imageWidth;

                currentFileName = AppUtils.lastSegment(currentPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString s = new SpannableString(currentFileName);
                s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);
                spannable.append(s);

                r().v(s);

                lastPath = currentPath;
            }

        } else if (extraPath != null && (businessFiles != null & cachedFiles == null)) {

            // The wrapping step plays the next item with no ".jpg" test, then returns whether or
            // not an item was left to play.
            if (++currentPosition == 5) {
                currentPosition = 0;
                if (currentSortedPosition < currentList.size() - 1) {
                    int next = ++currentSortedPosition;
                    cachedVideoPath = String.valueOf(currentList.get(next));

                    AppUtils.playVideo(cachedVideoPath, videoView, SavedzaImages.this);
                    String lastSegment = AppUtils.lastSegment(cachedVideoPath, "/", 1);

                    SpannableString s = new SpannableString(lastSegment);
                    s.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, s.length(), 0);

                    r().v(s);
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

                r().v(s);
                return;
            }
            cachedVideoPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);
            // currentSortedPosition is replaced by imageWidth once the pager has been moved.
            currentSortedPosition = imageWidth;

            currentFileName = AppUtils.lastSegment(cachedVideoPath, "/", 1);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(currentFileName);
            spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
            spannable.append(spannableString);

            r().v(spannableString);

            lastPath = currentPath;

        } else {

            // The method returns unless extraPath and cachedFiles are set and businessFiles is
            // null. In that case the counter is not bumped.
            if (extraPath == null || cachedFiles == null || businessFiles != null) {
                return;
            }

            // The non-wrapping step comes first here. A counter value of 5 is handled in the else
            // branch.
            if (++currentPosition != 5) {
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

                    r().v(s);
                    return;
                }
                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);

                currentPath = currentPath;
            } else {
                // The counter resets before the end-of-list check, so it restarts even when the
                // method returns right after.
                currentPosition = 0;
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

                    r().v(s);
                    return;
                }
                rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                viewPager.setAdapter(secondaryAdapter);
                viewPager.setCurrentItem(currentSortedPosition);
                currentSortedPosition = imageWidth;

                currentFileName = AppUtils.lastSegment(rootCurrentPath, "/", 1);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(currentFileName);
                spannableString.setSpan(new ForegroundColorSpan(SavedzaImages.this.getResources().getColor(R.color.textColor)), 0, spannableString.length(), 0);
                spannable.append(spannableString);

                r().v(spannableString);

                lastPath = currentPath;
            }
        }
        // These lines run only when the extraPath section ends by showing an image. Every return
        // above skips them, and unlike the labelled sections there is no videoView.pause here.
        container.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.GONE);
    }

  }
