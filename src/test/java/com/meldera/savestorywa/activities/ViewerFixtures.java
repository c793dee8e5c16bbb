/*
 * Sets up the device state the viewer tests read: the documents provider registered under its
 * authority, status files written at each source's path under the external storage root, and URIs
 * for them as documents within a tree rooted at "primary:" plus that path. A source index 0 to 3
 * picks the same position in KEYS, STATUS_DIRS and SAVE_DIRS, so the arrays must stay aligned.
 * launch builds the intent a list's click would, and await polls the main looper for Glide's
 * asynchronous work.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;

import org.robolectric.RuntimeEnvironment;

import com.android.externalstorage.ExternalStorageProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

/** The device's part and a list's launch for the viewer tests: status files in a granted .Statuses tree. */
final class ViewerFixtures {
    /** The source keys the lists put, and the .Statuses folder each list reads. */
    static final String[] KEYS = {"Wtsap", "Wtsap_paralel", "Wtsap_business", "Wtsap_businuess_paralel"};
    /**
     * Paths relative to the external storage root, at the same index as the key in KEYS.
     */
    static final String[] STATUS_DIRS = {
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses",
            "Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses",
            "parallel_intl/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"};
    /**
     * The Download subfolders a save from each source ends up in, same indexing as KEYS.
     */
    static final String[] SAVE_DIRS = {"Status", "Status_parallel", "Status_Business", "Status_Business_parallel"};

    private ViewerFixtures() {
    }

    /** Registers the device's documents provider, as the system has it. */
    static void registerDocumentsProvider() {
        // Registering the provider lets content resolver queries for the built document URIs reach
        // real files.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
    }

    /** Writes the files into the source's .Statuses folder and returns their document URIs, as "mylist". */
    static ArrayList<String> statusUris(int source, String... names) throws IOException {
        // The document id is the volume "primary", a colon and the path relative to the root;
        // every child id starts with the same string.
        String treeId = "primary:" + STATUS_DIRS[source];
        File dir = new File(Environment.getExternalStorageDirectory(), STATUS_DIRS[source]);
        dir.mkdirs();
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, treeId);
        ArrayList<String> uris = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            // .jpg names get a real 8x8 RGB JPEG so image decoding succeeds; any other name gets a
            // few text bytes.
            if (name.endsWith(".jpg")) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } else {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(("bytes of " + name).getBytes());
                }
            }
            // Child id example: treeId, then "/", then the file name.
            uris.add(DocumentsContract.buildDocumentUriUsingTree(tree, treeId + "/" + name).toString());
        }
        return uris;
    }

    /** The intent a list's thumbnail click starts (the list also sets its adapter's static index). */
    static Intent launch(Class<?> viewer, int source, ArrayList<String> uris, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer);
        // "pos" carries the tapped item's URI string and "position" its index; the source key is
        // put as both key and value.
        intent.putExtra("pos", uris.get(position));
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("mylist", uris);
        intent.putExtra(KEYS[source], KEYS[source]);
        return intent;
    }

    static File saveDir(int source) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SAVE_DIRS[source]);
    }

    static int count(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a folder that does not exist yet, which counts as zero files.
        return files == null ? 0 : files.length;
    }

    /** Glide works on its own threads and delivers on the main looper: idle it until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of idle and a 10 ms sleep, about four seconds, then assertTrue fails
        // if the condition still does not hold.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A status name as WhatsApp gives them: 32 hex characters, so the save key (the first 30) exists. */
    static String name(int i, String ext) {
        // %02d pads the index to two digits, 1 giving "01"; the fixed part is 30 characters, so
        // two names with different indexes already differ within their first 30 characters.
        return String.format("%02d", i) + "a1b2c3d4e5f60718293a4b5c6d7e8f" + ext;
    }
}
