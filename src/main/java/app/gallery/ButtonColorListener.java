package app.gallery;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.meldera.savestorywa.R;

public class ButtonColorListener implements DialogInterface.OnShowListener {
    public final Fragment fragment;
    public final AlertDialog dialog;

    public ButtonColorListener(Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; both
        // get the same color.
        this.dialog.getButton(-1).setTextColor(this.fragment.getResources().getColor(R.color.black_overlay));
        this.dialog.getButton(-2).setTextColor(this.fragment.getResources().getColor(R.color.black_overlay));
    }
}
