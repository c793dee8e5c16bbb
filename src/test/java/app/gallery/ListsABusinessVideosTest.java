/*
 * Checks the Business video tab against the same statuses folder and grant as the image tab. It
 * covers listing only .mp4 files newest first, the no-grant and empty states, and each row's save,
 * share, repost and player actions. Unlike the image rows, the video actions finish within the
 * click, so none of these tests waits on other threads.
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

/** The WhatsApp Business video list: VideoStatusFragment + VideoAdapter on Tablayoutza2's second tab. */
@RunWith(RobolectricTestRunner.class)
public class ListsABusinessVideosTest extends ListsABaseTest {
    /**
     * Shared with the image test, so both tabs read one folder under one grant.
     */
    static final String STATUSES = ListsABusinessImagesTest.STATUSES;

    private VideoStatusFragment openList() {
        // WAB_re_videos is the page key here, while the mode key still routes to Tablayoutza2.
        return fragment(open("Wtsap_data_business", "Wtsap_data_business", "WAB_re_videos", "WAB_re_videos"),
                VideoStatusFragment.class);
    }

    /** The tree the image tab's picker granted, holding two videos and an image. */
    private VideoStatusFragment grantedList() throws Exception {
        install("com.whatsapp.w4b");
        File dir = folder(STATUSES);
        // name(1) is the newest video, so row 0 is name(1) and row 1 is name(2); the image between
        // them is not listed.
        status(dir, name(1, ".mp4"), 3_000_000L);
        status(dir, name(2, ".mp4"), 1_000_000L);
        status(dir, name(3, ".jpg"), 2_000_000L);
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        return openList();
    }

    @Test
    public void listsTheGrantedVideosNewestFirstAndReloadsOnPull() throws Exception {
        install("com.whatsapp.w4b");
        File dir = folder(STATUSES);
        for (int n = 1; n <= 4; n++) {
            // n = 2 is the image and is excluded; the other three are aged by listing order, as in
            // the image test.
            status(dir, name(n, n == 2 ? ".jpg" : ".mp4"), 0);
        }
        List<String> newestFirst = newestFirst(dir, ".mp4");
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        VideoStatusFragment list = openList();
        assertEquals(newestFirst, names(list.mediaItems));
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyText.getVisibility());

        status(dir, name(5, ".mp4"), 9_000_000L);
        pullToRefresh(list.refreshLayout);
        assertEquals(4, list.adapter.getItemCount());
        assertEquals(name(5, ".mp4"), names(list.adapter.items).get(0));
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void withoutAGrantTheSpinnersStop() throws Exception {
        install("com.whatsapp.w4b");
        VideoStatusFragment list = openList();
        // With no grant, no spinner remains either before or after a pull.
        assertEquals(View.GONE, list.progressBar.getVisibility());
        pullToRefresh(list.refreshLayout);
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void anEmptyFolderOffersToOpenWhatsAppBusiness() {
        install("com.whatsapp.w4b");
        folder(STATUSES);
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        VideoStatusFragment list = openList();
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.VISIBLE, list.openWhatsAppText.getVisibility());

        started();
        list.openWhatsAppText.performClick();
        assertEquals("com.whatsapp.w4b", started().getComponent().getPackageName());

        // Removing the package turns the same click into the not-installed toast.
        shadowOf(app.getPackageManager()).removePackage("com.whatsapp.w4b");
        list.openWhatsAppText.performClick();
        assertEquals(app.getString(R.string.wts_busn_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFirstListFillsOnPull() throws Exception {
        install("com.whatsapp.w4b");
        // The grant comes before the folder exists, so the file written after opening appears only
        // through the pull.
        granted(tree(STATUSES), "Urib", "PERM_WAB");
        VideoStatusFragment list = openList();
        status(folder(STATUSES), name(1, ".mp4"), 1_000_000L);
        pullToRefresh(list.refreshLayout);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.emptyText.getVisibility());
        assertFalse(list.refreshLayout.isRefreshing());
    }

    @Test
    public void saveCopiesTheVideoToDownloadStatusBusinessOnce() throws Exception {
        VideoStatusFragment list = grantedList();
        VideoViewHolder row = (VideoViewHolder) row(list.recyclerView, 0);
        // The save copies synchronously. The result is one file named from name(1)'s 30-character
        // key, an underscore, digits and .mp4, byte for byte equal to the source.
        row.saveButton.performClick();
        String[] names = savedNames("Status_Business");
        assertEquals(1, names.length);
        assertTrue(names[0], names[0].matches(key(1) + "_\\d+\\.mp4"));
        File copy = new File(saved("Status_Business"), names[0]);
        assertArrayEquals(Files.readAllBytes(new File(folder(STATUSES), name(1, ".mp4")).toPath()),
                Files.readAllBytes(copy.toPath()));
        assertEquals(app.getString(R.string.toast_saved_video), ShadowToast.getTextOfLatestToast());
        assertTrue(scanned(copy.getPath()));

        // Saving again writes no second copy and shows exactly one more toast.
        int toasts = ShadowToast.shownToastCount();
        row.saveButton.performClick();
        assertArrayEquals(names, savedNames("Status_Business"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void shareOffersTheVideoWithTheRecommendText() throws Exception {
        VideoStatusFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 0)).shareButton.performClick();
        // The chooser is started within the click itself, so one read of the queue finds it.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the item's document URI itself, and the subject is fixed text.
        assertEquals(Uri.parse(list.mediaItems.get(0).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Status Saver", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertRecommendText(send);
        assertEquals(null, send.getPackage());
    }

    @Test
    public void repostSendsTheVideoToWhatsAppBusiness() throws Exception {
        VideoStatusFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 1)).whatsAppButton.performClick();
        // Row 1 is name(2), the older video. Its send goes to the Business package and carries the
        // same recommend text.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp.w4b", send.getPackage());
        assertEquals(Uri.parse(list.mediaItems.get(1).path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertRecommendText(send);
    }

    @Test
    public void thumbnailOpensThePlayerAtThatStatus() throws Exception {
        VideoStatusFragment list = grantedList();
        started();
        ((VideoViewHolder) row(list.recyclerView, 1)).thumbnail.performClick();
        // The player gets the same extras as the image viewer: the path, the index, the mode and
        // all listed paths.
        Intent player = started();
        assertEquals(VideoPlayerza.class.getName(), player.getComponent().getClassName());
        assertEquals(list.mediaItems.get(1).path, player.getStringExtra("pos"));
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals("Wtsap_business", player.getStringExtra("Wtsap_business"));
        assertEquals(paths(list.mediaItems), player.getStringArrayListExtra("mylist"));
    }
}
