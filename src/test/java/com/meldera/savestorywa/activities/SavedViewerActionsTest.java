/*
 * Checks the viewer's toolbar actions: save a copy, share, set as, and repost. Each test writes
 * files through the base class, opens the viewer with a given grid source key, clicks one button,
 * and then inspects the intent it started or the broadcast it sent. Started intents are read from
 * the activity shadow's queue in order. Expected content URIs are rebuilt with the same
 * FileProvider authority, so the comparison is against the exact URI the app attached.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.gallery.SavedParallelBusinessFragment;
import app.gallery.SavedVideoFragment;

import com.meldera.savestorywa.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Save a copy, share, set as and repost from the viewer. */
public class SavedViewerActionsTest extends SavedViewerBaseTest {

    /**
     * FileProvider throws IllegalArgumentException if no provider is registered under this
     * authority or if the file is outside its configured roots.
     */
    private Uri providerUri(File file) {
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    /**
     * Removes and returns the oldest intent started by the viewer, or null if there is none; each
     * call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(viewer).getNextStartedActivity();
    }

    private void assertShareChooser(Intent chooser, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_via), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(providerUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Status Saver", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is a newline, the recommend string, a space, the app name, a blank line,
        // then the Play Store link built from the package name.
        assertEquals("\n" + app.getString(R.string.recommend) + " " + app.getString(R.string.appname)
                        + "\n\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveCopyOfFilteredItemIntoDownloads() throws Exception {
        File shown = save("Status", "found.jpg", 1_000);
        // The filterlist key with the filterdata extra opens the viewer as the filtered grid does.
        open(intent(SavedzaImages.class, "filterlist", new File[]{shown}, "Wtsap", "Wtsap", "filterdata", "filterdata"));

        click(R.id.imgdown);

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Matching only the "WhatsApp.jpg" suffix leaves any prefix free, but exactly one copy
        // must exist in Downloads.
        File[] copies = downloads.listFiles((dir, name) -> name.endsWith("WhatsApp.jpg"));
        assertEquals(1, copies.length);
        // The copy must hold the same bytes; save writes the file name as content, so the bytes
        // here are "found.jpg".
        assertArrayEquals(Files.readAllBytes(shown.toPath()), Files.readAllBytes(copies[0].toPath()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, so the media scan must be the last broadcast
        // the save sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(copies[0]), scan.getData());
    }

    @Test
    public void shareImageAndVideoOpenChooser() throws Exception {
        File image = save("Status_parallel", "pic.jpg", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{image}, "Wtsap_paralel", "Wtsap_paralel"));
        click(R.id.sharei);
        assertShareChooser(nextStarted(), image);

        File clip = save("Status", "clip.mp4", 1_000);
        // The video viewer takes its own set of extras: the save_ALL source, the simple mode and
        // the filter data.
        open(intent(SavedzaVideos.class, "filterlist", new File[]{clip},
                "save_ALL", "save_ALL", "simple", "simple", "filterdata", "filterdata"));
        click(R.id.share);
        assertShareChooser(nextStarted(), clip);
    }

    @Test
    public void setAsOpensAttachDataChooser() throws Exception {
        File image = save("Status_Business", "wall.jpg", 1_000);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{image}, "Wtsap_businuess", "Wtsap_businuess"));

        click(R.id.setas);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.set_as), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(providerUri(image), attach.getData());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void repostSendsToWhatsAppOrBusiness() throws Exception {
        File older = save("Status_Business", "older.jpg", 1_000);
        File newer = save("Status_Business", "newer.jpg", 2_000);
        // The grid index is still 0 from setUpDevice, so the repost sends the first entry, older,
        // whatever the timestamps.
        open(intent(SavedzaImages.class, "sortlist", new File[]{older, newer}, "Wtsap_businuess", "Wtsap_businuess"));
        click(R.id.repi);
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The Business source key sends to the Business package, while the parallel video below
        // goes to the plain WhatsApp package.
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(providerUri(older), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        File clip = save("Status_parallel", "clip.mp4", 1_000);
        // Points the video grid's index at the only clip before the viewer reads it at creation.
        SavedVideoFragment.selectedPosition = 0;
        open(intent(SavedzaVideos.class, "filterlist", new File[]{clip},
                "save_ALL", "save_ALL", "simple", "simple", "filterdata", "filterdata"));
        click(R.id.rep);
        sent = nextStarted();
        assertNotNull(sent);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(providerUri(clip), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void repostWithoutWhatsAppToasts() throws Exception {
        File image = save("Status_Business_parallel", "pic.jpg", 1_000);
        SavedParallelBusinessFragment.selectedPosition = 0;
        // With activity checking on, startActivity throws when nothing resolves the intent, which
        // drives the app's not-found branch.
        shadowOf(app).checkActivities(true);
        open(intent(SavedzaImages.class, "Simplelist", new File[]{image}, "Wtsap_businuess_paralel", "Wtsap_businuess_paralel"));

        click(R.id.repi);

        assertEquals("WhatsApp Not Found on this Phone :(", ShadowToast.getTextOfLatestToast());
    }
}
