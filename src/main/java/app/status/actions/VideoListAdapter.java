/*
 * Backs a RecyclerView list of status videos and copies a chosen video into a Status folder under
 * the public Downloads directory. Binding loads each StatusItem's path into a Glide thumbnail. It
 * then hands this adapter and the row position to the click listeners, which read its public
 * fields. Each bind also rebuilds videoPaths and empties savedNames, so the duplicate check in
 * saveVideo starts from the names that saveVideo lists itself. saveVideo reads its url parameter
 * through the content resolver but takes its file-name key from the videoUrl field, so videoUrl
 * must be set before the call. listFilesRecursive walks a directory tree for video files, newest
 * first within each directory.
 */
package app.status.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;
import com.facebook.ads.InterstitialAd;

import app.ads.AdHelper;
import app.status.holders.VideoViewHolder;
import app.model.StatusItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero, but onBindViewHolder still reads it
     * directly.
     */
    public ArrayList<StatusItem> items;
    public Context context;

    /**
     * Check state keyed by position; a position never stored reads as false, so rows show the
     * unchecked icon by default.
     */
    public SparseBooleanArray checkedItems;
    public ArrayList<String> videoPaths;
    public String videoUrl;

    /**
     * Set by saveVideo: cleared at the start and set to true when a file in the Status folder
     * already contains the current key.
     */
    public boolean alreadySaved;
    public ArrayList<String> savedNames;
    public InterstitialAd interstitialAd;
    public int clickCount = 0;
    public String lastFileName;


    /**
     * Replaced by a fresh adapter over the same items list each time a view holder is created.
     */
    public VideoListAdapter videoLoader;
    public static int lastPosition;

    public VideoListAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    public StatusItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.whts_videolist_item, parent, false);

        // A new interstitial is created and loaded for every view holder, replacing the previous
        // reference in the field.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        AdHelper.loadInterstitial((Activity) context);

        videoLoader = new VideoListAdapter(context, items);
        videoLoader.notifyDataSetChanged();

        return new VideoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {


        // Glide is asked for a bitmap sized to the thumbnail's current width and height,
        // center-cropped, which cross-fades in when it arrives.
        RequestOptions requestOptions = new RequestOptions()
                .override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight())
                .centerCrop();
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(requestOptions);

        request
                .load(items.get(position).path)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(holder.thumbnail);



        // Rebuilt on every bind: videoPaths holds every item's path in list order. savedNames is emptied
        // here, and saveVideo appends to it.
        videoPaths = new ArrayList<>();
        savedNames = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            videoPaths.add(items.get(i).path);
        }

        // Each listener gets this adapter and the bound position, so it acts on whatever the
        // adapter's fields hold at the moment of the tap.
        holder.thumbnail.setOnClickListener(new OpenVideoClick(this, position));

        holder.saveButton.setOnClickListener(new SaveVideoListener(this, position));

        holder.shareButton.setOnClickListener(new ShareVideoListener(this, position));

        holder.whatsAppButton.setOnClickListener(new WhatsAppVideoListener(this, position));


        if (checkedItems.get(position)) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.uncheckedIcon.setVisibility(View.GONE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.uncheckedIcon.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same walk and newest-first order as for images, but for .mp4, .avi, .mkv and .gif, matched
     * case-sensitively. listFiles() returns null for a missing or unreadable directory, and the
     * walk then returns an empty list.
     */
    public ArrayList<File> listFilesRecursive(File directory) {
        ArrayList<File> allFiles = new ArrayList<>();
        File[] entries = directory.listFiles();
        if (entries == null) {
            return allFiles;
        }
        // newest files first
        Arrays.sort(entries, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Returning -1 when o1 is newer puts it first, so a file modified at 2000 ms sorts
                // ahead of one at 1000 ms. Equal times return 0, and because Arrays.sort on
                // objects is stable they keep their listed order.
                long modified = ((File) o1).lastModified();

                if (modified > (((File) o2).lastModified())) {
                    return -1;
                } else if (((File) o1).lastModified() < (((File) o2).lastModified())) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });
        for (int i = 0; i < entries.length; i++) {
            // Subdirectory results are spliced in at the directory's own sorted slot. Order is
            // therefore newest first within each directory but not across the tree: a subfolder
            // newer than a file lists all its videos ahead of that file, older ones included.
            if (entries[i].isDirectory()) {
                allFiles.addAll(listFilesRecursive(entries[i]));
            } else if (entries[i].getName().endsWith(".mp4") || entries[i].getName().endsWith(".avi") || entries[i].getName().endsWith(".mkv") || entries[i].getName().endsWith(".gif")) {
                allFiles.add(entries[i]);
            }
        }
        System.out.println("All_files :" + allFiles);
        return allFiles;
    }

    /**
     * Copies the content at url into Downloads/Status unless a file there already contains the
     * key, and shows a toast and sends a media-scan broadcast in both cases. Open, read and write
     * failures are printed and rethrown.
     */
    public void saveVideo(String url) throws IOException {
        alreadySaved = false;
        AssetFileDescriptor videoAsset = null;
        try {
            // Throws FileNotFoundException when the uri cannot be opened; it is printed and
            // rethrown, so nothing further runs.
            videoAsset = context.getContentResolver().openAssetFileDescriptor(Uri.parse(url), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = videoAsset.createInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // The result of mkdirs is not checked; if the folder still cannot be listed later,
        // listFiles returns null and nothing is copied or shown.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // The key comes from the videoUrl field, not from url. split treats the marker as a
        // regular expression, so its leading dot matches any character. The text after the first
        // match must exist and hold at least 30 characters, or split()[1] throws
        // ArrayIndexOutOfBoundsException or substring throws StringIndexOutOfBoundsException.
        String afterMarker = videoUrl.split(".Statuses%2F")[1];
        String key = afterMarker.substring(0, 30);

        // The millisecond timestamp makes each new name distinct, in the form key_<millis>.mp4.
        String fileName =  key + "_" + System.currentTimeMillis() + ".mp4";

        File mypath = new File(directory, fileName);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
        File[] files = folder.listFiles();
        if (files != null) {
            if (files.length != 0) {
                // Every name is appended to savedNames, which is only cleared on bind, so repeated
                // saves between binds add the same names again; the contains check still finds
                // them.
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    lastFileName = file.getName();
                    System.out.println(lastFileName);
                    savedNames.add(lastFileName);
                    System.out.println("File Output: " + lastFileName + ", Sub str: " + key + "MyFile :" + i);
                }

                for (int i = 0; i < savedNames.size(); i++) {
                    String savedName = savedNames.get(i);
                    // Any file whose name includes the 30-character key counts as already saved.
                    // In that case the toast and scan broadcast point at mypath, which is not
                    // written in this branch.
                    if (savedName.contains(key)) {
                        Toast.makeText(context, context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                        Uri contentUri = Uri.fromFile(mypath);
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));

                        alreadySaved = true;
                        break;
                    }
                }

                if (!alreadySaved) {

                    // Removes any file already at mypath so the output stream starts from an empty
                    // file.
                    if (mypath.exists()) {
                        mypath.delete();
                    }

                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(mypath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    int read = 0;
                    byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream; a
                    // 2500-byte video is written as 1024, 1024 and 452 bytes.
                    while (true) {
                        try {
                            read = fileInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed copy leaves no partial file behind and ends the save.
                            mypath.delete();
                            throw e;
                        }
                        try {
                            fileOutputStream.write(buffer, 0, read);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mypath.delete();
                            throw e;
                        }
                    }
                    // The streams are closed only on this success path.
                    fileInputStream.close();
                    fileOutputStream.close();

                    Toast.makeText(context, context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                    Uri contentUri = Uri.fromFile(mypath);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                }


            } else {
                // A folder that exists but is empty skips the duplicate check and copies directly,
                // with the same loop and cleanup as above.
                if (mypath.exists()) {
                    mypath.delete();
                }

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(mypath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw e;
                }
                int read = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    try {
                        read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mypath.delete();
                        throw e;
                    }
                    try {
                        fileOutputStream.write(buffer, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mypath.delete();
                        throw e;
                    }
                }
                fileInputStream.close();
                fileOutputStream.close();

                Toast.makeText(context, context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();

                Uri contentUri = Uri.fromFile(mypath);
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
            }
            // Logged whenever listFiles returned non-null, including when the duplicate branch
            // copied nothing.
            Log.v("", "Copy file successful.");
        }

    }


}
