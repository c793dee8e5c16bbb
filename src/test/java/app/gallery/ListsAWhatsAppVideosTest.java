/*
 * Robolectric tests of the WhatsApp video status list, which reads the same statuses folder as the
 * image tests under the same "Uri" grant and PERM_WA flag. They check newest-first listing of mp4
 * files, and that the progress bar stops when there is nothing to load. They also check the
 * empty-folder link to WhatsApp and each row action. Unlike on the image tab, saving, sharing,
 * reposting and opening the player all finish within the click, so results are read straight after
 * performClick without polling.
 */
package app.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.VideoPlayerza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.status.holders.VideoViewHolder;

/** The WhatsApp video list: VideoFragment + VideoListAdapter on Tabzalayout1's second tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsAWhatsAppVideosTest extends ListsABaseTest {
    /**
     * Shared with the image tests, so both tabs read one folder under one grant.
     */
    static final String STATUSES = ListsAWhatsAppImagesTest.STATUSES;

    private VideoFragment openList() {
        // Opens with the same Wtsap pair as the image list, with WA_re_videos in place of
        // WA_re_photos; no screen type is asserted here.
        return fragment(open("Wtsap_data", "Wtsap", "WA_re_videos", "WA_re_videos"), VideoFragment.class);
    }

    /** The tree the image tab's picker granted, holding two videos and an image. */
    private VideoFragment grantedList() throws Exception {
        install("com.whatsapp");
        File dir = folder(STATUSES);
        // Status 1 gets the larger value, so row 0 is status 1 and row 1 is status 2, and the jpg
        // never becomes a row.
        status(dir, name(1, ".mp4"), 3_000_000L);
        status(dir, name(2, ".mp4"), 1_000_000L);
        status(dir, name(3, ".jpg"), 2_000_000L);
        granted(tree(STATUSES), "Uri", "PERM_WA");
        return openList();
    }

    @Test
    public void listsTheGrantedVideosNewestFirstAndReloadsOnPull() throws Exception {
        install("com.whatsapp");
        File dir = folder(STATUSES);
        for (int n = 1; n <= 4; n++) {
            // Here status 2 is the image, so three mp4 rows are expected, in the order newestFirst
            // computes over the mp4 files.
            status(dir, name(n, n == 2 ? ".jpg" : ".mp4"), 0);
        }
        List<String> newestFirst = newestFirst(dir, ".mp4");
        granted(tree(STATUSES), "Uri", "PERM_WA");
        VideoFragment list = openList();
        assertEquals(newestFirst, names(list.mediaList));
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyText.getVisibility());

        // A fifth video with the largest value must lead after the pull, and refreshing must be
        // off once the reload ends.
        status(dir, name(5, ".mp4"), 9_000_000L);
        pullToRefresh(list.swipeRefresh);
        assertEquals(4, list.adapter.getItemCount());
        assertEquals(name(5, ".mp4"), names(list.adapter.items).get(0));
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void withoutAGrantTheSpinnerStops() {
        install("com.whatsapp");
        // With WhatsApp installed but no grant stored, the progress bar must already be hidden
        // when the list opens.
        assertEquals(View.GONE, openList().progressBar.getVisibility());
    }

    @Test
    public void aFolderWithoutVideosStopsTheSpinner() throws Exception {
        install("com.whatsapp");
        status(folder(STATUSES), name(1, ".jpg"), 1_000_000L);
        granted(tree(STATUSES), "Uri", "PERM_WA");
        // A granted folder holding only a jpg yields no video rows, and the load must still hide
        // the progress bar.
        assertEquals(View.GONE, openList().progressBar.getVisibility());
    }

    @Test
    public void anEmptyFolderOffersToOpenWhatsApp() {
        install("com.whatsapp");
        folder(STATUSES);
        granted(tree(STATUSES), "Uri", "PERM_WA");
        VideoFragment list = openList();
        // The empty folder behaves as on the image tab: the empty text and the link are visible,
        // the link launches com.whatsapp, and after removal the link toasts wts_not_installed.
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.VISIBLE, list.openWhatsAppText.getVisibility());

        started();
        list.openWhatsAppText.performClick();
        assertEquals("com.whatsapp", started().getComponent().getPackageName());

        shadowOf(app.getPackageManager()).removePackage("com.whatsapp");
        list.openWhatsAppText.performClick();
        assertEquals(app.getString(R.string.wts_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCopiesTheVideoToDownloadStatusOnce() throws Exception {
        VideoFragment list = grantedList();
        VideoViewHolder row = (VideoViewHolder) row(list.recyclerView, 0);
        // No await: the copy exists by the time the click returns. Its name is status 1's key, an
        // underscore (the image save uses a dash), digits and .mp4, and its bytes must match the
        // source file.
        row.saveButton.performClick();
        String[] names = savedNames("Status");
        assertEquals(1, names.length);
        assertTrue(names[0], names[0].matches(key(1) + "_\\d+\\.mp4"));
        File copy = new File(saved("Status"), names[0]);
        assertArrayEquals(Files.readAllBytes(new File(folder(STATUSES), name(1, ".mp4")).toPath()),
                Files.readAllBytes(copy.toPath()));
        assertEquals(app.getString(R.string.toast_saved_video), ShadowToast.getTextOfLatestToast());
        assertTrue(scanned(copy.getPath()));

        // A second save leaves the folder listing unchanged and adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        row.saveButton.performClick();
        assertArrayEquals(names, savedNames("Status"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersTheVideoWithTheRecommendText() throws Exception {
        VideoFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 0)).shareButton.performClick();
        // The chooser is started within the click. Its send intent's stream is row 0's path parsed
        // as a URI, and "Status Saver" is its subject.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(list.mediaList.get(0).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Status Saver", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertRecommendText(send);
    }

    @Test
    public void repostSendsTheVideoToWhatsApp() throws Exception {
        VideoFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 1)).whatsAppButton.performClick();
        // Repost starts the send intent itself, with no chooser around it, aimed at com.whatsapp
        // with row 1's path as the stream.
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse(list.mediaList.get(1).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void thumbnailOpensThePlayerAtThatStatus() throws Exception {
        VideoFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 1)).thumbnail.performClick();
        // Row 1 opens VideoPlayerza with the same extras the image viewer receives.
        Intent player = started();
        assertEquals(VideoPlayerza.class.getName(), player.getComponent().getClassName());
        assertEquals(list.mediaList.get(1).path, player.getStringExtra("pos"));
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals("Wtsap", player.getStringExtra("Wtsap"));
        assertEquals(paths(list.mediaList), player.getStringArrayListExtra("mylist"));
    }
}
