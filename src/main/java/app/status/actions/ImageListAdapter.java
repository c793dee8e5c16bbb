/*
 * Binds StatusItem entries to image rows in a RecyclerView and saves a chosen image to a Download
 * subfolder. onCreateViewHolder inflates each row and also starts interstitial loads.
 * onBindViewHolder loads the thumbnail through Glide, rebuilds the path lists and gives the save,
 * share, WhatsApp and viewer click handlers this adapter and the row position. saveImage fetches
 * imageUrl as a Bitmap and writes it unless a name in the folder already contains its key.
 * imageUrl, awaitingBitmap and savedNames are state shared by the save path and
 * ListShareImageTarget, so imageUrl must be set before saveImage runs.
 */
package app.status.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import app.ads.AdHelper;
import app.util.AppUtils;
import app.model.StatusItem;
import app.status.holders.ImageViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    public Context context;
    public ArrayList<StatusItem> items; // List of data to display in RecyclerView
    /**
     * Row positions marked as checked; a position absent from the array reads as false, so its
     * check icon is hidden.
     */
    public  SparseBooleanArray checkedItems;
    public ArrayList<String> imagePaths;
    public ArrayList<String> savedNames;
    public String lastFileName, imageUrl;
    public int clickCount;
    /**
     * awaitingBitmap gates both the saveImage target and ListShareImageTarget: each acts on a
     * delivered bitmap only while it is true and then clears it.
     */
    public boolean alreadySaved, awaitingBitmap = true;
    public InterstitialAd interstitialAd;
    /**
     * Static, so one value is shared by every ImageListAdapter instance.
     */
    public static int lastPosition= 0;
    public WhatsAppImageAdapter imageLoader;
    public ImageListAdapter(Context context, ArrayList<StatusItem> items) {
        this.context      = context;
        this.items        = items;
        checkedItems = new SparseBooleanArray();
    }

    /*
    * RecyclerView will ask for our custom ViewHolder
    * */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) AppUtils.inflate(parent, R.layout.whts_imagelist_item, parent, false);
		LinearLayout linearLayoutti = view.findViewById(R.id.linearLayouti);
        linearLayoutti.setAlpha(0.9F);
        // Each call creates and loads a fresh interstitial and WhatsAppImageAdapter, replacing the
        // ones held from earlier holders.
        interstitialAd = new InterstitialAd(context, context.getResources()
                .getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        AdHelper.loadInterstitial((Activity) context);
		imageLoader = new WhatsAppImageAdapter(context, items);
        imageLoader.notifyDataSetChanged();
        return new ImageViewHolder(view);
    }

/*
* RecyclerView will get requests to setup our ViewHolder
* */
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
       
        // The override size is read from the thumbnail view as it stands at bind time.
        RequestOptions options = new RequestOptions()
                .override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();
        // Above API 29 the Glide load runs only for paths ending in jpg; at 29 and below it runs
        // for every item.
        if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            if(items.get(position).path.endsWith("jpg")) {
                Glide.with(context).asBitmap().apply(options).load(items.get(position).path).into(holder.thumbnail);
                imagePaths = new ArrayList<>();
                imagePaths.add(items.get(position).path);
            }
            // Above API 29 every bind rebuilds imagePaths as all item paths in list order, and
            // replaces savedNames with an empty list, discarding names gathered by an earlier
            // saveImage.
            imagePaths = new ArrayList<>();
            savedNames = new ArrayList<>();
            for(int i= 0; i < items.size(); i++){
                imagePaths.add(items.get(i).path);
            }
        }else{
            Glide.with(context).asBitmap().apply(options).load(items.get(position).path).into(holder.thumbnail);
        }

        /*
        * Setting up click listeners.
        * */
        holder.thumbnail.setOnClickListener(new ImageViewerClick(this ,position));
        // Each listener gets this adapter and the bound position, so a recycled holder is rewired
        // to its new row on every bind.
        holder.saveButton.setOnClickListener(new SaveButtonClick(this, position));
        holder.shareButton.setOnClickListener(new ShareButtonClick(this, position));
        holder.whatsAppButton.setOnClickListener(new WhatsAppButtonClick(this, position));
        // Both branches are needed because a recycled holder may still show the icon from a
        // checked row it held before.
        if (checkedItems.get(position)) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }
    }

    /*
    * Return the size of your itemsData
    * */
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }


    /**
     * Recursively gathers image files under directory, each folder level sorted newest first on
     * its own. A directory that cannot be listed contributes nothing.
     */
    public ArrayList<File> listImageFiles(File directory){
        ArrayList<File> allFiles = new ArrayList<>();
        // directory must be listable: listFiles returns null otherwise, and the sort then throws
        // NullPointerException, so a null listing gives an empty list.
        File[] files = directory.listFiles();
        if (files == null) {
            return allFiles;
        }

        // newest first
        Arrays.sort(files, new Comparator<File>()
        {
            // Timestamps are compared rather than subtracted, since a long difference cast to int
            // could flip sign.
            public int compare(File f1, File f2)
            {
                if(f1.lastModified() > f2.lastModified())
                    return -1;
                else if (f1.lastModified() < f2.lastModified())
                    return 1;
                else
                    return 0;
            }
        });


        // A subfolder's images are spliced in at that folder's place in the sorted order. For
        // example, c.txt (time 9), a.jpg (time 5) and sub/ (time 3) holding b.png give [a.jpg,
        // b.png].
        for (int i = 0; i < files.length; i++) {
            if(files[i].isDirectory()) {
                allFiles.addAll(listImageFiles(files[i]));
            }
            else
            {
                // The match is case-sensitive, so a name like IMG.JPG is skipped.
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")
                        || files[i].getName().endsWith(".jpeg") ) {
                    allFiles.add(files[i]);
                }
            }
        }
        System.out.println("All_files :" + allFiles);
        return allFiles;
    }

    /**
     * Re-arms the shared flags and then saves asynchronously; the file is written inside the Glide
     * callback, after this method has returned.
     */
    public void saveImage(){
        awaitingBitmap = true;
        alreadySaved = false;
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap();
        builder.load(imageUrl);
        // With a thumbnail request, Glide can deliver a half-size bitmap before the full one, and
        // the awaitingBitmap guard lets only the first delivery through.
        builder.thumbnail(0.5f);
        builder.into(new SimpleTarget()
        {
            @Override
            public void onResourceReady(Object loaded, Transition transition)
            {
                Bitmap resource = (Bitmap)loaded;
                if (awaitingBitmap)
                {
                    Log.d("ImgResource :", imageUrl);
                    String path = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS)
                            + File.separator + "Status_Business_parallel";
                    File fileDirectory = new File(path);
                    fileDirectory.mkdirs();
                    // The suffix is 0 to 9999, so repeated saves of the same status can still
                    // collide.
                    int randomNum = new Random().nextInt(10000);
                    // String.split takes a regex, so the leading dot matches any character.
                    // imageUrl must contain the marker, or index 1 throws
                    // ArrayIndexOutOfBoundsException.
                    String afterMarker = imageUrl.split(".Statuses%2F")[1];
                    // At least 30 characters must follow the marker, or substring throws
                    // StringIndexOutOfBoundsException.
                    String key = afterMarker.substring(0, 30);
                    Log.d("NewFileii :", key);
                    // For a key K of 30 characters and a random number of 4821, the name is
                    // K-4821.jpg.
                    String fileName = "" + key + "" + "-" + randomNum + ".jpg";
                    File file = new File(fileDirectory, fileName);
                    File folder = new File(AppUtils.publicDirectoryPath(Environment.DIRECTORY_DOWNLOADS,
                            new StringBuilder(), File.separator, "Status_Business_parallel"));
                    File[] files = folder.listFiles();
                    // If listFiles returns null, nothing is written, yet awaitingBitmap is still cleared
                    // below.
                    if (files != null) {
                        if (files.length != 0) {
                            // The update step runs after each body, so the AppUtils calls see the
                            // lastFileName just read from files[i].
                            for (int i = 0; i < files.length; i = AppUtils.logAndNext(
                                    AppUtils.addAndBuild(savedNames, lastFileName, "File Output: "),
                                    lastFileName, ", Sub str: ", key, "MyFile :", i, 1)) {
                                File temp = files[i];
                                lastFileName = temp.getName();
                                System.out.println(lastFileName);
                            }
                            // A name containing the key counts as already saved: the toast and
                            // media scan still run, but nothing is written.
                            for (int i = 0; i < savedNames.size(); i++) {
                                String savedName = savedNames.get(i);
                                if (savedName.contains(key)) {
                                    AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
                                    context.sendBroadcast(new Intent
                                            ("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            if (!alreadySaved) {
                                try {
                                    FileOutputStream out = new FileOutputStream(file);
                                    resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                    out.flush();
                                    out.close();
                                    Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img),
                                            Toast.LENGTH_SHORT).show();

                                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With an empty folder no duplicate check is possible, so any file of
                            // the same name is removed and the bitmap is written directly at JPEG
                            // quality 90.
                            if (file.exists()) file.delete();
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                                Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img),
                                        Toast.LENGTH_SHORT).show();
                                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first handled delivery, so a second bitmap from the same
                    // request is ignored.
                    awaitingBitmap = false;
                }
            }
        });
    }
}
