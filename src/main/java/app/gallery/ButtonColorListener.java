package app.gallery;

import android.content.DialogInterface;

import b.b.c.j;

import com.meldera.savestorywa.R;

public class ButtonColorListener implements DialogInterface.OnShowListener {
    public final WhatsAppStatusFragment whatsAppStatusFragment;
    public final j dialog;

    public ButtonColorListener(WhatsAppStatusFragment whatsAppStatusFragment, j dialog) {
        this.whatsAppStatusFragment = whatsAppStatusFragment;
        this.dialog = dialog;

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; both
        // get the same color.
        this.dialog.d(-1).setTextColor(this.whatsAppStatusFragment.z().getColor(R.color.black_overlay));
        this.dialog.d(-2).setTextColor(this.whatsAppStatusFragment.z().getColor(R.color.black_overlay));
    }
}
