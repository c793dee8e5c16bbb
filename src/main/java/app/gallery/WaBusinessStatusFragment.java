/*
 * A fragment that lists the image statuses saved by the app with package com.whatsapp.w4b in a
 * two-column grid, and passes that list to a save-all button. When the fragment is created or
 * resumed, or the user swipes to refresh, refreshStatuses empties the adapter and calls
 * loadStatusFiles, which appends to the shared statusFiles list and rebuilds the adapter. On API
 * levels above Q the folder is read through a document tree URI that the user grants in the system
 * picker; onActivityResult stores that URI in preferences and sets a flag. On older levels the
 * folder is read directly from the file system.
 */
package app.gallery;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import app.model.StatusItem;
import app.settings.AppSettings;
import app.status.actions.ImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WaBusinessStatusFragment extends Fragment {

    /**
     * Static, so every instance of this fragment adds to the same count of onResume calls.
     */
    public static int resumeCount;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public TextView openWhatsAppText;
    public FloatingActionButton saveAllFab;
    /**
     * Static, so the most recently inflated layout replaces any earlier one.
     */
    public static View rootView;
    public FragmentActivity hostActivity;
    public SharedPreferences prefs;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set by loadStatusFiles on each call, from whether the package manager can find
     * com.whatsapp.w4b.
     */
    public boolean wabInstalled;
    public ImageAdapter adapter;
    /**
     * Only appended to while loading; refreshStatuses clears the adapter's items before a reload.
     */
    public ArrayList<StatusItem> statusFiles = new ArrayList<>();
    /**
     * Key in AppSettings that onActivityResult sets to true once a tree URI has been granted and
     * stored; while it is false, loadStatusFiles opens the picker on newer API levels.
     */
    public String permissionKey = "PERM_WAB";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_image, container, false);

        hostActivity = getActivity();
        final Dialog dialog = new Dialog(hostActivity);


        // Must run before loadStatusFiles, which reads the permission flag through
        // AppSettings.getInstance().
        AppSettings.init(hostActivity);

        prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        emptyText = rootView.findViewById(R.id.txt);
        emptyText.setVisibility(View.VISIBLE);
        openWhatsAppText = rootView.findViewById(R.id.open_wtsap);
        openWhatsAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launch entry,
                    // so the failure from startActivity lands in the catch and shows the
                    // not-installed toast.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_busn_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        swipeRefresh = rootView.findViewById(R.id.ref);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_image);
        progressBar = rootView.findViewById(R.id.progressbar_wa);
        // The first load creates the adapter. refreshStatuses depends on it, because its catch
        // swallows any failure on a null adapter and only stops the spinner.
        loadStatusFiles();
        refreshStatuses();

        swipeRefresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStatuses();
            }
        });

        saveAllFab = rootView.findViewById(R.id.wa_image_fab_save_all);
        // The listener receives the same statusFiles list, a status folder path relative to
        // storage, and a label string.
        saveAllFab.setOnClickListener(new SaveAllClickListener(this, statusFiles, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/", "Status_Business"));


        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All three items are looked up in the menu the host has already inflated, since
        // onCreateOptionsMenu adds nothing. Two are hidden and img_icon1 is shown.
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);

        iconItem.setVisible(false);
        searchItem.setVisible(false);
        icon1Item.setVisible(true);

    }

    /**
     * Appends the image statuses it finds to statusFiles, then sets the adapter, the progress bar
     * and the empty-state texts. It has no guard against being called twice, so callers clear the
     * adapter's items first.
     */
    public final void loadStatusFiles() {
        PackageManager pm = hostActivity.getPackageManager();

        try {
            pm.getPackageInfo("com.whatsapp.w4b", 0);

            wabInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            wabInstalled = false;
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

        // Q is API 29, so this branch runs on API 30 and above, where the folder is read through
        // the storage access framework instead of java.io.File.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
            // Launching the picker does not block. The listing below still runs at once with
            // whatever URI is already stored under "Urib".
            if (!(AppSettings.getInstance().getBoolean(permissionKey, false))) {
                if (wabInstalled) {

                    StorageManager sm = (StorageManager) hostActivity.getSystemService(Context.STORAGE_SERVICE);
                    Intent intent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                    }
                    String startDir = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
                    // The picker intent carries the volume root as its initial URI. For example, a
                    // string ending in ".../root/primary" becomes
                    // ".../document/primary%3AAndroid%2Fmedia%2F...%2F.Statuses" after the replace
                    // and append below, so the picker opens in the status folder.
                    String scheme = intent.<Uri>getParcelableExtra("android.provider.extra.INITIAL_URI").toString();
                    Log.d(TAG, "INITIAL_URI scheme: " + scheme);
                    scheme = scheme.replace("/root/", "/document/");
                    scheme += "%3A" + startDir;

                    Uri uri = Uri.parse(scheme);
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri);

                    Log.d(TAG, "uri: " + uri.toString());
                    // The result comes back in onActivityResult, which saves the chosen tree URI.
                    startActivityForResult(intent, 6);
                } else {
                    Toast.makeText(hostActivity, "Whatsapp Business App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
            try {
                // Set only by onActivityResult. Any failure in parsing or listing it below is
                // caught, and the catch just hides the progress bar.
                String treeUri = prefs.getString("Urib", "");
                if (treeUri != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        DocumentFile rootTreeUri = DocumentFile.fromTreeUri(
                                hostActivity, Uri.parse(treeUri));

                        DocumentFile[] list = rootTreeUri.listFiles();
                        // Newest first, as the file branch sorts its listing.
                        Arrays.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                        for (int i = 0; i < list.length; i++) {

                            Uri uri = list[i].getUri();
                            String name = list[i].getName();
                            StatusItem statusItem = new StatusItem(list[i].getUri().toString(), name);
                            // This branch keeps only names ending in ".jpg", while the file branch
                            // also accepts ".jpeg" and ".png".
                            if (name.endsWith(".jpg")) {
                                statusFiles.add(statusItem);
                                adapter = new ImageAdapter(hostActivity, statusFiles);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                progressBar.setVisibility(View.GONE);
                            }
                            Log.d("fromTreeUri ", uri.toString());
                        }
                        // One adapter after the listing too, so an empty first list can refresh.
                        adapter = new ImageAdapter(hostActivity, statusFiles);
                        recyclerView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                        // The empty-state texts are shown only when nothing at all has been
                        // collected, including items from earlier calls.
                        if (statusFiles.size() == 0) {
                            emptyText.setVisibility(View.VISIBLE);
                            openWhatsAppText.setVisibility(View.VISIBLE);
                        } else {
                            emptyText.setVisibility(View.GONE);
                            openWhatsAppText.setVisibility(View.GONE);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }

        } else {
            if (wabInstalled) {
                // getExternalFilesDir(null) is usually
                // /storage/emulated/0/Android/data/<pkg>/files. Its parent is <pkg>, then data,
                // then Android, so storageRoot becomes /storage/emulated/0.
                File file = new File(hostActivity.getExternalFilesDir(null).getParent());
                File file1 = new File(file.getParent());
                File file2 = new File(file1.getParent());
                File storageRoot = new File(file2.getParent());
                File f = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");
                boolean dirExists = f.exists();
                Log.d("path", f.getAbsolutePath());
                // When the folder exists under Android/media that location is used. Otherwise the
                // older location directly under the storage root is tried.
                if (dirExists) {
                    File f2 = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");

                    File[] listedFiles = f2.listFiles();

                    // LASTMODIFIED_REVERSE puts the newest file first, so the grid shows the most
                    // recent statuses at the top.
                    if (listedFiles != null && listedFiles.length >= 1) {
                        Arrays.sort(listedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }
                    if (listedFiles != null) {
                        for (File statusFile : listedFiles) {
                            if (!statusFile.getName().endsWith(".jpg") && !statusFile.getName().endsWith(".jpeg") && !statusFile.getName().endsWith(".png")) {
                                Log.d("pathFile", "File Not Found");
                            } else {
                                Log.d("pathFile", statusFile.getName());
                                StatusItem statusItem = new StatusItem(statusFile.getAbsolutePath(), statusFile.getName());
                                statusFiles.add(statusItem);
                                System.out.println("File :" + statusFile);
                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);
                            }
                        }
                        // Decided after the loop, so a folder with only non-image files still
                        // shows the empty-state texts.
                        if (statusFiles.size() != 0) {
                            emptyText.setVisibility(View.GONE);
                            openWhatsAppText.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            openWhatsAppText.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // listFiles returns null when this folder is missing or unreadable. The null
                    // check below then skips the loop, and the empty-state texts stay visible.
                    File f2 = new File(storageRoot, "/WhatsApp Business/Media/.Statuses/");

                    File[] listedFiles = f2.listFiles();

                    if (listedFiles != null && listedFiles.length >= 1) {
                        Arrays.sort(listedFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }
                    if (listedFiles != null) {
                        for (File statusFile : listedFiles) {
                            if (!statusFile.getName().endsWith(".jpg") && !statusFile.getName().endsWith(".jpeg") && !statusFile.getName().endsWith(".png")) {
                                Log.d("pathFile", "File Not Found");
                            } else {
                                Log.d("pathFile", statusFile.getName());
                                StatusItem statusItem = new StatusItem(statusFile.getAbsolutePath(), statusFile.getName());
                                statusFiles.add(statusItem);
                                System.out.println("File :" + statusFile);
                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (statusFiles.size() != 0) {
                        emptyText.setVisibility(View.GONE);
                        openWhatsAppText.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        openWhatsAppText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(hostActivity, "Whatsapp Business App not Installed", Toast.LENGTH_SHORT).show();
            }

            // Runs even when the package is missing, so the grid is reset to an adapter over
            // whatever statusFiles holds.
            adapter = new ImageAdapter(hostActivity, statusFiles);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to the fragment, so statuses granted or added while away appear
        // without a swipe.
        refreshStatuses();
        resumeCount++;

    }

    /**
     * Empties the adapter's items and reloads, since loadStatusFiles only appends to statusFiles.
     * Any exception, such as a still-null adapter, silently ends the refresh and leaves the swipe
     * spinner to the catch, which stops it.
     */
    public void refreshStatuses() {
        try {
            adapter.notifyDataSetChanged();
            ArrayList<StatusItem> temp = new ArrayList<>();
            // The empty temp list adds nothing, so these lines leave the adapter with no items
            // before loadStatusFiles refills it.
            adapter.items.clear();
            adapter.items.addAll(temp);
            adapter.notifyDataSetChanged();

            loadStatusFiles();
            // Stops the swipe spinner after a successful reload. The catch does the same when a
            // step fails.
            swipeRefresh.setRefreshing(false);
        } catch (Exception exception) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (resultData != null) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = resultData.getData();
                // Only a tree whose path ends in ".Statuses" is accepted. Any other folder choice
                // shows a toast and stores nothing, so the picker opens again on the next load.
                if (treeUri.getPath().endsWith(".Statuses")) {
                    Log.d("TAG", "onActivityResult: " + treeUri);
                    // Keeps only the read grant from the returned flags, so only read access is
                    // made persistable and survives restarts.
                    final int takeFlags = resultData.getFlags()
                            & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        hostActivity.getContentResolver().takePersistableUriPermission(treeUri,
                                takeFlags);
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    // Stored under "Urib", the key loadStatusFiles reads to list the folder on
                    // later runs.
                    editor.putString("Urib", treeUri.toString());
                    editor.apply();
                    Log.d("TAG", "onActivity: " + treeUri.toString());
                    // Setting the flag stops loadStatusFiles from opening the picker again.
                    AppSettings.getInstance().putBoolean(permissionKey, true);

                    // Starts MainActivity again with two marker extras instead of reloading here.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("WAB_re_photos", "WAB_re_photos");

                    intent.putExtra("Wtsap_data_business", "Wtsap_data_business");
                    startActivity(intent);

                } else {
                    Toast.makeText(hostActivity, "wrong path", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
