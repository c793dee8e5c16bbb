/*
 * Handles a tap on one image row. It records the row as the adapter's selectedPosition and starts
 * the image viewer with the row's path, its index and the adapter's full imagePaths list. All
 * state lives in the adapter, so imageLoader and imagePaths must be filled before the first tap.
 */
package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

public class BusinessImageClickListener implements View.OnClickListener {

    public final ImageAdapter adapter;
    public final int position;

    public BusinessImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    /**
     * Opens ImagezaView for the tapped image, passing its path as "pos", the index as "position"
     * and adapter.imagePaths as "mylist". Any failure, even a checked one, is rethrown as
     * NoClassDefFoundError.
     */
    @Override
    public void onClick(View v) {
        Log.d("Constraints", "HELLLO" );

        // If adapter.imageLoader is null, this line throws before any adapter state changes.
        String path = adapter.imageLoader.getItem(position).path;
        adapter.selectedPosition = position;
        try {

            Intent intent = new Intent(adapter.context, ImagezaView.class);

            intent.putExtra("pos", path);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("mylist", adapter.imagePaths);
            intent.putExtra("Wtsap_business", "Wtsap_business");

            adapter.context.startActivity(intent);

        } catch (Throwable e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

}
