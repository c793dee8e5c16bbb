/*
 * Lists video statuses in a RecyclerView. Each bound row gets a Glide thumbnail, a check icon
 * chosen from checkedItems and four click listeners that receive this adapter and the row index.
 * The listeners read and write the adapter's public fields at click time, so videoPaths,
 * savedNames, videoUrl, interstitialAd and videoLoader are state shared with them. saveVideo
 * copies a chosen video into the save folder. It expects videoUrl to be set first and savedNames
 * to exist, which onBindViewHolder creates.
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

import app.ads.AdHelper;
import app.model.StatusItem;
import app.status.holders.VideoViewHolder;

/**
 * Video status list of the parallel WhatsApp Business app. Same scheme as StatusAdapter; saves go
 * to Download/Status_Business_parallel.
 */
public class BusinessVideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    /**
     * Static: the last tapped row of any BusinessVideoAdapter, read by VideoPlayerza.
     */
    public static int lastPosition;
    public Context context;
    public ArrayList<StatusItem> items;
    public ArrayList<String> videoPaths;
    public ArrayList<String> savedNames;
    /**
     * Selection by adapter position. A position that was never put reads as false, so rows show
     * the unchecked icon by default.
     */
    public SparseBooleanArray checkedItems;
    /**
     * saveVideo cuts its duplicate key from this value, so before a save it must hold
     * ".Statuses%2F" followed by at least 30 characters.
     */
    public String videoUrl;
    /**
     * Result of the last duplicate check in saveVideo, reset to false at the start of each call.
     */
    public boolean alreadySaved;
    public int clickCount;
    public InterstitialAd interstitialAd;
    public VideoListAdapter videoLoader;

    public BusinessVideoAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        this.checkedItems = new SparseBooleanArray();
    }

    /**
     * Each call loads a new interstitial and replaces the adapter that the listeners read items
     * from, so those fields are null until the first row is created.
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.whts_videolist_item, parent, false);
        itemView.findViewById(R.id.linearLayouti).setAlpha(0.9F);
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();
        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        AdHelper.loadInterstitial((Activity) context);
        videoLoader = new VideoListAdapter(context, items);
        videoLoader.notifyDataSetChanged();
        return new VideoViewHolder(itemView);
    }

    /**
     * Each bind rebuilds videoPaths from all items and empties savedNames.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The thumbnail's current layout width and height set the decode size, and centerCrop
        // fills that box while keeping the aspect ratio.
        RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(options);
        request.load(items.get(position).path);
        request.transition(BitmapTransitionOptions.withCrossFade());
        request.into(holder.thumbnail);
        videoPaths = new ArrayList<>();
        savedNames = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            videoPaths.add(items.get(i).path);
        }
        // Each listener keeps the position fixed at bind time, and a row rebound for another item
        // receives new listeners.
        holder.thumbnail.setOnClickListener(new VideoPlayerClick(this, position));
        holder.saveButton.setOnClickListener(new VideoSaveClick(this, position));
        holder.shareButton.setOnClickListener(new GeneralShareClick(this, position));
        holder.whatsAppButton.setOnClickListener(new WhatsAppBusinessShareClick(this, position));
        if (checkedItems.get(position)) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.uncheckedIcon.setVisibility(View.GONE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.uncheckedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so no row is ever requested.
        return items == null ? 0 : items.size();
    }

    /**
     * Creates the save folder when it is missing.
     */
    public void ensureDirectory(File dir) {
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies the content at uri into Download/Status_Business_parallel as key + "_" + millis +
     * ".mp4", unless a file there already carries the key. The key is the 30 characters after
     * ".Statuses%2F" in videoUrl.
     */
    public void saveVideo(String uri) throws IOException {
        alreadySaved = false;
        AssetFileDescriptor descriptor = null;
        try {
            // The string is parsed into a Uri and opened read-only through the ContentResolver.
            descriptor = context.getContentResolver().openAssetFileDescriptor(Uri.parse(uri), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        FileInputStream in = descriptor.createInputStream();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business_parallel");
        ensureDirectory(folder);
        // split treats the marker as a regex, and [1] is the text between its first and second
        // match. If that part is 40 characters long, key is its first 30. With fewer than 30
        // characters the substring throws.
        String key = videoUrl.split(".Statuses%2F")[1].substring(0, 30);
        // The millisecond suffix makes every output name different, so a repeated save is caught
        // only by the key match below, not by the file name.
        File output = new File(folder, key + "_" + System.currentTimeMillis() + ".mp4");
        File[] listFiles = folder.listFiles();
        if (listFiles != null) {
            for (File f : listFiles) {
                // savedNames is only appended to here, so names from earlier saves stay in the
                // list until the next bind replaces it.
                savedNames.add(f.getName());
            }
            for (String name : savedNames) {
                // Any saved name containing the key counts as already saved.
                if (name.contains(key)) {
                    alreadySaved = true;
                    break;
                }
            }
            Toast.makeText(context, context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT).show();
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(output)));
            if (!alreadySaved) {
                FileOutputStream out = new FileOutputStream(output);
                // The copy runs in 1024-byte chunks. read returns -1 at the end of the stream,
                // which stops the loop.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            }
            Log.v("", "Copy file successful.");
        }
    }
}
