/*
 * Opens the video player for one list item: on click it looks up the item's path by position,
 * records the position in the adapter's static lastPosition, and starts VideoPlayerza with that
 * path, the adapter's full path list and the index as extras.
 */
package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.VideoPlayerza;

public class OpenVideoClick implements View.OnClickListener{
    public final VideoListAdapter adapter;
    public final int position;

    public OpenVideoClick(VideoListAdapter adapter, int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v){
        Log.d("Constraints", "HELLLO");
        try {
            String path = adapter.videoLoader.getItem(position).path;
            VideoListAdapter.lastPosition=position;
            Intent intent = new Intent(adapter.context, VideoPlayerza.class);
            // The extra keyed "pos" carries the file path, not the index; the index goes under
            // "position" below.
            intent.putExtra("pos", path);
            intent.putExtra("Wtsap", "Wtsap");
            intent.putStringArrayListExtra("mylist", adapter.videoPaths);
            intent.putExtra("position", position);
            adapter.context.startActivity(intent);
        } catch (Throwable e) {
            // Any failure while opening the player is rethrown as NoClassDefFoundError
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
