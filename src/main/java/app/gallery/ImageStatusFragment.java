/*
 * Shows business-status images in a two-column grid. On API 30+ it reads them from a document tree
 * whose URI is stored under "Uribpp"; on older releases it scans external storage for a .Statuses
 * folder. onCreateView wires the views, posts the first loadImages 500 ms later and calls
 * refreshMedia at once. refreshMedia empties the adapter and calls loadImages again, and it runs
 * from swipe-to-refresh and from onResume once onPause has run. When the stored permission flag is
 * missing on API 30+, loadImages opens the folder picker. onActivityResult then saves the granted
 * tree, sets the flag and restarts MainActivity.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.util.AppUtils;
import app.settings.AppSettings;
import app.status.actions.ImageListAdapter;
import app.model.StatusItem;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageStatusFragment extends Fragment {
    // region fields
    public static View rootView;
    /**
     * Static, so it is shared by every instance of this fragment and keeps counting when the
     * fragment is re-created.
     */
    public static int resumeCount = 0;

    // region views
    public ImageListAdapter adapter;
    public FloatingActionButton saveAllFab;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public FragmentActivity hostActivity;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;

    // Constants
    public String permissionKey = "PERM_WAPB";
    /**
     * Set on the older-release path to the whole findStatusFolders result as text, e.g.
     * "[/a/.Statuses, /b/.Statuses]". The string replacements below cut it down to one relative
     * folder.
     */
    public String folderList;
    /**
     * prefs is assigned in the API 30+ branch of loadImages, the same path that launches the
     * folder picker, and onActivityResult relies on it being set.
     * onActivityResult assigns it too, since a result can arrive before the delayed first load.
     */
    public SharedPreferences prefs;
    /**
     * Never reassigned: SaveAllClickListener and every adapter created in loadImages receive this
     * same instance, so it is cleared and refilled in place.
     */
    public ArrayList<StatusItem> mediaItems = new ArrayList<>();
    /**
     * Relative folder under the storage root that the older-release path lists. It is set to null
     * when the scan finds only the default folder, and the later File lookup then throws into its
     * catch.
     */
    public String folderName;
    /**
     * Static, and overwritten with folderName at the end of each older-release scan, so it can
     * hold null.
     */
    public static String savedPath;

    public TextView openWhatsAppText;

    /**
     * Set true by onPause and never reset, so onResume reloads only after onPause has run at least once.
     */
    public boolean started = false;
    public String displayPath;

    // region Lifecycle
    @Override
    public void onPause() {
        super.onPause();

        if (!started) {
            started = true;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id the menu lacks, so the host menu has to define all three
        // items or setVisible throws.
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);

        iconItem.setVisible(false);
        searchItem.setVisible(false);
        icon1Item.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once started is set, every onResume call reloads the list; every call, reloading or not, is
        // counted in the shared resumeCount.
        if (started) {
            started = true;

            /**
             * Refresh media on returning from any fragment or activity
             */
            refreshMedia();
        }

        resumeCount++;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Opts the fragment into the options menu so that onPrepareOptionsMenu is called for it.
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        // hostActivity is captured once here and used by loadImages and onActivityResult.
        // AppSettings is initialised with it before loadImages calls AppSettings.getInstance.
        hostActivity = getActivity();
        /**
         * Initialize AppSettings
         */
        AppSettings.init(hostActivity);

        emptyText = rootView.findViewById(R.id.txt);

        // Hidden until loadImages knows whether any image was found.
        emptyText.setVisibility(View.GONE);

        openWhatsAppText = rootView.findViewById(R.id.open_wtsap);

        openWhatsAppText.setVisibility(View.GONE);

        // getLaunchIntentForPackage returns null when the package is not installed. Any exception
        // from the lookup or the launch ends in the not-installed toast.
        openWhatsAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");//packages name is from where you want to jump to the other app
                    startActivity(launchIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_busn_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.ref);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_image);
        progressBar = rootView.findViewById(R.id.progressbar_wa);

        // The first real load runs 500 ms later on the main thread. isAdded guards it because the
        // fragment may have been detached by then, and loadImages needs hostActivity and
        // resources. mediaItems is cleared first so the load starts from an empty list.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mediaItems.clear();
                        if (isAdded())
                            loadImages();
                    }
                }, 500);

        // On first creation adapter is still null, so refreshMedia throws at notifyDataSetChanged
        // and its catch only stops the refresh spinner. The delayed post above does the actual
        // loading.
        refreshMedia();

        refreshLayout.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        // Swipe refresh reloads through the same refreshMedia path that onResume uses.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMedia();
            }
        });

        saveAllFab = rootView.findViewById(R.id.wa_image_fab_save_all);
        // Receives the same mediaItems instance that loadImages fills, together with a fixed
        // status folder path and a label.
        saveAllFab.setOnClickListener(new SaveAllClickListener(this, mediaItems, "/parallel_intl/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/", "Status_Business_parallel"));

        return rootView;
    }

    /**
     * Fills mediaItems from the status folder for the running release, then installs a new
     * ImageListAdapter over it and hides the progress bar. On API 30+ it may also launch the
     * folder picker, whose result arrives later in onActivityResult.
     */
    public final void loadImages() {

        PackageManager pm = hostActivity.getPackageManager();
        boolean parallelInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent.
            // parallelInstalled then gates the picker on API 30+ and the whole scan on older
            // releases.
            pm.getPackageInfo("com.lbe.parallel.intl", 0);
            parallelInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            parallelInstalled = false;
        }

        recyclerView.setHasFixedSize(true);
        // A new two-column GridLayoutManager is set on every call and replaces the previous one.
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

        /**
         * Above Android 10 the statuses are read through a document tree.
         * The folder picker is shown until access is granted,
         * the granted tree URI is kept in preferences.
         */

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);

            // Without the saved permission flag the picker is launched. Execution still continues
            // to the listing below, which reads whatever tree URI is already stored.
            if (!AppSettings.getInstance().getBoolean(permissionKey, false)) {

                if (parallelInstalled) {
                    String statusesPath = AppUtils.buildPath(new StringBuilder(), "/parallel_intl/0/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");

                    File statusesDir = null;
                    statusesDir = new File(statusesPath);
                    // The picker is offered only if this path exists as a directory; otherwise the
                    // empty text is shown and the spinner stopped at once.
                    boolean statusesDirExists = statusesDir.isDirectory();

                    if (statusesDirExists) {

                        StorageManager sm = (StorageManager) hostActivity.getSystemService(Context.STORAGE_SERVICE);
                        Intent intent = null;
                        // This check always holds inside the > Q branch, so intent is set before
                        // it is read below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                        }

                        // The picker's INITIAL_URI extra points at the volume root. Replacing
                        // /root/ with /document/ and appending the encoded folder path makes it
                        // point at the .Statuses folder, e.g. a value ending in /root/primary
                        // becomes one ending in /document/primary%3Aparallel_intl%2F0%2F…. The
                        // path literal is split inside an escape, "%2" + "Fmedia", which joins
                        // back to %2Fmedia.
                        Uri startDir = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");


                        String scheme = startDir.toString();
                        Log.d("ContentValues", "INITIAL_URI scheme: " + scheme);

                        scheme = scheme.replace("/root/", "/document/");

                        Uri uri = Uri.parse(scheme + "%3Aparallel_intl%2F0%2FAndroid%2" +
                                "Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses");
                        intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                        Log.d("ContentValues", AppUtils.newBuilder("uri: ").append(uri.toString()).toString());

                        // Uses request code 6. onActivityResult does not check the code, so any
                        // result with data and RESULT_OK goes on to its .Statuses test.
                        startActivityForResult(intent, 6);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(hostActivity, "No Parallel App Found", Toast.LENGTH_SHORT).show();
                }

            }

            // Any exception in the listing, e.g. from a stored URI that cannot be read, is caught
            // and ignored. mediaItems and the views are then left as they are until the final
            // adapter step.
            try {
                String folderUri = prefs.getString("Uribpp", "");

                if (folderUri != null) {

                    // Always true here, since this block runs only above Q.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Cleared so that a reload does not append to items from an earlier load.
                        if (!mediaItems.isEmpty()) {
                            mediaItems.clear();
                        }

                        DocumentFile fromTreeUri = DocumentFile.fromTreeUri(hostActivity, Uri.parse(folderUri));
                        if (fromTreeUri != null) {

                            DocumentFile[] files = fromTreeUri.listFiles();
                            // Newest first, as the file-system path sorts its listing.
                            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                            for (DocumentFile aFile : files) {

                                Uri fileUri = aFile.getUri();
                                String fileName = aFile.getName();
                                StatusItem statusItem = new StatusItem(fileUri.toString(), fileName);
                                // Only .jpg names are kept here, while the older-release path also
                                // accepts .png and .jpeg. The match is case-sensitive.
                                if (fileName.endsWith(".jpg")) {
                                    mediaItems.add(statusItem);

                                    // A new adapter is built and set for each match; the adapter
                                    // installed at the end of loadImages replaces it anyway.
                                    adapter = new ImageListAdapter(hostActivity, mediaItems);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    //Stops the progress bar from spinning
                                    progressBar.setVisibility(View.GONE);
                                }

                                Log.d("fromTreeUri ", fileUri.toString());
                            }
                        }

                        if (mediaItems.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                        }
                        openWhatsAppText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception error) {

            }
        } else {
            // Android 10 and below
            if (parallelInstalled) {
                // Recursively scans the whole external storage root for business .Statuses
                // folders. It walks every readable directory, so its cost grows with the number of
                // folders.
                List<File> filesList = findStatusFolders("WhatsApp Business/Media/.Statuses", Environment.getExternalStorageDirectory());
                Log.d("result12", String.valueOf(filesList));
                for (int i = 0; i < filesList.size(); i++) {

                    // Each matching entry repeats the same derivation below from the full list
                    // text.
                    if (filesList.get(i).toString().contains("/WhatsApp Business/Media/.Statuses")) {

                        // folderList is the whole list's toString rather than entry i, so every
                        // matching entry yields the same folderName.
                        folderList = filesList.toString();

                        // The branch depends on whether any listed folder lies under an
                        // Android/media path. Example: with the default folder listed first and a
                        // parallel_intl copy second, the first replacement removes the default
                        // entry together with the next entry's root prefix. After the brackets are
                        // dropped and the text trimmed, folderName becomes
                        // "/parallel_intl/0/Android/media/…/.Statuses".
                        if (folderList.contains("Android/media/com")) {

                            String firstPath = folderList.replace("/storage/emulated/0/WhatsApp Business/Media/.Statuses, /storage/emulated/0", " ");
                            // With the legacy folder listed last or absent, this drops it and the root prefix.
                            firstPath = firstPath.replace(", /storage/emulated/0/WhatsApp Business/Media/.Statuses", "").replace("/storage/emulated/0", "");
                            Log.d("FirsthPath1", firstPath);

                            displayPath = firstPath.replace("[", "");
                            displayPath = displayPath.replace("]", "");
                            Log.d("Orignaltith", displayPath);

                            displayPath = displayPath.trim();

                            folderName = displayPath;
                            Log.d("DualApp_file_geti", displayPath);

                            // A result equal to the default folder name means only that folder was
                            // found, so folderName becomes null and the not-installed toast is
                            // shown.
                            if (!folderName.equals("WhatsApp Business/Media/.Statuses")) {
                                savedPath = folderName;
                            } else {
                                folderName = null;
                                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_busnp_not_installed), Toast.LENGTH_SHORT).show();
                            }
                        } else {

                            // Legacy layout: the root prefix, a default entry followed by a comma,
                            // all spaces and the brackets are removed, then the replace below puts
                            // back the space inside the folder name. Example: a list holding only
                            // the default folder ends up equal to the constant checked below, so
                            // folderName becomes null.
                            displayPath = folderList.replace("/storage/emulated/0/", "");
                            displayPath = displayPath.replace("WhatsApp Business/Media/.Statuses,", "");

                            displayPath = displayPath.replace(" ", "");
                            displayPath = displayPath.replace("[", "");
                            displayPath = displayPath.replace("]", "");
                            folderName = displayPath;
                            folderName = folderName.replace("WhatsApp", "WhatsApp ");
                            Log.d("DualApp_file_get", folderName);

                            if (!folderName.equals("WhatsApp Business/Media/.Statuses")) {
                                savedPath = folderName;
                            } else {
                                folderName = null;

                                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_busnp_not_installed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                // Runs after the loop whether or not a folder matched, so savedPath ends equal to
                // folderName, including null. With no match, folderName keeps its value from an
                // earlier load.
                savedPath = folderName;
                Log.d("pathh", AppUtils.newBuilder("getStatus: ").append(savedPath).toString());
                // Climbs from the app's external files dir to the storage root. Example:
                // /storage/emulated/0/Android/data/<pkg>/files gives packageDir
                // …/Android/data/<pkg>, androidDir …/Android and storageRoot /storage/emulated/0.
                File packageDir = new File(this.getActivity().getExternalFilesDir(null).getParent());

                String androidDir = new File(packageDir.getParent()).getParent();

                File storageRoot = new File(androidDir).getParentFile();

                try {
                    // new File(parent, null) throws NullPointerException, so a null folderName
                    // ends in the catch with nothing added. listFiles gives null for a path that
                    // is not a readable directory.
                    File[] listFile = new File(storageRoot, folderName).listFiles();

                    if (listFile != null && listFile.length >= 1) {
                        // Sorted with LASTMODIFIED_REVERSE before filtering, so the list order follows
                        // that comparator.
                        Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }

                    if (listFile != null) {

                        for (File aFile : listFile) {
                            // Accepts .jpg, .png and .jpeg, case-sensitively. This branch adds to
                            // mediaItems without clearing it first, whereas the delayed first load
                            // clears it beforehand.
                            if (aFile.getName().endsWith(".jpg") || aFile.getName().endsWith(".png") || aFile.getName().endsWith(".jpeg")) {
                                StatusItem statusItem = new StatusItem(aFile.getAbsolutePath(), aFile.getName());
                                mediaItems.add(statusItem);

                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);

                            }
                        }
                    }
                } catch (Exception error) {
                }

                if (mediaItems.size() == 0) {

                    emptyText.setVisibility(View.VISIBLE);
                    openWhatsAppText.setVisibility(View.GONE);
                } else {

                    emptyText.setVisibility(View.GONE);
                    openWhatsAppText.setVisibility(View.GONE);

                }

            } else {
                Toast.makeText(hostActivity, "No Parallel App Found", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on both release paths and replaces any adapter made during the listing, so the grid
        // ends bound to mediaItems.
        adapter = new ImageListAdapter(hostActivity, mediaItems);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Refreshes the recyclerview
     */
    public void refreshMedia() {
        // Stops the swipe spinner whether the reload succeeds or throws; with a null adapter the
        // first call throws and nothing is reloaded. adapter.items is emptied before loadImages
        // runs, and adding the new empty list changes nothing.
        try {

            adapter.notifyDataSetChanged();
            ArrayList<StatusItem> emptyList = new ArrayList<>();
            adapter.items.clear();
            adapter.items.addAll(emptyList);
            adapter.notifyDataSetChanged();
            loadImages();
            refreshLayout.setRefreshing(false);

        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Depth-first walk that collects directories whose name contains .Statuses and whose path
     * contains the business statuses path but not "trash"; matched folders are searched too. An
     * exception, e.g. listFiles returning null for an unreadable directory, stops that level and
     * returns what was gathered so far.
     */
    public static List<File> findStatusFolders(String folderPath, File f) {
        List<File> fileList = new ArrayList<>();
        try {
            File[] files = f.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().contains(".Statuses") &&
                            !(file.toString().contains("trash"))
                            && (file.toString().contains("WhatsApp Business/Media/.Statuses"))) {
                        fileList.add(file);
                        Log.d("file_added", file.toString());
                    }
                    fileList.addAll(findStatusFolders(folderPath, file));
                }
            }
        } catch (Exception e) {
        }

        return fileList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. The tree path must end in .Statuses, e.g. a path like
        // /tree/primary:…/Media/.Statuses passes.
        if (data != null && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();

            /**
             * The picked folder has to be a .Statuses folder
             */
            boolean isStatusesMatched = treeUri.getPath()
                    .endsWith(".Statuses");

            if (isStatusesMatched) {
                Log.d("TAG", "onActivityResult: " + treeUri);

                // Only the read grant is kept. Persisting it lets loadImages reopen the stored
                // tree URI after the app restarts.
                final int takeFlags = data.getFlags()
                        & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    hostActivity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                }

                prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Stored under the key that loadImages reads. apply updates the in-memory
                // preferences at once and writes to disk in the background.
                editor.putString("Uribpp", treeUri.toString());
                editor.apply();
                Log.d("TAG", "onActivity: " + treeUri.toString());

                /**
                 * Save to Preferences, to avoid asking permission again.
                 */
                AppSettings.getInstance().putBoolean(permissionKey, true);

                // MainActivity is started again with these two extras instead of this fragment
                // reloading directly.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("WAB_P_re_photos", "WAB_P_re_photos");


                intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");
                startActivity(intent);

            } else {
                Toast.makeText(hostActivity, "wrong path", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // endregion
}
