/*
 * Tests the parallel status video list on Tablayoutza3's second tab, from WhatsAppVideosFragment
 * with StatusAdapter rows. Each test puts files in the PARALLEL status folder and records the
 * grant under "Uripp" and "PERM_WAP" before opening the tab, so the first load reads that folder.
 * The tests then check filtering and order, the refresh and pull paths, copies in Status_parallel,
 * the share and repost chooser intents, and opening VideoPlayerza. Video actions complete during
 * the click, so the assertions follow the clicks directly, with no waiting.
 */
package app.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.Tablayoutza3;
import com.meldera.savestorywa.activities.VideoPlayerza;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.status.actions.StatusAdapter;

/** Parallel WhatsApp videos: Tablayoutza3's second tab, WhatsAppVideosFragment + StatusAdapter. */
public class ListsBParallelVideosTest extends ListsBBaseTest {

    /**
     * The grant keys are the same as the parallel image tab's, and only the extra pair picks the
     * videos tab.
     */
    private WhatsAppVideosFragment openGranted(String... names) throws Exception {
        statuses(PARALLEL, names);
        granted(PARALLEL, "Uripp", "PERM_WAP");
        openTab(Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_videos");
        return fragment(WhatsAppVideosFragment.class);
    }

    @Test
    public void listsTheGrantedVideosNewestFirstAndReloadsOnRefresh() throws Exception {
        // The .jpg file is left out, so 2 of the 3 files are listed, with OLDER ahead of OLDEST.
        WhatsAppVideosFragment videos = openGranted(OLDER + ".mp4", NEWEST + ".jpg", OLDEST + ".mp4");

        assertEquals(2, videos.adapter.getItemCount());
        assertEquals(OLDER + ".mp4", videos.videos.get(0).name);
        assertEquals(OLDEST + ".mp4", videos.videos.get(1).name);

        // The new file appears only after refreshVideos, and it comes first.
        statuses(PARALLEL, "new" + NEWEST + ".mp4");
        videos.refreshVideos();
        assertEquals(3, videos.adapter.getItemCount());
        assertEquals("new" + NEWEST + ".mp4", videos.videos.get(0).name);
    }

    @Test
    public void aPullBeforeTheFirstLoadListsTheVideosOnce() throws Exception {
        statuses(PARALLEL, NEWEST + ".mp4");
        granted(PARALLEL, "Uripp", "PERM_WAP");
        openTabBeforeFirstLoad(Tablayoutza3.class, "Wtsap_paralel", "WA_P_re_videos");
        WhatsAppVideosFragment videos = fragment(WhatsAppVideosFragment.class);
        // This pull comes before the first load, and after idle(500) the count must still be 1, so
        // the deferred load adds no second copy.
        ListsABaseTest.pullToRefresh(videos.swipeRefresh);
        assertEquals(1, videos.adapter.getItemCount());
        assertFalse(videos.swipeRefresh.isRefreshing());
        idle(500);
        assertEquals(1, videos.adapter.getItemCount());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        WhatsAppVideosFragment videos = openGranted(NEWEST + ".jpg");

        assertEquals(0, videos.adapter.getItemCount());
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
    }

    @Test
    public void saveCopiesTheVideoOnceIntoStatusParallel() throws Exception {
        WhatsAppVideosFragment videos = openGranted(NEWEST + ".mp4");
        File source = new File(Environment.getExternalStorageDirectory(), PARALLEL + "/" + NEWEST + ".mp4");

        // The copy is checked right after the click, with a name made of the first 30 characters
        // of NEWEST and "_" and the same bytes as the source.
        rowView(videos.videoList, 0, R.id.save).performClick();
        File[] saved = savedFiles("Status_parallel");
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(NEWEST.substring(0, 30) + "_"));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals(app.getString(R.string.toast_saved_video), ShadowToast.getTextOfLatestToast());
        assertTrue(scanBroadcastSent());

        // A second save leaves just one file in Status_parallel.
        rowView(videos.videoList, 0, R.id.save).performClick();
        assertEquals(1, savedFiles("Status_parallel").length);
    }

    @Test
    public void shareOpensTheChooserWithTheVideoAndRecommendText() throws Exception {
        WhatsAppVideosFragment videos = openGranted(NEWEST + ".mp4");

        rowView(videos.videoList, 0, R.id.share).performClick();

        Intent send = chooser(nextStarted(), app.getString(R.string.share_via));
        assertEquals("*/*", send.getType());
        assertEquals(Uri.parse(videos.videos.get(0).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shareText(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Share leaves the package unset, while repost pins it to "com.whatsapp", and both carry
        // the video path parsed as the stream URI.
        assertEquals(null, send.getPackage());
    }

    @Test
    public void repostSendsTheVideoToWhatsApp() throws Exception {
        WhatsAppVideosFragment videos = openGranted(NEWEST + ".mp4");

        rowView(videos.videoList, 0, R.id.repost).performClick();

        Intent send = chooser(nextStarted(), app.getString(R.string.share_via));
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse(videos.videos.get(0).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thumbnailOpensThePlayerAtTheTappedVideo() throws Exception {
        WhatsAppVideosFragment videos = openGranted(NEWEST + ".mp4", OLDER + ".mp4");

        // Tapping row 1 must open VideoPlayerza with both paths and index 1, and the tapped index
        // is also stored in StatusAdapter.selectedPosition.
        rowView(videos.videoList, 1, R.id.videoviewimg).performClick();

        ArrayList<String> paths = new ArrayList<>();
        paths.add(videos.videos.get(0).path);
        paths.add(videos.videos.get(1).path);
        assertViewer(nextStarted(), VideoPlayerza.class, "Wtsap_paralel", paths, 1);
        assertEquals(1, StatusAdapter.selectedPosition);
    }
}
