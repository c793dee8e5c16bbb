package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import app.model.StatusItem;

/**
 * The save-all button of an image list and the "Yes" choice of its dialog: copies every image of
 * the list's statuses folder under external storage into the list's folder under Downloads.
 */
public class SaveAllClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Fragment fragment;
    public final List<StatusItem> items;
    public final String statusesPath;
    public final String folder;

    public SaveAllClickListener(WhatsAppStatusFragment whatsAppStatusFragment) {
        this(whatsAppStatusFragment, whatsAppStatusFragment.statusList, "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/", "Status");
    }

    public SaveAllClickListener(Fragment fragment, List<StatusItem> items, String statusesPath, String folder) {
        this.fragment = fragment;
        this.items = items;
        this.statusesPath = statusesPath;
        this.folder = folder;
    }

    /**
     * The save-all button: asks before saving, with this listener on "Yes".
     */
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Save All Status");
        builder.setMessage("This Action will Save hd the available Image Statuses... \nDo you want to Continue?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", this);
        builder.setNegativeButton("No", new CancelClickListener(fragment));
        AlertDialog dialog = builder.create();
        // Button colors are applied from the show listener, after the dialog has been
        // shown.
        dialog.setOnShowListener(new ButtonColorListener(fragment, dialog));
        dialog.show();
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        File[] listFiles = new File(new StringBuffer().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(statusesPath).toString()).listFiles();
        // The "No Status" toast shows only when the list holds no item.
        if (this.items.size() != 0) {
            // A null result from listFiles, for a missing or unreadable folder, ends the handler
            // quietly.
            if (listFiles != null) {
                for (File file : listFiles) {
                    try {
                        String name = file.getName();
                        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                            saveFile(file);
                        } else if (name.endsWith(".png")) {
                            saveFile(file);
                        }
                    } catch (Exception e) {
                        // The first exception stops the loop for all remaining files.
                        e.printStackTrace();
                        return;
                    }
                }
            }
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "No Status available to Save...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The copy the row save makes for a file: into the list's folder under Downloads under the
     * file's name, then a media scan of the copy.
     */
    private void saveFile(File file) throws IOException {
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        path.mkdirs();
        File to = new File(path, file.getName());
        FileInputStream in = new FileInputStream(file);
        FileOutputStream out = new FileOutputStream(to);
        FileChannel inChannel = in.getChannel();
        FileChannel outChannel = out.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        in.close();
        out.close();
        this.fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
    }
}
