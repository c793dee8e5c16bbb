/*
 * Covers two failure paths. A listed status video may vanish before save is tapped, and the
 * gallery may have no room when an image is reposted or shared. The video tests build each list
 * while the file exists, delete it, tap save and require no saved file and no new toast. The
 * gallery tests register FullMediaStore under the media store authority, where inserts succeed but
 * files cannot be opened. They wait until an insert happens and then require that no activity was
 * started. listed, folder, tree and granted prepare the storage, and open, fragment and row reach
 * the list under test.
 */
package app.status.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;

import app.gallery.ListsABaseTest;
import app.gallery.VideoFragment;
import app.gallery.VideoStatusFragment;
import app.gallery.WaBusinessStatusFragment;
import app.gallery.WhatsAppVideosFragment;
import app.status.holders.ImageViewHolder;
import app.status.holders.VideoViewHolder;

/**
 * Saving a listed status video whose file is gone by the time save is tapped, on each video list;
 * reposting an image when the gallery has no room for it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusActionFaultsTest extends ListsABaseTest {
    static final String NAME = "0123456789abcdef0123456789abcdef.mp4";

    /**
     * Places the status video with time 1_000_000 and grants the list access to its folder,
     * returning the file so the test can delete it later.
     */
    private File listed(String statuses, String prefKey, String flag) throws Exception {
        File video = status(folder(statuses), NAME, 1_000_000L);
        granted(tree(statuses), prefKey, flag);
        return video;
    }

    /** The save neither crashes nor writes a file nor says it saved. */
    private void assertSavesNothing(File video, RecyclerView list, String saveFolder) {
        // The row is taken while the file still exists, so the list already shows it. Deleting it
        // afterwards means the save finds no source file.
        VideoViewHolder row = (VideoViewHolder) row(list, 0);
        assertTrue(video.delete());
        // The toast count is recorded before the tap. An equal count afterwards means no toast,
        // including a saved message, was shown.
        int toasts = ShadowToast.shownToastCount();
        row.saveButton.performClick();
        assertEquals(0, savedNames(saveFolder).length);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void whatsAppVideoGoneBeforeSave() throws Exception {
        install("com.whatsapp");
        File video = listed("Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "Uri", "PERM_WA");
        VideoFragment list = fragment(open("Wtsap_data", "Wtsap", "WA_re_videos", "WA_re_videos"), VideoFragment.class);
        assertSavesNothing(video, list.recyclerView, "Status");
    }

    @Test
    public void businessVideoGoneBeforeSave() throws Exception {
        install("com.whatsapp.w4b");
        File video = listed("Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses", "Urib", "PERM_WAB");
        VideoStatusFragment list = fragment(open("Wtsap_data_business", "Wtsap_data_business",
                "WAB_re_videos", "WAB_re_videos"), VideoStatusFragment.class);
        assertSavesNothing(video, list.recyclerView, "Status_Business");
    }

    @Test
    public void parallelVideoGoneBeforeSave() throws Exception {
        // The parallel list needs the parallel package to be present. A bare PackageInfo added
        // through the shadow package manager is enough for the package manager to report it
        // installed.
        PackageInfo parallelSpace = new PackageInfo();
        parallelSpace.packageName = "com.lbe.parallel.intl";
        shadowOf(app.getPackageManager()).installPackage(parallelSpace);
        File video = listed("parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "Uripp", "PERM_WAP");
        WhatsAppVideosFragment list = fragment(open("Wtsap_paralel", "Wtsap_paralel",
                "WA_P_re_videos", "WA_P_re_videos"), WhatsAppVideosFragment.class);
        // Runs main-looper work posted up to 500 ms ahead before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSavesNothing(video, list.videoList, "Status_parallel");
    }

    /** The device's media store with no room left: a new image's row is made, its file cannot be. */
    public static class FullMediaStore extends ContentProvider {
        /**
         * Counts insert calls. It is static so the tests can read it without a handle on the
         * provider instance, and fullGalleryRow resets it.
         */
        static int inserts;

        @Override public boolean onCreate() { return true; }
        /**
         * Every insert succeeds and returns the given URI with 1 appended, so the caller gets a
         * row and then fails when it opens that row's file.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { inserts++; return Uri.withAppendedPath(uri, "1"); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // openFile declares FileNotFoundException, so the caller sees the failure at the point
            // where the image bytes would be written.
            throw new FileNotFoundException("No space left on device");
        }
        /**
         * Every other operation does nothing. Only insert and openFile take part in these tests.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The business image list over one status image, with a full gallery. */
    private ImageViewHolder fullGalleryRow() throws Exception {
        // The count is static and would persist across tests in the same run, so it is zeroed
        // first.
        FullMediaStore.inserts = 0;
        // Registering under MediaStore.AUTHORITY sends the app's media store calls to
        // FullMediaStore.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        install("com.whatsapp.w4b");
        String statuses = "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
        status(folder(statuses), "0123456789abcdef0123456789abcdef.jpg", 1_000_000L);
        granted(tree(statuses), "Urib", "PERM_WAB");
        WaBusinessStatusFragment list = fragment(open("Wtsap_data_business", "Wtsap_data_business",
                "WAB_re_photos", "WAB_re_photos"), WaBusinessStatusFragment.class);
        // Reads any started activity once before returning the row, so the assertNull(started())
        // in each test looks at what followed the tap.
        started();
        return (ImageViewHolder) row(list.recyclerView, 0);
    }

    @Test
    public void businessImageRepostWithAFullGallerySendsNothing() throws Exception {
        fullGalleryRow().whatsAppButton.performClick();
        // Waiting for an insert shows the repost reached the media store before the test checks
        // that nothing was sent.
        await(() -> FullMediaStore.inserts > 0);
        assertNull(started());
    }

    @Test
    public void businessImageShareWithAFullGallerySendsNothing() throws Exception {
        fullGalleryRow().shareButton.performClick();
        // As with repost, an insert must happen first, and the open failure must then stop the
        // share from starting an activity.
        await(() -> FullMediaStore.inserts > 0);
        assertNull(started());
    }
}
