/*
 * Shows the .mp4 videos found under four status folders in the public Downloads directory as a
 * grid, newest first within each folder. onCreateView, and onResume after any pause, walk the
 * folders into allFiles and point displayedFiles at that same list, which VideoAdapter draws with
 * play, repost, share and delete actions per row. Search swaps in a filtered list through
 * VideoFilter, the name sort sorts displayedFiles in place, and the date sort rebuilds the
 * fragment by detach and attach. The static selectedPath and selectedPosition carry the last
 * acted-on item to the delete listeners and MediaScanRunnable. The viewer started by a play click
 * reports back through onActivityResult, which on an OK result drops a file that no longer exists.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaVideos;
import com.meldera.savestorywa.activities.Tablayoutza5;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/*
  SavedVideoFragment — displays saved video thumbnails.
*/
public class SavedVideoFragment extends Fragment implements Tablayoutza5.DateFilterListener, Tablayoutza5.NameSortListener, Tablayoutza5.SearchQueryListener {

    // Position and path of the item last acted on
    public static int selectedPosition;
    /**
     * Static, so it survives the detach/attach rebuild; MediaScanRunnable reads it 500 ms after
     * ConfirmDeleteListener sets it, and a play click sets it before launching the viewer.
     */
    public static String selectedPath = new String();

    /**
     * Only tested with isDirectory; the videos themselves are listed from the public Downloads
     * directory plus /Status/.
     */
    public File statusDir;
    /**
     * All collected videos in folder order Status, Status_Business, Status_parallel,
     * Status_Business_parallel, each folder newest first; reloads replace the list object instead
     * of clearing it.
     */
    public ArrayList<File> allFiles = new ArrayList<>();

    /**
     * isDirectory gates for the other three folders, checked the same way as statusDir.
     */
    public File businessDir, parallelDir, businessParallelDir;
    public VideoAdapter adapter;
    public SharedPreferences prefs;
    /**
     * One dialog per view creation, reused by every row's delete flow; each open replaces its
     * content and listeners.
     */
    public Dialog deleteDialog;
    public GridView gridView;
    /**
     * False at start, so the first onResume does not repeat the scan onCreateView has just done.
     */
    public boolean needsReload = false;
    /**
     * Set by VideoFilter on a match and cleared only by a play click; while it is true, repost,
     * share and delete index displayedFiles instead of allFiles.
     */
    public boolean searching;
    /**
     * null means unsorted, which lets a play click take the plain branch.
     */
    public String sortOrder; // "sort" once sorted by name
    /**
     * The list the grid shows. It is usually the same object as allFiles, so sorting or removing
     * through it changes allFiles too; a non-empty query gives it a separate list.
     */
    public ArrayList<File> displayedFiles;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SavedVideoFragment() {
    }

    /**
     * The cast to Tablayoutza5 throws ClassCastException if getActivity() returns any other type. The
     * listeners set here route its sort commands to this fragment.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);

        ((Tablayoutza5) getActivity()).searchQueryListener = new SearchListener(this);
        ((Tablayoutza5) getActivity()).nameSortListener = str -> applyNameSort(str);
        ((Tablayoutza5) getActivity()).dateFilterListener = str -> filterByDate(str);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause, such as opening the viewer or a share chooser, makes the next onResume rescan
        // all four folders.
        if (!this.needsReload) {
            this.needsReload = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds allFiles with the same four-folder walk as onCreateView and points
        // displayedFiles at it. This drops any search result or name sort, while searching and
        // sortOrder keep their values.
        if (this.needsReload) {
            this.needsReload = false;
            // Needed when Status is missing: the later folders then addAll into this list instead
            // of the one returned at the next step.
            this.allFiles = new ArrayList<>();
            if (this.statusDir.isDirectory()) {
                this.allFiles = collectVideos(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
            }
            if (this.businessDir.isDirectory()) {
                this.allFiles.addAll(collectVideos(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/")));
            }
            if (this.parallelDir.isDirectory()) {
                this.allFiles.addAll(collectVideos(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/")));
            }
            if (this.businessParallelDir.isDirectory()) {
                this.allFiles.addAll(collectVideos(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/")));
            }
            this.displayedFiles = this.allFiles;
            this.adapter = new VideoAdapter();
            // Looked up again because the gridView field stays unset when the view was created
            // with no videos.
            GridView gridView = getActivity().findViewById(R.id.gridview1);
            this.gridView = gridView;
            gridView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void filterByDate(String str) {
        Toast.makeText(getActivity(), "Sorted by Date", Toast.LENGTH_SHORT).show();
        // Rebuild this fragment through its manager; its view setup lists files newest first
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.detach(this);
        transaction.attach(this);
        // Detaching and attaching in one transaction rebuilds the view, so onCreateView rescans
        // and the grid returns to newest-first order per folder, replacing a name sort or a
        // search.
        transaction.commit();
    }

    @Override
    public void onQueryChanged(String str) {
        // getFilter makes a new VideoFilter on each call; the result reaches displayedFiles later,
        // on the main thread.
        this.adapter.getFilter().filter(str);
    }

    @Override
    public void applyNameSort(String str) {
        Toast.makeText(getActivity(), "Sorted by Name", Toast.LENGTH_SHORT).show();
        // File.compareTo orders by full path, not by name: /Download/Status/b.mp4 sorts before
        // /Download/Status_Business/a.mp4 because '/' precedes '_'. When displayedFiles is
        // allFiles, this reorders allFiles as well.
        Collections.sort(this.displayedFiles);
        this.adapter = new VideoAdapter();
        GridView gridView = getActivity().findViewById(R.id.gridview1);
        this.gridView = gridView;
        this.adapter = new VideoAdapter();
        gridView.setAdapter(this.adapter);
        // Makes the next play click launch the viewer with the hideitem extra instead of simple.
        this.sortOrder = "sort";
        this.gridView.invalidateViews();
        this.adapter.notifyDataSetChanged();
    }

    // Collects .mp4 files under the folder, newest first within each folder
    public ArrayList<File> collectVideos(File file) {
        ArrayList<File> arrayList = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder; Arrays.sort then throws, and
        // the catch below returns the empty list.
        File[] listFiles = file.listFiles();
        try {
            // Newest first: a file modified at 2000 ms sorts before one modified at 1000 ms, and
            // files with equal times keep their listing order.
            Arrays.sort(listFiles, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    }
                    if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    }
                    return 0;
                }
            });
            for (int i = 0; i < listFiles.length; i++) {
                // Subfolders are walked recursively, and their videos are inserted where the
                // folder falls in this level's order, so newest-first holds only within each
                // directory level.
                if (listFiles[i].isDirectory()) {
                    arrayList.addAll(collectVideos(listFiles[i]));
                } else if (listFiles[i].getName().endsWith(".mp4")) {
                    arrayList.add(listFiles[i]);
                }
            }
            return arrayList;
        } catch (Exception e) {
            return arrayList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                  ViewGroup viewGroup, Bundle bundle) {

        View rootView = layoutInflater.inflate(
                R.layout.fragment_saved__video, viewGroup, false);

        // Empty-state text, made visible only when no videos are found.
        TextView pgetxt = rootView.findViewById(R.id.pgetxt);

        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any play click.
        this.prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        this.prefs.getInt("vdo", 1);

        // A rebuild through detach/attach creates a new dialog here.
        this.deleteDialog = new Dialog(getActivity());
        this.statusDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
        this.businessDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
        this.parallelDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
        this.businessParallelDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));

        // Same walk as onResume; the Status list, when present, becomes allFiles and the other
        // folders are appended to it.
        this.allFiles = new ArrayList<>();
        if (this.statusDir.isDirectory()) {
            this.allFiles = collectVideos(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
        }
        if (this.businessDir.isDirectory()) {
            this.allFiles.addAll(collectVideos(new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/")));
        }
        if (this.parallelDir.isDirectory()) {
            this.allFiles.addAll(collectVideos(new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/")));
        }
        if (this.businessParallelDir.isDirectory()) {
            this.allFiles.addAll(collectVideos(new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/")));
        }

        this.displayedFiles = allFiles;

        // With no videos, neither gridView nor adapter is set here; only a later reload in
        // onResume attaches an adapter.
        if (this.displayedFiles.size() == 0) {
            pgetxt.setVisibility(View.VISIBLE);
        } else {
            this.gridView = rootView.findViewById(R.id.gridview1);
            this.adapter = new VideoAdapter();
            this.gridView.setAdapter(this.adapter);
            this.gridView.setClickable(true);
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 99 matches the play click's startActivityForResult.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // prefs and "index" are always written by the play click before request 99 starts. The
            // removal also shrinks the grid while displayedFiles is allFiles.
            // Under a search the position is in displayedFiles: that file leaves both lists.
            // A screen recreated while the viewer was open read the folder after the delete: the
            // position is then past its list or holds a file still there, and nothing is dropped.
            if (this.prefs.getInt("index", 0) >= this.displayedFiles.size() || this.displayedFiles.get(this.prefs.getInt("index", 0)).exists())
                return;
            // The reference comparison tells a separate search list from the shared one.
            // displayedFiles.remove(int) returns the File, and allFiles.remove(Object) then drops
            // the entry equal to it by path.
            if (this.displayedFiles != this.allFiles)
                this.allFiles.remove(this.displayedFiles.remove(this.prefs.getInt("index", 0)));
            else
                this.allFiles.remove(this.prefs.getInt("index", 0));
            // Redraws from displayedFiles, which no longer holds the deleted file.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    // ─────────────────────────── VideoAdapter ───────────────────────────

    public class VideoAdapter extends BaseAdapter implements Filterable {

        // Outer fragment, reached by the delete listeners and the filter
        final SavedVideoFragment fragment = SavedVideoFragment.this;

        // ─────────────── Thumbnail load + 4 action buttons ───────────────

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // The recycled view is not reused: each call inflates a fresh row, so the listeners
            // below always capture this call's position.
            View inflatedLayout = getLayoutInflater().inflate(R.layout.video_item, viewGroup, false);

            inflatedLayout.findViewById(R.id.linearLayouti).setAlpha(0.9f);

            ImageView thumbnail = inflatedLayout.findViewById(R.id.videoviewimg);
            ImageView deleteButton = inflatedLayout.findViewById(R.id.delete);
            ImageView repostButton = inflatedLayout.findViewById(R.id.repost);
            ImageView shareButton = inflatedLayout.findViewById(R.id.share);

            // Glide loads a center-cropped image from the file path for the thumbnail.
            Glide.with(SavedVideoFragment.this.getActivity())
                    .load(displayedFiles.get(position).toString())
                    .apply(RequestOptions.centerCropTransform())
                    .into(thumbnail);

            // ── Play button ──────────────────────────────────────────────
            thumbnail.setOnClickListener(view2 -> {
                // The plain branch runs only when there is no search flag and no name sort.
                // Otherwise the viewer gets the hideitem extra instead of simple, and both flags
                // are reset after launch.
                if (!SavedVideoFragment.this.searching && SavedVideoFragment.this.sortOrder == null) {
                    SavedVideoFragment.this.prefs = SavedVideoFragment.this.getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = SavedVideoFragment.this.prefs.edit();
                    editor.putBoolean("chknmbr", false);
                    // index is the position in displayedFiles; onActivityResult reads it back to
                    // drop a file the viewer deleted.
                    editor.putInt("index", position);
                    editor.apply();

                    selectedPath = String.valueOf(displayedFiles.get(position));
                    selectedPosition = position;

                    System.out.println(AppUtils.newBuilder("Dtu :").append(selectedPath).append("\n").append(selectedPosition).toString());
                    Intent intent = new Intent(SavedVideoFragment.this.getActivity(), SavedzaVideos.class);
                    intent.putExtra("save_ALL", "save_ALL");
                    intent.putExtra("simple", "simple");
                    intent.putExtra("filterdata", "filterdata");
                    // ArrayList and File are Serializable, so the shown list travels to the viewer
                    // as a Serializable extra.
                    intent.putExtra("filterlist", displayedFiles);
                    SavedVideoFragment.this.startActivityForResult(intent, 99);

                } else {
                    SavedVideoFragment.this.prefs = SavedVideoFragment.this.getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = SavedVideoFragment.this.prefs.edit();
                    editor.putBoolean("chknmbr", false);
                    editor.putInt("index", position);
                    editor.apply();

                    selectedPath = String.valueOf(displayedFiles.get(position));
                    selectedPosition = position;

                    System.out.println(AppUtils.newBuilder("Dtu :").append(selectedPath).append("\n").append(selectedPosition).toString());
                    Intent intent = new Intent(SavedVideoFragment.this.getActivity(), SavedzaVideos.class);
                    intent.putExtra("save_ALL", "save_ALL");
                    intent.putExtra("filterdata", "filterdata");
                    intent.putExtra("filterlist", displayedFiles);
                    intent.putExtra("hideitem", "hideitem");
                    SavedVideoFragment.this.startActivityForResult(intent, 99);

                    // The next play click takes the plain branch, though displayedFiles keeps its
                    // filtered or sorted contents until a reload.
                    SavedVideoFragment.this.sortOrder = null;
                    SavedVideoFragment.this.searching = false;
                }
            });

            // ── WhatsApp repost button ───────────────────────────────────
            repostButton.setOnClickListener(view3 -> {
                // Same list choice as ConfirmDeleteListener: displayedFiles under a search,
                // allFiles otherwise.
                selectedPath = String.valueOf(SavedVideoFragment.this.searching
                        ? displayedFiles.get(position)
                        : allFiles.get(position));
                selectedPosition = position;

                // getUriForFile sits outside the try, so only a missing target activity is caught;
                // the authority is the package name plus .provider.
                Uri fileUri = FileProvider.getUriForFile(
                        SavedVideoFragment.this.getActivity().getApplicationContext(),
                        new StringBuffer().append(SavedVideoFragment.this.getActivity().getPackageName()).append(".provider").toString(),
                        new File(selectedPath));
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // Limits the send to the com.whatsapp package; when no activity there can take
                    // it, startActivity throws ActivityNotFoundException, which is shown as a
                    // toast.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.STREAM", fileUri);
                    SavedVideoFragment.this.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            SavedVideoFragment.this.getActivity().getApplicationContext(),
                            "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                }
            });

            // ── Share button ─────────────────────────────────────────────
            shareButton.setOnClickListener(view4 -> {
                selectedPath = String.valueOf(SavedVideoFragment.this.searching
                        ? displayedFiles.get(position)
                        : allFiles.get(position));
                selectedPosition = position;

                // The text extra is built from the AppUtils helpers, the recommend and appname
                // strings, and a store link ending in this package name.
                Intent shareIntent = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "video/*");
                shareIntent.putExtra("android.intent.extra.TEXT",
                        AppUtils.appendText(
                                AppUtils.attachFile(
                                        SavedVideoFragment.this.getActivity().getApplicationContext(),
                                        new StringBuffer().append(SavedVideoFragment.this.getActivity().getPackageName()).append(".provider").toString(),
                                        new File(selectedPath),
                                        shareIntent,
                                        "android.intent.extra.STREAM",
                                        "android.intent.extra.SUBJECT", "Status Saver", "\n")
                                        .append(SavedVideoFragment.this.getResources().getString(R.string.recommend)).append(" ")
                                        .append(SavedVideoFragment.this.getString(R.string.appname)).append("\n\n").toString(),
                                "https://play.google.com/store/apps/details?id=")
                                .append(SavedVideoFragment.this.getActivity().getPackageName()).toString());
                // Always shows a chooser titled with the share_via string.
                SavedVideoFragment.this.startActivity(Intent.createChooser(shareIntent,
                        SavedVideoFragment.this.getResources().getString(R.string.share_via)));
            });

            // ── Delete button ────────────────────────────────────────────
            deleteButton.setOnClickListener(new DeleteDialogListener(this, position));

            return inflatedLayout;
        }

        @Override
        public Filter getFilter() {
            return new VideoFilter(this);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; BaseAdapter's hasStableIds stays false, so rows are
            // identified by position.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return SavedVideoFragment.this.displayedFiles.get(position);
        }

        @Override
        public int getCount() {
            // The count and items read displayedFiles, so swapping that reference changes the grid
            // only after notifyDataSetChanged.
            return SavedVideoFragment.this.displayedFiles.size();
        }
    }

}
