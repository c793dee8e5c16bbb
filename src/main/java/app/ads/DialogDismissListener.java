package app.ads;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog first, then hands control to the controller's postDelayedStart.
 */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final LanguageDialog controller;

    public final b.b.c.j dialog;

    public DialogDismissListener(LanguageDialog languageDialog, b.b.c.j dialog) {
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
