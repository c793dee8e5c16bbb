package com.meldera.savestorywa.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.meldera.savestorywa.R;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedImagesFragment2;

import c.f.a.a.j;

import java.io.File;
import java.util.ArrayList;

/**
 * This activity pages through saved files and renames the one in view. PrimaryPagerAdapter shows
 * imageFiles and SecondaryPagerAdapter shows listToSend. The path and index fields are shared
 * state read and written by every rename dialog, so a change in one branch affects what the next
 * rename targets.
 */
public class SavedzaImages extends AppCompatActivity {

    public static final int REQUEST_CODE = 1;
    public PrimaryPagerAdapter listPagerAdapter;
    public SecondaryPagerAdapter secondaryAdapter;
    public ViewPagerFix viewPager;
    public j zoomAttacher;
    public String statusFolder;
    public String businessFolder;
    public String parallelFolder;
    public String businessParallelFolder;
    public String otherFolder;
    /**
     * This is shared by all dialogs. It is set when a dialog opens and set again on save, so its
     * value depends on the last branch that ran.
     */
    public String currentFileName;
    public int imageIndex;
    public int currentSortedPosition;
    public String extra;
    /**
     * Once a .jpg rename sets this field, it overrides currentPath, cacheVideoPath and
     * filteredPath as the source of the file name in every branch that checks it first.
     */
    public String lastPath;
    public String fallbackPath;
    public File targetFolder;
    public EditText editText;
    public ArrayList<File> filterList;
    public ArrayList<File> cachedFiles;
    public ArrayList<File> businessFilterList;
    public ArrayList<File> imageFiles;
    public File outputFile;
    public ArrayList<File> listToSend;
    public File cachedFile;
    public Dialog deleteDialog;
    /**
     * The empty default fails both contains checks, so a dialog opened before any path is set
     * starts with empty text.
     */
    public String cacheVideoPath = "";
    public String filteredPath = "";
    /**
     * This copies the static value once, when the activity object is created. Later changes to
     * SavedImagesFragment2.position are not seen here.
     */
    public int businessParallelInt = SavedImagesFragment2.position;
    /**
     * This is a one-time copy of SavedImagesFragment.position, taken at construction, in the same
     * way as the field above.
     */
    public int parallelPosition = SavedImagesFragment.position;
    public String currentPath = "";

    public class SecondaryPagerAdapter extends PagerAdapter {
        /**
         * This captures whatever listToSend refers to when the adapter is built. listToSend must
         * therefore be assigned before construction and be non-null by the time the pager asks for
         * getCount.
         */
        public ArrayList<File> filesArray = listToSend;
        public Context context;

        public SecondaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // This reads the list captured at construction. A null list makes the count call
            // throw, so the list must exist before the adapter is attached.
            return filesArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough here.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // String.valueOf on a File yields its path string, which is what Glide loads.
            String image = String.valueOf(filesArray.get(position));

            Glide.with(context).load(image).into(imageView);

            imageView.setAdjustViewBounds(true);

            // This field is overwritten for every page instantiated. ViewPager also creates
            // neighbouring pages, so after a swipe it can hold the object made for an off-screen
            // page.
            zoomAttacher = new j(imageView);
            zoomAttacher.u();
            // The child index does not set page order, because ViewPager lays pages out by
            // position.
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This cast holds because instantiateItem only ever returns an ImageView.
            container.removeView((ImageView) object);
        }

    }

    public class PrimaryPagerAdapter extends PagerAdapter {
        /**
         * This initializer reads the outer imageFiles once, when the adapter is constructed.
         * Assigning imageFiles later does not change this adapter's list, which is why every
         * rename builds a new adapter instead of only notifying the old one.
         */
        public ArrayList<File> filesArray = imageFiles;
        public Context context;

        public PrimaryPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // This counts the imageFiles list captured when the adapter was built. Later
            // reassignments of imageFiles are not reflected.
            return filesArray.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = String.valueOf(filesArray.get(position));

            Glide.with(context).load(path).into(imageView);

            imageView.setAdjustViewBounds(true);

            // This is the same as in SecondaryPagerAdapter. The field keeps only the object from
            // the most recent instantiateItem call of either adapter.
            zoomAttacher = new j(imageView);
            zoomAttacher.u();
            container.addView(imageView, 0);

            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((ImageView) object);
        }

    }


    /**
     * This handles only the rename item and passes every other item to the superclass. The dialog
     * is chosen by which folder field is set, plus two switches. extra == null works on
     * imageFiles, currentPath and imageIndex. extra != null works on filterList, cacheVideoPath
     * and currentSortedPosition. A non-null businessFilterList works on the storage root and
     * filteredPath. The method returns true whenever the item is rename, even if no dialog opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.rename) {
            return super.onOptionsItemSelected(item);
        }

        int firstChoice = R.layout.rename_dialog;

        // Here & binds tighter than &&, so this reads as statusFolder != null && (extra == null &
        // businessFilterList == null). Both null checks on the right are always evaluated, which
        // gives the same result since neither has side effects. Every chain below uses the same
        // shape.
        if (statusFolder != null && extra == null & businessFilterList == null) {
            editText = new EditText(this);

            if (currentPath != null && currentPath.contains(".jpg")) {
                // This takes the text after the last slash, e.g.
                // "/storage/emulated/0/Download/Status/abc.jpg" gives "abc.jpg". A path with no
                // slash gives lastIndexOf -1, so the whole string is used.
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                // replace removes every ".jpg", not just the suffix. "a.jpg.jpg" is prefilled as
                // "a", and saving that gives "a.jpg".
                String finalValue = currentFileName.replace(".jpg","");
                editText.setText(finalValue);
                System.out.println("Rename2 :" + currentFileName);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                editText.setText(finalValue);
                System.out.println("Rename3 :" + currentFileName);
            }

            // deleteDialog must already exist; this branch never creates it. Each opening installs
            // a fresh copy of the rename layout, so listeners from a previous opening are not
            // reused.
            deleteDialog.setContentView(firstChoice);
            // Colour 0 is fully transparent. The resource set on the next line then becomes the
            // window background.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            // The temporary EditText only carries the prefilled name. The text saved is read from
            // the dialog's own edit_text field.
            renameEdit.setText(editText.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    // The name is re-read at click time because lastPath may have changed since
                    // the dialog opened. lastPath wins whenever it is set. Only the part after the
                    // last slash is used, and the folder is rebuilt from external storage below,
                    // so the literal prefix stored in lastPath never decides which directory is
                    // touched.
                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    // Any name without ".jpg" takes the else branch and is renamed with ".mp4"
                    // appended, whatever its real extension. A name that contains both ".jpg" and
                    // ".mp4" is treated as an image.
                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        // The colour span covers the whole title, from 0 to its length. For input
                        // "trip", the title "trip.jpg" is coloured over characters 0 to 8.
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);

                        // The new absolute path feeds both lastPath and currentPath. The list
                        // entry and the Glide load use it as written, while the next rename reads
                        // only its file name.
                        lastPath = "/storage/emulated/0/Download/Status/" + userInput + ".jpg";
                        currentPath = lastPath;

                        // After this assignment, imageFiles and cachedFiles refer to the same list
                        // object. The remove and add below therefore change cachedFiles too.
                        imageFiles = cachedFiles;
                        // Removing and then inserting at the same index replaces one entry and
                        // keeps both the size and the order. For example, with imageIndex 1, [a,
                        // b, c] becomes [a, new, c]. An index outside 0..size-1 throws before
                        // anything is inserted.
                        imageFiles.remove(imageIndex);
                        // This asks the media scanner to rescan the Status folder so that other
                        // apps see the new name.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        imageFiles.add(imageIndex,new File(currentPath));

                        // The adapter is created only after imageFiles has been reassigned and
                        // updated, because its list is captured at construction.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        // setCurrentItem comes after setAdapter so the renamed page stays in view,
                        // rather than the page a freshly bound adapter starts on.
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        // This is the same text as userInput above, read again from the same
                        // field.
                        String text = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        // This is the same folder as the .jpg branch; only the appended extension
                        // differs.
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, text + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = text + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // lastPath is left unchanged here and only currentPath moves. If lastPath
                        // still holds a name from an earlier .jpg rename, the next save takes the
                        // file name from lastPath rather than from currentPath.
                        currentPath = "/storage/emulated/0/Download/Status/" + text + ".mp4";

                        // Unlike the .jpg branch, the pager is not re-bound here. The shared list
                        // and the title change, and the existing adapter is not notified.
                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    // This dismisses the dialog after either branch, whatever the rename returned.
                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink19 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            // Cancel only closes the dialog. No file, list or path field changes.
            cancel.setOnClickListener(finalLink19);
            deleteDialog.show();

        } else if (statusFolder != null && extra != null & businessFilterList == null) {
            // With extra set, this branch works on filterList, cacheVideoPath and
            // currentSortedPosition instead of the primary list.
            editText = new EditText(this);

            if (cacheVideoPath != null && cacheVideoPath.contains(".jpg")) {
                // The prefill comes from cacheVideoPath here, not currentPath. lastPath is ignored
                // when opening, but it is checked first on save.
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                editText.setText(finalValue);
                System.out.println("Rename2 :" + currentFileName);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".mp4")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                editText.setText(finalValue);
                System.out.println("Rename3 :" + currentFileName);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(editText.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cacheVideoPath != null) {
                        // lastPath still takes precedence at save time, so a name from an earlier
                        // .jpg rename overrides cacheVideoPath.
                        currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                    }

                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);

                        lastPath = "/storage/emulated/0/Download/Status/" + userInput + ".jpg";
                        cacheVideoPath = lastPath;

                        // listToSend and filterList now name one list, so the replace below shows
                        // through both.
                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        // This is the same replace-in-place as in the primary branch. For example,
                        // currentSortedPosition 2 turns [a, b, c, d] into [a, b, new, d].
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        // The view returns to currentSortedPosition after re-binding; otherwise
                        // the pager would show the new adapter's starting page.
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cacheVideoPath != null) {
                            currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        // lastPath is left as it was, in the same way as the .mp4 branch of the
                        // status chain.
                        cacheVideoPath = "/storage/emulated/0/Download/Status/" + userInput2 + ".mp4";

                        // This is list-only, as in the status branch. The secondary pager keeps
                        // its old adapter after a .mp4 rename.
                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink18 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(finalLink18);
            deleteDialog.show();

        } else if (statusFolder != null && extra == null & businessFilterList != null) {
            // This branch renames inside the storage root using filteredPath. It uses a plain
            // AlertDialog instead of deleteDialog, so the rename_dialog layout is not involved.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (filteredPath != null) {
                currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            // AlertDialog dismisses itself after either button. Cancel therefore needs no listener
            // and changes no state.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (filteredPath != null) {
                        currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                    }

                    // java.io.File collapses the doubled separator, so this names the external
                    // storage root itself, not a subfolder.
                    File file = new File(Environment.getExternalStorageDirectory() + "//");
                    new File(file, currentFileName).renameTo(new File(file, editTextValue + ".jpg"));

                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = "/storage/emulated/0//" + editTextValue + ".jpg";
                    filteredPath = lastPath;

                    businessFilterList.remove(currentSortedPosition);
                    listToSend.add(currentSortedPosition,new File(filteredPath));

                    // A new secondary adapter captures listToSend as it is at this moment.
                    // setCurrentItem follows setAdapter so the same sorted position stays visible.
                    secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                    secondaryAdapter.notifyDataSetChanged();
                    viewPager.setAdapter(secondaryAdapter);
                    viewPager.setCurrentItem(currentSortedPosition);
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This starts a new if rather than continuing the else chain. If statusFolder and
        // parallelFolder are both non-null, both chains run, and this setContentView replaces the
        // first layout inside the same deleteDialog.
        if (parallelFolder != null && extra == null & businessFilterList == null) {
            EditText nameInput = new EditText(this);

            // In this chain, lastPath is checked first even for the prefill, so after any .jpg
            // rename the prompt shows that name.
            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The parallel chain renames inside Download/Status_parallel. The rest of the
                    // flow matches the status chain.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);
                        // Here the rescan is requested before the list update, which is the
                        // reverse of the status branch's order.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_parallel/" + userInput + ".jpg";
                        currentPath = lastPath;

                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        // This is rebuilt after the list update for the same reason as in the
                        // status chain: the adapter captures imageFiles at construction.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = "/storage/emulated/0/Download/Status_parallel/" + userInput2 + ".mp4";

                        // This is the same aliasing as above: the replace also changes
                        // cachedFiles.
                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink11 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(finalLink11);
            deleteDialog.show();
        } else if (parallelFolder != null && extra != null & businessFilterList == null) {
            // This is the secondary-list form of the parallel chain, which prefills from lastPath
            // first and then from cacheVideoPath.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".jpg")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".mp4")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cacheVideoPath != null) {
                        currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_parallel/" + userInput + ".jpg";
                        cacheVideoPath = lastPath;

                        // filterList is aliased as listToSend before the adapter is built, so the
                        // new adapter sees the replaced entry.
                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cacheVideoPath != null) {
                            currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_parallel/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cacheVideoPath = "/storage/emulated/0/Download/Status_parallel/" + userInput2 + ".mp4";

                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink10 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(finalLink10);

            deleteDialog.show();

        } else if (parallelFolder != null && extra == null & businessFilterList != null) {
            // lastPath takes precedence over filteredPath for the prefilled name. Every ".jpg" is
            // removed from the text.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (filteredPath != null) {
                currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (filteredPath != null) {
                        currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "//");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    from.renameTo(to);

                    String.valueOf(to);
                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = "/storage/emulated/0//" + editTextValue + ".jpg";
                    filteredPath = lastPath;
                    businessFilterList.remove(currentSortedPosition);

                    int index = currentSortedPosition;
                    String path = filteredPath;
                    // Ends in a NullPointerException.
                    throw null;
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This is also an independent if, so it can fire on the same call as the status and
        // parallel chains when several folder fields are set.
        if (businessFolder != null && extra == null & businessFilterList == null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The business chain targets Download/Status_Business. Names are resolved the
                    // same way as in the other chains.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);

                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_Business/" + userInput + ".jpg";
                        currentPath = lastPath;

                        // imageFiles becomes cachedFiles before the replace, so both names see the
                        // renamed entry at imageIndex.
                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        // This is a new adapter bound to the updated list. Re-selecting imageIndex
                        // keeps the renamed page in view.
                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = "/storage/emulated/0/Download/Status_Business/" + userInput2 + ".mp4";

                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink7 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(finalLink7);

            deleteDialog.show();

        } else if (businessFolder != null && extra != null & businessFilterList == null) {
            // This is the secondary-list form of the business chain.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".jpg")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".mp4")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cacheVideoPath != null) {
                        currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                    }

                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_Business/" + userInput + ".jpg";
                        cacheVideoPath = lastPath;

                        // This is the same alias-then-replace on filterList as in the status
                        // chain.
                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));
                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cacheVideoPath = "/storage/emulated/0/Download/Status_Business/" + userInput2 + ".mp4";

                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink6 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(finalLink6);
            deleteDialog.show();

        } else if (businessFolder != null && extra == null & businessFilterList != null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (filteredPath != null) {
                currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (filteredPath != null) {
                        currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "//");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    from.renameTo(to);

                    String.valueOf(to);
                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = "/storage/emulated/0//" + editTextValue + ".jpg";
                    filteredPath = lastPath;
                    businessFilterList.remove(currentSortedPosition);

                    int index = currentSortedPosition;
                    String path = filteredPath;
                    // Ends in a NullPointerException.
                    throw null;
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        // This is the last independent chain. The combination of extra != null with
        // businessFilterList != null is handled by none of the three conditions in any chain and
        // falls to the else below.
        if (businessParallelFolder != null && extra == null & businessFilterList == null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".jpg")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (currentPath != null && currentPath.contains(".mp4")) {
                currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (currentPath != null) {
                        currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                    }
                    // The business parallel chain targets Download/Status_Business_parallel.
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_Business_parallel/" + userInput + ".jpg";
                        currentPath = lastPath;

                        // This is the same in-place replace through the cachedFiles alias as in
                        // the other chains.
                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                        listPagerAdapter = new PrimaryPagerAdapter(SavedzaImages.this);
                        listPagerAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(listPagerAdapter);
                        viewPager.setCurrentItem(imageIndex);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (currentPath != null) {
                            currentFileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        currentPath = "/storage/emulated/0/Download/Status_Business_parallel/" + userInput2 + ".mp4";

                        imageFiles = cachedFiles;
                        imageFiles.remove(imageIndex);
                        imageFiles.add(imageIndex,new File(currentPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink5 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }

            };

            cancel.setOnClickListener(finalLink5);

            deleteDialog.show();

        } else if (businessParallelFolder != null && extra != null & businessFilterList == null) {
            // This is the secondary-list form of the business parallel chain.
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".jpg")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".jpg","");
                nameInput.setText(finalValue);
            }
            else if (cacheVideoPath != null && cacheVideoPath.contains(".mp4")) {
                currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                String finalValue = currentFileName.replace(".mp4","");
                nameInput.setText(finalValue);
            }

            deleteDialog.setContentView(firstChoice);
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

            TextView cancel = (TextView) deleteDialog.findViewById(R.id.txt_cancel);
            TextView save = (TextView) deleteDialog.findViewById(R.id.txt_save);
            EditText renameEdit = (EditText) deleteDialog.findViewById(R.id.edit_text);
            renameEdit.setText(nameInput.getText());

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String userInput = renameEdit.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (cacheVideoPath != null) {
                        currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                    }
                    String directory = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                    targetFolder = new File(directory );
                    outputFile = new File(targetFolder, currentFileName);

                    if (currentFileName.contains(".jpg")) {
                        cachedFile = new File(targetFolder, userInput + ".jpg");
                        outputFile.renameTo(cachedFile);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String renamedFileName = userInput + ".jpg";
                        SpannableString newFileName = new SpannableString(renamedFileName);
                        newFileName.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, renamedFileName.length(), 0);
                        ssb.append(newFileName);
                        getSupportActionBar().setTitle(newFileName);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFolder)));

                        lastPath = "/storage/emulated/0/Download/Status_Business_parallel/" + userInput + ".jpg";
                        cacheVideoPath = lastPath;

                        // This aliases filterList as listToSend and replaces the entry at
                        // currentSortedPosition before the new secondary adapter captures it.
                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));
                        secondaryAdapter = new SecondaryPagerAdapter(SavedzaImages.this);
                        secondaryAdapter.notifyDataSetChanged();
                        viewPager.setAdapter(secondaryAdapter);
                        viewPager.setCurrentItem(currentSortedPosition);

                    }
                    else {

                        String userInput2 = renameEdit.getText().toString();

                        if (lastPath != null) {
                            currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                        }
                        else if (cacheVideoPath != null) {
                            currentFileName = cacheVideoPath.substring(cacheVideoPath.lastIndexOf("/") + 1);
                        }
                        String statuses = Environment.getExternalStorageDirectory() + "/Download/Status_Business_parallel/";
                        File file = new File(statuses);
                        File newFile = new File(file, currentFileName);
                        File myNewFile = new File(file, userInput2 + ".mp4");
                        newFile.renameTo(myNewFile);

                        String finalName = userInput2 + ".mp4";
                        SpannableString newFileNamenew = new SpannableString(finalName);
                        newFileNamenew.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor)), 0, finalName.length(), 0);
                        getSupportActionBar().setTitle(newFileNamenew);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                        cacheVideoPath = "/storage/emulated/0/Download/Status_Business_parallel/" + userInput2 + ".mp4";

                        listToSend = filterList;
                        listToSend.remove(currentSortedPosition);
                        listToSend.add(currentSortedPosition,new File(cacheVideoPath));

                    }

                    deleteDialog.dismiss();
                }
            });

            View.OnClickListener finalLink4 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            };

            cancel.setOnClickListener(finalLink4);
            deleteDialog.show();

        } else if (businessParallelFolder != null && extra == null & businessFilterList != null) {
            EditText nameInput = new EditText(this);

            if (lastPath != null) {
                currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }
            else if (filteredPath != null) {
                currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                nameInput.setText(currentFileName.replace(".jpg",""));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    String editTextValue = nameInput.getText().toString();

                    if (lastPath != null) {
                        currentFileName = lastPath.substring(lastPath.lastIndexOf("/") + 1);
                    }
                    else if (filteredPath != null) {
                        currentFileName = filteredPath.substring(filteredPath.lastIndexOf("/") + 1);
                    }

                    File file = new File(Environment.getExternalStorageDirectory() + "//");
                    File from = new File(file, currentFileName);
                    File to = new File(file, editTextValue + ".jpg");
                    from.renameTo(to);

                    String.valueOf(to);
                    System.out.println("actionbar1 :" + editTextValue);
                    getSupportActionBar().setTitle(editTextValue + ".jpg");

                    lastPath = "/storage/emulated/0//" + editTextValue + ".jpg";
                    filteredPath = lastPath;
                    businessFilterList.remove(currentSortedPosition);

                    int index = currentSortedPosition;
                    String path = filteredPath;
                    // Ends in a NullPointerException.
                    throw null;
                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();

        } else {

            // This else pairs only with the businessParallelFolder chain just above it. It runs
            // whenever none of that chain's three conditions hold, even if the status, parallel or
            // business chain already opened a dialog during this same call. When otherFolder is
            // null it opens nothing, and the method still reports the item as handled.
            if (otherFolder == null) {
                // No folder applies, so no dialog opens, but the menu event still counts as
                // consumed.
                return true;
            }

            final EditText nameInput = new EditText(this);

            // fallbackPath, once set by an earlier rename here, takes precedence over currentPath
            // for the prefilled text. If both are null, the substring call below throws a
            // NullPointerException.
            String renamePath = fallbackPath;
            if (renamePath == null) {
                renamePath = currentPath;
            }

            // The prefill is the name after the last slash with every ".jpg" removed, e.g.
            // ".../pic.jpg" shows "pic". With the default currentPath of "", the field starts
            // empty.
            nameInput.setText(renamePath.substring(renamePath.lastIndexOf("/") + 1).replace(".jpg",""));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Rename file");
            builder.setView(nameInput);

            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    // This is the name without an extension; ".jpg" is appended when the target
                    // file is built.
                    String editTextValue = nameInput.getText().toString();

                    Log.d("onclick", "editext value is: " + editTextValue);

                    // The file to rename is always taken from currentPath here, not from the
                    // fallbackPath that may have filled the prompt.
                    String fileName = currentPath.substring(currentPath.lastIndexOf("/") + 1);

                    System.out.println("filepath :" + currentPath + " rename : " + fileName + " text :");

                    // All four File objects name the same directory, so the isDirectory checks
                    // below pass or fail together.
                    File f1 = new File(Environment.getExternalStorageDirectory() + "/");
                    File f2 = new File(Environment.getExternalStorageDirectory() + "/");
                    File f3 = new File(Environment.getExternalStorageDirectory() + "/");
                    File f4 = new File(Environment.getExternalStorageDirectory() + "/");

                    if(f1.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        targetFolder = new File(Environment.getExternalStorageDirectory() + "/./");
                    }
                    if(f2.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        targetFolder = new File(Environment.getExternalStorageDirectory() + "/./");
                    }
                    if(f3.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        targetFolder = new File(Environment.getExternalStorageDirectory() + "/./");
                    }
                    if(f4.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        targetFolder = new File(Environment.getExternalStorageDirectory() + "/./");
                    }

                    // If no check passed, targetFolder keeps whatever value an earlier rename
                    // left. If it is still null, File(null, name) resolves the name on its own,
                    // relative to the working directory.
                    File from = new File(targetFolder,fileName);
                    File to = new File(targetFolder,editTextValue + ".jpg");
                    from.renameTo(to);

                    String.valueOf(to);

                    getSupportActionBar().setTitle(editTextValue + ".jpg");
                    // This empties the list that imageFiles refers to at this point, which is the
                    // one assigned by the f4 step above.
                    imageFiles.clear();

                    // When the directory checks pass, f2 and f3 append to the list f1 produced,
                    // and the f4 assignment then replaces all of it. Only f1 to f3 set
                    // fallbackPath.
                    if(f1.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        fallbackPath = "/storage/emulated/0/./" + editTextValue + ".jpg";

                    }
                    if(f2.isDirectory()){
                        imageFiles.addAll(collectImages(new File("/storage/emulated/0//")));
                        fallbackPath = "/storage/emulated/0/./" + editTextValue + ".jpg";
                    }
                    if(f3.isDirectory()){
                        imageFiles.addAll(collectImages(new File("/storage/emulated/0//")));
                        fallbackPath = "/storage/emulated/0/./" + editTextValue + ".jpg";
                    }
                    if(f4.isDirectory()){
                        imageFiles = collectImages(new File("/storage/emulated/0//"));
                        targetFolder = new File(Environment.getExternalStorageDirectory() + "/./");
                    }

                }
            };

            builder.setPositiveButton("OK", okListener);
            builder.setNegativeButton("Cancel", null);

            AlertDialog alert = builder.create();
            alert.show();
        }

        return true;
    }

}
