/*
 * Opens a video player activity for one row of a StatusAdapter. It records the position as the
 * adapter's selectedPosition, then passes the clicked item's path, the adapter's videoPaths list
 * and the position as extras. Any Throwable from building or starting the Intent is rethrown as a
 * NoClassDefFoundError carrying the same message.
 */
package app.status.actions;

import android.content.Intent;
import android.view.View;

import com.meldera.savestorywa.activities.VideoPlayerza;

public class VideoOpenListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public VideoOpenListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String pos = adapter.videoLoader.getItem(position).path;
        adapter.selectedPosition = position;

        try {
            Intent intent = new Intent(adapter.context, VideoPlayerza.class);
            intent.putExtra("pos", pos);
            intent.putExtra("Wtsap_paralel", "Wtsap_paralel");
            intent.putStringArrayListExtra("mylist", adapter.videoPaths);
            intent.putExtra("position", position);
            adapter.context.startActivity(intent);
        } catch (Throwable e) {
            throw new NoClassDefFoundError(e.getMessage());

        }
    }


}
