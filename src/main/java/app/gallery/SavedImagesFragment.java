/*
 * Lists the .jpg images found under four status folders in the public Downloads directory in a
 * grid, and lets the user open, share, repost, delete, search and sort them. onCreateView, and
 * onResume after a pause, read the folders through collectImages into allFiles; displayedFiles,
 * the list the adapter shows, is that same list until a non-empty search replaces it with a
 * filtered copy. The host Tablayoutza5 drives searching and sorting through the listeners this
 * fragment registers in onCreate, so the host activity must be a Tablayoutza5. Opening an image
 * saves its grid position in the settings_prefs preferences and starts SavedzaImages with request
 * code 99, and onActivityResult uses that position to drop a deleted file. A delete from the grid
 * instead rebuilds the whole fragment by detaching and re-attaching it, which rereads the folders.
 */
package app.gallery;

import app.util.AppUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza5;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SavedImagesFragment extends Fragment implements Tablayoutza5.SortByNameListener,  Tablayoutza5.SortByDateListener {
    /**
     * Set in onAttach; the share button uses it for the application context and the package name
     * of the provider authority.
     */
    public Context context;
    /**
     * Static, so shared by every instance: the path of the file most recently shared, reposted,
     * opened or deleted. The media scan after a delete reads it again 500 ms later.
     */
    public static String selectedPath = new String();
    public static int selectedPosition;
    public File statusDir;
    /**
     * Every image read from the folders, in the order Status, Status_Business, Status_parallel,
     * Status_Business_parallel and newest first within each, until sortByName sorts it in place.
     */
    public ArrayList<File> allFiles;
    /**
     * The list the adapter shows. It is the very same object as allFiles except after a non-empty
     * search, and onActivityResult relies on that identity.
     */
    public ArrayList<File> displayedFiles; 
    public File businessStatusDir;
    public File parallelStatusDir;
    public File businessParallelStatusDir;
    public ImageAdapter adapter;
    public GridView gridView;
    /**
     * Running total of images found in onCreateView; zero there shows the empty-state text instead
     * of the grid.
     */
    public int imageCount;
    /**
     * One dialog per created view, reused by every row's delete button, which refills its content
     * on each click.
     */
    public Dialog deleteDialog;
    public SharedPreferences prefs;
    /**
     * Set by onPause and cleared by onResume before it reloads.
     */
    public boolean needsRefresh = false;
    /**
     * After sortByName this is the same object as allFiles; image clicks read it only while
     * sortOrder is non-null.
     */
    public ArrayList<File> sortedFiles = new ArrayList<>();
    /**
     * null means the folder-and-date order of the last load; sortByName sets it to "sort" and
     * onCreateView resets it.
     */
    public String sortOrder;
    /**
     * Set by the search filter once any name matches; the row buttons then index displayedFiles
     * instead of allFiles.
     */
    public boolean isFiltered;
    public SavedImagesFragment() {

    }

    /**
     * Registers this fragment as the host's search target and as both sort listeners, so the host
     * calls sortByName and sortByDate on it; each cast needs a Tablayoutza5 host.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        ((Tablayoutza5) getActivity()).searchTarget =  new ImageTabListener(this);
        ((Tablayoutza5) getActivity()).sortByNameListener = this::sortByName;
        ((Tablayoutza5) getActivity()).sortByDateListener = this::sortByDate;
       

    }
 
    
    /**
     * Calls super, then reloads from disk only when onPause has flagged the list as stale.
     */
    @Override
    public void onResume() {
        
        super.onResume();
        
        // Reload the saved images when coming back after a pause
        if(needsRefresh == true) {
            try {
                // Cleared before loading, so a failure below is not retried until the next time onPause
                // runs.
                needsRefresh = false;
                // allFiles may be the very list the grid shows, so clearing it also empties the
                // grid's data until displayedFiles is reassigned below.
                allFiles.clear();
                if (statusDir.isDirectory()) {
                    // Same replace-then-append order as in onCreateView: without the first folder
                    // the cleared list is kept and the later folders append to it.
                    allFiles = collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
                }
                if (businessStatusDir.isDirectory()) {
                    allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/")));
                }
                if (parallelStatusDir.isDirectory()) {
                    allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/")));
                }
                if (businessParallelStatusDir.isDirectory()) {
                    allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/")));
                }

                // The grid goes back to the full reloaded list here, so any search result is no
                // longer shown.
                displayedFiles = allFiles;
                adapter = new SavedImagesFragment.ImageAdapter();
                // The grid is looked up in the activity's view tree, and a new adapter takes the
                // reloaded list.
                gridView = getActivity().findViewById(R.id.gridview);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception ignore){}

        }

    }


 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_savedimg, container, false);

        Tablayoutza5 host = (Tablayoutza5) getActivity();
        System.out.println(host.defaultMessage + " hello");
        host.pendingMessage = "hello";
        Log.d("Dont_worry", AppUtils.newBuilder("Dont_worry ").append(host.pendingMessage).toString());

        deleteDialog = new Dialog(getActivity());

        TextView pgetxt = rootView.findViewById(R.id.pgetxt);
        SharedPreferences sharedPref = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        sharedPref.getInt("img", 1);
        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any image click.
        prefs = sharedPref;



        // These File objects only decide which folders are read; the lists themselves come from
        // the Downloads directory paths built with Environment below.
        statusDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status"));
        businessStatusDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business"));
        parallelStatusDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_parallel"));
        businessParallelStatusDir = new File(AppUtils.buildPath(new StringBuilder(), "/Download/Status_Business_parallel"));



       // The list exists even when no folder does; the first existing folder replaces it and later
       // ones append to it. imageCount is updated after each one, so it holds the running total.
       // A failure in one folder is swallowed and does not stop the others.
       allFiles = new ArrayList<>();
       if (statusDir.isDirectory()){
            try {
                allFiles = collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status/"));
                imageCount = allFiles.size();
            } catch (Exception ignore) {}
          }
        if (businessStatusDir.isDirectory()){
            try {
                allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business/")));
                imageCount = allFiles.size();
            } catch (Exception ignore) {}
           }
        if (parallelStatusDir.isDirectory()){
                try {
                    allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/")));
                    imageCount = allFiles.size();
                } catch (Exception ignore){}
        }
        if (businessParallelStatusDir.isDirectory()){
            try {
                allFiles.addAll(collectImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_Business_parallel/")));
                imageCount = allFiles.size();
            } catch (Exception ignore){}
        }


        displayedFiles = allFiles;
        // The reloaded list is in date order, so image clicks stop reading the old sortedFiles.
        sortOrder = null;


                    // With no image only the empty-state text is made visible; the grid gets an
                    // adapter only when at least one image was found.
                    if (imageCount == 0) {

                        pgetxt.setVisibility(View.VISIBLE);
                    } else {


                        gridView = rootView.findViewById(R.id.gridview);
                        adapter = new SavedImagesFragment.ImageAdapter();

                        gridView.setAdapter(adapter);

                        // Grid item clicks do nothing; opening is handled by the listener each row
                        // sets on its own image view.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });

                }

        return rootView;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code the image click passes to startActivityForResult.
        if(requestCode == 99) {
            if(resultCode == Activity.RESULT_OK) {
                    // The viewer deleted the image that was opened from this position
                    int index = prefs.getInt("index", 0);
                    // The index is the grid position saved by the image click, and that click also
                    // set prefs. It is removed from allFiles, which is also the shown list while
                    // no filter is applied.
                    // Under a filter the position is in displayedFiles: that file leaves both lists.
                    // A screen recreated while the viewer was open read the folder after the
                    // delete: the position is then past its list or holds a file still there, and
                    // nothing is dropped.
                    if (index >= displayedFiles.size() || displayedFiles.get(index).exists())
                        return;
                    // Compared by identity: an empty search restores allFiles itself as the shown
                    // list. displayedFiles.remove(index) returns the File, so allFiles.remove
                    // takes that object and drops it wherever it sits, while the other branch
                    // removes by position. Example: under a search showing [c.jpg], index 0 drops
                    // c.jpg from the filtered list and from its own slot in allFiles.
                    if (displayedFiles != allFiles)
                        allFiles.remove(displayedFiles.remove(index));
                    else
                        allFiles.remove(index);
                    // The grid rereads displayedFiles, now one entry shorter.
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }



     /**
      * Calls super and marks the list stale so that onResume reloads it.
      */
     @Override
     public void onPause() {
        super.onPause();

        if(needsRefresh == false) {
            needsRefresh = true;
        }
     }

     /**
      * Walks parentDir depth first and returns every file whose name ends in ".jpg",
      * case-sensitive, so ".JPG" is left out. A subfolder's images are inserted as one block at
      * that subfolder's own place in the order. listFiles returns null for a missing or unreadable
      * folder; Arrays.sort then throws, the exception is printed and an empty list is returned. A
      * failure part way keeps what was added so far.
      */
     public ArrayList<File> collectImages(File parentDir) {
         ArrayList<File> inFiles = new ArrayList<File>();
         File[] files = parentDir.listFiles();
         try {
             // Newest modified first at each level: files modified at 10:00 and 12:00 come out
             // 12:00 first.
             Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
             for (File file : files) {
                 if (file.isDirectory()) {
                     inFiles.addAll(collectImages(file));
                 } else {
                     if (file.getName().endsWith(".jpg")) {
                         inFiles.add(file);
                     }
                 }
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         return inFiles;

     }

      /**
       * Sorts allFiles in place through the sortedFiles alias, so the shown list is reordered too
       * when no search is active. File.compareTo compares whole path strings, not just names:
       * ".../Status/b.jpg" comes before ".../Status_Business/a.jpg" because '/' sorts before '_'.
       * sortOrder becomes "sort" for image clicks, and any exception, such as having no activity,
       * is swallowed.
       */
      @Override
    public void sortByName(String sort) {
          try {
              Toast.makeText(getActivity(), "Sorted by Name", Toast.LENGTH_SHORT).show();
              sortedFiles = allFiles;
              Collections.sort(sortedFiles);
              adapter = new SavedImagesFragment.ImageAdapter();
              gridView = getActivity().findViewById(R.id.gridview);
              adapter = new SavedImagesFragment.ImageAdapter();
              gridView.setAdapter(adapter);
              sortOrder = "sort";
              gridView.invalidateViews();
              adapter.notifyDataSetChanged();
          } catch (Exception e) {
          }
      }

    /**
     * Returns to newest-first order by detaching and re-attaching this fragment: the re-attach
     * runs onCreateView again, which rereads the folders and resets sortOrder to null.
     */
    @Override
    public void sortByDate(String sort) {
        Toast.makeText(getActivity(), "Sorted by Date", Toast.LENGTH_SHORT).show();
        // Rebuild this fragment through a new transaction so the list is reloaded
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.detach(this);
        fragmentTransaction.attach(SavedImagesFragment.this);
        fragmentTransaction.commit();
    }

    /**
     * Reads the fragment's displayedFiles field on every call rather than holding a list, so
     * assigning that field (search, reload) changes the grid once it is notified.
     */
    public class ImageAdapter extends BaseAdapter implements Filterable {
        public ImageAdapter() {

        }

        @Override
        public int getCount() {

            return displayedFiles.size();

        }

        @Override
        public Object getItem(int position) {
            return displayedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; rows are identified by position only.
            return 0;
        }


        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused: each call inflates a fresh row and binds new listeners
            // that capture this position.
            View view = getLayoutInflater().inflate(R.layout.item_image, parent, false);

            LinearLayout linearLayout = view.findViewById(R.id.linearLayouti);
            linearLayout.setAlpha(0.9f);

            ImageView imageView = view.findViewById(R.id.imageview);

            ImageView shareButton = view.findViewById(R.id.share);
            ImageView repostButton = view.findViewById(R.id.repost);
            ImageView deleteButton = view.findViewById(R.id.delete);

            // The video marker stays visible only for a path ending in mp4.
            if (!displayedFiles.get(position).toString().endsWith("mp4")) {
                View video = view.findViewById(R.id.video);
                video.setVisibility(View.GONE);
            }

            // Glide loads the file path center-cropped; the application context ties the request
            // to the application's lifecycle, not this fragment's.
            Glide.with(getActivity().getApplicationContext()).load(displayedFiles.get(position).toString()).apply(RequestOptions.centerCropTransform()).into(imageView);


            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Under a search the position indexes displayedFiles, otherwise allFiles;
                    // without a search both names point to one list, so the position means the
                    // same file.
                    if (isFiltered) {
                        selectedPath = String.valueOf(displayedFiles.get(position));
                    } else {
                        selectedPath = String.valueOf(allFiles.get(position));
                    }
                    selectedPosition = position;
                    // AppUtils assembles the stream and shared text with the provider authority,
                    // the package name plus ".provider", which has to match a FileProvider the app
                    // declares.
                    Intent imageIntent = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*"); // Implicit Intent settings
                    imageIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.appendText(AppUtils.attachFile(context.getApplicationContext(),new StringBuffer().append(context.getPackageName()).append(".provider").toString(),new File(selectedPath),imageIntent,Intent.EXTRA_STREAM,Intent.EXTRA_SUBJECT,"Status Saver","\n")
                            .append(getResources().getString(R.string.recommend)).append(" ").append(getActivity().getString(R.string.appname)).append("\n\n").toString(),"https://play.google.com/store/apps/details?id=").append(getActivity().getPackageName()).toString());

                    // The chooser lets the user pick the receiving app, titled with the share_via
                    // string.
                    startActivity(Intent.createChooser(imageIntent, getResources().getString(R.string.share_via)));

                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFiltered) {
                        selectedPath = String.valueOf(displayedFiles.get(position));
                    } else {
                        selectedPath = String.valueOf(allFiles.get(position));
                    }
                    selectedPosition = position;
                    // A content URI from the FileProvider under the same authority; it is built
                    // before the try, so only a missing target app is caught below.
                    Uri uri = FileProvider.getUriForFile(getActivity().getApplicationContext(), new StringBuffer().append(getActivity().getPackageName()).append(".provider").toString(), new File(selectedPath));

                    try {
                        PackageManager pm = getActivity().getPackageManager();
                        String name = "com.whatsapp"; // Original WhatsApp package name
                        boolean installed = false;
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which is how installed is decided.
                        try {
                            pm.getPackageInfo(name, 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }

                        // Fall back to WhatsApp Business when the regular app is missing
                        if (installed) {
                            // setPackage restricts the send to that one app; if no activity there
                            // accepts it, startActivity throws ActivityNotFoundException, which
                            // the catch below turns into a toast.
                            Intent i = new Intent("android.intent.action.SEND");
                            i.setType("image/*");
                            i.setPackage("com.whatsapp");
                            i.putExtra("android.intent.extra.STREAM", uri);
                            getActivity().startActivity(i);


                        } else {
                            // Chosen whenever the first package is missing, without its own
                            // install check; its absence also ends in the toast below.
                            Intent i = new Intent("android.intent.action.SEND");
                            i.setType("image/*");
                            i.setPackage("com.whatsapp.w4b");
                            i.putExtra("android.intent.extra.STREAM", uri);
                            getActivity().startActivity(i);
                        }

                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(getActivity().getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Each row gets its own listener holding the row's position.
            deleteButton.setOnClickListener(new DeleteDialogListener(position));

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is saved as "index" so onActivityResult can find the same slot
                    // when the viewer reports a delete; apply writes in the background, but the
                    // in-memory value is readable at once.
                    prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("chknmbr", false);
                    editor.putInt("index", position);
                    editor.apply();
                    // Three cases choose the list handed to the viewer, each under its own extra
                    // key: the filtered list under a search, the shown list when unsorted, and
                    // sortedFiles after sortByName. The ArrayList of File goes in as a
                    // Serializable extra.
                    if (isFiltered) {

                        selectedPath = String.valueOf(displayedFiles.get(position));
                        selectedPosition = position;
                        String name = displayedFiles.get(position).getName();
                        Intent intent = new Intent(getActivity(), SavedzaImages.class);
                        intent.putExtra("save_ALL", "save_ALL");
                        intent.putExtra("filterdata", "filterdata");
                        intent.putExtra("filterlist", displayedFiles);
                        startActivityForResult(intent, 99);
                    } else {
                        if (!isFiltered && sortOrder == null) {
                            selectedPath = String.valueOf(allFiles.get(position));
                            selectedPosition = position;
                            String name = displayedFiles.get(position).getName();
                            Intent intent = new Intent(getActivity(), SavedzaImages.class);
                            intent.putExtra("save_ALL", "save_ALL");
                            intent.putExtra("Simplelist", displayedFiles);
                            startActivityForResult(intent, 99);
                        }

                        // sortedFiles is indexed by the grid position; if that throws, the shown
                        // list is passed as in the unsorted case.
                        if (!isFiltered && sortOrder != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(sortedFiles).toString());
                            try {
                                selectedPath = String.valueOf(sortedFiles.get(position));
                                selectedPosition = position;
                                String name = sortedFiles.get(position).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("save_ALL", "save_ALL");
                                intent.putExtra("sortlist", sortedFiles);
                                startActivityForResult(intent, 99);
                            } catch (Exception e) {
                                selectedPath = String.valueOf(allFiles.get(position));
                                selectedPosition = position;
                                String name = displayedFiles.get(position).getName();
                                Intent intent = new Intent(getActivity(), SavedzaImages.class);
                                intent.putExtra("save_ALL", "save_ALL");
                                intent.putExtra("Simplelist", displayedFiles);
                                startActivityForResult(intent, 99);
                            }


                        }

                    }

                }
            });
            return view;
        }


        @Override
        public Filter getFilter() {
            return new ImageFilter();
        }

        /**
         * Case-insensitive substring match of file names against allFiles. Example: the query
         * "img" keeps "IMG_01.jpg" and drops "a.jpg". An empty query gives back allFiles itself,
         * and an error part way leaves the current shown list as the result.
         */
        public class ImageFilter extends Filter {
            @Override
            public FilterResults performFiltering(CharSequence s) {
                // This runs on the filter's worker thread, so the list it picks stays in this
                // local; only publishResults, on the main thread, changes the list the grid shows.
                ArrayList<File> displayedFiles = SavedImagesFragment.this.displayedFiles;
                if (s.toString().isEmpty()) {


                    displayedFiles = allFiles;

                } else {
                    ArrayList<File> filteredList = new ArrayList<>();

                    try {
                        for (File row : allFiles) {

                            if (row.getName().toLowerCase().contains(s.toString().toLowerCase())) {

                                filteredList.add(row);
                                isFiltered = true;
                            }

                        }
                        displayedFiles = filteredList;
                    } catch (RuntimeException e) {
                        e.printStackTrace();

                    }

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = displayedFiles;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Here the name is the fragment's field, so this is the one assignment that
                // changes what the grid shows.
                displayedFiles = (ArrayList<File>) filterResults.values;

                notifyDataSetChanged();
            }

        }

        /**
         * Holds a row position for the confirm step, which runs later from the dialog.
         */
        public class DeleteDialogListener implements View.OnClickListener {
            private final int position;

            public DeleteDialogListener(int position) {
                this.position = position;
            }


            @Override
            public void onClick(View v) {

                            // The shared dialog is refilled on every click, so its buttons carry
                            // the listeners for this row's position.
                            deleteDialog.setContentView(R.layout.delete_dialog);
                            AppUtils.setWindowBackground(Color.TRANSPARENT, deleteDialog.getWindow());
                            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
                            TextView cancelText = deleteDialog.findViewById(R.id.txt_cancel);
                            TextView deleteText = deleteDialog.findViewById(R.id.txt_delete);
                            deleteText.setOnClickListener(new ConfirmDeleteListener());

                            cancelText.setOnClickListener(new CancelDeleteListener());

                            deleteDialog.show();

            }



            public class ConfirmDeleteListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // The file is resolved by position at confirm time, from the same list the
                    // other row buttons use.
                    if (isFiltered) {
                        selectedPath = String.valueOf(displayedFiles.get(position));
                    } else {
                        selectedPath = String.valueOf(allFiles.get(position));
                    }
                    selectedPosition = position;
                    File file = new File(selectedPath);
                    // The toast, the delayed refresh and closing the dialog all happen only when
                    // the file was there.
                    if (file.exists()) {

                        file.getAbsoluteFile().delete();
                        Toast.makeText(getActivity(), getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                        // The no-argument Handler posts to the current thread's looper, the main
                        // one for a click, 500 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(new MediaScanRunnable(), 500);
                        deleteDialog.dismiss();
                    }

                }
                /**
                 * Tells the media scanner about the removed file, then rebuilds this fragment so
                 * the folders are read again.
                 */
                public class MediaScanRunnable implements Runnable {

                    @Override
                    public void run() {
                        // The screen may have been left within the 500 ms: then this fragment has
                        // no activity, and its next view reads the folders again anyway.
                        if (!isAdded()) {
                            return;
                        }
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // selectedPath is read now, from the static field, 500 ms after the
                        // delete.
                        Uri fileContentUri = Uri.fromFile(new File(selectedPath));
                        mediaScannerIntent.setData(fileContentUri);
                        getActivity().sendBroadcast(mediaScannerIntent);
                        // Rebuild this fragment so the deleted image disappears from the grid
                        FragmentManager fragmentManager = getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.detach(SavedImagesFragment.this);
                        fragmentTransaction.attach(SavedImagesFragment.this);
                        // After Home within the 500 ms the state is already saved; onResume reloads.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }

            }

            public class CancelDeleteListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Only closes the dialog; nothing is deleted.
                    deleteDialog.dismiss();
                }
            }
        }

    }
}
