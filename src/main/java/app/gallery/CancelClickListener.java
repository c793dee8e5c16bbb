package app.gallery;

import android.content.DialogInterface;

/**
 * Closes the dialog by cancelling it; the fragment argument is not stored.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(WhatsAppStatusFragment whatsAppStatusFragment) {

    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
