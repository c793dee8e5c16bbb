/*
 * Shows status video files in a two-column grid. They load 500 ms after the view is created, and
 * again on swipe-to-refresh, on the first resume after each pause, and on an activity result with
 * request code 1. On API 29 and below it walks external storage for matching .Statuses folders,
 * turns the found list's text into a path relative to the storage root, and lists video files
 * there newest first. On API 30 and above it lists the document tree saved under "Uripp" in the
 * "MYPREF" preferences. Every load appends to videos and binds a new adapter.
 */
package app.gallery;

import app.settings.AppSettings;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.StatusItem;
import app.status.actions.StatusAdapter;

import com.meldera.savestorywa.R;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhatsAppVideosFragment extends Fragment {

  public static View rootView;
  public ArrayList<StatusItem> videos = new ArrayList<>();
  public RecyclerView videoList;
  public ProgressBar progressBar;
  public SwipeRefreshLayout swipeRefresh;
  public FragmentActivity activity;
  public StatusAdapter adapter;
  /**
   * Static, so it counts resumes across every instance of this fragment.
   */
  public static int resumeCount=0;
  public TextView emptyText, openWhatsAppText;
  public SharedPreferences prefs;
  public String cleanedPath;
  public String permissionKey = "PERM_WAP";
  public String folderList;
  public boolean pendingReload=false;
  @Override public void onPause() {
    super.onPause();
    if (!pendingReload) {
      pendingReload = true;
    }
  }

  @Override public void onResume() {
    super.onResume();

    // Reloads once per pause: the flag is cleared before refreshVideos runs, and the next onPause
    // sets it again.
    if (pendingReload) {
      pendingReload = false;
      refreshVideos();
    }
    resumeCount++;
  }
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Makes this fragment take part in the options menu, so onPrepareOptionsMenu is called for it.
    setHasOptionsMenu(true);
    rootView = inflater.inflate(R.layout.fragment_video, container, false);
    activity = getActivity();
    AppSettings.init(activity);
    adapter = new StatusAdapter(activity, videos);
    emptyText = rootView.findViewById(R.id.txt);
    emptyText.setVisibility(View.GONE);
    openWhatsAppText = rootView.findViewById(R.id.open_wtsap);
    openWhatsAppText.setVisibility(View.GONE);
    openWhatsAppText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          Intent i = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
          startActivity(i);

        } catch (Exception e) {
          Toast.makeText(getActivity().getApplicationContext(),""+getResources().getString(R.string.wts_not_installed), Toast.LENGTH_SHORT).show();
        }

      }
    });
    swipeRefresh = rootView.findViewById(R.id.ref_wa_video);
    videoList = rootView.findViewById(R.id.recyclerview_wa_video);
    progressBar = rootView.findViewById(R.id.progressbar_wa_video);
    // The first load waits 500 ms on the main thread and is skipped when the fragment is no longer
    // added, since loadVideos uses getActivity and resources.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        videos.clear();
        if (isAdded())
          loadVideos();
      }
    }, 500);

    swipeRefresh.setColorSchemeResources(R.color.primaryColor,
        R.color.primaryColor,
        R.color.colorPrimaryDark);

    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

      @Override
      public void onRefresh() {
        refreshVideos();
      }

    });


    return rootView;
  }


  /**
   * Runs on the main thread and only appends to videos, so entries from an earlier load stay
   * unless videos is cleared first; either branch ends by binding a new adapter and hiding the
   * progress bar.
   */
  public final void loadVideos() {
    videoList.setHasFixedSize(true);
    videoList.setLayoutManager(new GridLayoutManager(activity, 2));

    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {


      File storageDir = Environment.getExternalStorageDirectory();
      ArrayList<File> list = new ArrayList<>();
      String folderPath = "WhatsApp/Media/.Statuses";
      list = (ArrayList<File>) findStatusFolders(folderPath, storageDir);
      // derive the status folder path, relative to the storage root, from the folders found
      for (int i = 0; i < list.size(); i++) {
        // Whichever entry comes last sets cleanedPath: a DualApp entry sets a fixed relative path,
        // and any other entry recomputes it from the whole list; an empty list leaves it as it
        // was.
        if (list.get(i).toString().contains("/WhatsApp/Media/.Statuses")
            && !list.get(i).toString().contains("DualApp/WhatsApp/Media/.Statuses")) {
          folderList = list.toString();
          if (folderList.contains("Android/media/com")) {
            // Example: a lone entry "[/storage/emulated/0/Android/media/<pkg>/<default>]" matches
            // neither comma form, loses the root prefix and the brackets, and is kept as
            // "/Android/media/<pkg>/<default>".
            cleanedPath = folderList.replace("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses,", "");
            // The default media folder listed last has no comma after it.
            cleanedPath = cleanedPath.replace(", /storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses", "");
            cleanedPath = cleanedPath.replace("/storage/emulated/0", "");
            // Removing spaces also strips the separators between list entries.
            cleanedPath = cleanedPath.replace(" ", "");
            cleanedPath = cleanedPath.replace("[", "");

            cleanedPath = cleanedPath.replace("]", "");
            cleanedPath = cleanedPath.replace("/WhatsApp/Media/.Statuses,", "");
          } else {
            // Example: a lone default entry "[/storage/emulated/0/<default>]" loses the prefix and
            // the brackets and then equals the bare folderPath value, so the check below sets
            // cleanedPath to null.
            cleanedPath = folderList.replace("/storage/emulated/0/", "");
            cleanedPath = cleanedPath.replace("WhatsApp/Media/.Statuses,", "");
            cleanedPath = cleanedPath.replace(" ", "");
            cleanedPath = cleanedPath.replace("[", "");
            cleanedPath = cleanedPath.replace("]", "");

          }
          // A path equal to the bare folderPath value is rejected with a toast, and the resulting
          // null stops the listing below.
          if (cleanedPath.equals("WhatsApp/Media/.Statuses")) {
            cleanedPath = null;
            Toast.makeText(getActivity().getApplicationContext(),""+getResources().getString(R.string.wtsp_not_installed), Toast.LENGTH_SHORT).show();
          }
        }

        else if (list.get(i).toString().contains("DualApp/WhatsApp/Media/.Statuses")) {
          cleanedPath = "DualApp/WhatsApp/Media/.Statuses";

          Log.d("Single_file_path", cleanedPath);
        }
      }

      // walk up from Android/data/<package>/files to the storage root
      File packageDir = new File(getActivity().getExternalFilesDir(null).getParent());
      File level1 = new File(packageDir.getParent());
      File level2 = new File(level1.getParent());
      File storageRoot = new File(level2.getParent());
      // A null cleanedPath makes new File(storageRoot, cleanedPath) throw NullPointerException,
      // which the catch swallows, leaving videos as it was.
      try {
        Log.d("path", new File(storageRoot, cleanedPath).getAbsolutePath());
        File statusFiles[] = new File(storageRoot, cleanedPath).listFiles();
        // listFiles returns null when the path is not a readable directory; LASTMODIFIED_REVERSE
        // sorts newest first.
        if (statusFiles != null && statusFiles.length >= 1) {
          Arrays.sort(statusFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }

        if (statusFiles != null) {
          for (File statusFile : statusFiles) {
            // The suffix tests are case-sensitive, so ".MP4" is skipped, and .gif files are listed
            // with the videos.
            if (statusFile.getName().endsWith(".mp4") || statusFile.getName().endsWith(".avi") || statusFile.getName().endsWith(".mkv") || statusFile.getName().endsWith(".gif")) {
              StatusItem statusItem = new StatusItem(statusFile.getAbsolutePath(), statusFile.getName());
              videos.add(statusItem);
              emptyText.setVisibility(View.GONE);
              openWhatsAppText.setVisibility(View.GONE);

            }
          }
        }
      } catch (Exception ignored) {
      }
      // Set once after the scan from the whole list, so entries kept from earlier loads also hide
      // the empty text.
      if (videos.size() == 0) {
        emptyText.setVisibility(View.VISIBLE);
      } else {
        emptyText.setVisibility(View.GONE);
      }
      openWhatsAppText.setVisibility(View.GONE);

    }
    else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
    {
      prefs = activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
      AppSettings.getInstance().getBoolean(permissionKey, false);
      String treeUri=null;
      try {
        // Reads the saved tree URI; any exception on this path leaves videos unchanged and skips
        // the empty-text update.
        treeUri = prefs.getString("Uripp", "");
        if (treeUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          DocumentFile rootFolder = DocumentFile.fromTreeUri(activity, Uri.parse(treeUri));
          DocumentFile[] files = rootFolder.listFiles();
          // Newest first, as the file-system path sorts its listing.
          Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

          for (int i = 0; i < files.length; i++) {
            Uri fileUri = files[i].getUri();

            String name = files[i].getName();
            StatusItem statusItem = new StatusItem(files[i].getUri().toString(), name);

            // Only .mp4 names are taken here; each match rebuilds and rebinds the adapter, and the
            // end of loadVideos binds a fresh one again.
            if (name.endsWith(".mp4")) {
              videos.add(statusItem);
              adapter = new StatusAdapter(activity, videos);
              videoList.setAdapter(adapter);
              adapter.notifyDataSetChanged();
              progressBar.setVisibility(View.GONE);
            }
            Log.d("fromTreeUri ", fileUri.toString());
          }
          if (videos.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
          }


          else {
            emptyText.setVisibility(View.GONE);
          }
          openWhatsAppText.setVisibility(View.GONE);
        }
      } catch (Exception e) {

      }
        }

    // A new adapter over videos is bound on every load, so adapter always refers to the one on
    // screen.
    adapter = new StatusAdapter(activity, videos);
    videoList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    progressBar.setVisibility(View.GONE);
  }





  /**
   * Needs adapter, which onCreateView assigns before the delayed first load and loadVideos
   * renews.
   */
  public void refreshVideos() {
    // Empties the current adapter's items and redraws before reloading; loadVideos runs
    // synchronously, so the swipe spinner stops only after the new list is bound.
    adapter.notifyDataSetChanged();
    ArrayList<StatusItem> emptyList = new ArrayList<>();
    adapter.items.clear();
    adapter.items.addAll(emptyList);
    adapter.notifyDataSetChanged();
    loadVideos();
    swipeRefresh.setRefreshing(false);


  }

  /**
   * Depth-first walk collecting every directory below file whose name contains .Statuses, whose
   * path lacks "trash" and contains the default folder path with a leading slash, so a parent
   * folder with a longer name ending the same way does not match. folderName is passed down but
   * not tested. An unreadable directory gives a null listing whose iteration throws and is caught,
   * so it adds nothing.
   */
  public static List<File> findStatusFolders(String folderName, File file) {
    List<File> fileList = new ArrayList<>();
    try {
      for (File eachFile : file.listFiles()) {
        if (eachFile.isDirectory()) {
          if (eachFile.getName().contains(".Statuses")) {
            if (!(eachFile.toString().contains("trash"))) {
              if (eachFile.toString().contains("/WhatsApp/Media/.Statuses")) {
                fileList.add(eachFile);
                Log.d("file_added", eachFile.toString());
              }


            }
          }
          fileList.addAll(findStatusFolders(folderName, eachFile));
        }
      }
    } catch (Exception ignored) {
    }
    return fileList;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1 with non-null data is handled; OK and CANCELED results both reload the
    // list, and other result codes do nothing.
    if (requestCode == 1 && data != null) {
      if (resultCode == Activity.RESULT_OK) {
        refreshVideos();
      }
      if (resultCode == Activity.RESULT_CANCELED) {
        refreshVideos();
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {

    // Hides three items of the activity's options menu; each id must be present, or findItem
    // returns null and setVisible throws.
    MenuItem iconItem = menu.findItem(R.id.img_icon);
    MenuItem searchItem = menu.findItem(R.id.search);
    MenuItem icon1Item = menu.findItem(R.id.img_icon1);
    iconItem.setVisible(false);
    searchItem.setVisible(false);
    icon1Item.setVisible(false);
  }
}
