package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

public class ImageOpenListener implements View.OnClickListener {
    public final ParallelImageAdapter adapter;
    public final int position;

    public ImageOpenListener(final ParallelImageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        Log.d("Constraints", "HELLLO");
        try {
            String path = this.adapter.imageLoader.getItem(this.position).path;
            // Static, so it holds the last tapped row across every ParallelImageAdapter, not just this
            // one.
            ParallelImageAdapter.lastPosition = this.position;
            final Intent intent = new Intent(this.adapter.context, ImagezaView.class);
            intent.putExtra("pos", path);
            intent.putExtra("position", this.position);
            intent.putStringArrayListExtra("mylist", this.adapter.imagePaths);
            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
            this.adapter.context.startActivity(intent);
        } catch (Throwable t) {
            // Any failure, including a position no longer in the imageLoader, is rethrown as
            // NoClassDefFoundError with only the message; the original type and stack trace are
            // dropped.
            throw new NoClassDefFoundError(t.getMessage());
        }
    }
}
