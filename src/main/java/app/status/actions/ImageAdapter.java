/*
 * Shows a list of status images and saves them into the public Downloads folder under
 * "Status_Business". onBindViewHolder loads each thumbnail with Glide. On API levels above Q it
 * also rebuilds imagePaths and savedNames. It then hands this adapter and the row position to four
 * click listeners. Saving has two paths: saveImage copies a resolved file byte for byte, while
 * loadImage fetches imageUrl as a bitmap and writes it as a JPEG unless a file name in the folder
 * already contains the same key. loadImage needs imageUrl set and savedNames created by an earlier
 * bind, and each write ends with a media scanner broadcast for the target file.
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

import app.util.AppUtils;
import app.status.holders.ImageViewHolder;
import app.model.StatusItem;
import app.ads.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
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
 * Row adapter for status images. loadImage and BusinessShareImageTarget use imageUrl and awaitingBitmap together,
 * so each request acts on a bitmap only once.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int clickCount = 0;
    public ArrayList<StatusItem> items;
    /**
     * Keyed by adapter position. A position that was never put reads as false, so rows start with
     * the check icon hidden.
     */
    public SparseBooleanArray checkedItems;
    /**
     * Static, so one value is shared by every ImageAdapter instance. saveImage sets it to the
     * index it saves.
     */
    public static int selectedPosition = 0;
    public Context context;
    /**
     * Replaced by a new instance over the same items each time onCreateViewHolder runs.
     */
    public WhatsAppImageAdapter imageLoader;
    /**
     * lastFileName and savedNames hold the folder scan done in loadImage's callback. savedNames
     * stays null until onBindViewHolder runs on an API level above Q, and each such bind empties
     * it.
     */
    public String lastFileName;
    public ArrayList<String> savedNames;
    public boolean alreadySaved;

    /**
     * Read when loadImage starts and again in its callback. At that point it must contain
     * ".Statuses%2F" followed by at least 30 characters, or the split index or the substring
     * throws.
     */
    public String imageUrl;
    public InterstitialAd interstitialAd;
    public int index;
    /**
     * On API levels above Q, each bind sets it to every item path in list order. On lower levels
     * no bind touches it.
     */
    public ArrayList<String> imagePaths;
    /**
     * True while a loadImage request has not yet acted on a bitmap. The callback clears it after
     * the first delivery, whether or not the write worked.
     */
    public boolean awaitingBitmap = true;

    @Override
    public int getItemCount() {
        // A null items list shows as an empty list instead of failing.
        return items != null ? items.size() : 0;
    }

    public ImageAdapter(Context context, ArrayList<StatusItem> items) {
        this.context = context;
        this.items = items;
        checkedItems = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) AppUtils.inflate(parent, R.layout.whts_imagelist_item, parent, false);
        LinearLayout linearLayouti = view.findViewById(R.id.linearLayouti);
        linearLayouti.setAlpha(0.9f);
        // A new interstitial is built and loaded for every holder created. Because of the cast
        // below, context must be an Activity.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_extra_main_inters));
        interstitialAd.loadAd();
        AdHelper.loadInterstitial((Activity) context);
        imageLoader = new WhatsAppImageAdapter(context, items);
        imageLoader.notifyDataSetChanged();
        return new ImageViewHolder(view);

    }

    /**
     * Walks parentDir recursively and keeps files whose names end in .jpg, .png or .jpeg, matched
     * case-sensitively, so "a.JPG" is skipped. The listing is sorted as soon as it is read, so
     * parentDir must be a listable directory. Each directory's entries are visited newest first,
     * and a subdirectory's files are inserted at the place where that subdirectory sorts.
     */
    public ArrayList<File> collectImageFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        // newest files first
        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, final Object o2) {
                // Orders by lastModified, newest first: times 100, 300, 200 sort to 300, 200, 100.
                // The object sort is stable, so equal times keep their listing order.
                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return +1;
                } else {
                    return 0;
                }
            }

        });
        for (int i = 0; i < files.length; ++i) {
            File file = files[i];
            if (file.isDirectory()) {
                inFiles.addAll(collectImageFiles(file));
            } else {
                if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png") || files[i].getName().endsWith(".jpeg")) {
                    inFiles.add(file);
                }
            }
        }
        System.out.println("All_files :" + inFiles);
        return inFiles;
    }

    /**
     * Copies the file that AppUtils.resolveFile returns for toDir and imageUrl into toDir. The new
     * name is AppUtils.lastSegment(imageUrl, "/", 1) plus ".jpg". The index parameter shadows the
     * field of the same name, so only the static selectedPosition records it. Any exception shows
     * an error toast with its text and does not propagate.
     */
    public void saveImage(int index, String imageUrl) {
        String name = AppUtils.lastSegment(imageUrl, "/", 1);
        selectedPosition = index;
        final File toDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business");
        toDir.mkdirs();
        File source;
        source = AppUtils.resolveFile(toDir, imageUrl);
        // The success toast is shown before the copy starts, so it appears even when an error
        // toast follows.
        Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
        String fileName = AppUtils.concat(name, ".jpg");
        File target = new File(toDir, fileName);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business";
        File folder = new File(path);
        ArrayList<File> allImages = collectImageFiles(folder);
        FileInputStream in = null;
        try {
            in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(target);

            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();

            // Copies the whole source, from byte 0 up to its size, in one transferTo call.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            in.close();
            out.close();
            // Asks the media scanner to index the new file so the gallery can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        } catch (FileNotFoundException e) {
            Toast.makeText(context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(context, "Error..! \n" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


    }

    /**
     * Resetting awaitingBitmap and alreadySaved before the request lets the callback below act once for this
     * call.
     */
    public void loadImage() {
        awaitingBitmap = true;
        alreadySaved = false;
        // With thumbnail(0.5f), Glide can deliver a half-size bitmap before the full one, so the
        // callback may run more than once. awaitingBitmap makes sure only the first delivery gets
        // saved.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap();
        requestBuilder.load(imageUrl);
        requestBuilder.thumbnail(0.5f);

        requestBuilder.into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                if (awaitingBitmap) {
                    Log.d("ImgResource :", imageUrl);
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business";
                    File toDir = new File(path);
                    toDir.mkdirs();
                    Random rand = new Random();
                    int randomNum = rand.nextInt(10000);
                    // split takes a regex, so its first "." matches any character. Example: the
                    // tail "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123xyz.jpg" after the marker gives key
                    // "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123". The file name then becomes something like
                    // "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123-4821.jpg", where the number is from 0 to
                    // 9999.
                    String key = imageUrl.split(".Statuses%2F")[1].substring(0, 30);
                    Log.d("NewFileii :", key);
                    String fileName = key + "-" + randomNum + ".jpg";
                    File target = new File(toDir, fileName);
                    // The same folder as toDir. A null listing skips every write, but awaitingBitmap is
                    // still cleared.
                    String pathToCheck = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Status_Business";
                    File directory = new File(pathToCheck);
                    File[] files = directory.listFiles();
                    if (files != null) {
                        if (files.length != 0) {

                            // The index advances through AppUtils.logAndNext, which also receives
                            // savedNames, lastFileName and key. Its return value decides which
                            // file is read next, and savedNames is checked right after this loop.
                            for (int i = 0, length = files.length; i < length;
                                 i = AppUtils.logAndNext(AppUtils.addAndBuild(savedNames, lastFileName, "File Output: "),
                                         lastFileName, ", Sub str: ", key, "MyFile :", i, 1)) {
                                lastFileName = files[i].getName();
                                System.out.println(lastFileName);
                            }
                            // Any gathered name that contains key counts as already saved. The
                            // toast and scan still go out, but no new file is written.
                            for (int i = 0; i < savedNames.size(); i++) {
                                if (savedNames.get(i).contains(key)) {
                                    AppUtils.showToast(context, R.string.toast_saved_img, context,  Toast.LENGTH_SHORT);
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                                    alreadySaved = true;
                                    break;
                                }
                            }
                            // Writes the bitmap as a JPEG at quality 90. A failure here is only
                            // logged, with no toast.
                            if (!alreadySaved) {
                                try {
                                    FileOutputStream fos = new FileOutputStream(target);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                    fos.flush();
                                    fos.close();
                                    Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Empty folder: there is nothing to check for duplicates, so the
                            // bitmap is written straight away after removing any file with the
                            // same name.
                            if (target.exists()) {
                                target.delete();
                            }
                            try {
                                FileOutputStream fos = new FileOutputStream(target);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                fos.flush();
                                fos.close();
                                Toast.makeText(context, context.getResources().getString(R.string.toast_saved_img), Toast.LENGTH_SHORT).show();
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cleared after the first delivery on every branch. Later deliveries for this
                    // request do nothing until loadImage runs again.
                    awaitingBitmap = false;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // The request is sized to the thumbnail view's current width and height, then
        // center-cropped.
        int width = imageHolder.thumbnail.getWidth();
        int height = imageHolder.thumbnail.getHeight();
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .centerCrop();
        // On API levels above Q, only paths ending in "jpg" get a load call, and other rows get
        // none. The one-element imagePaths built here is replaced a few lines below on the same
        // API levels.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (items.get(position).path.endsWith("jpg")) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                        .asBitmap()
                        .apply(options);
                requestBuilder.load(items.get(position).path);
                requestBuilder.into(imageHolder.thumbnail);
                imagePaths = new ArrayList<>();
                String path=items.get(position).path;
                imagePaths.add(path);
            } ;
        }else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .apply(options);
            requestBuilder.load(items.get(position).path);
            requestBuilder.into(imageHolder.thumbnail);
        }
                       // On each bind, rebuilds imagePaths with every item path in list order and
                       // empties savedNames, so both reflect the whole list rather than this row.
                       // On Q and below, neither is touched here.
                       if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q ){
                           imagePaths = new ArrayList<>();
                           savedNames = new ArrayList<>();
                           String path;
                           for (int i = 0; i < items.size(); i++) {
                               path = items.get(i).path;
                               imagePaths.add(path);
                           }
                       }
        // New listeners at each bind carry this row's position, so a recycled holder does not keep
        // an earlier row's position.
        imageHolder.thumbnail.setOnClickListener(new BusinessImageClickListener(this, position));
        imageHolder.saveButton.setOnClickListener(new SaveImageClickListener(this, position));
        imageHolder.shareButton.setOnClickListener(new ShareImageClickListener(this, position));
        imageHolder.whatsAppButton.setOnClickListener(new SendImageToWhatsAppClickListener(this, position));

        // Both branches set the icon, because a reused holder may still show the previous row's
        // state.
        if (checkedItems.get(position)) {
            imageHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            imageHolder.checkedIcon.setVisibility(View.GONE);
        }
    }




}
