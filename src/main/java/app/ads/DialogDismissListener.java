/*
 * Click handler that holds only the two final references passed to its constructor, so each click
 * acts on the same pair.
 */
package app.ads;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the dialog first, then hands control to the languageDialog's postDelayedStart.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final LanguageDialog languageDialog;

    public final AlertDialog dialog;

    public DialogDismissListener(LanguageDialog languageDialog, AlertDialog dialog) {
        this.languageDialog = languageDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dismiss runs before postDelayedStart, so whatever that method schedules starts with
        // this dialog already closed.
        dialog.dismiss();
        languageDialog.postDelayedStart();
    }
}
