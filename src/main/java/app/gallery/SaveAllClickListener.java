package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Handles the "Yes" choice of the save-all dialog: copies every image of the newer statuses folder
 * under external storage into Downloads/Status.
 */
public class SaveAllClickListener implements DialogInterface.OnClickListener {
    public final WhatsAppStatusFragment whatsAppStatusFragment;
    public SaveAllClickListener(WhatsAppStatusFragment whatsAppStatusFragment) {
        this.whatsAppStatusFragment = whatsAppStatusFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        File[] listFiles = new File(new StringBuffer().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/").toString()).listFiles();
        // The "No Status" toast shows only when the adapter holds no item.
        if (this.whatsAppStatusFragment.adapter.getItemCount() != 0) {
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
        Toast.makeText(this.whatsAppStatusFragment.activity, "No Status available to Save...", Toast.LENGTH_SHORT).show();
    }

    /**
     * The copy the row save makes for a file: into Downloads/Status under the file's name, then a
     * media scan of the copy.
     */
    private void saveFile(File file) throws IOException {
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Status");
        path.mkdirs();
        File to = new File(path, file.getName());
        FileInputStream in = new FileInputStream(file);
        FileOutputStream out = new FileOutputStream(to);
        FileChannel inChannel = in.getChannel();
        FileChannel outChannel = out.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        in.close();
        out.close();
        this.whatsAppStatusFragment.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));
    }
}
