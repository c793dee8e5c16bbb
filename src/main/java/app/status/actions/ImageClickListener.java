/*
 * Opens ImagezaView for the tapped row, sending the row's path, its position, the adapter's path
 * list and a Wtsap marker. It also records the position in the adapter's static lastPosition
 * before launching.
 */
package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

public class ImageClickListener implements View.OnClickListener {

    public final WhatsAppImageAdapter adapter;
    public final int position;

    public ImageClickListener(WhatsAppImageAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Log.d("Constraints", "HELLLO");
        // The path comes from the adapter's imageLoader item at this position, not from the
        // adapter's own list.
        String fileName = adapter.imageLoader.getItem(position).path;
        // Static field, shared by every WhatsAppImageAdapter instance.
        WhatsAppImageAdapter.lastPosition = position;
        try {
            Intent intent = new Intent(adapter.context, ImagezaView.class);
            intent.putExtra("pos", fileName);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("mylist", adapter.imagePaths );//Imagepath list
            intent.putExtra("Wtsap", "Wtsap");
            adapter.context.startActivity(intent);
        } catch (Throwable t) {
            // Any failure while building or starting the intent surfaces as NoClassDefFoundError
            // carrying the original message.
            throw new NoClassDefFoundError(t.getMessage());
        }
    }
}
