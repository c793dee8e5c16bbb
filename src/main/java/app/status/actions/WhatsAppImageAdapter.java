/*
 * A RecyclerView adapter over a list of StatusItem entries that shows each item's path as a
 * centre-cropped thumbnail. Each bind hangs four click listeners on the row, each given this
 * adapter and the row's position. Those listeners work through the adapter's public fields, such
 * as imageUrl, clickCount, interstitialAd, awaitingBitmap and imageLoader, so the adapter is also
 * the shared state of a click. saveImage turns imageUrl into a JPEG under Downloads/Status, and
 * listFilesRecursive gathers image files from a folder tree newest first. Binding also starts
 * interstitial loads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;
import com.facebook.ads.InterstitialAd;

import app.ads.AdHelper;
import app.status.holders.ImageViewHolder;
import app.model.StatusItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Adapter for the image grid. Each bind wires the thumbnail, save, share and image-share buttons
 * to listeners that get this adapter and the bound position.
 */
public class WhatsAppImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * Read directly by getItemCount, getItem and every bind, and also handed to each imageLoader
     * copy.
     */
    public ArrayList<StatusItem> items;
    public Context context;

    /**
     * Read at bind time to show or hide the row's check icon. Nothing in this class sets entries.
     */
    public SparseBooleanArray checkedItems;
    /**
     * The source that saveImage loads. It must be set before that call, because saveImage takes no
     * parameter.
     */
    public String imageUrl;
    /**
     * Reset to false at the start of each saveImage call, and set true when a listed name already
     * holds the key.
     */
    public boolean alreadySaved;
    /**
     * Created only on an API 30+ bind, and saveImage appends to it, so a row must have been bound
     * on API 30 or above before saving.
     */
    public ArrayList<String> savedNames;

    /**
     * Replaced with a freshly loading instance on every bind, so it is the ad for the most
     * recently bound row.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts at 0 and is not changed in this class.
     */
    public int clickCount = 0;

    /**
     * The name of the last file seen by saveImage's folder scan.
     */
    public String lastFileName;

    public ArrayList<String> imagePaths;
    /**
     * Replaced by a new adapter over the same items list in every onCreateViewHolder call, and
     * null until the first holder is created.
     */
    public WhatsAppImageAdapter imageLoader;
    /**
     * True until a delivered bitmap is used. saveImage sets it again at its start.
     */
    public boolean awaitingBitmap = true;
    /**
     * Static, so all instances share it. Nothing in this class writes it.
     */
    public static int lastPosition;

    /**
     * The list is kept by reference, not copied. checkedItems starts empty, so every position
     * reads as unchecked until it is set.
     */
    public WhatsAppImageAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    /**
     * A null list counts as empty, so the grid shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public StatusItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout's params are resolved.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.whts_imagelist_item, parent, false);
        // Each new holder replaces imageLoader, so it points at the copy made for the latest
        // holder.
        imageLoader = new WhatsAppImageAdapter(context,items);
        imageLoader.notifyDataSetChanged();

        return new ImageViewHolder(view);
    }


    /**
     * Runs for every row that comes on screen, so the ad loads and the path lists below are redone
     * on each bind.
     */
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        // The placement id comes from the string resource fb_extra_main_inters.
        interstitialAd = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();

        // The context must be an Activity, or this cast throws ClassCastException.
        AdHelper.loadInterstitial((Activity) context);

        // Width and height are read from the thumbnail view as it stands at bind time.
        RequestOptions requestOptions = new RequestOptions()
                .override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight())
                .centerCrop();




        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

            // On API 30 and above, only paths whose text ends in "jpg" are loaded into the
            // thumbnail. On older versions every path is loaded.
            if (items.get(position).path.endsWith("jpg")) {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(requestOptions);

                request.load(items.get(position).path)
                        .into(holder.thumbnail);

                imagePaths = new ArrayList<>(); // Create new list for each image.
                imagePaths.add(items.get(position).path); // Add item to the list
            }

            // Rebuilt from the whole list on each bind, so afterwards imagePaths holds every
            // item's path in list order. savedNames is reset here, and this is the only place in
            // this class that creates it.
            imagePaths = new ArrayList<>();
            savedNames = new ArrayList<>();
            // For example, three items give an imagePaths of their three paths in order, whichever
            // row is being bound.
            for (int i = 0; i < items.size(); i++) {
                imagePaths.add(items.get(i).path);
            }

        } else {
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(requestOptions);

            request.load(items.get(position).path)
                    .into(holder.thumbnail);
        }



        // Listeners are replaced on every bind, so a reused holder never keeps the handlers of its
        // previous position.
        holder.thumbnail.setOnClickListener(new ImageClickListener(this, position));

        holder.saveButton.setOnClickListener(new SaveImageClick(this, position
        ));
        holder.shareButton.setOnClickListener(new ShareClick(this, position
        ));

        holder.whatsAppButton.setOnClickListener(new ShareImageListener(this, position));


        // SparseBooleanArray returns false for positions never set. The icon is set both ways
        // because holders are reused for other positions.
        boolean isChecked = checkedItems.get(position);

        if (isChecked)
            holder.checkedIcon.setVisibility(View.VISIBLE);
        else holder.checkedIcon.setVisibility(View.GONE);

    }

    /**
     * Collects image files under directory, walking subfolders depth-first. Each folder's entries
     * are ordered newest first, and a subfolder's files are spliced in at that folder's place. The
     * directory must exist and be readable: listFiles() returns null otherwise, and the sort then
     * would throw, so such a directory gives an empty list.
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
                // For example, files modified at 200 and 100 compare as -1, so the one at 200
                // comes first.
                long modified = ((File) o1).lastModified();

                // A larger lastModified sorts earlier. Equal times keep their listing order
                // because Arrays.sort on objects is stable.
                if (modified > (((File) o2).lastModified())) {
                    return -1;
                } else if (((File) o1).lastModified() < (((File) o2).lastModified())) {
                    return +1;
                } else {
                    return 0;
                }
            }
        });
        // For example, entries [folder A, x.png] with A holding y.jpg give [y.jpg, x.png] when A
        // is newer. Extensions are matched case-sensitively, so X.JPG is skipped.
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].isDirectory()) {
                allFiles.addAll(listFilesRecursive(entries[i]));
            } else if (entries[i].getName().endsWith(".jpg") || entries[i].getName().endsWith(".png") || entries[i].getName().endsWith(".jpeg")) {
                allFiles.add(entries[i]);
            }
        }
        // Runs at every level of the walk, so each nested folder prints its own list.
        System.out.println("All_files :" + allFiles);
        return allFiles;
    }


    /**
     * Saves the bitmap for imageUrl as a JPEG in Downloads/Status, unless a file there already has
     * the same 30-character key in its name. imageUrl must contain ".Statuses%2F" followed by at
     * least 30 characters, or the split or substring throws.
     */
    public void saveImage() {
        // awaitingBitmap is cleared after the first delivered bitmap, so one call writes at most one
        // file.
        awaitingBitmap = true;
        alreadySaved = false;

        // Glide delivers to the target on the main thread, so the file write in onResourceReady
        // runs there.
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap();
        request
                .load(imageUrl)
                .thumbnail(0.5f)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object o, Transition transition) {
                        Bitmap resource = (Bitmap) o;
                        if (awaitingBitmap) {

                            Log.d("ImgResource :",imageUrl);

                            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
                            directory.mkdirs();

                            Random random = new Random();
                            // Suffix 0..9999, e.g. key + "-4821.jpg".
                            int suffix = random.nextInt(10000);

                            // split takes a regular expression, so the leading "." matches any
                            // character. The key is the first 30 characters after the first match;
                            // for example, 40 characters there leave a 30-character key.
                            String afterMarker = imageUrl.split(".Statuses%2F")[1];
                            String key = afterMarker.substring(0, 30);
                            Log.d("NewFileii :", key);


                            String fileName = key + "-" + suffix + ".jpg";
                            File target = new File(directory, fileName);

                            // Listed fresh on each call, so files written by earlier calls count
                            // in the key test.
                            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status");
                            File[] files = folder.listFiles();
                            // A null listing skips both the check and the write. Only
                            // awaitingBitmap is cleared.
                            if (files != null) {
                                if (files.length != 0) {
                                    for (int i = 0; i < files.length; i++) {
                                        File file = files[i];
                                        lastFileName = file.getName();
                                        System.out.println(lastFileName);
                                        // Names are appended without clearing, so the list keeps
                                        // entries from earlier calls. Duplicates don't change the
                                        // contains test below.
                                        savedNames.add(lastFileName);
                                        System.out.println("File Output: " + lastFileName + ", Sub str: " + key + "MyFile :" + i);
                                    }

                                    for (int i = 0; i < savedNames.size(); i++) {
                                        String savedName = savedNames.get(i);
                                        // Substring match: any existing name holding the key
                                        // counts as already saved, whatever its suffix.
                                        if (savedName.contains(key)) {
                                            Toast.makeText(context, context.getResources()
                                                    .getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();

                                            Uri contentUri = Uri.fromFile(target);
                                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));

                                            alreadySaved = true;
                                            break;
                                        }
                                    }

                                    // Written only when no listed name matched the key.
                                    if (!alreadySaved) {
                                        try {

                                            FileOutputStream fileOutputStream = null;

                                            fileOutputStream = new FileOutputStream(target);


                                            // JPEG quality 90 on the 0–100 scale.
                                            resource.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

                                            // Any exception in opening, compressing or closing is
                                            // caught below and only printed, so no toast or scan
                                            // follows it.
                                            fileOutputStream.flush();
                                            fileOutputStream.close();

                                            Toast.makeText(context, context.getResources()
                                                    .getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                            // The media scan broadcast makes the new file visible
                                            // to gallery apps.
                                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri contentUri = Uri.fromFile(target);
                                            mediaScanIntent.setData(contentUri);
                                            context.sendBroadcast(mediaScanIntent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // An empty folder has nothing to compare, so the file is
                                    // written straight away.
                                    if (target.exists()) {
                                        // Any file already at the random name is removed before
                                        // the write.
                                        target.delete();
                                    }

                                    try {

                                        FileOutputStream fileOutputStream = null;

                                        fileOutputStream = new FileOutputStream(target);


                                        resource.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

                                        fileOutputStream.flush();
                                        fileOutputStream.close();

                                        Toast.makeText(context, context.getResources()
                                                .getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(target);
                                        mediaScanIntent.setData(contentUri);
                                        context.sendBroadcast(mediaScanIntent);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }

                            }

                            // Set after every outcome of the first used bitmap: written, skipped
                            // or unlisted folder. A second delivery, such as the full image after
                            // the half-size thumbnail, then does nothing.
                            awaitingBitmap = false;
                        }
                    }
                });
    }

}
