package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

/**
 * Opens ImagezaView for the position fixed when this listener was built.
 */
public class ImageClickListener implements View.OnClickListener {

    public final ImageListAdapter2 adapter;
    public final int position;

    public ImageClickListener(ImageListAdapter2 adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Log.d("Constraints", "HELLLO");
        String fileName = adapter.imageAdapter.getItem(position).path;
        // Static field, shared by every ImageListAdapter2 instance.
        ImageListAdapter2.lastPosition = position;
        try {
            Intent intent = new Intent(adapter.context, ImagezaView.class);
            intent.putExtra("pos", fileName);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("mylist", adapter.savedPaths );//Imagepath list
            intent.putExtra("Wtsap", "Wtsap");
            adapter.context.startActivity(intent);
        } catch (Throwable t) {
            // Any failure, including a missing activity, is rethrown as NoClassDefFoundError with
            // only the message kept.
            throw new NoClassDefFoundError(t.getMessage());
        }
    }
}
