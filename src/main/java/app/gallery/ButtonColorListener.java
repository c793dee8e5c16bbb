/*
 * Recolors an AlertDialog's positive and negative button text once the dialog appears, reading the
 * color through the given fragment's resources.
 */
package app.gallery;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.meldera.savestorywa.R;

public class ButtonColorListener implements DialogInterface.OnShowListener {
    public final Fragment fragment;
    public final AlertDialog dialog;

    /**
     * The fragment must still be attached when the dialog shows, since its resources supply the
     * color.
     */
    public ButtonColorListener(Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;

    }

    /**
     * The buttons are fetched here, after the dialog shows, so the listener must be set with
     * setOnShowListener before show() is called.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Both buttons get the same color.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.fragment.getResources().getColor(R.color.black_overlay));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.fragment.getResources().getColor(R.color.black_overlay));
    }
}
