/*
 * Cancel handler for the SavedzaVideos delete dialog: a click only dismisses deleteDialog and
 * deletes nothing.
 */
package app.ads;

import android.view.View;

import com.meldera.savestorywa.activities.SavedzaVideos;

public class VideoDialogDismissListener implements View.OnClickListener {

    public final SavedzaVideos videos;

    public VideoDialogDismissListener(SavedzaVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onClick(View v) {
        videos.deleteDialog.dismiss();
    }
}
