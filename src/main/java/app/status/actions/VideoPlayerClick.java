/*
 * Opens the VideoPlayerza activity for the clicked BusinessVideoAdapter video and stores the
 * position in BusinessVideoAdapter.lastPosition. The extras match those the image viewer click
 * sends: the path under "pos", the index, the full videoPaths list and the marker extra.
 */
package app.status.actions;

import android.content.Intent;
import android.view.View;

import com.meldera.savestorywa.activities.VideoPlayerza;

public class VideoPlayerClick implements View.OnClickListener {
	public final BusinessVideoAdapter owner;
	public final int position;

	public VideoPlayerClick(BusinessVideoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String path = owner.videoLoader.getItem(position).path;
		BusinessVideoAdapter.lastPosition = position;

		try {
			Intent intent = new Intent(owner.context, VideoPlayerza.class);
			// pass extra data
			intent.putExtra("pos", path);
			intent.putExtra("Wtsap_businuess_paralel", "Wtsap_businuess_paralel");
			// The player gets the whole videoPaths list together with the index, so it can start
			// at the clicked video.
			intent.putStringArrayListExtra("mylist", owner.videoPaths);
			intent.putExtra("position", position);
			owner.context.startActivity(intent);
		}
		catch (Throwable e) {
			// Any failure, including a missing activity, is rethrown as NoClassDefFoundError with
			// only the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
