/*
 * Shows a list of status videos and copies a chosen one into the public Downloads folder under
 * "Status_Business". onBindViewHolder loads a cross-faded thumbnail, rebuilds videoPaths and
 * savedNames from the whole list, and hands this adapter and the row position to four click
 * listeners. saveVideo reads the given content URI through the ContentResolver and streams it to a
 * file named from videoUrl. It skips the copy when a gathered folder name already contains the
 * same key. Because saveVideo reads savedNames and videoUrl, a bind and a set videoUrl must come
 * before it. collectVideoFiles is a separate walk of a folder tree, newest first.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;
import com.facebook.ads.InterstitialAd;

import app.util.AppUtils;
import app.status.holders.VideoViewHolder;
import app.model.StatusItem;
import app.ads.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<StatusItem> items;
    public SparseBooleanArray checkedItems;
    public Context context;
    /**
     * Replaced by a new instance over the same items each time onCreateViewHolder runs.
     */
    public VideoListAdapter videoLoader;
    public String lastFileName;
    /**
     * Gives saveVideo the name for the saved file. The bytes come from the uri argument, not from
     * this field.
     */
    public String videoUrl;
    public ArrayList<String> savedNames;
    public boolean alreadySaved;
    /**
     * Holds every item path in list order. Each bind rebuilds it, whatever the row.
     */
    public ArrayList<String> videoPaths;
    public int clickCount;
    /**
     * Static, so one value is shared by every VideoAdapter instance.
     */
    public static int selectedPosition = 0;
    public InterstitialAd interstitialAd;

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    public VideoAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) AppUtils.inflate(parent, R.layout.whts_videolist_item, parent, false);
        LinearLayout linearLayoutii = view.findViewById(R.id.linearLayouti);
        linearLayoutii.setAlpha(0.9f);
        // A new interstitial is built and loaded for every holder created. Because of the cast
        // below, context must be an Activity.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();
        AdHelper.loadInterstitial((Activity) context);
        videoLoader = new VideoListAdapter(context, items);
        videoLoader.notifyDataSetChanged();
        return new VideoViewHolder(view);

    }

    /**
     * Walks parentDir recursively and keeps files ending in .mp4, .avi, .mkv or .gif. The match is
     * case-sensitive, so "clip.MP4" is skipped. parentDir must be a listable directory, because a
     * null listing would fail in the sort: such a listing gives an empty list.
     */
    public ArrayList<File> collectVideoFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        if (files == null) {
            return inFiles;
        }
        // newest files first
        Arrays.sort(files, new Comparator() {
            // Orders by lastModified, newest first: times 5, 9, 7 give 9, 7, 5. The object sort is
            // stable, so equal times keep their listing order.
            public int compare(Object o1, final Object o2) {
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });
        // A subdirectory's matches are inserted where that subdirectory sorts, so the list is
        // newest first only within each directory level.
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            if (file.isDirectory()) {
                inFiles.addAll(collectVideoFiles(file));
            } else {
                if (files[i].getName().endsWith(".mp4") || files[i].getName().endsWith(".avi") || files[i].getName().endsWith(".mkv") || files[i].getName().endsWith(".gif")) {
                    inFiles.add(file);
                }
            }
        }
        System.out.println("All_files :" + inFiles);
        return inFiles;
    }

    /**
     * Precondition: videoUrl must contain ".Statuses" plus "%2F" followed by at least 30
     * characters, or the split index or substring throws. savedNames must already exist, and onBindViewHolder
     * creates it.
     */
    public void saveVideo(String uri) throws IOException {

        // Reset so that a match found by an earlier call cannot skip this copy.
        alreadySaved = false;
        AssetFileDescriptor videoAsset = null;
        try {

            // Opens the source read-only. A missing source is logged and rethrown, so the caller
            // gets the FileNotFoundException.
            videoAsset = context.getContentResolver().openAssetFileDescriptor(Uri.parse(uri), "r");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        FileInputStream fis = null;
        try {
            // Whichever copy loop runs below reads from this stream.
            fis = videoAsset.createInputStream();

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        // Created when missing, so the output stream can be opened in it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // split takes a regex, so the leading "." matches any character. Example: tail
        // "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123xyz.mp4" gives key "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123"
        // and file "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123_<millis>.mp4".
        String afterMarker = videoUrl.split(".Statuses%2F")[1];
        String key = afterMarker.substring(0, 30);
        // The millisecond suffix keeps repeated saves of one key from sharing a file name.
        String fileName = key + "_" + System.currentTimeMillis() + ".mp4";
        File outFile = new File(folder, fileName);
        // The same folder as folder. When its listing is null, nothing below runs, not even the
        // copy.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business";
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            // A non-empty folder is first checked for a file from the same source. An empty one is
            // copied into directly.
            if (files.length != 0) {

                // The next index comes from AppUtils.logAndNext, which also receives
                // savedNames, lastFileName and key. savedNames is read right after this loop.
                for (int i = 0, length = files.length; i < length;
                     i = AppUtils.logAndNext(AppUtils.addAndBuild(savedNames, lastFileName, "File Output: "),
                             lastFileName, ", Sub str: ", key, "MyFile :", i, 1)) {
                    lastFileName = files[i].getName(); // We print out all the files in there
                    System.out.println(lastFileName);
                }
                // savedNames must not be null here. Any name containing key marks the video as
                // saved, and the toast and scan then go out without a copy.
                for (int i = 0; i < savedNames.size(); i++) {
                    if (savedNames.get(i).contains(key)) {
                        AppUtils.showToast(context, R.string.toast_saved_video, context,  Toast.LENGTH_SHORT);
                        context.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
                        alreadySaved = true;
                        break;
                    }
                }
                // The toast and scan go out once the copy is complete. Any existing outFile
                // is removed first so the stream starts from an empty file.
                if (!alreadySaved) {
                    if (outFile.exists()) {

                        outFile.delete();
                    }
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(outFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    byte[] buf = new byte[1024];
                    int len = 0;
                    // Copies in 1024-byte chunks until read returns 0 or -1. Read and write errors
                    // remove the partial copy and end the save with that exception.
                    while (true) {
                        try {
                            len = fis.read(buf);
                            if (len <= 0) {
                                break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            outFile.delete();
                            throw e;
                        }
                        try {
                            fos.write(buf, 0, len);
                        } catch (IOException e) {
                            e.printStackTrace();
                            outFile.delete();
                            throw e;
                        }
                    }
                    fis.close();
                    fos.close();
                    AppUtils.showToast(context, R.string.toast_saved_video, context,  Toast.LENGTH_SHORT);
                    context.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));


                }

            } else {
                if (outFile.exists()) {

                    outFile.delete();
                }
                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(outFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw e;
                }
                byte[] buf = new byte[1024];
                int len = 0;
                while (true) {
                    try {
                        len = fis.read(buf);
                        if (len <= 0) {
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                        throw e;
                    }
                    try {
                        fos.write(buf, 0, len);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outFile.delete();
                        throw e;
                    }
                }
                fis.close();
                fos.close();
                AppUtils.showToast(context, R.string.toast_saved_video, context,  Toast.LENGTH_SHORT);
                context.sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));


            }
            // Logged after either branch, including when the copy was skipped as already saved.
            Log.v("", "Copy file successful.");
        }

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        final VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // The thumbnail request is sized to the view's current width and height, then
        // center-cropped.
        int width = videoHolder.thumbnail.getWidth();
        int height = videoHolder.thumbnail.getHeight();
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height)
                .centerCrop();
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .apply(requestOptions);
        requestBuilder.load(items.get(position).path);
        // Fades the new bitmap in over whatever the recycled view was showing.
        requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        requestBuilder.into(videoHolder.thumbnail);

        // With three items, videoPaths becomes [path0, path1, path2] at every bind, whatever
        // position is bound. savedNames is emptied each time.
        videoPaths = new ArrayList<>();
        savedNames = new ArrayList<>();
        String path;
        for (int i = 0; i < items.size(); i++) {
            path = items.get(i).path;
            videoPaths.add(path);
        }
        // New listeners at each bind carry the current position into a recycled holder.
        videoHolder.thumbnail.setOnClickListener(new VideoClickListener(this, position));

        videoHolder.saveButton.setOnClickListener(new SaveVideoClickListener(this, position));

        videoHolder.shareButton.setOnClickListener(new ShareVideoClickListener(this, position));

        videoHolder.whatsAppButton.setOnClickListener(new SendVideoToWhatsAppClickListener(this, position));


        // The two icons are always set opposite to each other, so exactly one of them shows.
        if (checkedItems.get(position)) {
            videoHolder.checkedIcon.setVisibility(View.VISIBLE);
            videoHolder.uncheckedIcon.setVisibility(View.GONE);
        } else {
            videoHolder.checkedIcon.setVisibility(View.GONE);
            videoHolder.uncheckedIcon.setVisibility(View.VISIBLE);
        }
    }




}
