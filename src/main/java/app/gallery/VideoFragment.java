/*
 * Lists status videos in a two-column grid, with swipe refresh and a link that opens the app with
 * package com.whatsapp. Above Q it reads the tree URI stored under "Uri" in "MYPREF" through
 * DocumentFile and keeps ".mp4" names. Otherwise it climbs from the app's external files directory
 * to the storage root, then lists one of two fixed statuses folders and keeps .mp4, .avi, .mkv and
 * .gif. Each load fills mediaList and sets a new VideoListAdapter. Loading runs in onCreateView,
 * then again on every resume and refresh. onActivityResult stores a granted ".Statuses" tree URI
 * for the above-Q branch and sets the "PERM_WA" flag.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import app.status.actions.VideoListAdapter;

import app.settings.AppSettings;
import app.model.StatusItem;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class VideoFragment extends Fragment {
    /**
     * Static, shared by every instance and overwritten by each onCreateView.
     */
    public static View rootView;
    /**
     * Incremented only when refreshVideos completes without throwing, since both sit in the same
     * try.
     */
    public static int resumeCount = 0;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Never reassigned: each load adds to this list, and each new adapter is built over it.
     */
    public ArrayList<StatusItem> mediaList = new ArrayList();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public FragmentActivity hostActivity;
    public TextView emptyText, openWhatsAppText;
    /**
     * Set true in onActivityResult once a tree URI is granted.
     */
    public String permissionKey = "PERM_WA";
    /**
     * Assigned only in loadVideos' above-Q branch; onActivityResult relies on that having run.
     */
    public SharedPreferences prefs;

    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreateView's own load.
        try {
            refreshVideos();
            resumeCount++;
        } catch (Exception e) {

        }
    }

    /**
     * Inflates nothing, so onPrepareOptionsMenu only toggles items that are already in the menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        hostActivity = getActivity();
        AppSettings.init(hostActivity);
        emptyText = rootView.findViewById(R.id.txt);
        // Starts visible, unlike ImageFragment, and is hidden once any video is found.
        emptyText.setVisibility(View.VISIBLE);
        openWhatsAppText = rootView.findViewById(R.id.open_wtsap);


        openWhatsAppText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A missing package gives a null launch intent; the failure lands in the
                    // catch, which shows the not-installed toast.
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    startActivity(launchIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.wts_not_installed), Toast.LENGTH_SHORT).show();
                }

            }
        });

        swipeRefresh = rootView.findViewById(R.id.ref_wa_video);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_video);
        progressBar = rootView.findViewById(R.id.progressbar_wa_video);

        // Runs at once, unlike ImageFragment's delayed load, so every view it touches must already
        // be found above.
        loadVideos();


        swipeRefresh.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVideos();
            }
        });


        return rootView;
    }

    /**
     * Above Q it lists the stored tree; otherwise it lists a file-system folder under the storage
     * root. Either path appends to mediaList and ends with the spinner hidden.
     */
    public final void loadVideos() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

        // API 30 and up, since VERSION_CODES.Q is 29.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);

            AppSettings.getInstance().getBoolean(permissionKey, false);

            try {
                // Key "Uri" is separate from ImageFragment's "Uripp" in the same "MYPREF" file; ""
                // is the default when nothing is stored.
                String treeUri = prefs.getString("Uri", "");
                if (treeUri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                } else {
                    DocumentFile pickedDir = DocumentFile.fromTreeUri(hostActivity, Uri.parse(treeUri));

                    DocumentFile[] files = pickedDir.listFiles();
                    // Newest first, as the file-system branch sorts its listing.
                    Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                    for (int i = 0; i < files.length; i++) {
                        Uri fileUri = files[i].getUri();
                        String name = files[i].getName();
                        StatusItem statusItem = new StatusItem(files[i].getUri().toString(), name);
                        // Only lowercase ".mp4" names count here. The adapter is replaced for each
                        // match. The progress bar is hidden after the try, whatever it finds.
                        if (name.endsWith(".mp4")) {
                            mediaList.add(statusItem);
                            adapter = new VideoListAdapter(hostActivity, mediaList);
                            recyclerView.setAdapter(adapter);

                            adapter.notifyDataSetChanged();

                            progressBar.setVisibility(View.GONE);
                        }
                        Log.d("fromTreeUri ", fileUri.toString());
                    }

                    // Both hints show when the tree held no ".mp4" names.
                    if (mediaList.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        openWhatsAppText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        openWhatsAppText.setVisibility(View.GONE);
                    }


                }
            } catch (Exception e) {

            }
            progressBar.setVisibility(View.GONE);


        } else {



            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));
            // Climb from Android/data/<package> up to the storage root
            File filesDir = new File(hostActivity.getExternalFilesDir(null).getParent());
            File fileParent = new File(filesDir.getParent());
            File fileParent2 = new File(fileParent.getParent());
            File fileParent3 = new File(fileParent2.getParent());
            // The folder under Android/media is tried first; if it does not exist, the older
            // folder at the storage root is listed instead.
            File whatsApp = new File(fileParent3, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/");

            if (whatsApp.exists()) {
                Log.d("path", whatsApp.getAbsolutePath());

                // A null listing, when the path cannot be read as a directory, skips the loop.
                File[] dir = new File(fileParent3, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/").listFiles();

                if (dir != null && dir.length >= 1) {
                    // Newest first; only non-empty listings are sorted and scanned.
                    Arrays.sort(dir, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                    for (File file : dir) {
                        // The suffix test is case-sensitive, and ".gif" counts as a video here.
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi") || file.getName().endsWith(".mkv") || file.getName().endsWith(".gif")) {
                            StatusItem statusItem = new StatusItem(file.getAbsolutePath(), file.getName());
                            mediaList.add(statusItem);
                            emptyText.setVisibility(View.GONE);
                            openWhatsAppText.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Older layout, with the statuses folder directly under the storage root.
                File[] dir = new File(fileParent3, "/WhatsApp/Media/.Statuses/").listFiles();

                if (dir != null && dir.length >= 1) {
                    Arrays.sort(dir, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                    for (File file : dir) {
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".avi") || file.getName().endsWith(".mkv") || file.getName().endsWith(".gif")) {
                            StatusItem statusItem = new StatusItem(file.getAbsolutePath(), file.getName());
                            mediaList.add(statusItem);
                            emptyText.setVisibility(View.GONE);
                            openWhatsAppText.setVisibility(View.GONE);
                        }
                    }
                }

                // Only this branch checks for emptiness; in the Android/media branch the hints
                // stay as onCreateView left them unless an item hides them.
                if (mediaList.size() == 0) {
                    emptyText.setVisibility(View.VISIBLE);
                    openWhatsAppText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    openWhatsAppText.setVisibility(View.GONE);
                }
            }


            // The adapter is rebuilt over mediaList on both branches, then the spinner stops.
            adapter = new VideoListAdapter(hostActivity, mediaList);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);
        // Unlike ImageFragment, this fragment shows img_icon.
        iconItem.setVisible(true);
        searchItem.setVisible(false);
        icon1Item.setVisible(false);

    }

    /**
     * Empties the current adapter's items when one exists, reloads through loadVideos and stops
     * the indicator. It runs inside a try from onResume and without one from the refresh listener.
     */
    public void refreshVideos() {

        if (adapter != null) {
            ArrayList<StatusItem> list = new ArrayList<>();
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
        loadVideos();
        swipeRefresh.setRefreshing(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a tree path ending in ".Statuses" is stored, under the key that loadVideos reads.
        if (data != null && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();


            if (uri.getPath().endsWith(".Statuses")) {
                Log.d("TAG", "onActivityResult: " + uri);
                // Masking keeps just the read grant; persisting it keeps access across restarts.
                int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    hostActivity.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                }
                // prefs here is the instance set by loadVideos above Q; the URI is written
                // synchronously under the key that branch reads.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("Uri", uri.toString());
                edit.commit();

                Log.d("TAG", "onActivity: " + uri.toString());

                // The flag is set, then MainActivity is started with two marker extras.
                AppSettings.getInstance().putBoolean(permissionKey, true);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("WA_re_photos", "WA_re_photos");
                intent.putExtra("Wtsap_data", "Wtsap");
                startActivity(intent);

            } else {
                // A folder that does not end in ".Statuses" is rejected, and nothing is stored.
                Toast.makeText(hostActivity, "wrong path", Toast.LENGTH_SHORT).show();

            }

        }
    }

}
