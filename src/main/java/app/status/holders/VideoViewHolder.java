/*
 * Caches the views of one whts_videolist_item row, found once when the holder is made and reused
 * across binds. Compared with ImageViewHolder, the thumbnail has the id videoviewimg, and there is
 * a separate unchecked icon beside the checked one, so a binder can switch between the two marks.
 */
package app.status.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;

/** A row of layout whts_videolist_item: the thumbnail, its save/share/WhatsApp buttons and check marks. */
public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView saveButton;
    public ImageView shareButton;
    public ImageView whatsAppButton;
    public ImageView checkedIcon;
    public ImageView uncheckedIcon;

    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.videoviewimg);
        saveButton = itemView.findViewById(R.id.save);
        shareButton = itemView.findViewById(R.id.share);
        whatsAppButton = itemView.findViewById(R.id.repost);
        checkedIcon = itemView.findViewById(R.id.checked);
        uncheckedIcon = itemView.findViewById(R.id.unchecked);
    }
}
