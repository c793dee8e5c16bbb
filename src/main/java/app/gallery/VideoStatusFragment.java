/*
 * Shows business-status videos in a two-column grid. On API 30+ it lists the document tree whose
 * URI is stored under "Urib". On older releases it reads a .Statuses folder under the storage
 * root, trying the Android/media location first and then the root-level one. onCreateView calls
 * loadVideos directly and then refreshVideos, and swipe-to-refresh also goes through
 * refreshVideos, which reloads only once an adapter exists. onActivityResult handles a tree-picker
 * result: it persists the read grant, saves the URI under "Urib", sets the permission flag and
 * restarts MainActivity.
 */
package app.gallery;

import android.app.Activity;
import android.app.Dialog;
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

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.settings.AppSettings;
import app.status.actions.VideoAdapter;
import app.model.StatusItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class VideoStatusFragment extends Fragment {
    public static View rootView;
    public VideoAdapter adapter;
    /**
     * Static and shared by all instances; onResume increments it on each call, and nothing else in
     * this class reads it.
     */
    public static int resumeCount = 0;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FragmentActivity hostActivity;
    public SwipeRefreshLayout refreshLayout;
    public TextView emptyText;
    public TextView openWhatsAppText;
    public String permissionKey = "PERM_WAB";
    /**
     * Set only in the API 30+ branch of loadVideos; onActivityResult writes the granted tree URI
     * through it.
     */
    public SharedPreferences prefs;
    /**
     * Filled by loadVideos and given to each new VideoAdapter; loadVideos appends to it without
     * clearing it.
     */
    public ArrayList<StatusItem> mediaItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        hostActivity = getActivity();
        AppSettings.init(hostActivity);

        Dialog dialog;
        dialog = new Dialog(hostActivity);

        refreshLayout = rootView.findViewById(R.id.ref_wa_video);
        recyclerView = rootView.findViewById(R.id.recyclerview_wa_video);
        progressBar = rootView.findViewById(R.id.progressbar_wa_video);
        emptyText = rootView.findViewById(R.id.txt);

        // Shown from the start, unlike the image list; loadVideos hides it once a video is found.
        emptyText.setVisibility(View.VISIBLE);
        openWhatsAppText = rootView.findViewById(R.id.open_wtsap);

        // Any exception from the launch-intent lookup or the start ends in the not-installed
        // toast.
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

        // The first load runs synchronously here. refreshVideos then reloads only if that load
        // left an adapter; otherwise it just stops the spinner.
        loadVideos();
        refreshVideos();

        refreshLayout.setColorSchemeResources(R.color.primaryColor, R.color.primaryColor, R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVideos();
            }
        });

        FloatingActionButton saveAllFab = rootView.findViewById(R.id.wa_video_fab_save_all);

        return rootView;
    }


    /**
     * Only stops the refresh spinner while adapter is null. On API 30+ that lasts until a granted
     * tree is listed.
     */
    public void refreshVideos() {
        try {
            if (adapter != null) {

                ArrayList<StatusItem> emptyList = new ArrayList<>();
                adapter.items.clear();
                adapter.items.addAll(emptyList);
                adapter.notifyDataSetChanged();
                loadVideos();
            }
            refreshLayout.setRefreshing(false);

        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCount++;
    }

    /**
     * Fills mediaItems from the source for the running release and binds a new VideoAdapter. On
     * API 30+, no adapter is bound when listing the tree throws.
     */
    public final void loadVideos() {
        {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(hostActivity, 2));

            /**
             * Above Android 10 the statuses are read through the document tree
             * whose URI was saved to preferences when access was granted.
             */

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                prefs = hostActivity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);

                AppSettings.getInstance().getBoolean(permissionKey, false);

                try {
                    // Reads the tree URI that onActivityResult stored under "Urib". Any exception
                    // while listing it is caught and only hides the progress bar.
                    String folderUri = prefs.getString("Urib", "");

                    if (folderUri != null) {

                        // Always true here, as this block runs only above Q.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            DocumentFile fromTreeUri = DocumentFile.fromTreeUri(hostActivity, Uri.parse(folderUri));
                            DocumentFile[] files = fromTreeUri.listFiles();
                            // Newest first, as the file branch sorts its listing.
                            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

                            for (int i = 0; i < files.length; i++) {

                                Uri fileUri = files[i].getUri();
                                String fileName = files[i].getName();
                                StatusItem statusItem = new StatusItem(fileUri.toString(), fileName);
                                // Only .mp4 is kept here, while the file path also accepts .avi,
                                // .mkv and .gif. The match is case-sensitive.
                                if (fileName.endsWith(".mp4")) {
                                    mediaItems.add(statusItem);

                                    // A new adapter is set for each match; the one created after
                                    // the loop replaces it.
                                    adapter = new VideoAdapter(hostActivity, mediaItems);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    //Stops the progress bar from spinning
                                    progressBar.setVisibility(View.GONE);


                                }

                                Log.d("fromTreeUri ", fileUri.toString());
                            }
                            // One adapter after the listing too, so an empty first list can refresh.
                            adapter = new VideoAdapter(hostActivity, mediaItems);
                            recyclerView.setAdapter(adapter);
                            progressBar.setVisibility(View.GONE);
                            // On this path the open-app link is shown together with the empty text
                            // when nothing was found.
                            if (mediaItems.size() == 0) {

                                emptyText.setVisibility(View.VISIBLE);
                                openWhatsAppText.setVisibility(View.VISIBLE);

                            } else {

                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception error) {
                    progressBar.setVisibility(View.GONE);
                }

            }


            else {

                // Climbs to the storage root, e.g. /storage/emulated/0/Android/data/<pkg>/files
                // gives /storage/emulated/0.
                File packageDir = new File(hostActivity.getExternalFilesDir(null).getParent());
                String androidDir = new File(packageDir.getParent()).getParent();
                File storageRoot = new File(androidDir).getParentFile();

                // The Android/media location is tried first; the root-level folder is listed only
                // when that one does not exist.
                File file = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");

                if (file.exists()){

                    Log.d("path", file.getAbsolutePath());

                    File file1 = new File(storageRoot, "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/");
                    File[] listFile = file1.listFiles();
                    // listFiles returns null for an unreadable folder, and the newest-first sort
                    // runs only when there is at least one entry.
                    if (listFile != null && listFile.length >= 1)
                    {
                        Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                        for (File aFile : listFile) {
                            // In this branch the texts are only hidden on a match. With no match
                            // they keep their earlier state, with the empty text visible since
                            // onCreateView.
                            if (aFile.getName().endsWith(".mp4") || aFile.getName().endsWith(".avi") || aFile.getName().endsWith(".mkv") || aFile.getName().endsWith(".gif")) {
                                StatusItem statusItem = new StatusItem(aFile.getAbsolutePath(), aFile.getName());
                                mediaItems.add(statusItem);

                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);

                            }
                        }
                    }
                } else {

                    File file2 = new File(storageRoot, "/WhatsApp Business/Media/.Statuses/");
                    File[] listFile = file2.listFiles();
                    if (listFile != null && listFile.length >= 1)
                    {
                        Arrays.sort(listFile, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

                        for (File aFile : listFile) {
                            if (aFile.getName().endsWith(".mp4") || aFile.getName().endsWith(".avi") || aFile.getName().endsWith(".mkv") || aFile.getName().endsWith(".gif")) {
                                StatusItem statusItem = new StatusItem(aFile.getAbsolutePath(), aFile.getName());
                                mediaItems.add(statusItem);

                                emptyText.setVisibility(View.GONE);
                                openWhatsAppText.setVisibility(View.GONE);

                            }
                        }
                    }

                    // Only the root-level branch sets the texts from the final count.
                    if (mediaItems.size() == 0) {

                        emptyText.setVisibility(View.VISIBLE);
                        openWhatsAppText.setVisibility(View.VISIBLE);
                    } else {

                        emptyText.setVisibility(View.GONE);
                        openWhatsAppText.setVisibility(View.GONE);

                    }

                }

                // The pre-30 path installs the adapter here; the API 30+ path after its listing.
                adapter = new VideoAdapter(hostActivity, mediaItems);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem searchItem = menu.findItem(R.id.search);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);

        iconItem.setVisible(false);
        searchItem.setVisible(false);
        // Unlike the image fragment, img_icon1 stays visible here. All three ids must exist in the
        // menu, or findItem returns null and setVisible throws.
        icon1Item.setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; a tree path ending in .Statuses is accepted.
        if (data != null && resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();

            /**
             * The picked folder has to be a .Statuses folder
             */
            boolean isStatusesMatched = treeUri.getPath()
                    .endsWith(".Statuses");

            if (isStatusesMatched) {
                Log.d("TAG", "onActivityResult: " + treeUri);

                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    hostActivity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                }

                // Relies on prefs having been set by the API 30+ branch of loadVideos. commit
                // writes synchronously before MainActivity is restarted.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Urib", treeUri.toString());
                editor.commit();
                Log.d("TAG", "onActivity: " + treeUri.toString());

                /**
                 * Save to Preferences, to avoid asking permission again.
                 */
                AppSettings.getInstance().putBoolean(permissionKey, true);

                // MainActivity is restarted with these two extras rather than this list reloading
                // directly.
                Intent intent = new Intent(getActivity(), MainActivity.class);

                intent.putExtra("WAB_re_videos", "WAB_re_videos");
                intent.putExtra("Wtsap_data_business", "Wtsap_data_business");
                startActivity(intent);

            } else {
                Toast.makeText(hostActivity, "wrong path", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
