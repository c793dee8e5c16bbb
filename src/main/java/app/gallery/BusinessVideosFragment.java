/*
 * Shows status video files in a two-column grid. They load 500 ms after the view is created, and
 * again on swipe-to-refresh and on resume. On API 29 and below it searches external storage for
 * matching .Statuses folders, turns the text of the found list into a path relative to the storage
 * root, and lists video files there newest first. On API 30 and above it lists the document tree
 * whose URI is saved under "Uribpp" in the "MYPREF" preferences; onActivityResult writes that URI.
 * Both paths fill videos, and a newly built adapter shows it.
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
import app.status.actions.BusinessVideoAdapter;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.MainActivity;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessVideosFragment extends Fragment {

  /**
   * Static, so it is shared by every instance and outlives the view; loadVideos sets it only when
   * the derived folder differs from the bare folderPath value.
   */
  public static String lastPath;
  public static View rootView;
  /**
   * Filled by loadVideos and handed to each new adapter; the delayed first load clears it, and on
   * API 30 and above loadVideos clears it before listing the tree.
   */
  public ArrayList<StatusItem> videos = new ArrayList<>();
  public RecyclerView videoList;
  public ProgressBar progressBar;
  public SwipeRefreshLayout swipeRefresh;
  public FragmentActivity activity;
  public BusinessVideoAdapter adapter;
  public String folderList;
  public TextView emptyText, openWhatsAppText;
  public SharedPreferences prefs;
  public String folderName = null;
  public String cleanedPath;
  public boolean pendingReload = false;
  /**
   * AppSettings key that onActivityResult sets to true once a status folder has been granted.
   */
  public String permissionKey = "PERM_WAPB";


  @Override public void onPause() {
    super.onPause();
    if (!pendingReload) {
      pendingReload = true;
    }
  }

  @Override public void onResume() {
    super.onResume();

    // The flag is left set here, so after the first pause every later resume reloads through
    // refreshVideos.
    if (pendingReload) {
      pendingReload = true;
      refreshVideos();
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Makes this fragment take part in the options menu, which is what gets onPrepareOptionsMenu
    // called for it.
    setHasOptionsMenu(true);
    rootView = inflater.inflate(R.layout.fragment_video, container, false);
    activity = getActivity();
    AppSettings.init(activity);
    adapter = new BusinessVideoAdapter(activity, videos);
    swipeRefresh = rootView.findViewById(R.id.ref_wa_video);
    videoList = rootView.findViewById(R.id.recyclerview_wa_video);
    progressBar = rootView.findViewById(R.id.progressbar_wa_video);

    emptyText = rootView.findViewById(R.id.txt);
    emptyText.setVisibility(View.GONE);
    openWhatsAppText = rootView.findViewById(R.id.open_wtsap);
    openWhatsAppText.setVisibility(View.GONE);
    openWhatsAppText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          Intent i = getActivity().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
          startActivity(i);

        } catch (Exception e) {
          Toast.makeText(getActivity().getApplicationContext(), ""+getResources().getString(R.string.wts_busn_not_installed), Toast.LENGTH_SHORT).show();
        }

      }
    });
    // The first load runs 500 ms later on the main thread; isAdded skips it if the fragment was
    // detached meanwhile, since loadVideos uses getActivity and getResources.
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
   * Runs on the main thread and ends by binding a new adapter and hiding the progress bar. On API
   * 29 and below it only appends, so entries from an earlier load stay unless videos is cleared
   * first.
   */
  public final void loadVideos() {
    videoList.setHasFixedSize(true);
    videoList.setLayoutManager(new GridLayoutManager(activity, 2));
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
      File storageDir = Environment.getExternalStorageDirectory();
      ArrayList<File> list = new ArrayList<>();
      String folderPath = "WhatsApp Business/Media/.Statuses";
      list = (ArrayList<File>) findStatusFolders(folderPath, storageDir);
      // derive the status folder path, relative to the storage root, from the folders found
      for (int i = 0; i < list.size(); i++) {
        // Only entries outside a DualApp folder start the derivation; an empty list leaves
        // folderName null.
        if (list.get(i).toString().contains("/WhatsApp Business/Media/.Statuses") && !list.get(i).toString().contains("DualApp/WhatsApp Business/Media/.Statuses")) {

          // folderList is the whole list as text, not this entry. Every pass recomputes the same
          // result from it.
          folderList = list.toString();
          // Example: a lone entry
          // "[/storage/emulated/0/Android/media/com.a/<name>/Media/.Statuses]" loses the root
          // prefix and the brackets, and is kept as "/Android/media/com.a/<name>/Media/.Statuses",
          // which the listing below resolves under the storage root.
          if (folderList.contains("Android/media/com")) {
            // When the bare folder is listed first, this swaps it and the next entry's root prefix
            // for a space: "[/storage/emulated/0/<default>, /storage/emulated/0/Android/…" becomes
            // "[ /Android/…", and the trim below removes the space.
            String firstPath = folderList.replace("/storage/emulated/0/WhatsApp Business/Media/.Statuses, /storage/emulated/0", " ");
            // With the legacy folder listed last or absent, this drops it and the root prefix.
            firstPath = firstPath.replace(", /storage/emulated/0/WhatsApp Business/Media/.Statuses", "").replace("/storage/emulated/0", "");
            Log.d("FirsthPath1", firstPath);
            cleanedPath = firstPath.replace("[", "").replace("]", "");
            Log.d("Orignaltith", cleanedPath);
            cleanedPath = cleanedPath.trim();
            folderName = cleanedPath;
            Log.d("DualApp_file_geti", folderName);
            // A result equal to the bare folderPath value is rejected: folderName returns to null
            // and the not-installed toast appears; any other result is also kept in lastPath.
            if (!folderName.equals("WhatsApp Business/Media/.Statuses")) {
              lastPath = folderName;
            } else {
              folderName = null;
              Toast.makeText(getActivity().getApplicationContext(), ""+getResources().getString(R.string.wts_busnp_not_installed), Toast.LENGTH_SHORT).show();
            }

          } else {
            // Example: a lone default entry loses the root prefix, then its inner space along with
            // the separators, then the brackets. The replace below puts the space back, the result
            // equals folderPath, and folderName becomes null with a toast.
            String firstPath = folderList.replace("/storage/emulated/0/", "");
            // Only an entry followed by a comma matches, so the default folder is dropped only
            // when another entry follows it.
            String secondPath = firstPath.replace("WhatsApp Business/Media/.Statuses,", "");
            String thirdPath = secondPath.replace(" ", "");
            String fourthPath = thirdPath.replace("[", "");
            cleanedPath = fourthPath.replace("]", "");
            folderName = cleanedPath;
            folderName = folderName.replace("WhatsApp", "WhatsApp ");
            if (!folderName.equals("WhatsApp Business/Media/.Statuses")) {

              lastPath = folderName;
            } else {
              folderName = null;
              Toast.makeText(getActivity().getApplicationContext(),""+getResources().getString(R.string.wts_busnp_not_installed), Toast.LENGTH_SHORT).show();
            }


          }
        }
      }

      // walk up from Android/data/<package>/files to the storage root
      File packageDir = new File(getActivity().getExternalFilesDir(null).getParent());
      File level1 = new File(packageDir.getParent());
      File level2 = new File(level1.getParent());
      File storageRoot = new File(level2.getParent());
      // A null folderName makes new File(storageRoot, folderName) throw NullPointerException; the
      // catch swallows it, nothing is added, and the empty text then shows if videos is empty.
      try {
        Log.d("path", new File(storageRoot, folderName).getAbsolutePath());
        File statusFiles[] = new File(storageRoot, folderName).listFiles();
        // listFiles returns null when the path is not a readable directory, so both the sort and
        // the loop check for it.
        if (statusFiles != null && statusFiles.length >= 1) {
          Arrays.sort(statusFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }

        if (statusFiles != null) {
          for (File statusFile : statusFiles) {
            // The suffix tests are case-sensitive, so a name ending in ".MP4" is skipped; .gif
            // files count as videos here.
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
      if (videos.size() == 0) {
        emptyText.setVisibility(View.VISIBLE);
      } else {
        emptyText.setVisibility(View.GONE);
      }

      openWhatsAppText.setVisibility(View.GONE);


    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // prefs is assigned here and in onActivityResult, which writes through it.
      prefs = activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
      AppSettings.getInstance().getBoolean(permissionKey, false);
      String treeUri = null;
      try {
        // Reads the tree URI that onActivityResult saved under this key.
        treeUri = prefs.getString("Uribpp", "");
        if (treeUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          DocumentFile rootFolder = DocumentFile.fromTreeUri(activity, Uri.parse(treeUri));
          DocumentFile[] files = rootFolder.listFiles();
          // Newest first, as the file-system path sorts its listing.
          Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

          if (!videos.isEmpty()) {
            videos.clear();
          }
          for (int i = 0; i < files.length; i++) {
            Uri fileUri = files[i].getUri();
            String name = files[i].getName();
            StatusItem statusItem = new StatusItem(files[i].getUri().toString(), name);


            // Only .mp4 names are taken on this path; each match rebuilds and rebinds the adapter,
            // and the end of loadVideos binds a fresh one again.
            if (name.endsWith(".mp4")) {
              videos.add(statusItem);
              adapter = new BusinessVideoAdapter(activity, videos);
              videoList.setAdapter(adapter);
              adapter.notifyDataSetChanged();
              progressBar.setVisibility(View.GONE);

            }


            Log.d("fromTreeUri ", fileUri.toString());
          }
          if (videos.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
          } else {
            emptyText.setVisibility(View.GONE);
          }

          openWhatsAppText.setVisibility(View.GONE);


        }
      } catch (Exception ignored) {

      }
    }

    // Every load binds a new adapter over videos, so the adapter field always refers to the one on
    // screen.
    adapter = new BusinessVideoAdapter(activity, videos);
    videoList.setAdapter(adapter);


    adapter.notifyDataSetChanged();
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Needs adapter, which onCreateView assigns before the delayed first load and loadVideos
   * renews.
   */
  public void refreshVideos() {
    // Empties the current adapter's items and redraws before the reload; adding the empty list
    // changes nothing.
    ArrayList<StatusItem> emptyList = new ArrayList<>();
    adapter.items.clear();
    adapter.items.addAll(emptyList);
    adapter.notifyDataSetChanged();
    loadVideos();

    swipeRefresh.setRefreshing(false);


  }

  /**
   * Depth-first walk collecting every directory below file whose name contains .Statuses, whose
   * path lacks "trash" and contains the default folder path; folderName is passed down but not
   * tested. An unreadable directory gives a null listing whose iteration throws and is caught, so
   * it adds nothing, while its parent keeps scanning its other entries.
   */
  public static List<File> findStatusFolders(String folderName, File file) {
    List<File> fileList = new ArrayList<>();
    try {
      for (File eachFile : file.listFiles()) {
        if (eachFile.isDirectory()) {
          if (eachFile.getName().contains(".Statuses")) {
            if (!(eachFile.toString().contains("trash"))) {
              if (eachFile.toString().contains("WhatsApp Business/Media/.Statuses")) {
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

  /**
   * Any request code is accepted. An OK result with data whose tree path ends in .Statuses gets
   * persisted read access, is saved under "Uribpp", sets permissionKey and starts MainActivity
   * with two extras; any other path only shows a toast.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data != null) {
      if (resultCode == Activity.RESULT_OK) {
        Uri treeUri = data.getData();

        if (treeUri.getPath().endsWith(".Statuses")) {
          Log.d("TAG", "onActivityResult: " + treeUri);
          // Keeps only the read grant from the result's flags; takePersistableUriPermission keeps
          // that access across restarts.
          int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION));

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)

            activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

          // prefs is set here too: the result can arrive before loadVideos has set it.
          // "Uribpp" is the key loadVideos reads.
          prefs = activity.getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = prefs.edit();
          editor.putString("Uribpp", treeUri.toString());
          editor.apply();
          Log.d("TAG", "onActivity: " + treeUri.toString());
          AppSettings.getInstance().putBoolean(permissionKey, true);

          Intent intent = new Intent(getActivity(), MainActivity.class);
          intent.putExtra("WAB_P_re_videos", "WAB_P_re_videos");
          intent.putExtra("Whatsapp_paralel_business", "Whatsapp_paralel_business");


          startActivity(intent);
        } else {
          Toast.makeText(activity, "wrong path", Toast.LENGTH_SHORT).show();
        }

      }
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {

    // Hides three items of the activity's options menu; findItem returns null for an id missing
    // from the menu, and setVisible would then throw.
    MenuItem iconItem = menu.findItem(R.id.img_icon);
    MenuItem searchItem = menu.findItem(R.id.search);
    MenuItem icon1Item = menu.findItem(R.id.img_icon1);
    iconItem.setVisible(false);
    searchItem.setVisible(false);
    icon1Item.setVisible(false);
  }

}
