/*
 * Shows the .jpg and .mp4 files in the Status_Business folder of public Downloads in a grid whose
 * tiles share, repost, delete or open a viewer. A folder scan fills allFiles, and the adapter
 * reads displayedFiles, which is either that same list or a separate list made by the search
 * filter. onCreate hands the host its search callback and the name and date sort methods: name
 * sort reorders allFiles in place, and date sort rescans. A tap stores its position in
 * settings_prefs before starting the viewer with request code 99, and onActivityResult uses that
 * position to drop a file the viewer deleted. A grid delete removes the file, waits 500 ms,
 * broadcasts a media scan and re-attaches the fragment so it reloads.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza2;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The two sort interfaces are met by sortByName and sortByDate, which onCreate also hands to the
 * host as method references.
 */
public class SavedMediaFragment extends Fragment implements
        Tablayoutza2.SortNameListener,
        Tablayoutza2.SortDateListener {

    /**
     * Holds the result of the last folder scan, newest first within each folder; sortByName
     * reorders this same list in place.
     */
    public ArrayList<File> allFiles;

    public GridView gridView;
    public MediaAdapter adapter;
    public TextView emptyText;
    public Dialog deleteDialog;
    /**
     * The filter sets this to true when a search matches any file, and nothing in this class sets
     * it back to false. While it is true, share, repost, delete and tap read displayedFiles
     * instead of allFiles.
     */
    public boolean isFiltered;
    /**
     * The adapter and the click handlers index this list by grid position. After a scan or a date
     * sort it is the same object as allFiles. After a non-empty search it is a separate list, so
     * removing from one does not change the other.
     */
    public ArrayList<File> displayedFiles;
    /**
     * This field is static, so every instance shares it. Each share, repost, delete or tap
     * overwrites it, and the delayed media scan broadcasts whatever path it holds when it runs.
     */
    public static String selectedPath = new String();
    public static int selectedPosition;
    /**
     * Only whether it is null matters: null sends taps to the displayedFiles branch, and any value
     * sends them to the sortedFiles branch. onCreateView clears it and sortByName sets it.
     */
    public String sortMode;
    /**
     * After a name sort this is the same object as allFiles; sortByDate sets it to null.
     */
    public ArrayList<File> sortedFiles = new ArrayList<File>();


    /**
     * Its "index" key carries the tapped position from the click handler to onActivityResult.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This opts into menu callbacks for onPrepareOptionsMenu. The casts that follow require a
        // Tablayoutza2 host, or they throw ClassCastException. Each creation replaces the host's
        // search callback and both sort listeners, so the latest instance receives them.
        setHasOptionsMenu(true);

        ((Tablayoutza2)getActivity()).searchHost = new SavedMediaTabCallback(this);
        ((Tablayoutza2)getActivity()).nameSortListener = this::sortByName;
        ((Tablayoutza2)getActivity()).dateSortListener = this::sortByDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //  Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_savedimg, container, false);
        setHasOptionsMenu(true);
        // One dialog serves every delete button in this view; each delete click sets its content
        // again and rebinds its buttons.
        deleteDialog = new Dialog(getActivity());
        emptyText = view.findViewById(R.id.pgetxt);
        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any tap.
        prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        // The chained assignment makes both fields the same list object, so a removal through one
        // shows in the other.
        allFiles = displayedFiles = loadMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/"));
        // The reloaded list is in date order, so image clicks stop reading the old sortedFiles.
        sortMode = null;
        return view;
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The host's menu must contain both ids; findItem returns null otherwise and setVisible
        // would then throw.
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);
        iconItem.setVisible(false);
        icon1Item.setVisible(false);
    }
    @Override
    public void onResume() {
        super.onResume();
        // clear empties the old list object itself, so any alias of it is emptied too before
        // allFiles is replaced: displayedFiles when no search is active, and sortedFiles after a
        // name sort. In sort mode a tap then throws on the empty sortedFiles and takes the
        // displayedFiles fallback.
        allFiles.clear();
        displayedFiles = allFiles = loadMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/"));
        adapter = new MediaAdapter();
        // The grid is found through the activity, so it must already be in the activity's view
        // tree on resume. Each resume installs a fresh adapter that reads the new list.
        gridView = getActivity().findViewById(R.id.gridview);
        adapter = new MediaAdapter();
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Only the empty text is toggled here; the grid keeps the adapter set above in both cases.
        if (displayedFiles.isEmpty())
            emptyText.setVisibility(View.VISIBLE);
        else {
            adapter = new MediaAdapter();
            gridView = getActivity().findViewById(R.id.gridview);
            adapter = new MediaAdapter();
            gridView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Recursively collects files whose names end in ".jpg" or ".mp4"; the match is case-sensitive.
     * Each directory's entries are ordered by LASTMODIFIED_REVERSE before any subfolder is expanded. listFiles
     * returns null for a missing or unreadable directory, so the sort throws, the catch logs it,
     * and that directory contributes an empty list. A failing subfolder is caught in its own call,
     * so its parent still returns its other files.
     */
    public ArrayList<File> loadMediaFiles(File rootDir) {
        ArrayList<File> files = new ArrayList<>();
        // For example, suppose the root holds x.jpg modified at time 10 and folder sub modified at
        // 20, which contains y.mp4. Then sub sorts first and the result is [y.mp4, x.jpg], so the
        // whole list is not strictly newest first.
        File[] directoryFiles = rootDir.listFiles();
        try {
            Arrays.sort(directoryFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : directoryFiles) {
                if (file.isDirectory()) {
                    files.addAll(loadMediaFiles(file));
                } else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
                    files.add(file);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return files;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code every tile tap uses to start the viewer. That tap writes "index"
        // just before; if the key is absent it defaults to 0.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // Under a search the position is in displayedFiles: that file leaves both lists.
            // A screen recreated while the viewer was open read the folder after the delete: the
            // position is then past its list or holds a file still there, and nothing is dropped.
            if (prefs.getInt("index", 0) >= displayedFiles.size() || displayedFiles.get(prefs.getInt("index", 0)).exists())
                return;
            // When the lists differ, remove(int) on displayedFiles returns the File, and
            // allFiles.remove(Object) drops it by equality. For example, filtered [b.jpg, d.jpg]
            // with index 1 removes d.jpg from both. When they are one object, a single remove(int)
            // drops it from both.
            if (displayedFiles != allFiles)
                allFiles.remove(displayedFiles.remove(prefs.getInt("index", 0)));
            else
                allFiles.remove(prefs.getInt("index", 0));
            // This refreshes the adapter already on the grid, which reads the displayedFiles
            // field.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void sortByName(String sortType) {
        Toast.makeText(getActivity(),"Sorted by Name", Toast.LENGTH_SHORT).show();
        // No copy is made: sortedFiles, allFiles and, with no search active, displayedFiles are
        // one list, so the in-place sort reorders the grid. Under a search, displayedFiles is a
        // separate list and keeps its order.
        sortedFiles = allFiles;
        // File's natural order compares whole pathnames, so files in subfolders sort by their
        // subfolder path. On Android the comparison is case-sensitive, so B.jpg comes before
        // a.jpg.
        Collections.sort(sortedFiles);
        // Any non-null value sends later taps to the sortedFiles branch.
        sortMode = "sort";
        adapter = new MediaAdapter();
        // A fresh adapter plus invalidateViews rebuilds every visible tile, and each tile's
        // listeners are bound to a position when it is built.
        gridView = getActivity().findViewById(R.id.gridview);
        adapter = new MediaAdapter();
        gridView.setAdapter(adapter);
        gridView.invalidateViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sortByDate(String sorttype) {
        Toast.makeText(getActivity(),"Sorted by Date", Toast.LENGTH_SHORT).show();
        // sortMode keeps its earlier value. After a name sort, an image click then calls get on a
        // null sortedFiles, and that throw inside the click handler's try sends it to the catch
        // branch, which opens displayedFiles. The order here is whatever LASTMODIFIED_REVERSE gives during the
        // rescan.
        sortedFiles = null;
        // The rescan also replaces a filtered displayedFiles with the full list, while isFiltered
        // keeps its value.
        allFiles = displayedFiles = loadMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/"));
        System.out.println("");
        // When nothing is found, only the empty text is shown, and the old adapter stays on the
        // grid.
        if (displayedFiles.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            gridView = getActivity().findViewById(R.id.gridview);
            adapter = new MediaAdapter();
            gridView.setAdapter(adapter);
            gridView.invalidateViews();
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Each method reads the displayedFiles field at call time, so reassigning that field changes
     * what the grid shows on the next refresh without a new adapter.
     */
    public class MediaAdapter extends BaseAdapter implements Filterable{
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so each row's
            // listeners are bound to its current position.
            View childView = getLayoutInflater().inflate(R.layout.item_image, viewGroup, false);
            childView.findViewById(R.id.linearLayouti).setAlpha(0.9f);
            ImageView imageView = childView.findViewById(R.id.imageview);
            ImageView shareButton = childView.findViewById(R.id.share);
            ImageView repostButton = childView.findViewById(R.id.repost);
            ImageView deleteButton = childView.findViewById(R.id.delete);
            // The video badge stays only for paths ending in mp4, and the test is case-sensitive.
            if (!displayedFiles.get(position).toString().endsWith("mp4"))
                childView.findViewById(R.id.video).setVisibility(View.GONE);
            Glide.with(getActivity().getApplicationContext())
                    .load(displayedFiles.get(position).toString())
                    .apply(RequestOptions.centerCropTransform()).into(imageView);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a search matches, displayedFiles is either allFiles or an empty list
                    // with no tiles, so either index names the shown tile.
                    selectedPath = String.valueOf(isFiltered ? displayedFiles.get(position) : allFiles.get(position));
                    selectedPosition = position;
                    Intent sharingIntent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            AppUtils.appendText(
                            AppUtils.attachFile(getActivity().getApplicationContext(), getActivity().getPackageName() + ".provider", new File(selectedPath),
                            sharingIntent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n")
                            .append(getResources().getString(R.string.recommend))
                            .append(" ")
                            .append(getActivity().getString(R.string.appname))
                            .append("\n\n")
                            .toString(), "https://play.google.com/store/apps/details?id=")
                            .append(getActivity().getPackageName())
                            .toString());

                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
                }
            });



            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPath = String.valueOf(isFiltered ? displayedFiles.get(position) : allFiles.get(position));
                    selectedPosition = position;
                    // Below API 24 this click does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority must match the provider declared in the manifest, and the
                        // file must lie under its configured paths; otherwise getUriForFile throws
                        // IllegalArgumentException.
                        Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), new StringBuffer().append(getActivity().getPackageName()).append(".provider").toString(),
                                new File(selectedPath));
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            // The intent is pinned to one package. If that package is absent,
                            // startActivity throws ActivityNotFoundException and the toast is
                            // shown.
                            intent.setPackage("com.whatsapp.w4b");
                            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getActivity().getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The listener keeps this row's position and resolves it to a file only when the
            // delete is confirmed.
            deleteButton.setOnClickListener(new DeleteClickListener(position));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem reads displayedFiles. Names ending in jpg open as images; everything
                    // else takes the second branch.
                    if (getItem(position).toString().endsWith("jpg")) {
                        prefs = getActivity().getSharedPreferences(
                                "settings_prefs", Context.MODE_PRIVATE);
                        // apply writes to disk asynchronously, but the in-memory store already
                        // holds the new index when onActivityResult reads it.
                        SharedPreferences.Editor prefsEditor = SavedMediaFragment.this.prefs.edit();
                        prefsEditor.putBoolean("chknmbr", false);
                        prefsEditor.putInt("index", position);
                        prefsEditor.apply();
                        // An active filter takes priority over a sort, and the filtered list is
                        // sent under filterlist with no Img_path.
                        if (isFiltered) {
                            selectedPath = String.valueOf(displayedFiles.get(position));
                            selectedPosition = position;
                            Intent intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                            intent.putExtra("filterdata", "filterdata");
                            // putExtra picks the Serializable overload, since ArrayList and File
                            // both implement Serializable.
                            intent.putExtra("filterlist", displayedFiles);

                            startActivityForResult(intent, 99);
                        } else if (sortMode != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                String filename = sortedFiles.get(selectedPosition).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                                intent.putExtra("sortlist", sortedFiles);
                                intent.putExtra("Img_path", filename);
                                startActivityForResult(intent, 99);
                            } catch (Exception e) {
                                selectedPath = String.valueOf(displayedFiles.get(position));
                                selectedPosition = position;
                                String filename = displayedFiles.get(selectedPosition).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                                intent.putExtra("Simplelist", displayedFiles);
                                intent.putExtra("Img_path", filename);
                                startActivityForResult(intent, 99);
                            }
                        } else {
                            // In the plain case the whole list goes as Simplelist, with the tapped
                            // file's name as Img_path.
                            selectedPath = String.valueOf(displayedFiles.get(position));
                            selectedPosition = position;
                            String filename = displayedFiles.get(selectedPosition).getName();
                            Intent intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                            intent.putExtra("Img_path", filename);
                            intent.putExtra("Simplelist", displayedFiles);
                            startActivityForResult(intent, 99);
                        }
                    } else {
                        prefs = getActivity().getSharedPreferences(
                                "settings_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor prefsEditor = SavedMediaFragment.this.prefs.edit();
                        prefsEditor.putBoolean("chknmbr", false);
                        prefsEditor.putInt("index", position);
                        prefsEditor.apply();
                        // The branch order matches the image case. Here the filtered and sorted
                        // cases add hideitem, and the plain and fallback cases add Vid_path and
                        // simple.
                        if (isFiltered) {
                            selectedPath = String.valueOf(displayedFiles.get(position));
                            selectedPosition = position;
                            Intent intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                            intent.putExtra("filterdata", "filterdata");
                            intent.putExtra("filterlist", displayedFiles);
                            intent.putExtra("hideitem", "hideitem");

                            startActivityForResult(intent, 99);
                        } else if (sortMode != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                String filename = sortedFiles.get(selectedPosition).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                                intent.putExtra("sortlist", sortedFiles);
                                intent.putExtra("hideitem", "hideitem");

                                startActivityForResult(intent, 99);
                            } catch (Exception e) {
                                selectedPath = String.valueOf(displayedFiles.get(position));
                                selectedPosition = position;
                                String filename = displayedFiles.get(selectedPosition).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                                intent.putExtra("Vid_path", filename);
                                intent.putExtra("Simplelist", displayedFiles);
                                intent.putExtra("simple", "simple");
                                startActivityForResult(intent, 99);
                            }
                        } else {
                            selectedPath = String.valueOf(displayedFiles.get(position));
                            selectedPosition = position;
                            String filename = displayedFiles.get(selectedPosition).getName();
                            Intent intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess", "Wtsap_businuess");
                            intent.putExtra("Vid_path", filename);
                            intent.putExtra("Simplelist", displayedFiles);
                            intent.putExtra("simple", "simple");
                            startActivityForResult(intent, 99);
                        }
                    }
                }
            });
            return childView;
        }

        @Override
        public int getCount() {
            // The row count follows the displayedFiles field, so an empty search result shows no
            // tiles.
            return displayedFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return displayedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; hasStableIds stays false by BaseAdapter's default, so the
            // grid does not depend on ids.
            return 0;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new filter tied to this adapter, which the filter notifies after
            // publishing.
            return new MediaFilter(this);
        }

        public class MediaFilter extends Filter {
            private final MediaAdapter adapter;

            MediaFilter(MediaAdapter adapter) {
                super();
                this.adapter = adapter;
            }

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<File> displayedFiles = SavedMediaFragment.this.displayedFiles;

                // An empty query restores the full list. Otherwise names are matched
                // case-insensitively as substrings: query IMG keeps img_01.jpg and drops vid.mp4.
                if (query.isEmpty()) {
                    displayedFiles = allFiles;
                } else {
                    try {
                        ArrayList<File> list = new ArrayList<>();
                        for (File file : allFiles) {
                            if (file.getName().toLowerCase().contains(query.toLowerCase())) {
                                list.add(file);
                                // It turns true at the first match. A query with no match leaves
                                // it unchanged and yields an empty list.
                                isFiltered = true;
                            }
                        }
                        // Filter runs performFiltering on a worker thread, so displayedFiles
                        // here is a local; only publishResults assigns the field, on the main thread.
                        displayedFiles = list;
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = displayedFiles;
                return filterResults;
            }
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the main thread. The unchecked cast holds because performFiltering
                // always stores an ArrayList of File.
                displayedFiles = (ArrayList<File>) filterResults.values;

                adapter.notifyDataSetChanged();
            }
        }

        public class DeleteClickListener implements View.OnClickListener {
            private final int position;

            DeleteClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The shared dialog is set up again on each click, so its confirm button carries
                // the row just tapped.
                deleteDialog.setContentView(R.layout.delete_dialog);
                AppUtils.setWindowBackground(Color.TRANSPARENT, deleteDialog.getWindow());
                deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
                TextView cancelText = deleteDialog.findViewById(R.id.txt_cancel);
                TextView deleteText = deleteDialog.findViewById(R.id.txt_delete);
                deleteText.setOnClickListener(new ConfirmDeleteListener(this));
                cancelText.setOnClickListener(new CancelClickListener());
                deleteDialog.show();
            }

            public class CancelClickListener implements View.OnClickListener {

                @Override
                public void onClick(View view) {
                    deleteDialog.dismiss();
                }
            }

            public class ConfirmDeleteListener implements View.OnClickListener {
                private final DeleteClickListener deleteClick;

                ConfirmDeleteListener(DeleteClickListener deleteClick) {
                    this.deleteClick = deleteClick;
                }


                @Override
                public void onClick(View view) {
                    // The captured position is resolved only now, with the same list choice as
                    // share.
                    selectedPath = String.valueOf(isFiltered ? displayedFiles.get(deleteClick.position) : allFiles.get(deleteClick.position));
                    selectedPosition = deleteClick.position;
                    File file = new File(selectedPath);
                    // If the file is already gone, the dialog only closes; no toast, scan or
                    // refresh follows.
                    if (file.exists()) {
                        file.getAbsoluteFile().delete();
                        Toast.makeText(SavedMediaFragment.this.getActivity(), SavedMediaFragment.this.getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                        // The Handler binds to this thread's looper, the main one here, so the
                        // runnable runs on the UI thread after 500 ms.
                        new Handler().postDelayed(new MediaScanRunnable(), 500);
                    }
                    deleteDialog.dismiss();
                }
                public class MediaScanRunnable implements Runnable {

                    @Override
                    public void run() {
                        // The screen may have been left within the 500 ms: then this fragment has
                        // no activity, and its next view reads the folder again anyway.
                        if (!isAdded()) {
                            return;
                        }
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        // It reads the static selectedPath when it runs, so it names the path last
                        // set by any tile action.
                        mediaScanIntent.setData(Uri.fromFile(new File(SavedMediaFragment.selectedPath)));
                        SavedMediaFragment.this.getActivity().sendBroadcast(mediaScanIntent);
                        // The notify only redraws from the current lists. The detach and attach
                        // below rerun onCreateView and onResume, which rescan the folder.
                        SavedMediaFragment.this.adapter.notifyDataSetChanged();
                        // Detach and re-attach this fragment to refresh it
                        FragmentManager fragmentManager = SavedMediaFragment.this.getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.detach(SavedMediaFragment.this);
                        fragmentTransaction.attach(SavedMediaFragment.this);
                        // After Home within the 500 ms the state is already saved; onResume reloads.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }


        }
    }
}
