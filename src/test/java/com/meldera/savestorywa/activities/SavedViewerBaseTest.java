/*
 * Shared Robolectric fixture for the saved viewer tests. Before each test it points external
 * storage and the public directories at a fresh temp folder, grants the storage permissions,
 * resets every Saved grid's static index to 0, and clears FileProvider's root cache. Subclasses
 * then call save to write files, intent to build the launch intent, open to start the viewer, and
 * click or idle to act and drain the main looper. After each test the last viewer opened is
 * destroyed.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import app.gallery.SavedImagesFragment;
import app.gallery.SavedParallelBusinessFragment;
import app.gallery.SavedWhatsAppFragment;
import app.gallery.SavedParallelFragment;
import app.gallery.SavedMediaFragment;
import app.gallery.SavedVideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Opens the saved viewer the way a Saved grid's thumbnail does: the grid's static index, its
 * source key and list extras, over files made in the Download folder the grid lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SavedViewerBaseTest {
    /**
     * Each test gets a new folder, which is removed afterwards, so files never carry over between
     * tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected ActivityController<? extends SavedzaImages> controller;
    /**
     * Always the activity built by the last open call.
     */
    protected SavedzaImages viewer;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder("emulated0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        // Using the same root means getExternalStoragePublicDirectory(DIRECTORY_DOWNLOADS)
        // resolves to a Download folder inside the temp root, which is where save writes.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // These indexes are static and would otherwise keep one test's value in the next; tests
        // that need another page set it after this and before open.
        SavedWhatsAppFragment.selectedPosition = 0;
        SavedParallelFragment.selectedPosition = 0;
        SavedMediaFragment.selectedPosition = 0;
        SavedParallelBusinessFragment.selectedPosition = 0;
        SavedImagesFragment.selectedPosition = 0;
        SavedVideoFragment.selectedPosition = 0;
        // As in a fresh process: FileProvider keeps the roots it resolved first for the whole JVM,
        // and each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is reached through its private field name sCache, so this step depends on that
        // field existing in the FileProvider library in use.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeViewer() {
        // Ends the viewer's polling thread.
        if (controller != null) controller.destroy();
    }

    /**
     * Writes the file name as its content so copies and renames can be checked by bytes. The time
     * is given in seconds, so 2_000 becomes 2_000_000 ms and sorts after 1_000. The test fails if
     * the filesystem refuses the timestamp.
     */
    protected File save(String folder, String name, long modifiedSeconds) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        assertTrue(file.setLastModified(modifiedSeconds * 1000));
        return file;
    }

    /** The launch intent: key/value string extras, then the list under listKey. */
    protected Intent intent(Class<? extends SavedzaImages> viewerClass, String listKey, File[] files, String... extras) {
        Intent intent = new Intent(app, viewerClass);
        // Extras must come in key/value pairs; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // The list is put as a serializable ArrayList of File, in the order given.
        intent.putExtra(listKey, new ArrayList<>(Arrays.asList(files)));
        return intent;
    }

    protected SavedzaImages open(Intent intent) {
        // Destroying the previous viewer first keeps only one polling thread alive and keeps
        // controller pointing at the viewer closeViewer must end.
        if (controller != null) controller.destroy();
        controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        viewer = controller.get();
        // 100 ms lets tasks posted during setup with short delays run before the test looks at the
        // screen.
        idle(Duration.ofMillis(100));
        return viewer;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends SavedzaImages> classOf(Intent intent) {
        try {
            return (Class<? extends SavedzaImages>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    protected String title() {
        return viewer.getSupportActionBar().getTitle().toString();
    }

    /**
     * Idling with zero duration runs only tasks already due, not ones posted with a delay.
     */
    protected void click(int id) {
        viewer.findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    /**
     * Returns the resource id the ImageView's current drawable was created from; the view must be
     * an ImageView that has a drawable.
     */
    protected int iconOf(int id) {
        return shadowOf(((android.widget.ImageView) viewer.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search that checks the root itself first and returns the first match in child
     * order, or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
