/*
 * Opens the ImagezaView activity for the clicked ImageListAdapter image and stores the position in
 * ImageListAdapter.lastPosition. It passes the item path, its index, the adapter's full imagePaths
 * list and a marker extra.
 */
package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.ImagezaView;

public class ImageViewerClick implements View.OnClickListener {

	public final ImageListAdapter owner;
	public final int position;

	public ImageViewerClick(ImageListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.d("Constraints", "HELLLO");
		String path = owner.imageLoader.getItem(position).path;
		ImageListAdapter.lastPosition = position;

		try {
			Intent intent = new Intent(owner.context,
					ImagezaView.class);
			// pass extra data
			intent.putExtra("pos", path);
			intent.putExtra("position", position);
			// The viewer receives both the whole list and the index, so it can move between images
			// starting from the one clicked.
			intent.putStringArrayListExtra("mylist", owner.imagePaths);
			intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
			owner.context.startActivity(intent);
		}
		catch (Throwable e) {
			// Any failure while building or starting the intent is rethrown as
			// NoClassDefFoundError carrying only the message text.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
