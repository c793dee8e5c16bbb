/*
 * Looks up, once per inflated row, the five views of layout whts_imagelist_item that
 * WhatsAppImageAdapter binds, so binding never searches the view tree again. findViewById gives
 * null for an id missing from the layout, and setting a listener on that field would then throw.
 */
package app.status.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldera.savestorywa.R;

/** A row of layout whts_imagelist_item: the thumbnail, its save/share/WhatsApp buttons and check mark. */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView saveButton;
    public ImageView shareButton;
    public ImageView whatsAppButton;
    public ImageView checkedIcon;

    public ImageViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.imageview);
        saveButton = itemView.findViewById(R.id.save);
        shareButton = itemView.findViewById(R.id.share);
        whatsAppButton = itemView.findViewById(R.id.repost);
        checkedIcon = itemView.findViewById(R.id.checked);
    }
}
