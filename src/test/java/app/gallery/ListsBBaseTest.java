/*
 * Shared device setup and helpers for the parallel-space list tests. Before each test it grants
 * storage permissions and registers the external-storage documents provider. It adds a mounted
 * primary volume at the external storage directory so "primary:" tree URIs reach real files, then
 * installs the parallel-space package and initialises AppSettings. Subclasses create status files
 * with statuses(), store a grant with granted() or answer the picker, and open a Tab screen with
 * openTab(). They then read rows, started intents, saved files and broadcasts through the
 * remaining helpers, which all act on the activity opened or recreated last.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.bumptech.glide.Glide;
import com.meldera.savestorywa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.settings.AppSettings;

/**
 * The device as the parallel lists find it: a primary storage volume, the
 * external-storage documents provider, the parallel-space app installed, status files where the
 * parallel WhatsApp keeps them. Each list's test class starts from its Tab screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ListsBBaseTest {
    /**
     * Status folders relative to primary storage: the usual media path of com.whatsapp or
     * com.whatsapp.w4b, placed under parallel_intl/0.
     */
    static final String PARALLEL = "parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    static final String PARALLEL_BUSINESS = "parallel_intl/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
    /** Status file names as WhatsApp writes them: 32 characters and the extension. */
    static final String NEWEST = "0123456789abcdef0123456789abcdef", OLDER = "fedcba9876543210fedcba9876543210",
            OLDEST = "00000000111111112222222233333333";

    /**
     * The Robolectric application, set again before every test.
     */
    protected Application app;
    /**
     * The Tab screen opened last; grantAfterRecreate replaces it with the recreated screen.
     */
    protected FragmentActivity activity;
    /**
     * Drives the screen's lifecycle; tests use it to recreate or destroy the screen.
     */
    protected ActivityController<? extends FragmentActivity> controller;

    /**
     * Glide's loads end with the test: a load still reading a status after it would fix the
     * storage folder of the next test to this one's.
     */
    @After
    public void stopGlide() {
        Glide.tearDown();
    }

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the provider under its own authority, so the URIs that tree() builds resolve
        // through it.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        // The primary, emulated, mounted volume rooted at the external storage directory maps the
        // "primary:" document IDs onto the files that statuses() creates.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal shared storage", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        // Only the package name is set. noPickerWithoutTheParallelWhatsApp removes this package to
        // get the "No Parallel App Found" toast.
        PackageInfo parallelSpace = new PackageInfo();
        parallelSpace.packageName = "com.lbe.parallel.intl";
        shadowOf(app.getPackageManager()).installPackage(parallelSpace);
        // Must run before any AppSettings.getInstance() call, such as the one in granted().
        AppSettings.init(app);
    }

    /**
     * Source of modification times for statuses(), in milliseconds. JUnit builds a new instance
     * for each test, so it restarts every test.
     */
    private long clock = 1_700_000_000_000L;

    /** Creates the statuses folder with the given files, newest first; each call's files are newer. */
    protected File statuses(String folder, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        // The clock moves one minute per file plus one extra minute. With 3 names from clock C it
        // becomes C+240000 and the files get C+180000, C+120000 and C+60000, so any later call's
        // oldest file is still two minutes newer than this call's newest.
        clock += 60_000L * (names.length + 1);
        long time = clock;
        for (String name : names) {
            File file = new File(dir, name);
            // Names ending in .jpg get a real 8x8 JPEG that image loading can decode. Every other
            // name gets a short text body, which is enough for listing, copying and byte
            // comparison.
            if (name.endsWith(".jpg")) {
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } else {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(("video " + name).getBytes());
                }
            }
            // The pre-decrement gives the first name the newest time, which is why callers pass
            // names newest first.
            file.setLastModified(time -= 60_000);
        }
        return dir;
    }

    protected static Uri tree(String folder) {
        // Builds a tree URI on the external-storage provider with document ID "primary:" plus the
        // relative folder, the same form the picker returns.
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + folder);
    }

    /** The folder as the app keeps it after a grant, so the picker is not shown again. */
    protected void granted(String folder, String prefKey, String flag) {
        // commit() writes synchronously, so the preference is in place before the screen opens and
        // reads it. Together the three steps match what the first-use tests assert after a real
        // picker grant.
        app.getSharedPreferences("MYPREF", 0).edit().putString(prefKey, tree(folder).toString()).commit();
        AppSettings.getInstance().putBoolean(flag, true);
        // The persisted read permission is the third part of a grant, next to the preference and
        // the flag.
        app.getContentResolver().takePersistableUriPermission(tree(folder), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Opens the Tab screen the way MainActivity does, and lets the lists' 500 ms load run. */
    protected void openTab(Class<? extends FragmentActivity> tab, String... extras) {
        openTabBeforeFirstLoad(tab, extras);
        idle(500);
    }

    /** Opens the Tab screen as openTab does, but stops before the lists' 500 ms first load. */
    protected void openTabBeforeFirstLoad(Class<? extends FragmentActivity> tab, String... extras) {
        Intent intent = new Intent(app, tab);
        for (String extra : extras) {
            // Each extra gets itself as its value, for example "WAB_P_re_photos" mapped to
            // "WAB_P_re_photos", which is the form the relaunch checks and assertViewer expect.
            intent.putExtra(extra, extra);
        }
        // setup() takes the screen through create, start and resume, but delayed main-looper tasks
        // such as the 500 ms first load wait for idle().
        controller = Robolectric.buildActivity(tab, intent).setup();
        activity = controller.get();
    }

    /** The picker is open when the screen is recreated (a rotation); its grant comes back to the new screen. */
    protected void grantAfterRecreate(String folder) {
        // Reads the request code from the picker the old screen started, before recreate()
        // replaces that screen.
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        controller.recreate();
        activity = controller.get();
        // The new screen never started the picker itself, so the result is delivered to it
        // directly by request code.
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(tree(folder))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
    }

    protected void idle(long millis) {
        // Runs the main-looper tasks that fall due within the next millis, moving the looper's
        // clock forward by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <F extends Fragment> F fragment(Class<F> type) {
        // Returns the first attached fragment of the given type. The AssertionError names the type
        // when the screen shows none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The row's view with the given id, after laying the grid out. */
    protected View rowView(RecyclerView list, int position, int id) {
        // Without a measure and layout pass the RecyclerView has bound no rows, and
        // findViewHolderForAdapterPosition returns null. Exact 1080 by 2400 bounds give the grid
        // room for the rows under test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Glide loads on its own threads and delivers on the main looper. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms of looper time plus a 10 ms real sleep, about five
        // seconds of sleep at most. This gives background work wall time and runs the results it
        // posts; if the condition still fails, the final check reports "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The system folder picker the list asked for (and nothing else started so far). */
    protected Intent picker() {
        // Takes the for-result intent, then clears the started queue, so nextStarted() sees only
        // intents started after the picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        return picker;
    }

    protected Intent nextStarted() {
        // Pops the oldest started intent not yet read, or returns null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected File[] savedFiles(String folder) {
        // Copies land in Download/<folder>. listFiles() gives null while that folder does not
        // exist, so an empty array stands for nothing saved.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder).listFiles();
        return files == null ? new File[0] : files;
    }

    protected boolean scanBroadcastSent() {
        // Scans every broadcast sent since the test began, so it shows a scan was requested, not
        // which file it was for.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Checks a started chooser and returns the send intent it carries. */
    protected Intent chooser(Intent started, String title) {
        assertNotNull("nothing started", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(title, started.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    protected String shareText() {
        // The expected EXTRA_TEXT: a newline, the recommend string, a space, the app name, a blank
        // line, then the store details link for this app's package.
        return "\n" + app.getString(R.string.recommend) + " " + app.getString(R.string.appname) + "\n\n"
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    /** Checks the viewer intent a thumbnail tap starts. */
    protected void assertViewer(Intent started, Class<?> viewer, String key, ArrayList<String> paths, int position) {
        assertEquals(viewer.getName(), started.getComponent().getClassName());
        // The key maps to itself, as openTab puts extras. "pos" must be the path at the given
        // position, and "mylist" must hold every path in list order.
        assertEquals(key, started.getStringExtra(key));
        assertEquals(paths.get(position), started.getStringExtra("pos"));
        assertEquals(position, started.getIntExtra("position", -1));
        assertEquals(paths, started.getStringArrayListExtra("mylist"));
    }
}
