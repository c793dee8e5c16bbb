package app.ads;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog first, then hands control to the controller's postDelayedStart.
 */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final LanguageDialog controller;

    public final AlertDialog dialog;

    public DialogDismissListener(LanguageDialog languageDialog, AlertDialog dialog) {
        this.controller = languageDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        LanguageDialog languageDialog = controller;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        languageDialog.postDelayedStart();
    }
}
