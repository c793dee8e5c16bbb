package app.gallery;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Handles the "Yes" choice of the save-all dialog by scanning the newer statuses folder under
 * external storage.
 */
public class SaveAllClickListener implements DialogInterface.OnClickListener {
    public final WhatsAppStatusFragment whatsAppStatusFragment;
    public SaveAllClickListener(WhatsAppStatusFragment whatsAppStatusFragment) {
        this.whatsAppStatusFragment = whatsAppStatusFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        File[] listFiles = new File(new StringBuffer().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/").toString()).listFiles();
        // The "No Status" toast shows only when adapter.a() returns 0.
        if (this.whatsAppStatusFragment.adapter.a() != 0) {
            // A null result from listFiles, for a missing or unreadable folder, ends the handler
            // quietly.
            if (listFiles != null) {
                for (File file : listFiles) {
                    try {
                        String name = file.getName();
                        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                        } else {
                            name.endsWith(".png");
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
}
