/*
 * Backs the list of video statuses. Binding loads each thumbnail with Glide and gives each row
 * four click listeners that hold this adapter and the row position. Creating a row replaces the
 * adapter's interstitialAd and videoLoader, which the listeners read at tap time. listVideos
 * collects video files from a folder tree, newest first within each folder. saveVideo copies a
 * content URI into Download/Status_parallel unless a file name already there contains the key
 * taken from videoUrl.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.meldera.savestorywa.R;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.ads.AdHelper;
import app.util.AppUtils;
import app.status.holders.VideoViewHolder;
import app.model.StatusItem;

/**
 * Holds the video status list. The per-row listeners read this adapter's fields (videoLoader,
 * videoUrl, context), so those must be set before a row is tapped.
 */
public class StatusAdapter extends RecyclerView.Adapter
{
    /**
     * Static, so it is shared by every StatusAdapter. VideoShareListener writes the tapped row
     * into it.
     */
    public static int selectedPosition;
    public Context context;
    public String videoUrl;
    /**
     * Reset at the start of each saveVideo call. It is set true when a saved file name already
     * contains the key, and in that case no copy is made.
     */
    public boolean alreadySaved;
    public InterstitialAd interstitialAd;
    /**
     * Name of the last file seen in the Status_parallel listing during saveVideo. It keeps that
     * value after the call returns.
     */
    public String lastFileName;
    public int clickCount;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    public ArrayList<StatusItem> items;
    public ArrayList<String> videoPaths;
    public ArrayList<String> savedNames;
    /**
     * Per-position check state, read on bind. A position that was never put reads as false.
     */
    public SparseBooleanArray checkedItems;
    /**
     * Replaced on every onCreateViewHolder call, so a listener reading it sees the loader from the
     * most recently created row.
     */
    public VideoListAdapter videoLoader;
    
    public StatusAdapter(final Context context, final ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        // Only the check map is created here. interstitialAd and videoLoader stay null until the
        // first row is created.
        this.checkedItems = new SparseBooleanArray();
    }
    
    /**
     * Each bind rebuilds videoPaths from all items and replaces savedNames with an empty list.
     * saveVideo searches that list for an earlier copy.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast needs every view holder to come from onCreateViewHolder below, which only
        // returns VideoViewHolder.
        final VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // The request is sized to the thumbnail view's current width and height and
        // center-cropped, so the decoded bitmap matches the view.
        final RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();
        final RequestBuilder<Bitmap> request = Glide.with(this.context).asBitmap().apply(options);
        request.load(this.items.get(position).path);
        request.transition(BitmapTransitionOptions.withCrossFade());
        request.into(holder.thumbnail);
        this.videoPaths = new ArrayList<>();
        this.savedNames = new ArrayList<>();
        // This loop runs on every bind and walks all items, so binding 10 rows of a 20-item list
        // performs 200 adds.
        for (int i = 0; i < this.items.size(); ++i) {
            this.videoPaths.add(this.items.get(i).path);
        }
        // Each listener captures the position at bind time. A row recycled for another position
        // gets new listeners on its next bind.
        holder.thumbnail.setOnClickListener(new VideoOpenListener(this, position));
        holder.saveButton.setOnClickListener(new ParallelSaveVideoClickListener(this, position));
        holder.shareButton.setOnClickListener(new ParallelShareVideoClickListener(this, position));
        holder.whatsAppButton.setOnClickListener(new VideoShareListener(this, position));
        // Exactly one of the two marks shows, driven by checkedItems.
        if (this.checkedItems.get(position)) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.uncheckedIcon.setVisibility(View.GONE);
        }
        else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.uncheckedIcon.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The item layout must have a ViewGroup root, or this cast throws ClassCastException.
        final ViewGroup itemView = (ViewGroup) AppUtils.inflate(parent, R.layout.whts_videolist_item, parent, false);
        itemView.findViewById(R.id.linearLayouti).setAlpha(0.9F);
        (this.interstitialAd = new InterstitialAd(this.context, this.context.getResources().getString(R.string.fb_extra_main_inters))).loadAd();
        // Each created row also creates and loads a new InterstitialAd that replaces the adapter's
        // previous one, and asks AdHelper to load. The cast there needs the context to be an
        // Activity.
        AdHelper.loadInterstitial((Activity) this.context);
        // tell the loader's observers that its data changed
        (this.videoLoader = new VideoListAdapter(this.context, this.items)).notifyDataSetChanged();
        return new VideoViewHolder(itemView);
    }
    
    @Override
    public int getItemCount() {
        ArrayList<StatusItem> items;
        int size;
        if ((items = this.items) != null) {
            size = items.size();
        }
        else {
            size = 0;
        }
        return size;
    }
    
    public ArrayList<File> listVideos(final File file) {
        final ArrayList<File> list = new ArrayList<File>();
        // file must be a listable directory. listFiles returns null otherwise, and the sort below
        // would then throw.
        // A null listing therefore gives an empty list.
        final File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return list;
        }
        // newest first
        Arrays.sort(listFiles, new Comparator() {
            // Sorts by lastModified, descending: a file modified later comes first, and equal
            // times compare as 0. Because Arrays.sort on objects is stable, files with equal times
            // keep their listing order.
            public int compare(final Object o, final Object o2) {
                int n;
                if (((File)o).lastModified() > ((File)o2).lastModified()) {
                    n = -1;
                }
                else if (((File)o).lastModified() < ((File)o2).lastModified()) {
                    n = 1;
                }
                else {
                    n = 0;
                }
                return n;
            }
        });
        // Subfolders are searched depth first and their matches are inserted at that point, so the
        // result is newest first within each folder, not across the whole tree.
        for (int i = 0; i < listFiles.length; ++i) {
            if (listFiles[i].isDirectory()) {
                list.addAll(this.listVideos(listFiles[i]));
            }
            else if (listFiles[i].getName().endsWith(".mp4") || listFiles[i].getName().endsWith(".avi") || listFiles[i].getName().endsWith(".mkv") || listFiles[i].getName().endsWith(".gif")) {
                // The extension test is case sensitive: "a.mp4" and "b.gif" are kept, while
                // "c.MP4" and "d.jpg" are not.
                list.add(listFiles[i]);
            }
        }
        System.out.println("All_files :" + list);
        return list;
    }
    
    /**
     * Copies the content at uri into Download/Status_parallel. The name comes from videoUrl:
     * the text after ".Statuses%2F" cut to 30 characters, then "_", the current millis and ".mp4",
     * e.g. "<30 chars>_<millis>.mp4". videoUrl must contain that marker followed by at least 30
     * characters, or split/substring throws.
     */
    public void saveVideo(final String uri) throws IOException {
        // Cleared first, so a result from an earlier call never carries into this one.
        this.alreadySaved = false;
        AssetFileDescriptor descriptor;
        try {
            descriptor = this.context.getContentResolver().openAssetFileDescriptor(Uri.parse(uri), "r");
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            // A failed open leaves the descriptor null. The next createInputStream call then
            // would fail, so the save ends here and the caller gets the exception.
            descriptor = null;
            throw e;
        }
        FileInputStream in;
        try {
            in = descriptor.createInputStream();
        }
        catch (IOException e) {
            e.printStackTrace();
            in = null;
            throw e;
        }
        // The folder is created when it is missing, so the output stream below can be opened even
        // before the first save.
        final File file = new File(AppUtils.joinPath(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator, "Status_parallel"));
        if (!file.exists()) {
            file.mkdirs();
        }
        // String.split takes a regular expression, so the leading dot matches any character, and
        // element 1 is only the text up to a second match if there is one. Example: if the text
        // after the marker is "0123456789abcdefghijklmnopqrstuvwxyz.mp4", the key is
        // "0123456789abcdefghijklmnopqrst".
        final String key = this.videoUrl.split(".Statuses%2F")[1].substring(0, 30);
        // The millis suffix gives each target a new name, so the exists-and-delete steps below
        // only act on a name already written in the same millisecond.
        final File file2 = new File(file, AppUtils.appendText(key, "_").append(System.currentTimeMillis()).append(".mp4").toString());
        // The folder is listed again through publicDirectoryPath. If that listing is null, nothing
        // is copied, no toast is shown and the method returns normally.
        final File[] listFiles = new File(AppUtils.publicDirectoryPath(Environment.DIRECTORY_DOWNLOADS, new StringBuilder(), File.separator, "Status_parallel")).listFiles();
        if (listFiles != null) {
            if (listFiles.length != 0) {
                // The loop's step is AppUtils.logAndNext, and its return value becomes the next
                // index. The addAndBuild call inside it is given savedNames together with the
                // lastFileName just read, and the search below reads savedNames.
                for (int length = listFiles.length, i = 0; i < length; i = AppUtils.logAndNext(AppUtils.addAndBuild(this.savedNames, this.lastFileName, "File Output: "), this.lastFileName, ", Sub str: ", key, "MyFile :", i, 1)) {
                    this.lastFileName = listFiles[i].getName();
                    System.out.println(this.lastFileName);
                }
                int j = 0;
                while (j < this.savedNames.size()) {
                    // A match is by substring, so any saved name that contains the 30-character
                    // key counts as a copy of this status, whatever its suffix.
                    if (this.savedNames.get(j).contains(key)) {
                        AppUtils.showToast(this.context, R.string.toast_saved_video, this.context, Toast.LENGTH_SHORT);
                        this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                        // The search stops at the first hit, and nothing is copied for this call.
                        this.alreadySaved = true;
                        break;
                    }
                    ++j;
                }
                if (!this.alreadySaved) {
                    if (file2.exists()) {
                        file2.delete();
                    }
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(file2);
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                        fileOutputStream = null;
                        throw e;
                    }
                    // The copy runs in 1 KB blocks. read returns -1 at the end of the stream,
                    // which ends the loop.
                    final byte[] buffer = new byte[1024];
                    int read = 0;
                    while (true) {
                        try {
                            read = in.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            // A failed copy leaves no partial file that a later save would take
                            // for this status.
                            file2.delete();
                            throw e;
                        }
                        try {
                            // Only the number of bytes read is written, so a short final block,
                            // say 300 bytes, writes no leftover bytes from the previous read.
                            fileOutputStream.write(buffer, 0, read);
                            continue;
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            file2.delete();
                            throw e;
                        }
                    }
                    in.close();
                    fileOutputStream.close();
                    // Said and scanned once the copy is complete.
                    AppUtils.showToast(this.context, R.string.toast_saved_video, this.context, Toast.LENGTH_SHORT);
                    this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                }
            }
            else {
                // An empty folder has nothing to compare against, so the copy runs without the
                // name search.
                if (file2.exists()) {
                    file2.delete();
                }
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(file2);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fileOutputStream = null;
                    throw e;
                }
                final byte[] buffer = new byte[1024];
                int read = 0;
                while (true) {
                    try {
                        read = in.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        file2.delete();
                        throw e;
                    }
                    try {
                        fileOutputStream.write(buffer, 0, read);
                        continue;
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        file2.delete();
                        throw e;
                    }
                }
                in.close();
                fileOutputStream.close();
                AppUtils.showToast(this.context, R.string.toast_saved_video, this.context, Toast.LENGTH_SHORT);
                this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
            }
            // Logged after both the already-saved and the copied outcomes. It is skipped only when
            // the folder listing was null.
            Log.v("", "Copy file successful.");
        }
    }
}
