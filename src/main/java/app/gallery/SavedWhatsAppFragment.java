/*
 * Lists every .jpg and .mp4 file under the Downloads "Status" folder in a grid of thumbnails, with
 * share, repost, delete and open actions on each row. loadFiles fills allFiles, and shownFiles is
 * the list the adapter reads: either allFiles itself or a separate list made by FileNameFilter.
 * The host Tabzalayout1 sends search, name-sort and date-sort events through listeners that
 * onCreate registers. onCreateView loads the files before onResume clears and reloads them and
 * binds a fresh adapter. A tap stores the row position in prefs and opens the viewer with request
 * code 99, and a successful result removes that row. The delete button deletes the file itself and
 * then detaches and re-attaches the fragment so its list is read again.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tabzalayout1;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows the .jpg and .mp4 files found under one fixed folder in a grid, and responds to search and
 * sort events from the host.
 */
public class SavedWhatsAppFragment extends Fragment implements Tabzalayout1.OnSearchQueryListener, Tabzalayout1.NameSortListener,Tabzalayout1.DateSortListener {
    /**
     * One dialog object per fragment, reused for every delete; each delete tap sets its content
     * view again, so its buttons get listeners for the row just tapped.
     */
    public Dialog deleteDialog;
    /**
     * Opened from the "settings_prefs" file; the open handlers write "index" here and
     * onActivityResult reads it back.
     */
    public SharedPreferences prefs;
    /**
     * Raised by one on every onResume.
     */
    public int refreshCount;
    /**
     * null means no name sort since the view was last created; "Sort" after onNameSortSelected.
     * The open handler uses it to pick which list to send to the viewer.
     */
    public String sortOrder;
    /**
     * Reassigned in onResume and in both sort handlers, each time bound to a newly created
     * adapter.
     */
    public GridView gridView;
    /**
     * Set in onAttach; the share handler takes the application context and package name from it.
     */
    public Context context;
    /**
     * Replaced by a new ImageGridAdapter on every resume and sort; a search builds its filter from
     * whichever adapter is current at that moment.
     */
    public ImageGridAdapter adapter;
    /**
     * After a name sort this field refers to the same list as allFiles, and sortByDate sets it to
     * null.
     */
    public ArrayList<File> sortedFiles = new ArrayList<>();
    /**
     * These fields are static, so every instance of this fragment shares the last selected path
     * and position.
     */
    public static int selectedPosition;
    public static String selectedPath = new String();
    /**
     * Besides choosing the list that the share, repost and delete buttons read, it sends the open
     * handler into the "filterlist" branch.
     */
    public boolean filtered;
    /**
     * The inflated fragment layout; the sort handlers and onResume look up the grid inside it.
     */
    public View rootView;
    /**
     * Empty-page text, shown by onResume or sortByDate when the folder yields no files.
     */
    public TextView pageText;

    /**
     * This is either allFiles itself or a separate list produced by FileNameFilter.
     */
    public ArrayList<File> shownFiles;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public SavedWhatsAppFragment() {
    }

    /**
     * Set only by onStart.
     */
    public boolean loaded = false;

    /**
     * Full result of the latest loadFiles call. onResume and sortByDate replace it, and
     * onNameSortSelected sorts it in place.
     */
    public ArrayList<File> allFiles;


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent intent) {
        // Any other request code, or a cancelled result, leaves both lists unchanged.
        if (reqCode != 99 || resultCode != Activity.RESULT_OK) {
        } else {
            int i = this.prefs.getInt("index", 0);
            // "index" is the position written to prefs just before the viewer is started with
            // request code 99. The entry is dropped from the grid only when the viewer reports
            // success.
            // Under a filter shownFiles is a list of its own: that file leaves allFiles too.
            // A screen recreated while the viewer was open read the folder after the delete: the
            // position is then past its list or holds a file still there, and nothing is dropped.
            if (i >= this.shownFiles.size() || this.shownFiles.get(i).exists())
                return;
            // remove(Object) drops the first equal File, so with allFiles [a,b,c], shownFiles [b]
            // and index 0, allFiles becomes [a,c].
            if (this.shownFiles != this.allFiles)
                this.allFiles.remove(this.shownFiles.get(i));
            // remove(int) works by position; when shownFiles is allFiles, this single call updates
            // both names.
            this.shownFiles.remove(i);
            // The grid redraws from the shortened list, and every later row moves up one position.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs before onCreate, so context is already set when any click handler runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_savedimg, container,
                false);
        setHasOptionsMenu(true);

        // The empty-page text; onResume and sortByDate decide whether it is visible.
        pageText = rootView.findViewById(R.id.pgetxt);
        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any tap.
        prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        // Built with the activity as its context, because a dialog needs a window token.
        this.deleteDialog = new Dialog(getActivity());
        // Loading here ensures allFiles is non-null before onResume calls clear() on it.
        allFiles = loadFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
        // Both fields point at one list, so removing from shownFiles in onActivityResult also
        // removes from allFiles while no filter is active.
        shownFiles = allFiles;
        // The reloaded list is in date order, so taps stop reading the old sortedFiles.
        sortOrder = null;
        return rootView;
    }


    /**
     * Hides two items of the activity's menu while this fragment is shown; both items must exist,
     * or setVisible throws NullPointerException on the null that findItem returns.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem iconItem = menu.findItem(R.id.img_icon);
        MenuItem icon1Item = menu.findItem(R.id.img_icon1);
        iconItem.setVisible(false);
        icon1Item.setVisible(false);
    }

    /**
     * Runs before onCreateView, so the host's listeners point here before any file is loaded.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These casts throw ClassCastException unless getActivity() returns a Tabzalayout1. Search and sort
        // events reach this fragment only through the three listeners set here.
        setHasOptionsMenu(true);
        ((Tabzalayout1) getActivity()).searchListener = this::onSearchQueryChanged;
        ((Tabzalayout1) getActivity()).nameSortListener = this::onNameSortSelected;
        ((Tabzalayout1) getActivity()).dateSortListener = this::sortByDate;
    }

    @Override
    public void onSearchQueryChanged(String text) {
        // adapter is first assigned in onResume, so a search relies on the fragment having resumed
        // at least once.
        ImageGridAdapter.FileNameFilter filter=adapter.new FileNameFilter(adapter);
        // filter() returns at once: matching runs off the main thread, and shownFiles changes only
        // later, in publishResults.
        filter.filter(text);
    }

    /**
     * An inner class, so it reads the fragment's current shownFiles, allFiles and filtered fields
     * on every call instead of keeping its own copy.
     */
    public class ImageGridAdapter extends BaseAdapter implements Filterable {
        @Override
        public int getCount() {
            // The grid always reflects shownFiles, whether that is the full list or a filtered
            // copy.
            return shownFiles.size();
        }

        /**
         * Returns the File object itself; the open handler calls toString on it to test the file
         * suffix.
         */
        @Override
        public Object getItem(int position) {
            return shownFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, which is fine only because stable ids are not requested.
            return 0;
        }

        /**
         * Keeps the row position from the getView call that created it, so the dialog acts on the
         * row the user tapped.
         */
        class DeleteClickListener implements View.OnClickListener {
            final int position;

            DeleteClickListener(int i) {
                this.position = i;
            }

            @Override
            public void onClick(View v) {
                // Setting the content view again rebuilds the dialog's views, so the cancel and
                // delete buttons found next belong to this tap.
                SavedWhatsAppFragment.this.deleteDialog.setContentView(R.layout.delete_dialog);
                AppUtils.setWindowBackground(Color.TRANSPARENT, SavedWhatsAppFragment.this.deleteDialog.getWindow());
                SavedWhatsAppFragment.this.deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
                TextView cancelText = SavedWhatsAppFragment.this.deleteDialog.findViewById(R.id.txt_cancel);
                // ConfirmDeleteListener is an inner class of this listener, so it reads this row's
                // position.
                SavedWhatsAppFragment.this.deleteDialog.findViewById(R.id.txt_delete).setOnClickListener(new ConfirmDeleteListener());
                cancelText.setOnClickListener(new CancelDeleteListener());
                SavedWhatsAppFragment.this.deleteDialog.show();
            }





            /**
             * Deletes the file at the tapped row and schedules the media scan and reload.
             */
            class ConfirmDeleteListener implements View.OnClickListener {

                /**
                 * Runs once, 500 ms after a successful delete, from the Handler posted in onClick.
                 */
                class MediaScanRunnable implements Runnable {

                    @Override
                    public void run() {
                        // The screen may have been left within the 500 ms: then this fragment has
                        // no activity, and its next view reads the folder again anyway.
                        if (!isAdded()) {
                            return;
                        }
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        // A scan request for a path that no longer exists lets the media store
                        // drop its entry for the deleted file.
                        intent.setData(Uri.fromFile(new File(SavedWhatsAppFragment.selectedPath)));
                        SavedWhatsAppFragment.this.getActivity().sendBroadcast(intent);
                        // At this point the lists still hold the deleted file; the detach and
                        // attach that follow rebuild the view and load the files again.
                        SavedWhatsAppFragment.this.adapter.notifyDataSetChanged();
                        // Detach and re-attach the fragment so that it reloads its files
                        FragmentManager fragmentManager=getParentFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.detach(SavedWhatsAppFragment.this);
                        transaction.attach(SavedWhatsAppFragment.this);
                        // After Home within the 500 ms the state is already saved; onResume reloads.
                        transaction.commitAllowingStateLoss();
                    }
                }

                @Override
                public void onClick(View v) {
                    // Once any query has matched, filtered stays true. From then on the position
                    // is read from the filtered list, which is what the grid is showing.
                    SavedWhatsAppFragment.selectedPath = String.valueOf(filtered ? shownFiles.get(position) : allFiles.get(position));
                    // Stored in static fields, so every instance of this fragment sees the last
                    // selection.
                    SavedWhatsAppFragment.selectedPosition = position;
                    // The File is rebuilt from the stored path string, the same value the media
                    // scan uses later.
                    File file = new File(SavedWhatsAppFragment.selectedPath);
                    if (file.exists()) {
                        file.getAbsoluteFile().delete();
                        Toast.makeText(SavedWhatsAppFragment.this.getActivity(), SavedWhatsAppFragment.this.getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                        // The scan broadcast and the redraw run 500 ms later on the looper of the
                        // thread handling the click. The toast appears only if the file existed,
                        // but the dialog is dismissed either way.
                        new Handler().postDelayed(new MediaScanRunnable(), 500);
                    }
                    // Runs whether or not the file existed, so a stale row only closes the dialog.
                    SavedWhatsAppFragment.this.deleteDialog.dismiss();
                }
            }

            /**
             * Closes the shared dialog without touching any file.
             */
            class CancelDeleteListener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    SavedWhatsAppFragment.this.deleteDialog.dismiss();
                }
            }
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, which is why
            // the ViewHolder lint check is suppressed.
            View rootView = SavedWhatsAppFragment.this.getLayoutInflater().inflate(R.layout.item_image, parent, false);
            // A fixed 0.9 alpha on the row container, applied to every row.
            LinearLayout linearLayout = rootView.findViewById(R.id.linearLayouti);
            linearLayout.setAlpha(0.9F);
            ImageView imageView = rootView.findViewById(R.id.imageview);
            ImageView shareButton = rootView.findViewById(R.id.share);
            ImageView deleteButton = rootView.findViewById(R.id.delete);
            ImageView repostButton = rootView.findViewById(R.id.repost);
            ImageView setAsButton = rootView.findViewById(R.id.setas);
            // The video badge stays visible only for paths ending in "mp4".
            if (!shownFiles.get(position).toString().endsWith("mp4")) {
                rootView.findViewById(R.id.video).setVisibility(View.GONE);
            }
            // Glide is given the application context, so the load is tied to the application's
            // lifecycle, not to this fragment's.
            Glide.with(SavedWhatsAppFragment.this.getActivity().getApplicationContext()).load(shownFiles.get(position).toString())
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView);

            // Shares the tapped file through the system chooser, with a text line added.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same selection rule as the delete button: the filtered list once filtered is
                    // set, otherwise allFiles at the same position.
                    SavedWhatsAppFragment.selectedPath = String.valueOf(filtered ? shownFiles.get(position) : allFiles.get(position));
                    SavedWhatsAppFragment.selectedPosition = position;
                    Intent intent = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                    File file = new File(SavedWhatsAppFragment.selectedPath);


                    // The extra text is built from what attachFile returns, then the recommend
                    // string, the app name and a store listing address that ends in this package's
                    // name. The authority is this package name plus ".provider".
                    intent.putExtra("android.intent.extra.TEXT", AppUtils.appendText(AppUtils.attachFile(context.getApplicationContext(), context.getPackageName()+".provider", file, intent, "android.intent.extra.STREAM", "android.intent.extra.SUBJECT", "Status Saver", "\n").append(getResources().getString(R.string.recommend)).append(" ").append(getActivity().getString(R.string.appname)).append("\n\n").toString(),
                            "https://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString());
                    // createChooser makes the user pick a target every time, even when a default
                    // app is set for this intent.
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_via)));
                }
            });
            // Each row gets its own listener holding its position.
            deleteButton.setOnClickListener(new DeleteClickListener(position));
            // Sends the tapped file to a single named package as an image stream.
            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Chooses the list the same way as share and delete.
                    SavedWhatsAppFragment.selectedPath = String.valueOf(filtered ? shownFiles.get(position) : allFiles.get(position));
                    SavedWhatsAppFragment.selectedPosition = position;
                    // The authority must match the FileProvider declared for this package, or
                    // getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), getActivity().getPackageName()+".provider",
                            new File(SavedWhatsAppFragment.selectedPath));
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        // The share is limited to one package. If that package isn't installed,
                        // startActivity throws ActivityNotFoundException and the catch shows a
                        // toast.
                        intent.setPackage("com.whatsapp");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity().getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens the viewer for the tapped file with request code 99. The extras say which list
            // to use, and the result comes back through onActivityResult.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String imageName;
                    Intent imageIntent;
                    // Names ending in "jpg" open the image variant. Every other file, in practice
                    // ".mp4", takes the else branch with the "hideitem" or "simple" extras.
                    if (getItem(position).toString().endsWith("jpg")) {
                        // apply() writes to disk in the background but changes the in-memory prefs
                        // at once, so onActivityResult reads this index even if the write has not
                        // finished.
                        prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("chknmbr", false);
                        editor.putInt("index", position);
                        editor.apply();



                        // The filtered branch sends the whole filtered list and no file name; the
                        // viewer gets the position only through prefs.
                        if (filtered) {
                            selectedPath = String.valueOf(shownFiles.get(position));
                            selectedPosition = position;
                            imageIntent = new Intent(getActivity(), SavedzaImages.class);
                            imageIntent.putExtra("Wtsap", "Wtsap");
                            imageIntent.putExtra("filterdata", "filterdata");
                            // ArrayList and File are both Serializable, so the whole list travels
                            // as a Serializable extra.
                            imageIntent.putExtra("filterlist", shownFiles);
                            startActivityForResult(imageIntent, 99);
                        } else if (filtered || sortOrder == null) {
                            selectedPath = String.valueOf(shownFiles.get(position));
                            selectedPosition = position;
                            String name = shownFiles.get(selectedPosition).getName();
                            imageIntent = new Intent(getActivity(), SavedzaImages.class);
                            imageIntent.putExtra("Wtsap", "Wtsap");
                            // Sends the file name and the full list, so the viewer can find the
                            // file by name.
                            imageIntent.putExtra("Img_path", name);
                            imageIntent.putExtra("Simplelist", shownFiles);
                            startActivityForResult(imageIntent, 99);
                        } else {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            // After sortByDate, sortOrder is still "Sort" but sortedFiles is null,
                            // and after onResume it can be an emptied list. In both cases get()
                            // throws, and this catch opens the viewer with shownFiles instead.
                            try {
                                // After a name sort, sortedFiles and shownFiles are the same
                                // object, so position 2 in the grid is also sortedFiles.get(2).
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                imageName = sortedFiles.get(selectedPosition).getName();
                                imageIntent = new Intent(getActivity(), SavedzaImages.class);
                                imageIntent.putExtra("Wtsap", "Wtsap");
                                imageIntent.putExtra("sortlist", sortedFiles);
                                imageIntent.putExtra("Img_path", imageName);
                                startActivityForResult(imageIntent, 99);
                            } catch (Exception e) {
                                // Fall back to the unsorted list
                                selectedPath = String.valueOf(shownFiles.get(position));
                                selectedPosition = position;
                                imageName = shownFiles.get(selectedPosition).getName();
                                imageIntent = new Intent(getActivity(), SavedzaImages.class);
                                imageIntent.putExtra("Wtsap", "Wtsap");
                                imageIntent.putExtra("Simplelist", shownFiles);
                                imageIntent.putExtra("Img_path", imageName);
                                startActivityForResult(imageIntent, 99);
                            }
                        }
                    } else {
                        prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("chknmbr", false);
                        editor.putInt("index", position);
                        editor.apply();
                        Intent intent = null;
                        String videoName = null;
                        if (filtered) {
                            selectedPath = String.valueOf(shownFiles.get(position));
                            selectedPosition = position;
                            intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap", "Wtsap");
                            intent.putExtra("filterdata", "filterdata");
                            intent.putExtra("filterlist", shownFiles);
                            intent.putExtra("hideitem", "hideitem");
                            startActivityForResult(intent, 99);
                        } else if (filtered || sortOrder == null) {
                            selectedPath = String.valueOf(shownFiles.get(position));
                            selectedPosition = position;
                            videoName = shownFiles.get(selectedPosition).getName();
                            intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap", "Wtsap");
                            intent.putExtra("Simplelist", shownFiles);
                            intent.putExtra("simple", "simple");
                            intent.putExtra("Vid_path", videoName);
                            startActivityForResult(intent, 99);
                        } else {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                videoName = sortedFiles.get(selectedPosition).getName();
                                intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap", "Wtsap");
                                intent.putExtra("sortlist", sortedFiles);
                                // Unlike the image branch, the sorted video branch sends no file
                                // name, only the sorted list and "hideitem".
                                intent.putExtra("hideitem", "hideitem");
                                startActivityForResult(intent, 99);
                            } catch (Exception e) {
                                // Fall back to the unsorted list
                                selectedPath = String.valueOf(shownFiles.get(position));
                                selectedPosition = position;
                                videoName = shownFiles.get(selectedPosition).getName();
                                intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap", "Wtsap");
                                intent.putExtra("Simplelist", shownFiles);
                                intent.putExtra("simple", "simple");
                                intent.putExtra("Vid_path", videoName);
                                startActivityForResult(intent, 99);
                            }

                        }

                    }
                }
            });

            return rootView;
        }


        /**
         * Keeps the adapter it was made for, so publishResults can redraw that same adapter.
         */
        class FileNameFilter extends Filter {
            private ImageGridAdapter adapter;
            public FileNameFilter(ImageGridAdapter imageGridAdapter) {
                this.adapter=imageGridAdapter;
            }


            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // This runs on the filter's worker thread, so the list it picks stays in this
                // local; only publishResults, on the main thread, changes the list the grid shows.
                ArrayList<File> shownFiles = SavedWhatsAppFragment.this.shownFiles;

                // The query is turned into a String once; both it and each file name are
                // lowercased when compared.
                String charString = charSequence.toString();
                // An empty query restores the full list. Otherwise matching is a case-insensitive
                // substring test on the file name only, not on the folder path.
                if (charString.isEmpty()) {

                    // With allFiles [a,b,c] and an empty query, the grid shows the same list
                    // object again and no copy is made.
                    shownFiles = allFiles;
                } else {
                    try {
                        ArrayList<File> filteredFiles = new ArrayList<>();

                        // The query "IMG" matches "img_01.jpg" because both sides are lowercased;
                        // matches keep their order from allFiles.
                        for (File file : allFiles) {
                            if (file.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredFiles.add(file);
                               // filtered is set only when at least one name matches. An empty
                               // query or a query with no match leaves it as it was.
                               filtered= true;
                            }
                        }
                        shownFiles = filteredFiles;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                FilterResults filterResults = new FilterResults();
                // The chosen list travels to publishResults inside FilterResults.values.
                filterResults.values = shownFiles;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread. The list is read back from the results
                // before the grid is told to redraw.
                shownFiles = (ArrayList<File>) filterResults.values;
                // Only the adapter given to this filter is told to redraw.
                adapter.notifyDataSetChanged();

            }

        }

        /**
         * Returns a new filter on every call; onSearchQueryChanged does not use it and builds its
         * own.
         */
        @Override
        public Filter getFilter() {
            return new FileNameFilter(this);
        }
    }


    /**
     * Every resume reads the folder again, so files added or removed while the screen was away
     * show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.refreshCount++;
        // clear() empties the old list object in place, so any field still pointing at it
        // (sortedFiles after a name sort) is emptied as well, not just replaced.
        allFiles.clear();
        allFiles = loadFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
        shownFiles = allFiles;
        adapter = new ImageGridAdapter();
        // This first lookup searches the whole activity and takes the first view with that id; if
        // the folder has files, the code below binds again to the grid inside rootView.
        gridView = getActivity().findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty-page text is shown when the folder yields no files. Otherwise a fresh adapter
        // is bound to this fragment's own grid.
        if (shownFiles.isEmpty()) {
            pageText.setVisibility(View.VISIBLE);
        } else {
            gridView = rootView.findViewById(R.id.gridview);
            adapter = new ImageGridAdapter();
            gridView.setAdapter(adapter);
            gridView.invalidateViews();
            // The empty-page text is hidden again once files are found after an empty reload.
            pageText.setVisibility(View.GONE);
        }

    }

    /**
     * onStart runs before onResume each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
         // loaded is set on the first start and never cleared here.
         if (!loaded) {
            this.loaded = true;
        }
    }



    @Override
    public void onNameSortSelected(String text) {
        Toast.makeText((getActivity()), "Sorted by Name", Toast.LENGTH_SHORT).show();
        // sortedFiles becomes the same list object as allFiles, so the next line sorts allFiles in
        // place. Unless a filter is active, shownFiles is that same list too, which is why the
        // grid shows the new order without copying.
        sortedFiles = allFiles;
        this.sortOrder = "Sort";
        // File.compareTo compares whole pathnames, case-sensitively on Android. "/x/Z.jpg" sorts
        // before "/x/a.jpg", and files in subfolders are grouped by their folder path.
        Collections.sort(sortedFiles);
        // A new adapter and invalidateViews make every visible row draw again in the new order.
        adapter = new ImageGridAdapter();
        gridView = rootView.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.invalidateViews();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void sortByDate(String text) {
        Toast.makeText((getActivity()), "Sorted by Date", Toast.LENGTH_SHORT).show();

        sortedFiles=null;
        // The order shown after this reload is whatever loadFiles returns. sortOrder is not reset
        // here.
        allFiles = loadFiles(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
        shownFiles = allFiles;
        System.out.println("");
            // On an empty result the current adapter stays attached and only the empty-page text
            // is shown.
            if (shownFiles.size() == 0) {
                // pageText is shown only in this case; the other branch does not hide it.
                pageText.setVisibility(View.VISIBLE);
            } else {
                gridView = rootView.findViewById(R.id.gridview);
                adapter = new ImageGridAdapter();
                gridView.setAdapter(adapter);
                gridView.invalidateViews();
                adapter.notifyDataSetChanged();
            }
    }




    // Collects all .jpg and .mp4 files below the given folder, recursing into subfolders
    public ArrayList<File> loadFiles(File parentDir) {
        // The result list is built fresh on each call, so callers never share it with an earlier
        // result.
        ArrayList<File> inFiles = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder. Arrays.sort then throws, the
        // exception is caught, and the method returns an empty list.
        File[] files = parentDir.listFiles();
        try {
            // Each folder is sorted on its own before recursing, so a subfolder's files are
            // inserted at the point where that subfolder sorts among its siblings.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion has no depth limit; each subfolder catches its own failures and
                    // returns what it found.
                    inFiles.addAll(loadFiles(file));
                } else {
                    // The suffix test is case-sensitive, so ".JPG" or ".MP4" files are left out.
                    if (file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
                        inFiles.add(file);
                    }
                }
            }
        } catch (Exception e) {
            // Files gathered before the exception are still returned.
            e.printStackTrace();
        }
        return inFiles;
    }

}
