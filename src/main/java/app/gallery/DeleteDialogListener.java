/*
 * Fills the fragment's single shared Dialog with the delete confirmation layout when a row's
 * delete button is clicked. It then hands this listener, with its adapter and row position, to the
 * Cancel and Delete handlers.
 */
package app.gallery;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import com.meldera.savestorywa.R;

public class DeleteDialogListener implements View.OnClickListener {

    public final SavedVideoFragment.VideoAdapter adapter;
    public final int position;

    public DeleteDialogListener(SavedVideoFragment.VideoAdapter videoAdapter, int i) {
        this.adapter = videoAdapter;
        this.position = i;
    }

    // ─────────────── Open delete confirmation dialog ───────────────

    @Override
    public void onClick(View view) {
        adapter.fragment.deleteDialog.setContentView(R.layout.delete_dialog);
        AppUtils.setWindowBackground(Color.TRANSPARENT, adapter.fragment.deleteDialog.getWindow());
        adapter.fragment.deleteDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_outline);

        // These lookups find the views only because setContentView above has already inflated the
        // layout into the dialog.
        TextView cancel = adapter.fragment.deleteDialog.findViewById(R.id.txt_cancel);
        TextView delete = adapter.fragment.deleteDialog.findViewById(R.id.txt_delete);

        delete.setOnClickListener(new ConfirmDeleteListener(this));

        cancel.setOnClickListener(new CancelDialogListener(this));

        adapter.fragment.deleteDialog.show();
    }

}
