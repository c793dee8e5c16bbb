/*
 * Drives VideoPlayerza under Robolectric for the four status sources. Each test calls open(),
 * which zeroes the adapters' static positions, sets the one for the tapped source, launches the
 * screen from ViewerFixtures' intent and drains the main looper. The tests then click buttons and
 * send made-up touch gestures. They read back the shadowed VideoView's URI and state, the play
 * button's drawable resource, the chooser intents started, toasts, media-scanner broadcasts and
 * the files in each source's save folder. The controller field is shared, so tearDown and the next
 * open() both close any earlier screen.
 */
package com.meldera.savestorywa.activities;

import static com.meldera.savestorywa.activities.ViewerFixtures.count;
import static com.meldera.savestorywa.activities.ViewerFixtures.launch;
import static com.meldera.savestorywa.activities.ViewerFixtures.name;
import static com.meldera.savestorywa.activities.ViewerFixtures.saveDir;
import static com.meldera.savestorywa.activities.ViewerFixtures.STATUS_DIRS;
import static com.meldera.savestorywa.activities.ViewerFixtures.statusUris;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldera.savestorywa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import app.status.actions.BusinessVideoAdapter;
import app.status.actions.StatusAdapter;
import app.status.actions.VideoAdapter;
import app.status.actions.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class ViewerVideoTest {
    /**
     * Content URIs of the three fixture videos, in the same order as name(0..2, ".mp4"), so
     * uris.get(i) is the URI the player should show at index i.
     */
    private ArrayList<String> uris;
    /**
     * The last screen opened, kept so it can be closed later; a test that destroys the screen
     * itself sets this to null so it is not destroyed twice.
     */
    private ActivityController<VideoPlayerza> controller;

    @Before
    public void setUp() {
        ViewerFixtures.registerDocumentsProvider();
    }

    @After
    public void tearDown() {
        // Null when no screen was opened, or when the test already closed it, as
        // theProgressThreadEndsWithTheScreen does.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the player as the source's list thumbnail does: its adapter's static index, then the intent. */
    private VideoPlayerza open(int source, int position) throws Exception {
        // open() can run more than once in a test (a loop over sources, or a second source), so
        // the previous player is closed before a new one is built.
        if (controller != null) controller.pause().stop().destroy();
        uris = statusUris(source, name(0, ".mp4"), name(1, ".mp4"), name(2, ".mp4"));
        // The four indexes are static and outlive a test, so all are zeroed first; otherwise a
        // position left by an earlier open would still be set for a source not being tested.
        VideoListAdapter.lastPosition = StatusAdapter.selectedPosition = VideoAdapter.selectedPosition = 0;
        BusinessVideoAdapter.lastPosition = 0;
        // Source numbers map to adapters: 0 VideoListAdapter, 1 StatusAdapter, 2 VideoAdapter, 3
        // BusinessVideoAdapter; for example open(2, 1) leaves every index at 0 except
        // VideoAdapter.selectedPosition, which is 1.
        if (source == 0) VideoListAdapter.lastPosition = position;
        if (source == 1) StatusAdapter.selectedPosition = position;
        if (source == 2) VideoAdapter.selectedPosition = position;
        if (source == 3) BusinessVideoAdapter.lastPosition = position;
        // setup() runs create, start and resume; the idle then runs whatever those posted to the
        // main looper before the test inspects the screen.
        controller = Robolectric.buildActivity(VideoPlayerza.class, launch(VideoPlayerza.class, source, uris, position)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static ShadowVideoView video(VideoPlayerza player) {
        return shadowOf(player.videoView);
    }

    /**
     * Gives the resource id the button's current drawable was created from, so tests can compare
     * it with R.drawable.play or R.drawable.pause.
     */
    private static int icon(VideoPlayerza player) {
        return shadowOf(player.playButton.getDrawable()).getCreatedFromResId();
    }

    private Intent sent(VideoPlayerza player) {
        // Each call consumes one started activity, so calls must follow the order of the clicks
        // that started them.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void playsTheTappedVideoAndTheProgressFollowsIt() throws Exception {
        // Source 0 at position 1, the second of the three fixture videos.
        VideoPlayerza player = open(0, 1);
        assertEquals(uris.get(1), video(player).getVideoURIString());
        assertTrue(player.getSupportActionBar().getTitle().toString().endsWith(name(1, ".mp4")));
        // Robolectric's VideoView plays at once, so onResume's toggle paused it; the play button starts it
        player.findViewById(R.id.btnplay).performClick();
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());

        // The shadow has no real media, so the duration is set and onPrepared is fired by hand;
        // the seek bar's max should then take the 65000 ms duration.
        video(player).setDuration(65000);
        video(player).getOnPreparedListener().onPrepared(null);
        SeekBar seekBar = player.findViewById(R.id.sekbrr);
        assertEquals(65000, seekBar.getMax());
        player.videoView.seekTo(61000);
        // One second of simulated time lets the player's progress updates run, so the seek bar
        // picks up the seek to 61000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(61000, seekBar.getProgress());
        TextView current = player.findViewById(R.id.curTime);
        // The time label is updated from the player's progress thread, so this polls in real time,
        // up to 300 rounds of 10 ms (about 3 s), draining the looper each round; 61000 ms reads
        // "1:01" and 65000 ms reads "1:05".
        for (int i = 0; i < 300 && !"1:01".equals(current.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1:01", current.getText().toString());
        assertEquals("1:05", ((TextView) player.findViewById(R.id.totalTime)).getText().toString());

        // Completion should put the play icon back on the button.
        video(player).getOnCompletionListener().onCompletion(null);
        assertEquals(R.drawable.play, icon(player));
    }

    @Test
    public void theProgressThreadEndsWithTheScreen() throws Exception {
        VideoPlayerza player = open(0, 0);
        assertTrue(player.progressThread.isAlive());

        controller.pause().stop().destroy();
        controller = null;

        // Gives the thread up to 3 s to notice the destroyed screen and return.
        player.progressThread.join(3000);
        assertFalse(player.progressThread.isAlive());
    }

    @Test
    public void playPauseNextPreviousSwipeAndSeek() throws Exception {
        VideoPlayerza player = open(2, 1);
        View play = player.findViewById(R.id.btnplay);
        play.performClick();
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        assertEquals(R.drawable.pause, icon(player));
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertEquals(R.drawable.play, icon(player));

        // From index 1, next shows index 2 and starts it; at the last index a second next keeps
        // index 2, so the list does not wrap.
        player.findViewById(R.id.btnnext).performClick();
        assertEquals(uris.get(2), video(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
        player.findViewById(R.id.btnnext).performClick();
        assertEquals(uris.get(2), video(player).getVideoURIString());
        player.findViewById(R.id.btnback).performClick();
        assertEquals(uris.get(1), video(player).getVideoURIString());

        // A leftward fling (x 300 to 20) moves to the next video and a rightward fling moves back,
        // and the action bar title follows.
        fling(player.videoView, 300, 20);
        assertEquals(uris.get(2), video(player).getVideoURIString());
        assertTrue(player.getSupportActionBar().getTitle().toString().endsWith(name(2, ".mp4")));
        fling(player.videoView, 20, 300);
        assertEquals(uris.get(1), video(player).getVideoURIString());
        assertTrue(player.getSupportActionBar().getTitle().toString().endsWith(name(1, ".mp4")));

        SeekBar seekBar = player.findViewById(R.id.sekbrr);
        // With a max of 10000, dragging from x 1 to half the width should land near 5000, well
        // above the 2000 checked.
        seekBar.setMax(10000);
        drag(seekBar, seekBar.getWidth() / 2f);
        assertTrue(seekBar.getProgress() > 2000);
        // A change made by the user on the seek bar should seek the video to the same position.
        assertEquals(seekBar.getProgress(), player.videoView.getCurrentPosition());
    }

    /**
     * Sends down, a move halfway and up, 10 ms apart at y 100; 280 px in 20 ms is a quick
     * horizontal swipe from fromX toward toX.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    /**
     * Presses at x 1 halfway down the view, then moves and lifts at toX, like a finger dragging
     * the thumb from the start of the bar.
     */
    private static void drag(View view, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void saveCopiesTheVideoIntoTheSourceFolderOnce() throws Exception {
        // One round per source 0 to 3; open() closes the previous player, and the broadcasts are
        // cleared at the end so that get(0) reads this round's scan.
        for (int source = 0; source < 4; source++) {
            VideoPlayerza player = open(source, 2);
            File dir = saveDir(source);

            player.findViewById(R.id.save).performClick();
            assertEquals(1, count(dir));
            File saved = dir.listFiles()[0];
            // The saved name must start with the first 30 characters of the status name plus an
            // underscore and end in .mp4; the part in between is not checked.
            assertTrue(saved.getName(), saved.getName().startsWith(name(2, "").substring(0, 30) + "_"));
            assertTrue(saved.getName().endsWith(".mp4"));
            assertArrayEquals(("bytes of " + name(2, ".mp4")).getBytes(), Files.readAllBytes(saved.toPath()));
            assertEquals(player.getString(R.string.toast_saved_video), ShadowToast.getTextOfLatestToast());
            Intent scan = shadowOf(player.getApplication()).getBroadcastIntents().get(0);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(saved), scan.getData());

            // Saving the same video a second time must not add a second copy.
            player.findViewById(R.id.save).performClick();
            assertEquals(1, count(dir));
            shadowOf(player.getApplication()).clearBroadcastIntents();
        }
    }

    @Test
    public void saveOfAStatusThatIsGoneSavesNothing() throws Exception {
        VideoPlayerza player = open(0, 2);
        // The status file is removed after the player has opened, so the save finds nothing to
        // copy.
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), STATUS_DIRS[0]), name(2, ".mp4")).delete());
        player.findViewById(R.id.save).performClick();
        assertEquals(0, count(saveDir(0)));
    }

    @Test
    public void saveStillRunsWhenTheAdFailsToShow() throws Exception {
        VideoPlayerza player = open(0, 2);
        // The held ad stands in for the player's interstitial: the save waits on it, nothing is
        // written until the ad reports it failed to show, and then the copy goes ahead.
        HeldInterstitial ad = new HeldInterstitial();
        player.admobInterstitial = ad;
        player.findViewById(R.id.save).performClick();
        assertEquals(0, count(saveDir(0)));
        ad.failToShow();
        assertEquals(1, count(saveDir(0)));
    }

    @Test
    public void shareRepostAndDelete() throws Exception {
        VideoPlayerza player = open(0, 0);
        player.findViewById(R.id.share).performClick();
        Intent share = sent(player);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.parse(uris.get(0)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(player.getString(R.string.recommend)));
        // Sharing should also pause playback.
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());

        player.findViewById(R.id.rep).performClick();
        Intent repost = sent(player);
        // Repost targets the com.whatsapp package for source 0; reopening with source 3 switches
        // it to com.whatsapp.w4b.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(Uri.parse(uris.get(0)), repost.getParcelableExtra(Intent.EXTRA_STREAM));
        player = open(3, 0);
        player.findViewById(R.id.rep).performClick();
        assertEquals("com.whatsapp.w4b", sent(player).getPackage());

        // Delete removes the file, toasts and sets RESULT_OK at once, but the screen only finishes
        // after a delay: it is not finishing straight away and is finishing after 500 ms of looper
        // time.
        player.findViewById(R.id.delete).performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), STATUS_DIRS[3]), name(0, ".mp4")).exists());
        assertFalse(player.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(player.isFinishing());
        Intent scan = shadowOf(player.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }
}
