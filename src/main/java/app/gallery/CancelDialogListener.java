/*
 * Closes the fragment's shared delete dialog when its Cancel view is clicked, leaving files, lists
 * and the static selection untouched.
 */
package app.gallery;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {
  public final DeleteDialogListener dialogListener;

      public CancelDialogListener(DeleteDialogListener deleteDialogListener) {
          this.dialogListener = deleteDialogListener;
      }

      @Override
      public void onClick(View view) {
          this.dialogListener.adapter.fragment.deleteDialog.dismiss();
      }
  }
