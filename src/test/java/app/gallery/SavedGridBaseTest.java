/*
 * Holds the shared tests for a saved-files grid, each run through the Tab screen that hosts it.
 * Each run builds a fresh fake device whose external storage and public directories both point at
 * one temporary folder, so saved files are created under Download/<folder()>. A test creates files
 * with chosen modification times, opens the screen, finds the grid fragment and its GridView, then
 * clicks in rows that the adapter builds on request. Subclasses give the screen, extras, folder,
 * names and targets. The tests cover ordering, empty state, share, repost, delete with its delayed
 * rescan, viewer results (including after recreation), filtering and name sort.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.meldera.savestorywa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The jobs every saved grid does, run from the grid's own Tab screen. Each grid is its own copy of
 * the code, so each has a subclass naming its screen, folder, keys and targets. Saved files are
 * made where the status adapters save them: the public Downloads folder, which on the device lies
 * under the external storage root (Environment is set up that way here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SavedGridBaseTest {
    /**
     * Gives every test its own storage root, which is removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The fields below are filled by setUpDevice, openScreen and findGrid, and they are replaced
     * when a test rebuilds the screen.
     */
    protected Application app;
    protected ActivityController<? extends FragmentActivity> controller;
    protected FragmentActivity screen;
    protected Fragment grid;

    /** The Tab screen, its launch extras (key = value) and the grid fragment class. */
    abstract Class<? extends FragmentActivity> screenClass();
    /**
     * Holds key, value pairs in sequence, so the length must be even or openScreen reads past the
     * end.
     */
    abstract String[] screenExtras();
    abstract Class<? extends Fragment> gridClass();
    /** Folder under Download this grid lists, and the older / newer file names made there. */
    abstract String folder();
    /**
     * The two names must differ, and the search tests expect "old" to match only olderName.
     */
    abstract String olderName();
    abstract String newerName();
    /** Grid view id, thumbnail id, share type, repost package, viewer, source key, list extra. */
    int gridId() { return R.id.gridview; }
    int thumbId() { return R.id.imageview; }
    String shareType() { return "image/*"; }
    abstract String repostPackage();
    abstract Class<? extends Activity> viewerClass();
    abstract String sourceKey();
    String listKey() { return "Simplelist"; }

    /**
     * Storage is mounted before the screen exists, and the fake permissions let the grid read and
     * write that root without a prompt.
     */
    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder("emulated0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cache is cleared here as well as after each test, so no roots from earlier storage
        // linger into this one.
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots in a static cache, which outlives one test's storage root. */
    @After
    public void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Each file gets three bytes and a modification time in whole seconds, scaled to milliseconds,
     * so 2_000 becomes 2,000,000 ms and sorts after 1_000. The assertion fails the test if the
     * time could not be set, since ordering depends on it.
     */
    protected File save(String folder, String name, long modifiedSeconds) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertTrue(file.setLastModified(modifiedSeconds * 1000));
        return file;
    }

    protected void openScreen() {
        Intent intent = new Intent(app, screenClass());
        String[] extras = screenExtras();
        // The extras are read in pairs: i is the key and i + 1 its value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start, postCreate, resume and visible, and
        // idle(Duration.ZERO) then runs anything already posted on the main looper before the grid
        // is found.
        controller = Robolectric.buildActivity(screenClass(), intent).setup();
        screen = controller.get();
        idle(Duration.ZERO);
        findGrid();
    }

    /**
     * Only a fragment whose class is exactly gridClass() counts, and if several match, the last
     * one in the fragment manager wins.
     */
    protected void findGrid() {
        grid = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == gridClass()) grid = f;
        }
        assertNotNull("grid fragment on its tab", grid);
    }

    protected void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    protected GridView gridView() {
        // Looks up the view fresh on each call, so after a reload or recreation it reads the
        // current grid.
        return grid.getView().findViewById(gridId());
    }

    protected int shownCount() {
        GridView g = gridView();
        // A grid whose adapter has not been set yet counts as empty, not as an error.
        return g.getAdapter() == null ? 0 : g.getAdapter().getCount();
    }

    protected View row(int position) {
        GridView g = gridView();
        // A null convertView makes the adapter build a new row bound to that position on every
        // call, so a click goes through the adapter's current data.
        return g.getAdapter().getView(position, null, g);
    }

    protected Uri providerUri(File file) {
        // The authority is the app package plus ".provider", the one the share and repost intents
        // are expected to use.
        return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
    }

    /** Registers an app of that package that takes ACTION_SEND of images. */
    protected void installSendTarget(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName send = new ComponentName(pkg, pkg + ".Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
    }

    @Test
    public void listsSavedFilesNewestFirst() throws Exception {
        // Times of 1_000 and 2_000 seconds make newer the most recent file, so it must come first.
        File older = save(folder(), olderName(), 1_000);
        File newer = save(folder(), newerName(), 2_000);
        openScreen();

        assertEquals(2, shownCount());
        assertEquals(newer, gridView().getAdapter().getItem(0));
        assertEquals(older, gridView().getAdapter().getItem(1));
        assertEquals(View.GONE, grid.getView().findViewById(R.id.pgetxt).getVisibility());
        // Rows in some grids have no video badge and are skipped, but where a badge exists it must
        // show only for .mp4 items.
        for (int i = 0; i < 2; i++) {
            View badge = row(i).findViewById(R.id.video);
            if (badge != null) {
                boolean video = gridView().getAdapter().getItem(i).toString().endsWith(".mp4");
                assertEquals(video ? View.VISIBLE : View.GONE, badge.getVisibility());
            }
        }
    }

    @Test
    public void emptyFolderShowsEmptyText() {
        // Only the folder is made, so the grid loads an empty list and not a missing folder.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder()).mkdirs();
        openScreen();

        assertEquals(0, shownCount());
        assertEquals(View.VISIBLE, grid.getView().findViewById(R.id.pgetxt).getVisibility());
    }

    @Test
    public void shareOpensChooserWithFileSubjectAndText() throws Exception {
        File file = save(folder(), newerName(), 2_000);
        openScreen();

        row(0).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_via), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The send intent is wrapped in the chooser under EXTRA_INTENT, and its stream is the
        // FileProvider URI, not a file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shareType(), send.getType());
        assertEquals(providerUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Status Saver", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\n" + app.getString(R.string.recommend) + " " + app.getString(R.string.appname)
                        + "\n\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repostSendsFileToWhatsApp() throws Exception {
        File file = save(folder(), newerName(), 2_000);
        // With activity checking on, the repost must find the target package installed here.
        shadowOf(app).checkActivities(true);
        installSendTarget(repostPackage());
        openScreen();

        row(0).findViewById(R.id.repost).performClick();

        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(repostPackage(), sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertEquals(providerUri(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void repostWithoutWhatsAppToasts() throws Exception {
        save(folder(), newerName(), 2_000);
        // No target is installed, so the send cannot resolve, and the grid must show this toast.
        shadowOf(app).checkActivities(true);
        openScreen();

        row(0).findViewById(R.id.repost).performClick();

        assertEquals("WhatsApp Not Found on this Phone :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteDialogCancelKeepsFile() throws Exception {
        File file = save(folder(), newerName(), 2_000);
        openScreen();

        row(0).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling closes the dialog, and the file and the row both stay.
        dialog.findViewById(R.id.txt_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(file.exists());
        assertEquals(1, shownCount());
    }

    @Test
    public void deleteDialogDeletesRescansAndReloads() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        File newer = save(folder(), newerName(), 2_000);
        openScreen();

        row(0).findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_delete).performClick();

        // The file is deleted at once, but the scan broadcast and the reload only happen after the
        // 500 ms delay.
        assertFalse(newer.exists());
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast());
        idle(Duration.ofMillis(500));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast has to be a scan of the deleted file, so the media index drops it.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(newer), scan.getData());
        assertEquals(1, shownCount());
        // After the reload only the older file remains, now at row 0.
        assertEquals(older, gridView().getAdapter().getItem(0));
    }

    @Test
    public void thumbnailOpensViewerAndResultOkDropsItem() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        save(folder(), newerName(), 2_000);
        openScreen();

        // Row 1 is the older file, since the list runs newest first.
        row(1).findViewById(thumbId()).performClick();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(viewerClass().getName(), intent.getComponent().getClassName());
        // The viewer gets the source key mapped to itself, and the whole list under listKey(),
        // with the tapped file at the same index.
        assertEquals(sourceKey(), intent.getStringExtra(sourceKey()));
        List<?> list = (List<?>) intent.getSerializableExtra(listKey());
        assertEquals(older, list.get(1));
        checkOpenExtras(intent, older);

        // The file is deleted before RESULT_OK is delivered, as happens when the viewer deletes
        // it, and the grid must then show one item.
        assertTrue(older.delete());
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        idle(Duration.ZERO);
        assertEquals(1, shownCount());
    }

    /** Extras of the open intent that differ between grids. */
    void checkOpenExtras(Intent intent, File opened) {
        assertEquals(opened.getName(), intent.getStringExtra("Img_path"));
    }

    /**
     * The system brings a screen recreated under the viewer back as create, start, restore,
     * postCreate, then the result, then resume. The viewer deleted the last file shown, so the
     * recreated grid read a folder without it.
     */
    @Test
    public void resultOkReachesTheGridOfAScreenRecreatedWhileTheViewerWasOpen() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        File newer = save(folder(), newerName(), 2_000);
        openScreen();
        row(1).findViewById(thumbId()).performClick();
        // The request code is kept so the result can go to the recreated screen, whose own start
        // was never recorded.
        int requestCode = shadowOf(screen).getNextStartedActivityForResult().requestCode;
        assertTrue(older.delete());

        Bundle state = new Bundle();
        // Saving state and destroying the screen leaves the viewer's result pending for a new
        // instance built from the same intent.
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(screenClass(), screen.getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state);
        screen = controller.get();
        // The grid must be found again because recreation made a new fragment, and the result goes
        // to it before resume.
        findGrid();
        shadowOf(screen).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        controller.resume().visible();
        idle(Duration.ZERO);
        assertEquals(1, shownCount());
        assertEquals(newer, gridView().getAdapter().getItem(0));
    }

    @Test
    public void deleteThenLeavingTheScreenWithinTheDelay() throws Exception {
        File newer = save(folder(), newerName(), 2_000);
        openScreen();
        row(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();

        // The screen is destroyed before the delayed work runs, and afterwards the file must still
        // be gone, with no crash from the destroyed screen.
        controller.pause().stop().destroy();
        idle(Duration.ofMillis(500));
        assertFalse(newer.exists());
    }

    @Test
    public void deleteThenHomeWithinTheDelayThenBack() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        save(folder(), newerName(), 2_000);
        openScreen();
        row(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();

        // The delay runs out while the screen is stopped, and on its return the grid must show
        // only the remaining file.
        controller.pause().stop();
        idle(Duration.ofMillis(500));
        controller.restart().resume();
        idle(Duration.ZERO);
        assertEquals(1, shownCount());
        assertEquals(older, gridView().getAdapter().getItem(0));
    }

    /** A search as Filter runs it: performFiltering on its worker thread, publishResults on the main one. */
    private Object performFiltering(Filter filter, String query) {
        // Both Filter methods are protected, so the calls go through reflection, and the two steps
        // run back to back on the test thread.
        return ReflectionHelpers.callInstanceMethod(Filter.class, filter, "performFiltering",
                ClassParameter.from(CharSequence.class, query));
    }

    private void publishResults(Filter filter, String query, Object results) {
        ReflectionHelpers.callInstanceMethod(Filter.class, filter, "publishResults",
                ClassParameter.from(CharSequence.class, query), ClassParameter.from(results.getClass(), results));
    }

    private void search(String query) {
        Filter filter = ((Filterable) gridView().getAdapter()).getFilter();
        publishResults(filter, query, performFiltering(filter, query));
    }

    @Test
    public void searchChangesTheShownListOnlyWhenItsResultIsPublished() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        save(folder(), newerName(), 2_000);
        openScreen();
        Filter filter = ((Filterable) gridView().getAdapter()).getFilter();

        // Filtering alone must leave the shown list unchanged, and only publishResults replaces
        // it.
        Object results = performFiltering(filter, "old");
        assertEquals(2, shownCount());
        publishResults(filter, "old", results);
        assertEquals(1, shownCount());
        assertEquals(older, gridView().getAdapter().getItem(0));
    }

    @Test
    public void resultOkAfterOpeningASearchHitDropsThatFile() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        File newer = save(folder(), newerName(), 2_000);
        openScreen();
        // After this search only the older file is shown, so row 0 is older.
        search("old");

        row(0).findViewById(thumbId()).performClick();
        assertTrue(older.delete());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(Duration.ZERO);
        // RESULT_OK removes the deleted hit from the filtered view, and clearing the search with
        // "" shows only newer.
        assertEquals(0, shownCount());
        search("");
        assertEquals(1, shownCount());
        assertEquals(newer, gridView().getAdapter().getItem(0));
    }

    @Test
    public void nameSortThenDeleteOpensTheFileShownInItsPlace() throws Exception {
        File older = save(folder(), olderName(), 1_000);
        save(folder(), newerName(), 2_000);
        openScreen();
        // After the name sort and the delete, the test expects the list opened from row 0 to be
        // just older, so under this sort newerName's file was at row 0 and was the one deleted.
        shadowOf(screen).clickMenuItem(R.id.sort_ImgName_Asc);
        row(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        idle(Duration.ofMillis(500));

        row(0).findViewById(thumbId()).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Collections.singletonList(older), intent.getSerializableExtra(listKey()));
    }
}
