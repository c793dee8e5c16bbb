/*
 * Shows status images in a two-column grid, with swipe refresh, a save-all button and a link that
 * opens the app with package com.whatsapp. On API levels above Q, images come through a
 * document-tree URI stored under "Uripp" in the "MYPREF" preferences. While the "PERM_WAP" flag in
 * AppSettings is false and package com.lbe.parallel.intl is installed, loadImages launches the
 * tree picker. onActivityResult then stores the granted URI, sets the flag and restarts
 * MainActivity. On older levels, findStatusFiles walks external storage, a relative folder is
 * derived from its matches and that folder is listed directly. Each load fills the one mediaList
 * and sets a new ParallelImageAdapter over it.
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

import app.status.actions.ParallelImageAdapter;

import app.util.AppUtils;
import app.settings.AppSettings;
import app.model.StatusItem;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.BaseActivity;
import com.meldera.savestorywa.activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageFragment extends Fragment {
    /**
     * Static, so every instance shares it and each onCreateView overwrites it with the newest
     * inflated layout.
     */
    public static View rootView;
    /**
     * Set by the pre-Q scan to the derived relative statuses folder, unless that folder is one of
     * the two default paths.
     */
    public static String statusPath;
    /**
     * Static counter of resumes across all instances, bumped on every onResume including the
     * first.
     */
    public static int resumeCount = 0;
    public FloatingActionButton saveAllButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Never reassigned: loads clear and refill this one list, the same reference handed to each
     * adapter and to the save-all listener.
     */
    public ArrayList<StatusItem> mediaList = new ArrayList();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ParallelImageAdapter adapter;
    public FragmentActivity hostActivity;
    public Context context;
    public TextView emptyText, openWhatsAppText;
    /**
     * AppSettings flag that becomes true once a tree URI is granted; while it is false, loadImages
     * may launch the picker.
     */
    public String permissionKey = "PERM_WAP";
    /**
     * Set by onPause so that only a resume that follows a pause reloads; the first resume after
     * creation relies on the delayed load posted in onCreateView.
     */
    public boolean wasPaused = false;
    /**
     * String form of the whole list of found folders, for example
     * "[/storage/emulated/0/WhatsApp/Media/.Statuses]", which the pre-Q branch strips down to
     * relativePath.
     */
    public String folderList;
    /**
     * Folder under the storage root that the pre-Q branch lists. When it stays null, new
     * File(parent, null) throws NullPointerException, the catch swallows it and nothing is listed.
     */
    public String relativePath;
    /**
     * The "MYPREF" store, assigned in loadImages above Q and again in onActivityResult.
     */
    public SharedPreferences prefs;

    public ImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!wasPaused) {
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only when coming back from a pause; refreshImages does nothing useful until an
        // adapter exists.
        if (wasPaused) {
            wasPaused = false;
            refreshImages();
        }
        resumeCount++;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the package-manager, preference and content-resolver calls in loadImages and
        // onActivityResult.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        hostActivity = getActivity();
        // Initialised here, before the delayed load calls AppSettings.getInstance().
        AppSettings.init(hostActivity);
        // Needed so onPrepareOptionsMenu runs and hides the three toolbar items.
        setHasOptionsMenu(true);
        emptyText = rootView.findViewById(R.id.txt);
        // Both hint views start hidden; loadImages shows emptyText when it finds nothing.
        emptyText.setVisibility(View.GONE);
        openWhatsAppText = rootView.findViewById(R.id.open_wtsap);
        openWhatsAppText.setVisibility(View.GONE);
        openWhatsAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsApp(view);
            }
        });

        swipeRefresh = rootView.findViewById(R.id.ref);

        recyclerView = rootView.findViewById(R.id.recyclerview_wa_image);
        progressBar = rootView.findViewById(R.id.progressbar_wa);

        // The first load runs 500 ms later on the main looper. isAdded skips it if the fragment
        // was detached in the meantime, and clearing first keeps a recreated view from showing
        // items twice.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaList.clear();
                if (isAdded())
                    loadImages();

            }
        }, 500);

        swipeRefresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshImages();
            }
        });



        saveAllButton = rootView.findViewById(R.id.wa_image_fab_save_all);
        // Built once over mediaList, so later loads reach the listener through that same list.
        saveAllButton.setOnClickListener(getSaveAllClickListener());



        return rootView;
    }

    public void openWhatsApp(View view) {
        try {
            // getLaunchIntentForPackage gives null when the package is absent. The failure from
            // starting that lands in the catch, which shows the not-installed toast.
            Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            startActivity(launchIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an id that is not in the menu, and the setVisible calls would
        // then throw, so the menu must hold all three ids.
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);
        iconItem.setVisible(false);
        searchItem.setVisible(false);
        icon1Item.setVisible(false);

    }

    /**
     * Checks for package com.lbe.parallel.intl, then branches on API level: above Q it reads the
     * granted tree, otherwise it scans the file system. Each path fills mediaList, attaches a
     * ParallelImageAdapter and hides the progress bar once listing succeeds.
     */
    public final void loadImages() {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;

        try {
            // Throws NameNotFoundException when the package is absent, which leaves installed
            // false.
            packageManager.getPackageInfo("com.lbe.parallel.intl", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

        // VERSION_CODES.Q is 29, so this branch runs from API 30 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            prefs = context.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
            // The picker is offered only until the flag is set; after a grant this block is
            // skipped and the stored URI is read directly.
            if (!AppSettings.getInstance().getBoolean(permissionKey, false)) {
                if(installed){
                    File file = new File(AppUtils.buildPath(new StringBuilder(),"/parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"));
                    // The picker is launched only when this folder exists as a directory;
                    // otherwise the empty hint shows and the spinner stops.
                    if(file.isDirectory()){
                                    // Ask for access to the Parallel Space WhatsApp statuses folder
                                    StorageManager storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
                                    Intent intent = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // The intent's INITIAL_URI extra points at the root of the
                                        // primary volume.
                                        intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                                    }
                                    String scheme = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString();
                                    Log.d("ContentValues", "INITIAL_URI scheme: "+scheme);
                                    // Turning the root URI into a document URI and appending the
                                    // encoded folder id makes the picker open at that folder
                                    // instead of the volume root.
                                    scheme = scheme.replace("/root/", "/document/");
                                    scheme+="%3Aparallel_intl%2F0%2FAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                                    Uri uri = Uri.parse(scheme);
                                    intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                                    Log.d("ContentValues", AppUtils.newBuilder("uri: ").append(uri.toString()).toString());
                                    // onActivityResult does not check the request code, so 6 is
                                    // not otherwise relied on.
                                    startActivityForResult(intent, 6);


                    }else{
                        emptyText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
                else{
                    Toast.makeText(hostActivity, "No Parallel App Found", Toast.LENGTH_SHORT).show();
                }


            }


           try {
               // Read even right after the picker is launched; "" is the default when no grant has
               // been stored.
               String treeUri = prefs.getString("Uripp", "");
               if (treeUri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

               } else {
                   if (!mediaList.isEmpty()) {
                       mediaList.clear();
                   }
                   // The granted folder's listing comes through DocumentFile, not java.io.File.
                   DocumentFile pickedDir = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));

                   DocumentFile[] files = pickedDir.listFiles();
                   // Newest first, as the file-system path sorts its listing.
                   Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                   for (int i = 0; i < files.length; i++) {
                       Uri fileUri = files[i].getUri();
                       String name = files[i].getName();
                       StatusItem statusItem = new StatusItem(files[i].getUri().toString(), name);
                       // Only a lowercase ".jpg" suffix counts here, while the file branch also
                       // accepts ".jpeg" and ".png".
                       if (name.endsWith(".jpg")) {
                           mediaList.add(statusItem);
                           // A new adapter is set for every match, all over the same mediaList.
                           adapter = new ParallelImageAdapter(hostActivity, mediaList);
                           recyclerView.setAdapter(adapter);
                           adapter.notifyDataSetChanged();
                           progressBar.setVisibility(View.GONE);
                       }
                       Log.d("fromTreeUri ", fileUri.toString());
                   }
                   // One adapter after the listing too, so an empty first list can refresh.
                   adapter = new ParallelImageAdapter(hostActivity, mediaList);
                   recyclerView.setAdapter(adapter);
                   progressBar.setVisibility(View.GONE);

                   // Shown whether the tree was empty or held no ".jpg" names.
                   if (mediaList.size() == 0) {
                       emptyText.setVisibility(View.VISIBLE);
                   } else {
                       emptyText.setVisibility(View.GONE);
                   }

                   openWhatsAppText.setVisibility(View.GONE);


               }
           }
           catch (Exception e) {

           }

        }

        else {
            if(installed){
               File storageRoot;
                storageRoot = Environment.getExternalStorageDirectory();

                    // Walks the whole external storage root, so time grows with the number of
                    // directories.
                    List<File> fileList = findStatusFiles("WhatsApp/Media/.Statuses", storageRoot);

                    // Each found folder is classified in turn; later matches overwrite
                    // relativePath, so the last matching entry decides.
                    for (int i=0;i<fileList.size();i++) {

                        if (fileList.get(i).toString().contains("/WhatsApp/Media/.Statuses") && !fileList.get(i).toString().contains("DualApp/WhatsApp/Media/.Statuses")) {
                            // The whole list is stringified, not the i-th entry, so the
                            // replacements below work on every found path at once.
                            folderList = fileList.toString();
                            Log.d("FirstFile :", folderList);
                            // Trace:
                            // "[/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses,
                            // /storage/emulated/0/X/WhatsApp/Media/.Statuses]" loses the default
                            // entry and the root prefix, then the spaces and brackets, ending as
                            // "X/WhatsApp/Media/.Statuses".
                            if (folderList.contains("Android/media/com")) {
                                relativePath = folderList.replace("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses,", "");
                                // The default media folder listed last has no comma after it.
                                relativePath = relativePath.replace(", /storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "");
                                relativePath = relativePath.replace("/storage/emulated/0", "");
                                relativePath = relativePath.replace(" ", "");
                                relativePath = relativePath.replace("[", "");
                                relativePath = relativePath.replace("]", "");
                                relativePath = relativePath.replace("/WhatsApp/Media/.Statuses,", "");
                                // Relative to the root like the bare paths checked below.
                                relativePath = relativePath.replaceFirst("^/", "");
                                Log.d("OrignalPath", relativePath);
                            } else {
                                // Trace: "[/storage/emulated/0/WhatsApp/Media/.Statuses]" becomes
                                // "[WhatsApp/Media/.Statuses]", then "WhatsApp/Media/.Statuses"
                                // once the brackets are gone.
                                relativePath = folderList.replace("/storage/emulated/0/", "");
                                relativePath = relativePath.replace("WhatsApp/Media/.Statuses,", "");
                                relativePath = relativePath.replace(" ", "");
                                relativePath = relativePath.replace("[", "");
                                relativePath = relativePath.replace("]", "");

                            }

                            // Reached when only a default folder was found. For example, a lone
                            // "[/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses]"
                            // reduces to the second path, so relativePath is nulled and the toast
                            // shows.
                            if (relativePath.equals("WhatsApp/Media/.Statuses") || relativePath.equals("Android/media/com.whatsapp/WhatsApp/Media/.Statuses")) {
                              relativePath = null;
                                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wtsp_not_installed), Toast.LENGTH_SHORT).show();
                            } else {
                                statusPath = relativePath;

                            }
                        } else if (fileList.get(i).toString().contains("DualApp/WhatsApp/Media/.Statuses")) {
                            // Any path containing "DualApp/WhatsApp/Media/.Statuses" maps to this
                            // fixed relative folder.
                            relativePath = "DualApp/WhatsApp/Media/.Statuses";
                            statusPath = "DualApp/WhatsApp/Media/.Statuses";
                            Log.d("Single_file_path", "DualApp/WhatsApp/Media/.Statuses");
                        }
                        else if(fileList.get(i).toString().contains("/storage/emulated/0/parallel_intl/0/WhatsApp/Media/.Statuses")){
                            relativePath = "/storage/emulated/0/parallel_intl/0/WhatsApp/Media/.Statuses";
                        }
                    }

                // Climb from Android/data/<package> up to the storage root
                File filesDir = new File(getActivity().getExternalFilesDir(null).getParent());
                // Trace: ".../0/Android/data/p/files" gives filesDir ".../0/Android/data/p", then
                // ".../Android/data", then ".../Android", and finally the storage root ".../0".
                File fileParent = new File(filesDir.getParent());
                File fileParent2 = new File(fileParent.getParent());
                File fileParent3 = new File(fileParent2.getParent());
                try {
                    Log.d("path", new File(fileParent3, relativePath).getAbsolutePath());
                    // listFiles gives null when the path is not a readable directory, which both
                    // checks below cover.
                    File[] dir = new File(fileParent3, relativePath).listFiles();

                    if (dir != null && dir.length >= 1) {
                        // Newest first.
                        Arrays.sort(dir, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }

                    if (dir != null) {
                        for (File file : dir) {
                            // The suffix test is case-sensitive, so ".JPG" is skipped.
                            if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
                                Log.d("pathFile", file.getName());
                                StatusItem statusItem = new StatusItem(file.getAbsolutePath(), file.getName());
                                mediaList.add(statusItem);

                                System.out.println("File :" + file);
                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);

                            } else {
                                Log.d("pathFile", "File Not Found");
                            }

                        }
                    }


                } catch (Exception e) {
                }

                // Shown when nothing matched, including when the listing failed in the try.
                if (mediaList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }

                openWhatsAppText.setVisibility(View.GONE);
            }
            else{
                // Nothing is scanned, but the adapter below is still set over whatever mediaList
                // holds.
                Toast.makeText(hostActivity, "No Parallel App Found", Toast.LENGTH_SHORT).show();
            }



            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

            // A new adapter is set for both outcomes above, and the spinner stops.
            adapter = new ParallelImageAdapter(hostActivity, mediaList);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener getSaveAllClickListener() {
        // The fragment, the shared mediaList, a folder string and a label are handed to the
        // listener.
        return new SaveAllClickListener(this, mediaList, "/parallel_intl/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/", "Status_parallel");
    }

    // Empty the adapter's list, reload the images and stop the refresh indicator
    public void refreshImages() {
        // If no adapter exists yet, the NullPointerException is swallowed here. In that case
        // loadImages does not run, and the catch stops the refresh indicator.
        try {
            // Clearing the adapter's items and adding an empty list leaves them empty before
            // loadImages refills mediaList.
            adapter.notifyDataSetChanged();
            ArrayList<StatusItem> list = new ArrayList<>();
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            loadImages();
            // Also reached when loadImages finishes, so the indicator stops after every pull.
            swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Depth-first walk that returns each directory whose name contains ".Statuses" and whose path
     * contains "/WhatsApp/Media/.Statuses" but not "trash". Both
     * "/storage/emulated/0/WhatsApp/Media/.Statuses" and ".../DualApp/WhatsApp/Media/.Statuses"
     * qualify, and the caller tells them apart. startsWith is only passed down. An unreadable
     * directory gives a null listing; the loop then throws and the catch returns what was gathered
     * for it.
     */
    public static List<File> findStatusFiles(String startsWith, File path) {
        List<File> result = new ArrayList<>();
        File[] files;
        try {
            files = path.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().contains(".Statuses") && !file.toString().contains("trash") &&
                            file.toString().contains("/WhatsApp/Media/.Statuses")) {
                        result.add(file);
                        Log.d("file_added", file.toString());

                    }

                    // Recurses into every directory, matching ones included, so nested matches are
                    // found too.
                    result.addAll(findStatusFiles(startsWith, file));
                }
            }
        } catch (Exception e) {

        }

        return result;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker is ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();

                // Only a picked tree whose path ends in ".Statuses" is accepted.
                if(uri.getPath().endsWith(".Statuses")){
                    Log.d("TAG", "onActivityResult: "+uri);
                    // Masking keeps just the read grant; persisting it keeps access across
                    // restarts.
                    int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        this.context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }
                    // prefs is set here too: the result can arrive before loadImages, the only
                    // place the picker is launched, has set it. commit writes synchronously, so
                    // the URI is stored before MainActivity starts.
                    prefs = context.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("Uripp", uri.toString());
                    edit.commit();

                    Log.d("TAG", "onActivity: " + uri.toString());

                    // Restarts MainActivity with an extra marking this flow; the flag set just
                    // after stops loadImages from offering the picker again.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                    startActivity(intent);
                    AppSettings.getInstance().putBoolean(permissionKey, true);

                }
                else {
                    Toast.makeText(hostActivity, "Wrong Path", Toast.LENGTH_SHORT).show();
                    // A wrong folder sends the user to BaseActivity without storing anything.
                    Intent intent = new Intent(getActivity(), BaseActivity.class);
                    startActivity(intent);
                }

        }
    }
}
