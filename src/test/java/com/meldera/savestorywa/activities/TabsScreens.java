/*
 * Static helpers shared by the status-screen tests; the class holds no state, everything lives in
 * Robolectric's shadows and a per-test temp directory. storage() must run before open(), since a
 * screen reads the storage root and primary volume while it is being created. open() routes
 * through MainActivity, asserts where it forwarded, builds that screen with the forwarded intent
 * and lets the main looper run for one second. save() plants files with chosen modification times,
 * and grid()/awaitGrid() read the File items a grid's adapter holds, polling while asynchronous
 * filters publish.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests of the five status screens share: opening a screen the way the home screen and
 * the drawer do (MainActivity with the mode extra and a page extra), saved files in the Download
 * folders, and reading what a grid shows.
 */
final class TabsScreens {
    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private TabsScreens() {
    }

    /** A storage root of its own for each test, with Download under it as on the device. */
    static void storage() throws IOException {
        // A new temp directory on every call, so files saved by one test never show up in another
        // test's grids.
        File root = Files.createTempDirectory("emulated0").toFile();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Both the storage directory and the public directory point at the same root, so the
        // Download folder used by save() sits under the root that the primary volume below also
        // names.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // the device's primary volume, which the status lists ask for once WhatsApp is installed
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        // The volume is primary, emulated, mounted and owned by the current user, all at the same
        // temp root.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "Internal shared storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /** Starts MainActivity with these extras (key, value, ...) and opens the screen it forwards to. */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Extras are read in pairs, key at even index and value after it; ("Wtsap_data", "Wtsap")
        // yields one extra, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < extras.length; i += 2) home.putExtra(extras[i], extras[i + 1]);
        MainActivity router = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // The first intent MainActivity started; if it started none this is null and the next line
        // throws NullPointerException.
        Intent forwarded = shadowOf(router).getNextStartedActivity();
        // Fails the test when MainActivity forwards to any screen other than the one asked for.
        assertEquals(screen.getName(), forwarded.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, forwarded).setup().get();
        // the status lists load 500 ms after they show: let the screen settle as a user would
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Runs the tasks already due on the main looper without advancing its clock, unlike the
     * one-second idle in open().
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options menu of the screen's latest menu build. */
    static Menu menu(Activity a) {
        // Each screen class keeps its own optionsMenu field; anything that is not one of the first
        // four is cast to Tablayoutza5, so another activity throws ClassCastException.
        if (a instanceof Tabzalayout1) return ((Tabzalayout1) a).optionsMenu;
        if (a instanceof Tablayoutza2) return ((Tablayoutza2) a).optionsMenu;
        if (a instanceof Tablayoutza3) return ((Tablayoutza3) a).optionsMenu;
        if (a instanceof Tablayoutza4) return ((Tablayoutza4) a).optionsMenu;
        return ((Tablayoutza5) a).optionsMenu;
    }

    /**
     * Writes three bytes so the file is never empty, and converts seconds to milliseconds: 3_000
     * becomes 3_000_000 ms, so a larger argument means a newer file for the date sorts.
     */
    static File save(String folder, String name, long modifiedSeconds) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modifiedSeconds * 1000);
        return file;
    }

    /** The file names the grid with this id shows, in order. */
    static List<String> grid(Activity a, int id) {
        GridView gridView = a.findViewById(id);
        assertNotNull("grid " + id, gridView);
        List<String> names = new ArrayList<>();
        ListAdapter adapter = gridView.getAdapter();
        // A grid with no adapter yet reads as an empty list instead of failing; every item is cast
        // to File.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((File) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Filters run on a worker thread and publish on the main thread: idles until the grid shows that many. */
    static List<String> awaitGrid(Activity a, int id, int count) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep and an idle, about two seconds; the last grid is
        // returned even if the count never matched, so the caller's assertion shows the actual
        // names.
        for (int i = 0; i < 200 && grid(a, id).size() != count; i++) {
            Thread.sleep(10);
            idle();
        }
        return grid(a, id);
    }

    /** The first activity the screen started with that class, skipping any others. */
    static Intent started(Activity a, Class<?> target) {
        Intent intent;
        // Intents are consumed up to and including the match; implicit intents with no component
        // are skipped rather than failing the test.
        while ((intent = shadowOf(a).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && target.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
