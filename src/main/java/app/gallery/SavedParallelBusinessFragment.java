/*
 * Lists every .jpg and .mp4 found recursively under Downloads/Status_Business_parallel in a grid
 * whose rows can be shared, deleted, reposted or opened in SavedzaImages. On creation the fragment
 * registers itself with its Tablayoutza4 host for sorting and installs a
 * SavedParallelBusinessTabCallback as search host, while the adapter's Filter swaps visibleFiles
 * for search results. onCreateView, onResume and onDateSelected rescan the folder, and each resets
 * visibleFiles to the new allFiles. Opening an item stores its position under "index" in
 * settings_prefs and launches the viewer with request code 99. onActivityResult reads that index
 * back to drop an entry whose file is gone.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdHelper;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza4;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Grid of saved .jpg and .mp4 files found under one fixed folder. It also receives the host
 * activity's sort-by-name and sort-by-date callbacks. allFiles is the full scan, and visibleFiles
 * is what the grid shows. sortedFiles is the list image taps read after a name sort.
 */
public class SavedParallelBusinessFragment extends Fragment implements Tablayoutza4.DateSortListener, Tablayoutza4.NameSortListener {

    /**
     * These are static, so every instance shares them. Each share, delete, repost or image tap
     * overwrites them with the tapped item.
     */
    public static int selectedPosition;
    /**
     * The delayed media scan after a delete reads this field when it runs, not when it was
     * scheduled.
     */
    public static String selectedPath = new String();
    /**
     * Shown by a reload that finds no files. The filter never changes its visibility.
     */
    public TextView emptyText;
    /**
     * Always the settings_prefs store. Taps reassign it to the same file, and onActivityResult
     * reads "index" from it.
     */
    public SharedPreferences prefs;
    /**
     * One dialog per view, reused for every delete confirmation. Each delete tap resets its
     * content and button listeners.
     */
    public Dialog dialog;

    /**
     * Reloads and sorts replace it with a new ImageAdapter. onActivityResult and the delayed
     * delete work notify whichever one is current.
     */
    public ImageAdapter adapter;
    /**
     * The scan result. It keeps the scan's order until a name sort reorders this same list in
     * place.
     */
    public ArrayList<File> allFiles;
    /**
     * Either the very same list object as allFiles or a filter's result list. onActivityResult
     * tells the two apart by identity with !=.
     */
    public ArrayList<File> visibleFiles;
    public Context context;
    /**
     * When null, image taps read visibleFiles. onNameSelected sets it to "sort" and onCreateView
     * clears it. onDateSelected leaves it as it is.
     */
    public String sortOrder;
    /**
     * The filter sets this to true on its first match. Nothing in this class sets it back to
     * false, so from then on taps read visibleFiles instead of allFiles.
     */
    public boolean filtered;
    /**
     * Starts as an empty list, becomes an alias of allFiles after a name sort and is set to null
     * by a date sort.
     */
    public ArrayList<File> sortedFiles = new ArrayList<>();
    public GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a Tablayoutza4, because the registrations below cast it and would throw
        // ClassCastException otherwise. The most recently created fragment replaces any listeners
        // registered earlier.
        setHasOptionsMenu(true);
        ((Tablayoutza4) requireActivity()).searchHost = new SavedParallelBusinessTabCallback(this);
        ((Tablayoutza4)requireActivity()).nameSortListener = this;
        ((Tablayoutza4)requireActivity()).dateSortListener = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_savedimg, container, false);
        // Built once per view and reused by every delete confirmation in this grid.
        dialog = new Dialog(requireActivity());
        System.out.println(((Tablayoutza4) requireActivity()).message+" hello");
        ((Tablayoutza4)requireActivity()).pendingMessage = "hello";
        Log.d("Dont_worry", "Dont_worry "+((Tablayoutza4)requireActivity()).pendingMessage);

        // onAttach has already run, so context is set by this point.
        AdHelper.loadInterstitial((Activity) context);

        // pgetxt lives in this fragment's own layout, while the grid is looked up through the
        // activity later.
        emptyText = view.findViewById(R.id.pgetxt);
        requireActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE).getInt("img", 1);
        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any tap.
        prefs = requireActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);


        // The path is built by concatenation and ends in a slash. A missing folder yields an empty
        // list rather than an exception.
        allFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/"));
        // This is an alias, not a copy. Until a filter runs, both fields point at the same list.
        visibleFiles = allFiles;
        // The reloaded list is in date order, so taps stop reading the old sortedFiles.
        sortOrder = null;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because visibleFiles still aliases this list, clearing it empties both fields until they
        // are reassigned just below.
        allFiles.clear();
        allFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/"));
        visibleFiles = allFiles;
        // The grid lookup assumes the activity's layout holds R.id.gridview. If it does not,
        // findViewById returns null and setAdapter throws.
        adapter = new ImageAdapter();
        // The grid is looked up through the activity. That only works once this fragment's view is
        // attached, which is true by onResume.
        gridView = requireActivity().findViewById(R.id.gridview);
        gridView.setAdapter(adapter = new ImageAdapter());
        adapter.notifyDataSetChanged();

        // The empty branch only shows the label, and the else branch hides it again, so the label
        // follows the latest rescan.
        if (visibleFiles.isEmpty())
            emptyText.setVisibility(View.VISIBLE);


        else {
            // Installs one more new adapter over the same visibleFiles. The grid keeps this last
            // one.
            adapter = new ImageAdapter();
            gridView = requireActivity().findViewById(R.id.gridview);
            gridView.setAdapter(adapter = new ImageAdapter());
            adapter.notifyDataSetChanged();

            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 99 is the request code every image tap launches with. "index" is the adapter position
        // saved by the last tap.
        if (requestCode == 99 & resultCode == Activity.RESULT_OK) {
            // Under a filter the position is in visibleFiles: that file leaves both lists.
            // A screen recreated while the viewer was open read the folder after the delete: the
            // position is then past its list or holds a file still there, and nothing is dropped.
            if (prefs.getInt("index", 0) >= visibleFiles.size() || visibleFiles.get(prefs.getInt("index", 0)).exists())
                return;
            // visibleFiles.remove(int) returns the removed File, and allFiles.remove(Object) then
            // drops that same File by equality. When the two fields alias, one index removal
            // covers both.
            if (visibleFiles != allFiles)
                allFiles.remove(visibleFiles.remove(prefs.getInt("index", 0)));
            else
                allFiles.remove(prefs.getInt("index", 0));
            // The adapter reads visibleFiles, so the grid loses exactly one row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored so onCreateView can cast it to Activity for the interstitial load. The cast
        // assumes the fragment is attached to an activity.
        this.context = context;
    }

    @Override
    public void onDateSelected(String date) {
        Toast.makeText(requireActivity(), "Sorted by Date", Toast.LENGTH_SHORT).show();
        // After this, a tap on the sorted branch throws when it reads sortedFiles. Its catch block
        // then falls back to visibleFiles.
        sortedFiles = null;
        // A fresh scan restores the scan order, undoing any name sort applied to allFiles.
        allFiles = listMediaFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/"));
        visibleFiles = allFiles;
        System.out.println("");
        // In the empty case the label is shown, but the adapter is neither replaced nor notified.
        // In the other case the label is not hidden.
        if (visibleFiles.size() == 0){
            emptyText.setVisibility(View.VISIBLE);
        }
        else {
            gridView = requireActivity().findViewById(R.id.gridview);
            gridView.setAdapter(adapter = new ImageAdapter());
            gridView.invalidateViews();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNameSelected(String name) {
        Toast.makeText(requireActivity(), "Sorted by Name", Toast.LENGTH_SHORT).show();
        // sortedFiles becomes the same list as allFiles, so this sort also reorders allFiles, and
        // visibleFiles too while it aliases allFiles.
        sortedFiles = allFiles;
        // File's natural order compares pathnames character by character. For example,
        // ".../IMG_10.jpg" sorts before ".../IMG_2.jpg" because '1' < '2'.
        Collections.sort(sortedFiles);
        // While a filter is active, visibleFiles is the filter's own list, so the grid keeps its
        // old order even though allFiles has been sorted.
        adapter = new ImageAdapter();
        gridView = requireActivity().findViewById(R.id.gridview);
        // Any non-null value sends later image taps down the sortedFiles branch. Only this method
        // assigns it.
        sortOrder = "sort";
        // The new adapter reads the same visibleFiles field, so no list is copied.
        gridView.setAdapter(adapter);
        gridView.invalidateViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * Recursively collects .jpg and .mp4 files under the given directory. If the directory is
     * missing or unreadable, listFiles returns null. Arrays.sort then throws, the exception is
     * caught, and an empty list comes back. If a deeper level throws, files already added are
     * kept.
     */
    public ArrayList<File> listMediaFiles(File file) {
        ArrayList<File> files = new ArrayList<>();
        File[] allFiles = file.listFiles();

        try {
            // Newest modification time comes first within each directory. A subdirectory's matches
            // are spliced in at that directory's slot, so the whole list is ordered per folder,
            // not globally by date.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File f : allFiles) {
                // Example: a folder holding a.jpg, sub/ (containing b.mp4) and c.png returns a.jpg
                // and b.mp4 in their per-folder order, and c.png is skipped.
                if (f.isDirectory()) {
                    files.addAll(listMediaFiles(f));
                } else if (f.getName().endsWith(".jpg") || f.getName().endsWith(".mp4")) {
                    files.add(f);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Every method reads the fragment's visibleFiles field. Reassigning that field changes what
     * the grid shows without creating a new adapter.
     */
    public class ImageAdapter extends BaseAdapter implements Filterable {

        /**
         * Rows follow visibleFiles, so a filter result or a rescan shows up after the next notify.
         */
        public int getCount() {
            return visibleFiles.size();
        }

        public Object getItem(int position) {
            return visibleFiles.get(position);
        }

        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, which is what
            // the ViewHolder lint suppression covers.
            final View v = getLayoutInflater().inflate(R.layout.item_image, parent, false);
            // Each row layout is new, so the badge hidden below can never carry over from an
            // earlier row.
            LinearLayout linearLayout = v.findViewById(R.id.linearLayouti);
            linearLayout.setAlpha(0.9f);
            ImageView imageView = v.findViewById(R.id.imageview);
            ImageView share = v.findViewById(R.id.share);
            ImageView repost = v.findViewById(R.id.repost);
            ImageView delete = v.findViewById(R.id.delete);

            // Anything not ending in "mp4", including every .jpg, hides the video badge.
            if (!visibleFiles.get(position).toString().endsWith("mp4")){
                v.findViewById(R.id.video).setVisibility(View.GONE);
            }

            // Glide is bound to the application context, so these loads follow the application's
            // lifecycle rather than this fragment's. The path string is the model.
            Glide.with(requireActivity().getApplicationContext())
                    .load(visibleFiles.get(
                            position).toString()).apply(RequestOptions.centerCropTransform()).into(imageView);

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position indexes visibleFiles. The path is read from allFiles unless a
                    // filter has matched.
                    selectedPath = filtered ? String.valueOf(visibleFiles.get(position)) : String.valueOf(allFiles.get(position));
                    // When filtered is false, visibleFiles is either allFiles itself or an empty
                    // filter result with no rows, so the position means the same in both.
                    selectedPosition = position;
                    Intent shareIntent = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                    // The share text is the "recommend" string, the app name, then the store link
                    // built from this package name.
                    shareIntent.putExtra("android.intent.extra.TEXT", AppUtils.appendText(AppUtils.attachFile(requireActivity().getApplicationContext(), requireActivity().getPackageName() + ".provider", new File(selectedPath), shareIntent, Intent.EXTRA_STREAM, Intent.EXTRA_SUBJECT, "Status Saver", "\n").append(getString(R.string.recommend)).append(" ").append(requireActivity().getString(R.string.appname)).append("\n\n").toString(), "https://play.google.com/store/apps/details?id=").append(requireActivity().getPackageName()).toString());
                    // The chooser lets the user pick any app that handles ACTION_SEND for this
                    // intent.
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
                }
            });


            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setContentView replaces the dialog's views on every tap, so the buttons
                    // found below are new and carry only this row's listeners.
                    dialog.setContentView(R.layout.delete_dialog);
                    AppUtils.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

                    TextView cancelbtn = dialog.findViewById(R.id.txt_cancel);
                    TextView deletebtn = dialog.findViewById(R.id.txt_delete);

                    deletebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The path is taken when delete is confirmed, not when the dialog
                            // opens.
                            selectedPath = filtered ? String.valueOf(visibleFiles.get(position)) : String.valueOf(allFiles.get(position));
                            selectedPosition = position;
                            final File file = new File(selectedPath);
                            // If the file is already gone, nothing is deleted or scanned, and the
                            // stale row stays until the next rescan.
                            if (file.exists()) {
                                // The boolean result of delete is not checked, so the toast
                                // appears whatever it returns.
                                file.getAbsoluteFile().delete();
                                Toast.makeText(requireActivity(), getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                                // The scan runs 500 ms later on the main thread. It broadcasts the
                                // now-deleted path so the media store can drop it, and it runs
                                // before the fragment is rebuilt.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The screen may have been left within the 500 ms: then
                                        // this fragment has no activity, and its next view reads
                                        // the folder again anyway.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // Example: deleting .../Status_Business_parallel/a.jpg
                                        // broadcasts a file Uri for that same path 500 ms later.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        intent.setData(Uri.fromFile(new File(selectedPath)));
                                        requireActivity().sendBroadcast(intent);
                                        // The lists still hold the deleted File at this point. The
                                        // detach and attach below re-run onCreateView and
                                        // onResume, which rescan the folder.
                                        adapter.notifyDataSetChanged();
                                        // Detach and re-attach this fragment so its list is rebuilt
                                        FragmentManager fragmentManager = getParentFragmentManager();
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        ft.detach(SavedParallelBusinessFragment.this);
                                        ft.attach(SavedParallelBusinessFragment.this);
                                        // After Home within the 500 ms the state is already
                                        // saved; onResume reloads.
                                        ft.commitAllowingStateLoss();
                                    }
                                }, 500);
                            }
                            // This runs whether or not the file existed.
                            dialog.dismiss();
                        }
                    });

                    cancelbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the dialog, and no path or position is recorded.
                            dialog.dismiss();
                        }
                    });
                    // The dialog is shown only after both buttons have their listeners.
                    dialog.show();
                }
            });

            repost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPath = filtered ? String.valueOf(visibleFiles.get(position)) : String.valueOf(allFiles.get(position));
                    selectedPosition = position;
                    // The authority must match the FileProvider declared for this package with the
                    // ".provider" suffix.
                    Uri videoURI = FileProvider.getUriForFile(requireActivity().getApplicationContext(), requireActivity().getPackageName() + ".provider", new File(selectedPath));
                    try {
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/*");
                        // Pinning the package limits the send to that one app. If it is not
                        // installed, startActivity throws ActivityNotFoundException and the toast
                        // below is shown.
                        whatsappIntent.setPackage("com.whatsapp.w4b");
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                        requireActivity().startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        // The application context is used for the toast, and the exception is not
                        // rethrown.
                        Toast.makeText(requireActivity().getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // getItem reads visibleFiles. Names ending in "jpg" take the image branch, and
                    // everything else is treated as video.
                    if (getItem(position).toString().endsWith("jpg")) {

                        prefs = requireActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // This class never reads chknmbr. It writes false to it on every tap.
                        editor.putBoolean("chknmbr", false);
                        // onActivityResult reads this position back when the viewer returns
                        // RESULT_OK.
                        editor.putInt("index", position);
                        // apply writes to disk asynchronously, but the in-memory preferences
                        // already hold the new index when onActivityResult reads it.
                        editor.apply();

                        if (filtered) {
                            selectedPath = String.valueOf(visibleFiles.get(position));
                            selectedPosition = position;
                            intent = new Intent(requireActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                            intent.putExtra("filterdata", "filterdata");
                            // The whole filtered list travels as a Serializable extra, since
                            // ArrayList and File are both Serializable. This branch sends no
                            // Img_path.
                            intent.putExtra("filterlist", visibleFiles);

                            // Branches that launch the viewer return here so the shared
                            // startActivityForResult at the end does not launch it a second time.
                            startActivityForResult(intent, 99);
                            return;
                        } else if (!filtered && sortOrder != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                // position indexes visibleFiles, which matches sortedFiles only
                                // while both alias allFiles.
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                String name = sortedFiles.get(position).getName();
                                intent = new Intent(requireActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                                intent.putExtra("sortlist", sortedFiles);
                                // Img_path carries only the file name, not the full path.
                                intent.putExtra("Img_path", name);
                                startActivityForResult(intent, 99);
                                return;
                            } catch (Exception e) {
                                // This block only fills the intent. The launch happens at the end
                                // of onClick.
                                selectedPath = String.valueOf(visibleFiles.get(position));
                                selectedPosition = position;
                                String name = visibleFiles.get(position).getName();
                                intent = new Intent(requireActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                                // The fallback sends the visible list under Simplelist instead of
                                // sortlist.
                                intent.putExtra("Simplelist", visibleFiles);
                                intent.putExtra("Img_path", name);
                            }
                        } else {
                            // Example: tapping position 3 in an unfiltered, unsorted grid stores
                            // index 3, sends Simplelist with that file's name and launches with
                            // code 99 from the end of onClick.
                            selectedPath = String.valueOf(visibleFiles.get(position));
                            selectedPosition = position;
                            String name = visibleFiles.get(position).getName();
                            intent = new Intent(requireActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                            intent.putExtra("Img_path", name);
                            intent.putExtra("Simplelist", visibleFiles);
                        }
                    } else {

                        prefs = requireActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("chknmbr", false);
                        editor.putInt("index", position);
                        editor.apply();

                        if (filtered) {
                            selectedPath = String.valueOf(visibleFiles.get(position));
                            selectedPosition = position;
                            intent = new Intent(requireActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                            intent.putExtra("filterdata", "filterdata");
                            // This branch sends no Vid_path, so the viewer gets only the list and
                            // the marker extras.
                            intent.putExtra("filterlist", visibleFiles);
                            // "hideitem" is the only extra this video branch adds compared with
                            // the matching image branch.
                            intent.putExtra("hideitem", "hideitem");

                            startActivityForResult(intent, 99);
                            return;
                        } else if (!filtered && sortOrder != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                sortedFiles.get(position).getName();
                                intent = new Intent(requireActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                                // This sorted video branch sends no name extra, unlike the sorted
                                // image branch.
                                intent.putExtra("sortlist", sortedFiles);
                                intent.putExtra("hideitem", "hideitem");
                                startActivityForResult(intent, 99);
                                return;
                            } catch (Exception e) {
                                selectedPath = String.valueOf(visibleFiles.get(position));
                                selectedPosition = position;
                                String name = visibleFiles.get(position).getName();
                                intent = new Intent(requireActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                                intent.putExtra("Simplelist", visibleFiles);
                                // simple and Vid_path take the place of the image branch's
                                // Img_path.
                                intent.putExtra("simple", "simple");
                                intent.putExtra("Vid_path", name);
                            }
                        } else {
                            selectedPath = String.valueOf(visibleFiles.get(position));
                            selectedPosition = position;
                            String name = visibleFiles.get(position).getName();
                            intent = new Intent(requireActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
                            intent.putExtra("Simplelist", visibleFiles);
                            // Both video fallbacks add the "simple" marker, which no image branch
                            // sends.
                            intent.putExtra("simple", "simple");
                            intent.putExtra("Vid_path", name);
                        }
                    }
                    // Reached only by the plain branch and the catch fallbacks, which build the
                    // intent without launching it.
                    startActivityForResult(intent, 99);
                }
            });

            return v;
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter, but all of them write the same fragment fields.
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    // This runs on the filter's worker thread, so the list it picks stays in this
                    // local; only publishResults, on the main thread, changes the list the grid shows.
                    ArrayList<File> visibleFiles = SavedParallelBusinessFragment.this.visibleFiles;
                    // An empty query restores the full list but leaves filtered as it was.
                    // filtered is set to true only when some name matches.
                    String charString = charSequence.toString();
                    // Example: the query "img" against IMG_1.jpg and vid.mp4 keeps only IMG_1.jpg,
                    // while an empty query returns allFiles itself, restoring the alias.
                    if (charString.isEmpty()) {
                        visibleFiles = allFiles;
                    } else {
                        try {

                            ArrayList<File> filteredList = new ArrayList<>();
                            for (File row : allFiles) {
                                // case-insensitive match on the file name
                                if (row.getName().toString().toLowerCase().contains(charString.toLowerCase())) {
                                    // Matches keep allFiles' order, so a name-sorted allFiles
                                    // gives name-sorted results.
                                    filteredList.add(row);
                                    filtered = true;
                                }
                            }

                            // If nothing matches, the grid shows an empty list, and emptyText is
                            // not updated here.
                            visibleFiles = filteredList;
                        } catch (RuntimeException e) {
                            // The local then still holds the previous list, so the grid keeps what
                            // it showed.
                            e.printStackTrace();

                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = visibleFiles;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // This runs on the UI thread, so the grid is redrawn here rather than in
                    // performFiltering.
                    visibleFiles = (ArrayList<File>) filterResults.values;
                    // This notifies the adapter itself. emptyText is not touched, so an empty
                    // result shows a blank grid.
                    notifyDataSetChanged();
                }
            };
        }
    }
}
