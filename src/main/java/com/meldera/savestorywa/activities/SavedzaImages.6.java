package com.meldera.savestorywa.activities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.b.c.k;
import app.gallery.SavedImagesFragment3;
import app.gallery.SavedMediaFragment;
import c.f.a.a.j;

import java.io.File;
import java.util.ArrayList;

public class SavedzaImages extends k {
    private static final int SWIPE_MIN_DISTANCE = 100;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    public static int initialPosition;
    public j photoAttacher;
    public RelativeLayout container;
    public ArrayList<File> businessFiles;
    public ArrayList<File> imageFiles;
    public ArrayList<File> cachedFiles;
    public ArrayList<File> currentList;
    public int currentPosition;
    public int imageWidth = SavedImagesFragment3.selectedIndex;
    public int businessPosition = SavedMediaFragment.selectedIndex;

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
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    final float diffY = motionEvent1.getY() - motionEvent.getY();
                    final float diffX = motionEvent1.getX() - motionEvent.getX();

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



    public class PrimaryPagerAdapter extends b.b0.a.a_2 {

        public Context context;

        /**
         * Bound once when the adapter is built, so assigning a new list to imageFiles later does
         * not reach this adapter.
         */
        public ArrayList<File> files = imageFiles;

        public PrimaryPagerAdapter(Context context) {

            this.context = context;

        }

        @Override
        public int c() {

            return files.size();

        }

        @Override
        public Object d(ViewGroup container, int position) {

            // Called when a new item is instantiated in this ViewPager.
            // Here I can add the item to the layout.
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


            final String path = String.valueOf(files.get(position));


            c.c.a.c_2.d(context).k(path)
                    .y(imageView);


            imageView.setAdjustViewBounds(true);
            // Each created page replaces photoAttacher, so it holds only the most recently created
            // page's instance.
            photoAttacher = new j(imageView);
            photoAttacher.u();

            // d returns the view itself, and both the identity check in e and the cast in a rely
            // on that.
            container.addView(imageView, 0);
            return imageView;

        }

        @Override
        public void a(ViewGroup container, int position, Object object) {

            container.removeView((ImageView) object);

        }

        @Override
        public boolean e(View arg0, Object arg1) {

            return arg0 == arg1;

        }

    }

    public class SecondaryPagerAdapter extends b.b0.a.a_2 {

        public Context context;

        /**
         * Bound once when the adapter is built, so assigning a new list to currentList later does
         * not reach this adapter.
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
        public Object d(ViewGroup container, int position) {

            // Called when a new item is instantiated in this ViewPager.
            // Here I can add the item to the layout.
            final ImageView imageView1 = new ImageView(context);
            imageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);


            final String path1 = String.valueOf(files.get(position));

            c.c.a.c_2.d(context).k(path1)
                    .y(imageView1);
            imageView1.setAdjustViewBounds(true);

            photoAttacher = new j(imageView1);
            photoAttacher.u();


            container.addView(imageView1, 0);




            return imageView1;

        }

        @Override
        public void a(ViewGroup container, int position, Object object) {

            container.removeView((ImageView) object);

        }

        @Override
        public boolean e(View arg0, Object arg1) {

            return arg0 == arg1;

        }

    }
}
