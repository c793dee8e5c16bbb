/*
 * Shared Robolectric fixture for the status list tests. Each test builds a fake primary volume
 * with a documents provider, writes status files into it, can store a picker grant, and then opens
 * a Tab screen through MainActivity. Helpers then read the list as file names, wait on the main
 * looper and Glide's threads, and inspect started activities, toasts, broadcasts and Download
 * folders.
 */
package app.gallery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.externalstorage.ExternalStorageProvider;
import com.bumptech.glide.Glide;
import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.model.StatusItem;
import app.settings.AppSettings;

/** The device the status lists run on: storage, its documents provider, WhatsApp, the picker. */
public abstract class ListsABaseTest {
    /**
     * This is 28 characters, so with key()'s two-digit prefix every key is 30 characters; key(3)
     * is "03" followed by KEY.
     */
    static final String KEY = "0123456789abcdef0123456789ab";

    /** A status name like WhatsApp's (32 chars + extension); the save code keys on its first 30. */
    static String name(int n, String extension) {
        // name(2, ".jpg") is key(2) + "ff.jpg". Different n differ within the first 30 characters,
        // so no two statuses share that key.
        return key(n) + "ff" + extension;
    }

    static String key(int n) {
        return String.format("%02d", n) + KEY;
    }
    /**
     * Set in setUpDevice before every test and used by the helpers for services, preferences and
     * shadows.
     */
    protected Application app;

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
        // Registers the external storage documents provider and a mounted, emulated primary volume
        // rooted at the external storage directory. This lets the document ids primary:path that
        // tree() builds map to files that folder() creates.
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ExternalStorageProvider.class, ExternalStorageProvider.AUTHORITY);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal shared storage", Process.myUserHandle(),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /** Installs a package with a launcher activity, as getLaunchIntentForPackage finds it. */
    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** A status folder under the primary volume, e.g. "Android/media/com.whatsapp/WhatsApp/Media/.Statuses". */
    protected File folder(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return dir;
    }

    protected Uri tree(String relativePath) {
        // The document id is percent-encoded in the URI, so "primary:Android/media" becomes
        // primary%3AAndroid%2Fmedia; names() relies on that %2F.
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + relativePath);
    }

    /** A status file: a real JPEG for ".jpg", else the given bytes; age orders the files. */
    protected File status(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        // Images must decode as real JPEGs for the list to load them. Other files hold "video "
        // plus their own name, so their bytes differ and a copy can be compared byte for byte.
        if (name.endsWith(".jpg")) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("video " + name).getBytes());
            }
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Ages the folder's files so that newest first is the reverse of the order the folder lists them in,
     * and returns the names with that ending, newest first.
     */
    protected static List<String> newestFirst(File dir, String ending) {
        // Every file is aged, matching or not: the i-th listed file gets (i + 1) * 1,000,000 ms,
        // and inserting at the front reverses the order. With a.jpg, b.mp4, c.jpg listed and
        // ".jpg", the ages are 1e6, 2e6, 3e6 and the result is [c.jpg, a.jpg].
        String[] listed = dir.list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listed.length; i++) {
            new File(dir, listed[i]).setLastModified(1_000_000L * (i + 1));
            if (listed[i].endsWith(ending)) {
                names.add(0, listed[i]);
            }
        }
        return names;
    }

    protected static ArrayList<String> paths(List<StatusItem> items) {
        ArrayList<String> paths = new ArrayList<>();
        for (StatusItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    protected static List<String> names(List<StatusItem> items) {
        List<String> names = new ArrayList<>();
        for (StatusItem item : items) {
            // Item paths are document URIs with encoded slashes, so the text after the last %2F
            // (three characters) is the file name.
            names.add(item.path.substring(item.path.lastIndexOf("%2F") + 3));
        }
        return names;
    }

    /** The tree as an earlier picker grant left it: persisted permission, MYPREF key, AppSettings flag. */
    protected void granted(Uri tree, String prefKey, String flag) {
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.getSharedPreferences("MYPREF", 0).edit().putString(prefKey, tree.toString()).commit();
        AppSettings.init(app);
        AppSettings.getInstance().putBoolean(flag, true);
    }

    /** Opens a Tab screen the way the app does: MainActivity with the mode extras, then what it starts. */
    protected FragmentActivity open(String... extras) {
        Intent intent = new Intent(app, MainActivity.class);
        // The extras are key/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Only create is run, because MainActivity starts the Tab screen and finishes inside
        // onCreate; the Tab intent is then taken from the application's started queue.
        Robolectric.buildActivity(MainActivity.class, intent).create();
        Intent tab = shadowOf(app).getNextStartedActivity();
        // setup() takes the Tab screen through create, start and resume and makes it visible.
        // idle() then runs the work its fragments posted.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(classOf(tab), tab).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Returns the first attached fragment of that type. If the screen has no such fragment,
        // the test fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Idling first lets pending layout passes bind rows. A row off screen or not yet laid out
        // has no holder and fails the assertion.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not bound", holder != null);
        return holder;
    }

    /** A user's pull-down on the list: the layout calls its refresh listener. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; this only works while the library keeps that field name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set to true first, as a real pull would, so the test can see whether the
        // listener's work clears it again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    /** Taps a list's save-all button and answers its dialog (DialogInterface.BUTTON_POSITIVE is "Yes"). */
    static void saveAll(android.view.View button, int answer) {
        // The latest dialog must be an AppCompat AlertDialog, and answer is
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        button.performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while Glide works on its threads, until done (at most 10 s). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        boolean finished = done.getAsBoolean();
        // 400 rounds with a 25 ms sleep each give the 10 s cap. The condition is checked once
        // before any idling, so one that is already true returns at once.
        for (int i = 0; i < 400 && !finished; i++) {
            idle();
            Thread.sleep(25);
            finished = done.getAsBoolean();
        }
        assertTrue("timed out", finished);
    }

    /** The first activity started since the previous call that is not the permission request, or null. */
    protected Intent started() {
        Intent found = null;
        // Drains the whole queue and keeps the first start that is not a permission request; later
        // starts are dropped. Callers therefore call it once before an action to clear earlier
        // starts.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (found == null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                found = next;
            }
        }
        return found;
    }

    /** Waits for the next activity started (Glide delivers the bitmap that shares are built from). */
    protected Intent awaitStarted() throws InterruptedException {
        // The one-element array lets the lambda store the intent it found, since a captured local
        // must be effectively final.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = started()) != null);
        return found[0];
    }

    /** The share text: the recommendation, the app name and the store link of this app. */
    protected void assertRecommendText(Intent send) {
        // The failure message is the actual text. It must end with the recommendation, a space,
        // the app name, a blank line and this app's store page.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                app.getString(R.string.recommend) + " " + app.getString(R.string.appname)
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.meldera.savestorywa"));
    }

    protected static File saved(String folder) {
        // Saves land in a named subfolder of the public Downloads directory, such as
        // Status_Business.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
    }

    protected static String[] savedNames(String folder) {
        String[] names = saved(folder).list();
        // list() returns null while the folder does not exist yet, before any save, and that
        // counts as no saved files.
        return names == null ? new String[0] : names;
    }

    protected boolean scanned(String path) {
        // A file counts as scanned when some MEDIA_SCANNER_SCAN_FILE broadcast carries exactly its
        // path as data.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                    && path.equals(intent.getData().getPath())) {
                return true;
            }
        }
        return false;
    }
}
