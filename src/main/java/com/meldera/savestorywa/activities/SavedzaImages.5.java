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

import androidx.viewpager.widget.PagerAdapter;

import b.b.c.k;
import app.gallery.SavedImagesFragment3;
import app.util.AppUtils;
import c.f.a.a.j;
import com.meldera.savestorywa.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen that steps back through saved items. Which list it walks depends on filterExtra and
 * businessFiles. With both null it walks imageFiles by imageIndex. With exactly one of them set it
 * walks currentList by currentSortedPosition. With both set, no branch of showPrevious runs and a
 * call changes nothing.
 */
public class SavedzaImages extends k {

    /**
     * Only whether these paths are null is read here. Each non-null one turns on one block of
     * showPrevious, so with several set a single call steps back once per set path.
     */
    public String firstPath = null;
    public String secondPath = null;
    public String statusParallelPath = null;
    public String extraPath = null;
    public String fourthPath = null;
    public String lastPath = null;

    /**
     * Only tested for null here. Non-null moves navigation onto currentList and
     * currentSortedPosition.
     */
    public String filterExtra;

    public String currentPath = "";
    /**
     * Index into imageFiles. It is used only when filterExtra and businessFiles are both null.
     */
    public int imageIndex;
    /**
     * Index into currentList. It is used when exactly one of filterExtra or businessFiles is set.
     */
    public int currentSortedPosition;
    /**
     * Cycles 1, 2, 0. It goes up by one for every block that runs, even when no step back happens.
     */
    public int imagePosition;

    /**
     * A field initializer, so SavedImagesFragment3.selectedIndex is read once, when this object is
     * created. Later changes to it are not seen.
     */
    public int imageWidth = SavedImagesFragment3.selectedIndex;


    public String rootCurrentPath = "";
    public ArrayList<File> cachedFiles;
    public ArrayList<File> currentList;

    /**
     * Only tested for null here. Its contents are never read; navigation uses currentList instead.
     */
    public ArrayList<File> businessFiles;

    public ArrayList<File> imageFiles;
    public PrimaryPagerAdapter listPagerAdapter;
    public SecondaryPagerAdapter secondaryAdapter;



    public String currentFileName;



    public ViewPagerFix viewPager;

    public VideoView videoView;


    public RelativeLayout secondaryLayout, container;


    /**
     * Pages over imageFiles. The adapter keeps the list that imageFiles points to when it is
     * constructed, so that list must be non-null or getCount throws. Reassigning the field
     * afterwards does not reach an existing adapter, which is why showPrevious builds a new one on
     * every image step.
     */
    public class PrimaryPagerAdapter extends PagerAdapter
    {
        public Context context;
        public ArrayList<File> files;

        public PrimaryPagerAdapter(Context context) {
            files = imageFiles;
            this.context = context;
        }





        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast holds because instantiateItem always returns an ImageView.
            container.removeView((ImageView) object);
        }



        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View myImageView, Object o) {
            // Identity is enough because instantiateItem returns the view itself as the page key.
            return myImageView == o;
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Concatenating a File gives File.toString(), which is the path the File was built
            // from.
            String path = files.get(position)+"";


            ImageView myImageView = new ImageView(context);
            myImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            c.c.a.c_2.d(context).k(path).y(myImageView);
            myImageView.setAdjustViewBounds(true);

            photoAttacher = new j(myImageView);
            photoAttacher.u();

            // Index 0 only sets the child order inside the container. It does not set which page
            // is shown.
            container.addView(myImageView, 0);


            // The view doubles as the key that destroyItem and isViewFromObject receive.
            return myImageView;

        }
    }

    /**
     * Same as PrimaryPagerAdapter but over currentList. It keeps the list referenced at
     * construction, and currentList must be non-null then.
     */
    public class SecondaryPagerAdapter extends PagerAdapter
    {
        public Context context;
        public ArrayList<File> files;

        public SecondaryPagerAdapter(Context context) {
            files = currentList;
            this.context = context;
        }





        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }



        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(View myImageView, Object o) {
            return myImageView == o;
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = files.get(position)+"";


            ImageView myImageView = new ImageView(context);
            myImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            c.c.a.c_2.d(context).k(path).y(myImageView);
            myImageView.setAdjustViewBounds(true);

            photoAttacher = new j(myImageView);
            photoAttacher.u();

            container.addView(myImageView, 0);

            return myImageView;


        }
    }

    // Steps back one item in the active list for each source path that is set,
    // then either plays the item as a video or shows it in the pager, and updates the subtitle.
    public final void showPrevious()
    {
        // Labelled so a step that cannot go back, or a video step, skips the rest of this block
        // and falls through to statusParallelBlock. The later blocks still run.
        firstPathBlock:
        if (firstPath!=null && filterExtra==null && businessFiles==null)
        {
            // Both arms step back by one the same way. The wrap to 0 only resets the counter.
            // Example: imagePosition 2 becomes 3 and is reset to 0, and imageIndex 4 still becomes
            // 3.
            if (++imagePosition == 3) {
                imagePosition = 0;
                // At index 0 there is nothing earlier. The block ends with the display and
                // imageIndex unchanged, but imagePosition has already moved.
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break firstPathBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break firstPathBlock;
            }

            // Any path that does not contain ".jpg" is played as a video. The test is
            // case-sensitive and matches anywhere in the path, so "a.JPG" or "b.png" take this
            // branch, and so does a file inside a folder named "x.jpg".
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                // A video step leaves the adapter, the visibility of container and
                // secondaryLayout, and lastPath as they were. It also keeps imageIndex at the item
                // just reached, so the next call steps back from there.
                break firstPathBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            // Must run before the next line overwrites imageIndex, or the pager would open at
            // imageWidth instead of the item just reached.
            viewPager.setCurrentItem(imageIndex);

            // After an image step, the next call starts from imageWidth, not from the page shown.
            // Example: imageIndex 3 and imageWidth 5 show page 2, then imageIndex becomes 5, so
            // the next call shows page 4. imageWidth must not exceed imageFiles.size(), or the
            // next step calls get(imageWidth - 1) past the end and throws
            // IndexOutOfBoundsException.
            imageIndex = imageWidth;
            this.currentFileName = AppUtils.lastPart(currentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            // The span covers the whole title, from 0 to its length. Flags 0 give default span
            // behaviour.
            r().v(subtitle);
            lastPath = null;
            // Only an image step switches the display back to container and hides secondaryLayout.
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            videoView.pause();
        }
        else if (firstPath!=null && filterExtra==null && businessFiles!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break firstPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break firstPathBlock;
            }

            // Same ".jpg" rule as above: any other path is played as a video, and
            // currentSortedPosition is kept at the item reached.
            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break firstPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            // Runs before currentSortedPosition is overwritten, so the pager opens at the item
            // just reached.
            viewPager.setCurrentItem(currentSortedPosition);

            // Same reset as for imageIndex. The next call steps back from imageWidth, which must
            // be at most currentList.size().
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        else if (firstPath!=null && businessFiles==null && filterExtra!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break firstPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break firstPathBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break firstPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // After an image step, currentSortedPosition restarts from imageWidth, as in the
            // branches above.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        // Runs after firstPathBlock on whatever state it left. Example: with firstPath and
        // statusParallelPath both set and no filters, imageIndex 3 shows page 2 and is reset to
        // imageWidth 5. This block then steps to 4 and shows page 4, and imagePosition goes up by
        // two.
        statusParallelBlock:
        if (statusParallelPath!=null && filterExtra==null && businessFiles==null)
        {
            // Same counter rule as the first block: imagePosition advances whether or not a step
            // back is possible.
            if (++imagePosition == 3) {
                imagePosition = 0;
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

            // Same ".jpg" test. A video here breaks to secondPathBlock with imageIndex left at the
            // item reached.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break statusParallelBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to imageWidth, so a following block or call starts from there.
            imageIndex = imageWidth;
            this.currentFileName = AppUtils.lastPart(currentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }
        else if (statusParallelPath!=null && filterExtra==null && businessFiles!=null)
        {
            // businessFiles set, so stepping uses currentSortedPosition over currentList.
            if (++imagePosition == 3) {
                imagePosition = 0;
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
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break statusParallelBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to imageWidth after the pager has moved.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        else if (statusParallelPath!=null && businessFiles==null && filterExtra!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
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
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break statusParallelBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        // Third block. It sees the indexes left by firstPathBlock and statusParallelBlock.
        secondPathBlock:
        if (secondPath!=null && filterExtra==null && businessFiles==null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break secondPathBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break secondPathBlock;
            }

            // Same ".jpg" test. A video breaks to fourthPathBlock without resetting imageIndex.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break secondPathBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to imageWidth after setCurrentItem, as in the earlier blocks.
            imageIndex = imageWidth;
            this.currentFileName = AppUtils.lastPart(currentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }
        else if (secondPath!=null && filterExtra==null && businessFiles!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break secondPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break secondPathBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break secondPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to imageWidth once the pager has moved.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        else if (secondPath!=null && businessFiles==null && filterExtra!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break secondPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break secondPathBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break secondPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        // Fourth block. It sees the state left by all earlier blocks.
        fourthPathBlock:
        if (fourthPath!=null && filterExtra==null && businessFiles==null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (imageIndex>0){
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break fourthPathBlock;
            }
            else
            {
                if (imageIndex>0)
                {
                    imageIndex--;
                    currentPath = String.valueOf(imageFiles.get(imageIndex));
                }
                else
                    break fourthPathBlock;
            }

            // Same ".jpg" test. A video breaks to the extraPath block.
            if (!currentPath.contains(".jpg")){
                AppUtils.playVideo(this.currentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break fourthPathBlock;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to imageWidth after the pager has moved.
            imageIndex = imageWidth;
            this.currentFileName = AppUtils.lastPart(currentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }
        else if (fourthPath!=null && filterExtra==null && businessFiles!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break fourthPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break fourthPathBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break fourthPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to imageWidth once the pager has moved.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        else if (fourthPath!=null && businessFiles==null && filterExtra!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
                if (currentSortedPosition>0){
                    currentSortedPosition--;
                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break fourthPathBlock;
            }
            else
            {
                if (currentSortedPosition>0)
                {
                    currentSortedPosition--;

                    rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
                }
                else
                    break fourthPathBlock;
            }



            if (!rootCurrentPath.contains(".jpg")){
                AppUtils.playVideo(this.rootCurrentPath, videoView, this);
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                break fourthPathBlock;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        // Last block, so there is no label. Every return below ends the method, just as a break
        // would.
        if (extraPath!=null && filterExtra==null && businessFiles==null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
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
                String videoTitle = AppUtils.lastPart(this.currentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                return;
            }
            currentPath = String.valueOf(imageFiles.get(imageIndex));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(imageIndex);

            // Reset to imageWidth after the pager has moved. The next call steps back from there.
            imageIndex = imageWidth;
            this.currentFileName = AppUtils.lastPart(currentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }
        else if (extraPath!=null && filterExtra==null && businessFiles!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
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
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                return;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            secondaryAdapter = new SecondaryPagerAdapter(this);
            viewPager.setAdapter(secondaryAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to imageWidth once the pager has moved.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

        else if (extraPath!=null && businessFiles==null && filterExtra!=null)
        {
            if (++imagePosition == 3) {
                imagePosition = 0;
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
                String videoTitle = AppUtils.lastPart(this.rootCurrentPath, "/", 1);
                ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(getResources().getColor(R.color.textColor));
                SpannableString spannableString = new SpannableString(videoTitle);
                spannableString.setSpan(subtitleSpan, 0, videoTitle.length(), 0);
                r().v(spannableString);

                return;
            }
            rootCurrentPath = String.valueOf(currentList.get(currentSortedPosition));
            listPagerAdapter = new PrimaryPagerAdapter(this);
            viewPager.setAdapter(listPagerAdapter);
            viewPager.setCurrentItem(currentSortedPosition);

            // Reset to imageWidth once the pager has moved.
            currentSortedPosition = imageWidth;
            this.currentFileName = AppUtils.lastPart(rootCurrentPath, "/", 1);
            SpannableStringBuilder mainBuilder = new SpannableStringBuilder();

            final String title = this.currentFileName;
            final SpannableString subtitle = new SpannableString(title);
            final ForegroundColorSpan subtitleSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.textColor));
            subtitle.setSpan(subtitleSpan, 0, title.length(), 0);
            mainBuilder.append(subtitle);
            r().v(subtitle);
            lastPath = null;
            container.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }

    }
}
