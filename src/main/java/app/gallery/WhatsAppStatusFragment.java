/*
 * Lists status images from the com.whatsapp statuses folder in a two-column grid and lets them be
 * saved. loadStatuses fills statusList and installs a WhatsAppImageAdapter. Above Android Q it
 * reads a tree URI stored in shared preferences, first launching the folder picker if the
 * AppSettings flag is unset; on Q and below it reads the folder straight from external storage.
 * onActivityResult checks the picked folder, stores its URI, sets the flag and starts
 * MainActivity. refreshStatuses runs on swipe and on every resume, empties the adapter and loads
 * again, while the save-all listener works on the same statusList.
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

import app.model.StatusItem;
import app.settings.AppSettings;
import app.status.actions.WhatsAppImageAdapter;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class WhatsAppStatusFragment extends Fragment {
    /**
     * Static, so the most recently inflated view is shared by every instance of this fragment.
     */
    public static View rootView;
    public boolean whatsAppInstalled;
    public WhatsAppImageAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyMessage, openWhatsAppText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ArrayList<StatusItem> statusList = new ArrayList();
    public Context context;
    public FragmentActivity activity;
    public FloatingActionButton saveAllButton;
    public SharedPreferences prefs;
    /**
     * AppSettings key whose true value means a statuses-folder grant was already stored, so the
     * picker is skipped.
     */
    public String permissionKey = "PERM_WA";

    /**
     * The request code is not checked, so any OK result whose path ends in .Statuses is accepted.
     * It relies on prefs having been set by loadStatuses on the above-Q path that launches the
     * picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only a non-null result with result code RESULT_OK is handled.
        if (result != null && resultCode == Activity.RESULT_OK) {
            Uri data = result.getData();
            if (data.getPath().endsWith(".Statuses")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Persisting the grant keeps access after restarts; only the read grant is kept.
                    this.context.getContentResolver().takePersistableUriPermission(data, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                SharedPreferences.Editor edit = this.prefs.edit();
                // Stored under "Uri", the key loadStatuses reads back to list the folder.
                edit.putString("Uri", data.toString());
                edit.apply();
                // With the flag set, later loads skip the picker and go straight to listing.
                AppSettings.getInstance().putBoolean(permissionKey, true);
                Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                mainIntent.putExtra("WA_re_photos", "WA_re_photos");
                mainIntent.putExtra("Wtsap_data", "Wtsap");
                startActivity(mainIntent);
                return;
            }
            // Nothing is stored and the flag stays unset, so the next load asks for the folder
            // again.
            Toast.makeText(this.activity, "wrong path", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for loadStatuses, which needs it for the package manager, the storage service and
        // the document tree.
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_image, viewGroup, false);

        this.activity = getActivity();
        // This must run before loadStatuses, which reads the permission flag through
        // AppSettings.getInstance().
        AppSettings.init(this.activity);
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);



        this.emptyMessage = rootView.findViewById(R.id.txt);
        // Shown by default and hidden only once loadStatuses finds at least one image.
        this.emptyMessage.setVisibility(View.VISIBLE);
        this.openWhatsAppText = rootView.findViewById(R.id.open_wtsap);
        this.openWhatsAppText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the launch throws, for example because no launch intent exists for the
                // package, the catch shows the not-installed message instead.
                try {

                    WhatsAppStatusFragment.this.startActivity(WhatsAppStatusFragment.this.getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                } catch (Exception e) {
                    Toast.makeText(WhatsAppStatusFragment.this.getActivity().getApplicationContext(), WhatsAppStatusFragment.this.getResources().getString(R.string.wts_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // All these views must be found before loadStatuses, which writes to the recycler, the
        // progress bar and both texts.
        this.swipeRefresh = rootView.findViewById(R.id.ref);
        this.recyclerView = rootView.findViewById(R.id.recyclerview_wa_image);
        this.progressBar = rootView.findViewById(R.id.progressbar_wa);
        loadStatuses();
        this.swipeRefresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            public void onRefresh() {
                WhatsAppStatusFragment.this.refreshStatuses();
            }
        });
        this.saveAllButton = rootView.findViewById(R.id.wa_image_fab_save_all);
        // The listener holds this fragment's statusList itself, so it sees whatever the latest
        // load put there.
        this.saveAllButton.setOnClickListener(new SaveAllClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreateView's own load, so the list is cleared and loaded a
        // second time.
        refreshStatuses();
    }

    /**
     * Appends to statusList and never empties it itself, so reloading depends on the caller
     * clearing first. Each path ends with a fresh adapter over statusList and a hidden progress
     * bar.
     */
    public final void loadStatuses() {

        PackageManager packageManager = this.context.getPackageManager();
        boolean installed = false;
        try {
            // Throws NameNotFoundException when the package is absent, leaving installed false.
            packageManager.getPackageInfo("com.whatsapp", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.whatsAppInstalled = installed;
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        Intent intent = null;
        // Strictly above Q the folder is reached through a document-tree grant; Q and below read
        // plain file paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            this.prefs = this.activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
            if (!AppSettings.getInstance().getBoolean(permissionKey, false)) {
                if (this.whatsAppInstalled) {
                    // Ask for access to the statuses folder, starting the picker inside it
                    StorageManager storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                    }
                    // Reads the initial URI the volume's tree intent already carries and rewrites
                    // it: /root/ becomes /document/ and the encoded folder suffix is appended, so
                    // the picker opens at the statuses folder.
                    String uri = ((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString();
                    Log.d("ContentValues", "INITIAL_URI scheme: " + uri);
                    Uri statusesUri = Uri.parse(uri.replace("/root/", "/document/") + "%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses");
                    intent.putExtra("android.provider.extra.INITIAL_URI", statusesUri);
                    Log.d("ContentValues", new StringBuilder("uri: ").append(statusesUri.toString()).toString());
                    // Returns asynchronously to onActivityResult; listing below continues at once
                    // with any URI stored earlier.
                    startActivityForResult(intent, 6);
                } else {
                    Toast.makeText(this.activity, "Whatsapp App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
            // Any failure during listing, such as a missing or revoked tree, only hides the
            // progress bar and leaves the list as it is.
            try {
                String treeUri = this.prefs.getString("Uri", "");
                if (treeUri == null) {
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    // Sorted below with b before a, so for modification times 200 and 100 the 200
                    // file comes first.
                    DocumentFile[] documentFiles = DocumentFile.fromTreeUri(this.context, Uri.parse(treeUri)).listFiles();
                    // Newest first, as the file-system path sorts its listing.
                    Arrays.sort(documentFiles, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                    for (DocumentFile documentFile : documentFiles) {
                        String name;
                        StatusItem statusItem = new StatusItem(documentFile.getUri().toString(), name = documentFile.getName());
                        // Only .jpg names are kept on this path, while the file path also keeps
                        // .jpeg and .png.
                        if (name.endsWith(".jpg")) {
                            this.statusList.add(statusItem);
                            // Rebuilt for every matching file, so the grid shows items as they are
                            // added.
                            this.adapter = new WhatsAppImageAdapter(this.activity, this.statusList);
                            this.recyclerView.setAdapter(this.adapter);
                            this.adapter.notifyDataSetChanged();
                            this.progressBar.setVisibility(View.GONE);
                            Log.d("fromTreeUri ", this.statusList.toString());
                        }
                    }
                    // One adapter after the listing too, so an empty first list can refresh.
                    this.adapter = new WhatsAppImageAdapter(this.activity, this.statusList);
                    this.recyclerView.setAdapter(this.adapter);
                    this.progressBar.setVisibility(View.GONE);
                    // The empty message and the open-app link are shown together or hidden
                    // together, based on whether any image was found.
                    if (this.statusList.size() == 0) {
                        this.emptyMessage.setVisibility(View.VISIBLE);
                        this.openWhatsAppText.setVisibility(View.VISIBLE);
                    } else {
                        this.emptyMessage.setVisibility(View.GONE);
                        this.openWhatsAppText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                this.progressBar.setVisibility(View.GONE);
            }
        } else {
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
            if (this.whatsAppInstalled) {
                // Walk up from the app's external files dir to the storage root
                File file = new File(this.context.getExternalFilesDir(null).getParent());
                File file2 = new File(file.getParent());
                File file3 = new File(file2.getParent());
                File storageRoot = new File(file3.getParent());
                File statusesDir = new File(storageRoot, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");

                // The newer media location is tried first; if it does not exist, the legacy folder
                // at the storage root is used.
                boolean exists = statusesDir.exists();
                Log.d("path",statusesDir.getAbsolutePath());
                if (exists) {
                    File[] statusFiles = new File(storageRoot, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/").listFiles();
                    // LASTMODIFIED_REVERSE puts the newest file first, matching the order of the
                    // tree-URI path.
                    if (statusFiles != null && statusFiles.length >= 1) {
                        Arrays.sort(statusFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }
                    if (statusFiles != null) {
                        for (File statusFile : statusFiles) {
                            // Case-sensitive suffix check, so a name ending in .JPG is skipped.
                            if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".jpeg") || statusFile.getName().endsWith(".png")) {
                                Log.d("pathFile", statusFile.getName());
                                this.statusList.add(new StatusItem(statusFile.getAbsolutePath(), statusFile.getName()));
                                System.out.println("File :" + statusFile);
                                // Hidden on the first image found; this branch has no final empty
                                // check.
                                this.emptyMessage.setVisibility(View.GONE);
                                this.openWhatsAppText.setVisibility(View.GONE);
                            } else {
                                Log.d("pathFile", "File Not Found");
                            }
                        }
                    }
                }
                else {
                    // The legacy folder sits directly under the storage root rather than under
                    // Android/media.
                    File[] legacyFiles = new File(storageRoot, "/WhatsApp/Media/.Statuses/").listFiles();
                    if (legacyFiles != null && legacyFiles.length >= 1) {
                        Arrays.sort(legacyFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    }
                    if (legacyFiles != null) {
                        for (File statusFile : legacyFiles) {
                            if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".jpeg") || statusFile.getName().endsWith(".png")) {
                                Log.d("pathFile", statusFile.getName());
                                this.statusList.add(new StatusItem(statusFile.getAbsolutePath(), statusFile.getName()));
                                System.out.println("File :" + statusFile);
                                this.emptyMessage.setVisibility(View.GONE);
                                this.openWhatsAppText.setVisibility(View.GONE);
                            } else {
                                Log.d("pathFile", "File Not Found");
                            }
                        }
                    }
                    // Keeps both texts visible when no image passed the filter, which includes the
                    // case where listFiles returned null.
                    if (this.statusList.size() == 0) {
                        this.emptyMessage.setVisibility(View.VISIBLE);
                        this.openWhatsAppText.setVisibility(View.VISIBLE);
                    } else {
                        this.emptyMessage.setVisibility(View.GONE);
                        this.openWhatsAppText.setVisibility(View.GONE);
                    }
                }
            } else {
                Toast.makeText(this.activity, "Whatsapp App not Installed", Toast.LENGTH_SHORT).show();
            }
            // Reached whether or not the package is installed, so an empty grid still gets an
            // adapter and the spinner stops.
            this.adapter = new WhatsAppImageAdapter(this.activity, this.statusList);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter's items and then reloads. Exceptions are swallowed, so if there is no
     * adapter yet nothing is reloaded, and the catch stops the refresh spinner.
     */
    public void refreshStatuses() {
        try {
            // Works through the adapter's items list; the notifications before and after the clear
            // keep the grid in step with the emptied data.
            this.adapter.notifyDataSetChanged();
            ArrayList emptyList = new ArrayList();
            this.adapter.items.clear();
            this.adapter.items.addAll(emptyList);
            this.adapter.notifyDataSetChanged();
            loadStatuses();
            this.swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            this.swipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Shows only the img_icon action for this tab and needs the activity's menu to contain all
     * three ids.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);
        iconItem.setVisible(true);

        searchItem.setVisible(false);
        icon1Item.setVisible(false);
    }
}
