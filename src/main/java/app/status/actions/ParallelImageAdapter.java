/*
 * Shows image statuses in a RecyclerView and saves a chosen one to Download/Status_parallel.
 * Binding loads each thumbnail with Glide and attaches four listeners that get this adapter and
 * the row index. These listeners read and write the adapter's public fields, so imageUrl, the
 * flags, the path lists and the ad objects are state shared with them. A save goes through
 * downloadImage, which needs imageUrl set first. It loads that URL as a bitmap and writes a JPEG
 * unless a file whose name contains the same 30-character key is already in the folder.
 * loadInterstitialAd fills the static ad slot that the save listener checks, and listImageFiles
 * collects image files from a folder tree, newest first within each folder.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.meldera.savestorywa.R;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import app.ads.AdHelper;
import app.status.holders.ImageViewHolder;
import app.model.StatusItem;
import app.util.AppUtils;

/**
 * Binds StatusItem images into ImageViewHolder rows. It also holds the state shared by the row
 * click listeners and by downloadImage.
 */
public class ParallelImageAdapter extends RecyclerView.Adapter
{
    /**
     * Static, so one value is shared by every ParallelImageAdapter, and nothing in this class
     * writes it.
     */
    public static int lastPosition;
    /**
     * downloadImage resets both flags. awaitingBitmap limits each download to a single write. alreadySaved
     * records that a file with the same name prefix already existed.
     */
    public boolean awaitingBitmap = true;
    public boolean alreadySaved;

    public Context context;
    public ArrayList<StatusItem> items;
    /**
     * Selection by adapter position. In onBindViewHolder it switches only checkedIcon.
     */
    public SparseBooleanArray checkedItems;
    /**
     * downloadImage loads this value and cuts the 30-character key from it, so it must be set
     * before that call.
     */
    public String imageUrl;
    public int clickCount;
    /**
     * Name of the last entry visited while downloadImage walks Status_parallel. It keeps its
     * previous value when the folder is empty.
     */
    public String lastFileName;
    public InterstitialAd interstitialAd;
    /**
     * Set by onCreateViewHolder, and null before the first call there unless set from outside.
     */
    public WhatsAppImageAdapter imageLoader;
    /**
     * In this class both lists are created only in onBindViewHolder on API 30 and later.
     * downloadImage appends folder names to savedNames without clearing it, so names from earlier
     * downloads stay until the next bind.
     */
    public ArrayList<String> imagePaths,savedNames;

    public ParallelImageAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    /**
     * This runs for every new row. Each call starts fresh loads for both ad kinds and replaces the
     * interstitialAd and imageLoader fields, so only the latest instances are kept. The context must be
     * an Activity because of the cast.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup view = (ViewGroup) AppUtils.inflate(parent, R.layout.whts_imagelist_item, parent, false);
        // The view found as linearLayouti is drawn at 90% opacity.
        view.findViewById(R.id.linearLayouti).setAlpha(.9f);
        AdHelper.loadInterstitial((Activity) context);
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();
        imageLoader=new WhatsAppImageAdapter(context, items);
        imageLoader.notifyDataSetChanged();
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Decoding is sized to the thumbnail's current layout size, and centerCrop fills that box
        // while keeping the aspect ratio.
        RequestOptions glideOptions = new RequestOptions().override(((ImageViewHolder) holder).thumbnail.getWidth(), ((ImageViewHolder) holder).thumbnail.getHeight()).centerCrop();


        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {

            // On API 30 and later, only items whose URI string ends in "jpg" get an image request.
            // Names ending in ".jpeg" or ".png" stay blank here.
            if (items.get(position).path.endsWith("jpg")) {
                RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().apply(glideOptions);
                request.load(items.get(position).path);
                request.into(((ImageViewHolder) holder).thumbnail);


                imagePaths=new ArrayList<>();
                imagePaths.add(items.get(position).path);
            }

            // Both lists are rebuilt on every bind on API 30 and later. imagePaths then holds every
            // item's URI string in list order.
            imagePaths = new ArrayList<>();
            savedNames = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                imagePaths.add(items.get(i).path);
            }
        }else {
            // On API 29 and earlier, every item gets a request whatever its extension, and
            // imagePaths and savedNames are left untouched.
            RequestBuilder<Bitmap> request = Glide.with(context)
                    .asBitmap()
                    .apply(glideOptions);
            request.load(items.get(position).path);
            request.into(((ImageViewHolder) holder).thumbnail);
        }

        ((ImageViewHolder) holder).thumbnail.setOnClickListener(new ImageOpenListener(this, position));



        ((ImageViewHolder) holder).saveButton.setOnClickListener(new ImageSaveListener(this, position));
        ((ImageViewHolder) holder).shareButton.setOnClickListener(new ImageShareListener(this, position));
        ((ImageViewHolder) holder).whatsAppButton.setOnClickListener(new ImageWhatsAppShareClick(this, position));


        // Keys that were never set read as false, so rows start out unselected.
        final boolean isSelected = checkedItems.get(position);
        if (isSelected) {
            ((ImageViewHolder) holder).checkedIcon.setVisibility(View.VISIBLE);
        } else {
            ((ImageViewHolder) holder).checkedIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Collects .jpg, .png and .jpeg files under dir, recursing into subfolders. The extension
     * match is case-sensitive. dir must be a readable directory, because listFiles returns null
     * otherwise and the sort would throw.
     * Such a dir therefore gives an empty list.
     */
    public ArrayList<File> listImageFiles(File dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list == null) {
            return files;
        }
        {
            // Newest files first
            Arrays.sort(list, new Comparator()
            {
                // For two files modified at 200 and 100, compare returns -1, so the file at 200
                // sorts first.
                public int compare(Object o1, Object o2)
                {
                    // Equal timestamps return 0, and the object sort is stable, so such files keep
                    // their listFiles order.
                    if (((File) o1).lastModified() > ((File) o2).lastModified())
                    {
                        return -1;
                    }
                    else if (((File) o1).lastModified() < ((File) o2).lastModified())
                    {
                        return +1;
                    }
                    else
                    {
                        return 0;
                    }
                }
            });
        }
        for (int i = 0; i < list.length; i++)
        {
            // A subfolder's images are inserted where the folder itself sorts, so the result is
            // ordered by time within each folder, not across the whole tree.
            if (list[i].isDirectory())
            {
                files.addAll(listImageFiles(list[i]));
            } else
            {
                if (list[i].getName().endsWith(".jpg") || list[i].getName().endsWith(".png") || list[i].getName().endsWith(".jpeg"))
                {
                    files.add(list[i]);
                }
            }
        }
        System.out.println("All_files :" +files);
        return files;
    }


    /**
     * imageUrl must already be set and must contain ".Statuses%2F" followed by at least 30
     * characters; otherwise the split index or substring throws. split treats the marker as a
     * regex, so its leading "." matches any character.
     */
    public void downloadImage() {
        // The reset happens before the load starts, so an earlier download that cleared the flag
        // does not block this one.
        awaitingBitmap = true;
        alreadySaved = false;
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap();
        request.load(imageUrl);
        // With a half-size thumbnail request, whichever bitmap arrives first is the one written,
        // and that may be the thumbnail. The flag is cleared after that first delivery.
        request.thumbnail(0.5f);
        request.into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (awaitingBitmap) {
                            Log.d("ImgResource :", imageUrl);
                            String imgSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel";
                            File imagesFolder = new File(imgSavePath);
                            // mkdirs creates the folder and any missing parents and does nothing
                            // if it already exists, so the listing below sees an existing folder.
                            imagesFolder.mkdirs();
                            Random rand = new Random();
                            // The suffix runs from 0 to 9999, so saving the same image twice gives
                            // different names. Duplicates are therefore detected by the
                            // 30-character prefix, not by the full file name.
                            int randomNumber = rand.nextInt(10000);
                            // If the part after the marker is 40 characters long, key is its first
                            // 30. With n = 42 from the line above, fileName becomes key +
                            // "-42.jpg".
                            String key = imageUrl.split(".Statuses%2F")[1].substring(0, 30);
                            Log.d("NewFileii :", key);
                            String fileName = key + "-" + randomNumber +
                                    ".jpg";
                            File file = new File(imagesFolder, fileName);

                            // This is the same folder as imagesFolder, listed after the mkdirs
                            // above, so existing saves are counted before this one is written.
                            File listedFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_parallel");
                            File[] files = listedFolder.listFiles();
                            // If the folder cannot be listed, nothing is written and no message is
                            // shown.
                            if (files != null) {
                                // With an empty folder the file is written without any duplicate
                                // check.
                                if (files.length == 0) {
                                    if (file.exists())
                                        file.delete();

                                    try {
                                        FileOutputStream out = new FileOutputStream(file);
                                        // Images are saved as JPEG at quality 90.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                        // flush and close push out the buffered JPEG bytes. The
                                        // toast and scan request follow only if both succeed,
                                        // since any exception jumps to the catch.
                                        out.flush();
                                        out.close();
                                        Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                        // The scan broadcast asks the media scanner to index the
                                        // new file so that gallery apps list it.
                                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    int length = files.length;
                                    // j advances only through the value that logAndNext returns.
                                    for (int j = 0; j < length; ) {
                                        File f = files[j];
                                        lastFileName = f.getName();
                                        System.out.println(lastFileName);
                                        j = AppUtils.logAndNext(AppUtils.addAndBuild(savedNames, lastFileName, "File Output: "), lastFileName, ", Sub str: ", key, "MyFile :", j, 1);
                                    }
                                    // Every collected name is checked, including names left in
                                    // savedNames by earlier downloads, and the loop stops at the
                                    // first match.
                                    for (int j = 0; j < savedNames.size(); j++) {
                                        // Any existing name containing the prefix counts as
                                        // already saved. The saved toast and the scan request
                                        // still run, but no new file is written.
                                        if (savedNames.get(j).contains(key)) {
                                            AppUtils.showToast(context, R.string.toast_saved_img, context, Toast.LENGTH_SHORT);
                                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                            alreadySaved = true;
                                            break;
                                        }
                                    }
                                    // alreadySaved is still false here only when no collected name
                                    // contains key.
                                    if (!alreadySaved) {
                                        try {
                                            FileOutputStream out = new FileOutputStream(file);
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                            out.flush();
                                            out.close();
                                            Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();

                                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                            }
                            // The flag is cleared even when the folder listing failed, so every
                            // delivery after the first is ignored until downloadImage runs again.
                            awaitingBitmap = false;
                        }
                    }
                });
    }

    /**
     * Fills the static AdHelper.interstitialManager that ImageSaveListener checks first. The
     * callback that receives a loaded ad stores it; the error callback clears it, so save clicks
     * fall back to the other ad or save directly.
     */
    public void loadInterstitialAd() {
        // A default request with no extra targeting.
        AdRequest.Builder extras = new AdRequest.Builder();
        AdRequest request = extras.build();
        // The load is asynchronous, so AdHelper.interstitialManager keeps its previous value until
        // one of the callbacks below runs.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, context.getResources().getString(R.string.admob_main_interstitial), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("Constraints", loadAdError.getMessage());
                        AdHelper.interstitialManager = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        AdHelper.interstitialManager = interstitialAd;
                        Log.i("Constraints", "onAdLoaded");
                    }
                });
    }
}
