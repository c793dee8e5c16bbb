/*
 * Closes a dialog by cancelling it when the button is clicked; the constructor's fragment is not
 * kept.
 */
package app.gallery;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(Fragment fragment) {

    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
