/*
 * Lists every .jpg and .mp4 under the Status_parallel folder in public Downloads into allFiles and
 * shows them in a grid through ImageAdapter. Each cell can share, repost, delete or open its file.
 * onCreateView and onResume rebuild the list and adapter, the host's sort callbacks reorder or
 * reload it, and the adapter's Filter narrows displayedFiles. Opening a file saves its grid
 * position under "index" in settings_prefs and launches SavedzaImages with request code 99, and
 * onActivityResult reads that position back to drop a file the viewer removed. The static
 * selection fields, plus filtered and sortMode, decide which list a grid position indexes.
 */
package app.gallery;

import app.util.AppUtils;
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
import android.widget.AdapterView;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;
import com.meldera.savestorywa.activities.Tablayoutza3;
import com.facebook.ads.InterstitialAd;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Shows every .jpg and .mp4 file found under a fixed download folder, including subfolders, in a
 * grid. It registers with the host Tablayoutza3 for its sort-by-name and sort-by-date callbacks.
 */
public class SavedParallelFragment extends Fragment implements Tablayoutza3.SortByDateListener, Tablayoutza3.SortByNameListener {
    /**
     * These two are static, so all instances share the last selection. Share, repost, delete and
     * open each overwrite them before acting.
     */
    public static int selectedPosition;
    public static String selectedPath = new String();
    /**
     * The filter sets this to true only when a name matches. Nothing in this class sets it back to
     * false. Once true, share and delete index displayedFiles instead of allFiles.
     */
    public boolean filtered;
    /**
     * Built once per onCreateView from the activity and reused by every DeleteClickListener, each
     * tap replacing its content view before showing it.
     */
    public Dialog deleteDialog;
    /**
     * Replaced on every getView, so it only ever refers to the ad created for the most recently
     * bound cell.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * This field is often the very same list object as allFiles, so clearing or sorting one
     * changes the other.
     */
    public ArrayList<File> displayedFiles;
    /**
     * Stays null when the first onCreateView finds no files; onResume and sortByName fetch it
     * through the activity's view tree instead.
     */
    public GridView gridView;
    /**
     * Made visible whenever a load finds nothing; only onResume hides it again.
     */
    public TextView emptyText;
    /**
     * Holds the result of the latest listImages call; a grid position indexes it directly whenever
     * filtered is false.
     */
    public ArrayList<File> allFiles;
    /**
     * After sortByName this is the same object as allFiles. sortByDate sets it to null.
     */
    public ArrayList<File> sortedFiles = new ArrayList<>();
    /**
     * This stays null until sortByName runs. Once it is non-null, opening an item goes through the
     * sortedFiles branch.
     */
    public String sortMode;
    /**
     * Set in onAttach, before any view exists, and used for the ad loads in onCreateView and
     * getView.
     */
    public Context context;
    /**
     * Points at settings_prefs; the "index" entry written before each open is the one
     * onActivityResult reads back.
     */
    public SharedPreferences prefs;
    /**
     * Replaced with a new ImageAdapter on every reload or name sort; every instance reads the same
     * fragment fields, so swapping only forces the grid to rebind.
     */
    public ImageAdapter adapter;

    /**
     * The casts require the host activity to be a Tablayoutza3. Otherwise they throw
     * ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((Tablayoutza3) getActivity()).searchHost = new SavedParallelTabCallback(this);
        ((Tablayoutza3) getActivity()).nameSortListener = this::sortByName;
        ((Tablayoutza3) getActivity()).dateSortListener = this::sortByDate;
    }

    /**
     * Starts an ad load, prepares the delete dialog and prefs, lists the folder into both allFiles
     * and displayedFiles, and installs the grid adapter only when that list is non-empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_savedimg, container, false);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial load is asynchronous; its outcome goes to AdLoadCallback, which is
        // handed this fragment.
        AdLoadCallback adLoadCallback = new AdLoadCallback(this);
        // onAttach runs before onCreateView, so the stored context is set by this point.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this.context, this.context.getResources().getString(R.string.admob_main_interstitial), adRequest, adLoadCallback);
        this.deleteDialog = new Dialog(getActivity());
        this.emptyText = view.findViewById(R.id.pgetxt);
        // Kept for onActivityResult, which a screen recreated while the viewer was open reaches
        // before any tap.
        this.prefs = getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
        this.prefs.getInt("img", 1);
        // The folder path is built by appending to the public Downloads directory, and the same
        // expression appears in onResume and sortByDate, so a path change must be made in all
        // three places.
        ArrayList<File> listImages = listImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/"));
        this.allFiles = listImages;
        // Both fields now name one list object, which is why clearing allFiles in onResume also
        // empties displayedFiles.
        this.displayedFiles = listImages;
        // The reloaded list is in date order, so taps stop reading the old sortedFiles.
        this.sortMode = null;
        // When the folder is empty, the grid and adapter are not set up here. onResume looks the
        // grid up later.
        if (this.allFiles.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            // Looked up only on a non-empty first load, so gridView stays null otherwise until
            // onResume assigns it.
            this.gridView = view.findViewById(R.id.gridview);
            ImageAdapter imageAdapter = new ImageAdapter();
            this.adapter = imageAdapter;
            this.gridView.setAdapter(imageAdapter);

            // Taps are handled by listeners on each item's own views, set in getView.
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });

        }
        return view;
    }

    /**
     * onResume also runs right after onCreateView on first show, so the folder is listed twice
     * then; every later return to the screen relists it to pick up files added or removed
     * meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This empties the old list before replacing it. displayedFiles usually points at the same
        // object, so it is emptied too.
        this.allFiles.clear();
        // listImages returns a new list each time, so any filter result is discarded here while
        // filtered keeps whatever value it had.
        this.allFiles = listImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/"));
        this.displayedFiles = this.allFiles;


        // A new adapter makes the grid rebind to the freshly listed files.
        this.adapter = new ImageAdapter();
        // Fetched through the activity's view tree; on an empty first load this is where gridView
        // is first set.
        this.gridView = getActivity().findViewById(R.id.gridview);
        ImageAdapter imageAdapter = new ImageAdapter();
        this.adapter = imageAdapter;
        this.gridView.setAdapter(imageAdapter);
        this.adapter.notifyDataSetChanged();


        // The empty-state text is shown or hidden to match the reloaded list.
        if (this.displayedFiles.isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
        }else {
            this.adapter = new ImageAdapter();
            this.gridView = getActivity().findViewById(R.id.gridview);
            imageAdapter = new ImageAdapter();
            this.adapter = imageAdapter;
            this.gridView.setAdapter(imageAdapter);
            this.adapter.notifyDataSetChanged();
            // Hiding the text matters when the folder was empty at an earlier load and now has
            // files.
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every image open uses request code 99. "index" holds the grid position saved just before
        // launch. It is removed from allFiles, which matches the grid only while displayedFiles is
        // that same list.
        // Otherwise the position is in displayedFiles: that file leaves both lists.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {

            // A screen recreated while the viewer was open read the folder after the delete: the
            // position is then past its list or holds a file still there, and nothing is dropped.
            if (this.prefs.getInt("index", 0) >= this.displayedFiles.size() || this.displayedFiles.get(this.prefs.getInt("index", 0)).exists())
                return;
            // When the lists differ, displayedFiles.remove(int) returns the File and
            // allFiles.remove(Object) drops the entry equal to it. For example, with allFiles [a,
            // b], displayedFiles [b] and index 0, b leaves both lists.
            if (this.displayedFiles != this.allFiles)
                this.allFiles.remove(this.displayedFiles.remove(this.prefs.getInt("index", 0)));
            else
                this.allFiles.remove(this.prefs.getInt("index", 0));
            // The adapter reads displayedFiles on each call, so this alone shows the shortened
            // list.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order here comes from the comparator in listImages. sortMode keeps its value, so opening
     * an item after this makes sortedFiles.get throw. The catch blocks in the click handler then
     * fall back to displayedFiles.
     */
    @Override
    public void sortByDate(String text) {
        Toast.makeText(getActivity(), "Sorted by Date", Toast.LENGTH_SHORT).show();
        this.sortedFiles = null;
        // Relisting instead of sorting in place restores the newest-first order of listImages and
        // also discards a filter result or name order.
        this.allFiles = listImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Status_parallel/"));
        this.displayedFiles = this.allFiles;
        // The current adapter reads displayedFiles on every call, so notifying it is enough to
        // show the reassigned list.
        this.adapter.notifyDataSetChanged();
        System.out.println("");
    }

    /**
     * File.compareTo compares whole paths, not bare names. On Android it is case-sensitive, so
     * "B.jpg" sorts before "a.jpg". sortedFiles is the same object as allFiles, so this sorts
     * allFiles in place.
     */
    @Override
    public void sortByName(String txt) {
        Toast.makeText(getActivity(), "Sorted by Name", Toast.LENGTH_SHORT).show();
        this.sortedFiles = this.allFiles;
        // A filtered displayedFiles is a separate list, so it keeps its order; the grid then still
        // shows the filter result unsorted.
        Collections.sort(this.sortedFiles);
        // Any non-null value selects the sortedFiles branch when an item is opened; the text
        // itself is never compared.
        this.sortMode = "Sort";
        this.adapter = new ImageAdapter();
        this.gridView = getActivity().findViewById(R.id.gridview);
        ImageAdapter imageAdapter = new ImageAdapter();
        this.adapter = imageAdapter;
        this.gridView.setAdapter(imageAdapter);
        // Invalidating after installing the new adapter makes every visible cell rebind, so its
        // click listeners capture positions in the new order.
        this.gridView.invalidateViews();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * This walks depth-first, sorting each directory's entries before visiting them. A subfolder's
     * files land where the subfolder sorts. The suffix match is case-sensitive, so ".JPG" is
     * skipped.
     */
    public ArrayList<File> listImages(File directory) {
        // A new list per call, so callers may keep or clear the one they got without touching
        // another caller's list.
        ArrayList<File> imgList = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder. Arrays.sort then throws, and
        // the catch returns an empty list. A failure partway through returns the files collected
        // so far.
        File[] files = directory.listFiles();

        try {
            // Newest first by last-modified time: entries stamped 200 and 100 list as 200 then
            // 100, and folders take part in the same ordering.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                if (file.isDirectory()) {
                    // The whole subfolder list is inserted at the folder's place, so a new file
                    // inside an old folder comes after newer files of the parent.
                    imgList.addAll(listImages(file));
                } else if (file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4")) {
                    // Only regular files whose names end exactly in .jpg or .mp4 are kept; other
                    // files and empty folders add nothing.
                    imgList.add(file);
                }
            }
        } catch (Exception e) {
            // Only Exception is caught and logged, so callers never see one from this method and
            // always get a non-null list.
            e.printStackTrace();
        }
        return imgList;
    }

    /**
     * Count and items are read from displayedFiles on every call. Reassigning that field takes
     * effect at the next notifyDataSetChanged.
     */
    public class ImageAdapter extends BaseAdapter implements Filterable {
        public ImageAdapter() {
        }

        @Override
        public int getCount() {
            // A filter that matched nothing leaves an empty displayedFiles, giving a count of 0
            // and an empty grid.
            return SavedParallelFragment.this.displayedFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return SavedParallelFragment.this.displayedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row shares id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        @SuppressLint({"ViewHolder"})
        public View getView(final int position, View convertView, ViewGroup parent) {


            // A new view is inflated on every call and convertView is ignored, hence the
            // ViewHolder suppression.
            View viewItem = SavedParallelFragment.this.getLayoutInflater().inflate(R.layout.item_image, parent, false);
            // Each bind replaces the interstitialAd field and starts another ad load.
            SavedParallelFragment.this.interstitialAd = new InterstitialAd(SavedParallelFragment.this.getActivity(), SavedParallelFragment.this.getActivity().getResources().getString(R.string.fb_extra_main_inters));
            SavedParallelFragment.this.interstitialAd.loadAd();
            // This callback only logs the outcome under the ContentValues tag.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(SavedParallelFragment.this.context, SavedParallelFragment.this.context.getResources().getString(R.string.admob_main_interstitial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.i("ContentValues", adError.getMessage());
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loadedAd) {
                    Log.i("ContentValues", "onAdLoaded");
                }
            });

            viewItem.findViewById(R.id.linearLayouti).setAlpha(0.9f);
            ImageView imageView = viewItem.findViewById(R.id.imageview);
            ImageView shareButton = viewItem.findViewById(R.id.share);
            ImageView deleteButton = viewItem.findViewById(R.id.delete);
            ImageView repostButton = viewItem.findViewById(R.id.repost);

            // The video badge is hidden unless the path ends in "mp4".
            if (!SavedParallelFragment.this.displayedFiles.get(position).toString().endsWith("mp4")) {
                // Cells are inflated fresh on every call, so the badge always starts visible and
                // only non-videos need hiding.
                viewItem.findViewById(R.id.video).setVisibility(View.GONE);
            }

            // Glide is given the path string for both kinds of file and, for an mp4, decodes a
            // frame as the thumbnail; centerCrop fills the ImageView and trims the overflow.
            Glide.with(SavedParallelFragment.this.getActivity().getApplicationContext()).load(SavedParallelFragment.this.displayedFiles.get(position).toString()).apply(RequestOptions.centerCropTransform()).into(imageView);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the grid position. It indexes displayedFiles once filtered is
                    // set, and allFiles otherwise.
                    SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.filtered ? SavedParallelFragment.this.displayedFiles.get(position) : SavedParallelFragment.this.allFiles.get(position));
                    SavedParallelFragment.selectedPosition = position;
                    Intent shareIntent = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
                    // Attaches the file to the intent and builds the share text with the store link
                    shareIntent.putExtra("android.intent.extra.TEXT", AppUtils.appendText(AppUtils.attachFile(SavedParallelFragment.this.getActivity().getApplicationContext(), SavedParallelFragment.this.getActivity().getPackageName() + ".provider", new File(SavedParallelFragment.selectedPath), shareIntent, "android.intent.extra.STREAM", "android.intent.extra.SUBJECT", "Status Saver", "\n").append(SavedParallelFragment.this.getResources().getString(R.string.recommend)).append(" ").append(SavedParallelFragment.this.getActivity().getString(R.string.appname)).append("\n\n").toString(), "https://play.google.com/store/apps/details?id=").append(SavedParallelFragment.this.getActivity().getPackageName()).toString());
                    Fragment fragment = SavedParallelFragment.this;
                    // The chooser shows the app picker on every share, titled from
                    // R.string.share_via, instead of going straight to a default app.
                    fragment.startActivity(Intent.createChooser(shareIntent, fragment.getResources().getString(R.string.share_via)));
                }
            });

            repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as share: filtered decides whether position indexes
                    // displayedFiles or allFiles.
                    SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.filtered ? SavedParallelFragment.this.displayedFiles.get(position) : SavedParallelFragment.this.allFiles.get(position));
                    SavedParallelFragment.selectedPosition = position;

                    // The authority must match the app's FileProvider declaration. getUriForFile
                    // runs outside the try, so only a missing target activity is caught below.
                    Uri mediaUri = FileProvider.getUriForFile(SavedParallelFragment.this.getActivity().getApplicationContext(), SavedParallelFragment.this.getActivity().getPackageName() + ".provider", new File(SavedParallelFragment.selectedPath));

                    try {

                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/*");
                        // Pinning the package limits delivery to WhatsApp. If it is absent,
                        // startActivity throws ActivityNotFoundException and the toast is shown.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra("android.intent.extra.STREAM", mediaUri);
                        // Started through the activity with no request code, so nothing comes back
                        // to onActivityResult.
                        SavedParallelFragment.this.getActivity().startActivity(shareIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SavedParallelFragment.this.getActivity().getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The listener keeps the position from bind time. The file itself is looked up only
            // when the user confirms.
            deleteButton.setOnClickListener(new DeleteClickListener(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Anything not ending in "jpg" is treated as a video and gets the extra
                    // "hideitem", "Vid_path" and "simple" keys.
                    if (getItem(position).toString().endsWith("jpg")) {

                        // "index" is saved before launch because onActivityResult reads it back.
                        // apply writes asynchronously, but the in-memory value is visible at once.
                        SavedParallelFragment.this.prefs = SavedParallelFragment.this.getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        // The CommitPrefEdits lint is suppressed because apply is called a few
                        // lines below.
                        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = SavedParallelFragment.this.prefs.edit();
                        editor.putBoolean("chknmbr", false);
                        editor.putInt("index", position);
                        editor.apply();

                        // A filter result takes priority over a name sort; this branch sends no
                        // Img_path, only the filter markers and displayedFiles.
                        if (SavedParallelFragment.this.filtered) {
                            SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                            SavedParallelFragment.selectedPosition = position;
                            intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                            intent.putExtra("filterdata", "filterdata");
                            // ArrayList and File are both Serializable, so the whole list travels
                            // as one Serializable extra.
                            intent.putExtra("filterlist", SavedParallelFragment.this.displayedFiles);
                        } else if (SavedParallelFragment.this.sortMode != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(SavedParallelFragment.this.sortedFiles).toString());
                            try {
                                // After sortByName, sortedFiles and displayedFiles are one object,
                                // so grid position 2 gives the same file that cell shows.
                                SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.sortedFiles.get(position));
                                SavedParallelFragment.selectedPosition = position;
                                String filename = SavedParallelFragment.this.sortedFiles.get(position).getName();
                                intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                                intent.putExtra("sortlist", SavedParallelFragment.this.sortedFiles);
                                // Only the bare file name is sent, not its full path.
                                intent.putExtra("Img_path", filename);
                                // This branch launches by itself and returns early, so the common
                                // launch at the end does not start a second activity.
                                SavedParallelFragment.this.startActivityForResult(intent, 99);
                                return;
                            } catch (Exception e) {
                                // Reached when sortedFiles is null after sortByDate or position is
                                // past its end; the open then proceeds with the same extras as the
                                // unsorted image branch.
                                SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                                SavedParallelFragment.selectedPosition = position;
                                String filename = SavedParallelFragment.this.displayedFiles.get(position).getName();
                                intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                                intent.putExtra("Simplelist", SavedParallelFragment.this.displayedFiles);
                                intent.putExtra("Img_path", filename);
                            }
                        } else {
                            // With no filter or name sort, position indexes displayedFiles, whose
                            // order is the one the grid shows.
                            SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                            SavedParallelFragment.selectedPosition = position;
                            String filename = SavedParallelFragment.this.displayedFiles.get(position).getName();
                            intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                            intent.putExtra("Img_path", filename);
                            intent.putExtra("Simplelist", SavedParallelFragment.this.displayedFiles);
                        }
                    } else {

                        // The video path records the same prefs as the image path, so
                        // onActivityResult handles a returning video open alike.
                        SavedParallelFragment.this.prefs = SavedParallelFragment.this.getActivity().getSharedPreferences("settings_prefs", Context.MODE_PRIVATE);
                        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = SavedParallelFragment.this.prefs.edit();
                        editor.putBoolean("chknmbr", false);
                        editor.putInt("index", position);
                        editor.apply();

                        // The checks run in the same order as for images: filtered first, then
                        // sortMode, then the plain list.
                        if (SavedParallelFragment.this.filtered) {
                            SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                            SavedParallelFragment.selectedPosition = position;
                            intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                            intent.putExtra("filterdata", "filterdata");
                            intent.putExtra("filterlist", SavedParallelFragment.this.displayedFiles);
                            // hideitem is the only extra that tells this filtered video open apart
                            // from the filtered image open.
                            intent.putExtra("hideitem","hideitem");

                        } else if (SavedParallelFragment.this.sortMode != null) {
                            System.out.println(AppUtils.newBuilder("Sorted_data :").append(SavedParallelFragment.this.sortedFiles).toString());
                            try {
                                SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.sortedFiles.get(position));
                                SavedParallelFragment.selectedPosition = position;
                                SavedParallelFragment.this.sortedFiles.get(position).getName();
                                intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                                // Unlike the image sort branch, this one sends no file name, only
                                // the list and hideitem.
                                intent.putExtra("sortlist", SavedParallelFragment.this.sortedFiles);
                                intent.putExtra("hideitem","hideitem");
                                SavedParallelFragment.this.startActivityForResult(intent, 99);
                                return;

                            } catch (Exception e) {
                                SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                                SavedParallelFragment.selectedPosition = position;
                                String filename = SavedParallelFragment.this.displayedFiles.get(position).getName();
                                intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                                intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                                intent.putExtra("Simplelist", SavedParallelFragment.this.displayedFiles);
                                // Vid_path carries the bare name where the image branches use
                                // Img_path, and simple marks the plain-list case.
                                intent.putExtra("Vid_path", filename);
                                intent.putExtra("simple","simple");
                            }
                        } else {
                            SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.displayedFiles.get(position));
                            SavedParallelFragment.selectedPosition = position;
                            String filename = SavedParallelFragment.this.displayedFiles.get(position).getName();
                            intent = new Intent(SavedParallelFragment.this.getActivity(), SavedzaImages.class);
                            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
                            intent.putExtra("Simplelist", SavedParallelFragment.this.displayedFiles);
                            intent.putExtra("Vid_path", filename);
                            intent.putExtra("simple","simple");
                        }
                    }
                    // This is the single launch for every branch that did not return early.
                    SavedParallelFragment.this.startActivityForResult(intent, 99);
                }
            });
            return viewItem;
        }

        @Override
        public Filter getFilter() {
            // A new filter per call; it keeps no state of its own and reads and writes the
            // fragment's fields.
            return new ImageFilter(this);
        }

        public class ImageFilter extends Filter {
            public ImageFilter(ImageAdapter imageAdapter) {
            }

            /**
             * This runs on the Filter's worker thread, so the list it picks stays in shownList;
             * only publishResults, on the UI thread, changes displayedFiles.
             */
            @Override
            public Filter.FilterResults performFiltering(CharSequence charSequence) {
                ArrayList<File> tempList;
                // Kept as the result when the match loop throws, so a failed query leaves the grid
                // as it was.
                ArrayList<File> shownList = SavedParallelFragment.this.displayedFiles;
                String charString = charSequence.toString();
                // An empty query restores the full list but leaves filtered as it was.
                if (charString.isEmpty()) {
                    shownList = SavedParallelFragment.this.allFiles;
                } else {
                    try {
                        tempList = new ArrayList<>();
                        // Matching always starts from allFiles, so typing "im" and then "img"
                        // tests every file both times rather than narrowing the earlier result.
                        for (File file : SavedParallelFragment.this.allFiles) {
                            // This is a case-insensitive substring match on the bare name. For
                            // example, "IMG" matches "img_01.jpg".
                            if (file.getName().toLowerCase().contains(charString.toLowerCase())) {
                                tempList.add(file);
                                // A query with no matches leaves filtered unchanged, while
                                // displayedFiles becomes an empty list.
                                SavedParallelFragment.this.filtered = true;
                            }
                        }
                        shownList = tempList;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                // The list object itself is handed on; for an empty query that is allFiles, so the
                // two fields become one object again.
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // The raw cast is needed because FilterResults.values is an Object;
                // performFiltering always stores an ArrayList<File> there.
                SavedParallelFragment.this.displayedFiles = (ArrayList) filterResults.values;
                ImageAdapter.this.notifyDataSetChanged();
            }
        }

        public class DeleteClickListener implements View.OnClickListener {
            /**
             * Fixed at bind time; the file it indexes is resolved only when the user confirms.
             */
            public final int position;

            public DeleteClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The dialog is reused across taps. Resetting the content view drops the buttons
                // and listeners bound to an earlier position.
                SavedParallelFragment.this.deleteDialog.setContentView(R.layout.delete_dialog);
                // The window background is set twice; the round_outline drawable set next is the
                // one that stays.
                AppUtils.setWindowBackground(Color.TRANSPARENT, SavedParallelFragment.this.deleteDialog.getWindow());
                SavedParallelFragment.this.deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);
                TextView cancel = SavedParallelFragment.this.deleteDialog.findViewById(R.id.txt_cancel);
                // New listener objects on each tap; they reach position through the enclosing
                // DeleteClickListener.
                SavedParallelFragment.this.deleteDialog.findViewById(R.id.txt_delete).setOnClickListener(new DeleteConfirmListener());
                cancel.setOnClickListener(new CancelDeleteListener());
                SavedParallelFragment.this.deleteDialog.show();
            }

            public class DeleteConfirmListener implements View.OnClickListener {
                public DeleteConfirmListener() {
                }

                @Override
                public void onClick(View v) {
                    // The file is resolved at confirm time, so any list change after the tap
                    // shifts which file is chosen.
                    SavedParallelFragment.selectedPath = String.valueOf(SavedParallelFragment.this.filtered ? SavedParallelFragment.this.displayedFiles.get(position) : SavedParallelFragment.this.allFiles.get(position));
                    SavedParallelFragment.selectedPosition = position;
                    File file = new File(SavedParallelFragment.selectedPath);
                    // The result of delete is not checked, so the toast and rescan follow whether
                    // or not the file was removed.
                    if (file.exists()) {
                        file.getAbsoluteFile().delete();
                        Toast.makeText(SavedParallelFragment.this.getActivity(), SavedParallelFragment.this.getResources().getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();
                        // After 500 ms the runnable reads the static selectedPath as it stands at
                        // that moment.
                        new Handler().postDelayed(new MediaScanRunnable(), 500);
                    }
                    // The dialog closes whether or not the file still existed, so confirming on a
                    // stale cell just dismisses it.
                    SavedParallelFragment.this.deleteDialog.dismiss();
                }

                public class MediaScanRunnable implements Runnable {
                    public MediaScanRunnable() {
                    }

                    @Override
                    public void run() {
                        // The screen may have been left within the 500 ms: then this fragment has
                        // no activity, and its next view reads the folder again anyway.
                        if (!SavedParallelFragment.this.isAdded()) {
                            // Returning here keeps the getActivity calls below from running on a
                            // detached fragment.
                            return;
                        }
                        // Scanning the now-missing path lets the media store drop its entry.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        // A file: URI of the deleted path is used here, not the FileProvider
                        // content: URI built for sharing.
                        mediaScanIntent.setData(Uri.fromFile(new File(SavedParallelFragment.selectedPath)));
                        SavedParallelFragment.this.getActivity().sendBroadcast(mediaScanIntent);
                        // Refreshes the current grid, which may still list the deleted entry until
                        // the reattach below relists the folder.
                        SavedParallelFragment.this.adapter.notifyDataSetChanged();
                        // Detach and re-attach this fragment so the file list is reloaded
                        FragmentManager fm = SavedParallelFragment.this.getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        // Detach destroys this fragment's view and the attach in the same
                        // transaction recreates it, so onCreateView and onResume run again and
                        // each lists the folder.
                        fragmentTransaction.detach(SavedParallelFragment.this);
                        fragmentTransaction.attach(SavedParallelFragment.this);
                        // After Home within the 500 ms the state is already saved; onResume reloads.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }

            }

            public class CancelDeleteListener implements View.OnClickListener {
                public CancelDeleteListener() {
                }

                @Override
                public void onClick(View v) {
                    // Only closes the dialog; the file and both lists stay as they were.
                    SavedParallelFragment.this.deleteDialog.dismiss();
                }
            }

        }
    }
}
