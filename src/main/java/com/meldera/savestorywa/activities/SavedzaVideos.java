/*
 * Reuses the saved image viewer for videos. Only the start index and the delete dialog's two
 * actions change.
 */
package com.meldera.savestorywa.activities;

import android.view.View;

import com.meldera.savestorywa.R;
import app.ads.VideoDeleteListener;
import app.ads.VideoDialogDismissListener;
import app.gallery.SavedVideoFragment;

/*
 * Viewer for saved status videos: the saved viewer opened from SavedVideoFragment. It starts at
 * that fragment's selected index and its delete dialog uses the video listeners.
 */
public class SavedzaVideos extends SavedzaImages {
    public SavedzaVideos() {
        // Read when the activity object is built, so it takes the static index as it stands at
        // that moment.
        savedAllPosition = SavedVideoFragment.selectedPosition;
    }

    @Override
    public void deletevideo(View view) {
        // Runs after the inherited handler, so these two listeners replace any it set on
        // txt_delete and txt_cancel.
        super.deletevideo(view);
        deleteDialog.findViewById(R.id.txt_delete).setOnClickListener(new VideoDeleteListener(this));
        deleteDialog.findViewById(R.id.txt_cancel).setOnClickListener(new VideoDialogDismissListener(this));
    }
}
