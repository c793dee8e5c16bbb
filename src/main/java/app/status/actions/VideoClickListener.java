package app.status.actions;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.meldera.savestorywa.activities.VideoPlayerza;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter adapter;
    public final int position;

    public VideoClickListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    /**
     * Opens VideoPlayerza for the tapped video, passing its path as "pos", the index as "position"
     * and adapter.videoPaths as "mylist". Any failure, even a checked one, is rethrown as
     * NoClassDefFoundError.
     */
    @Override
    public void onClick(View v) {
        Log.d("Constraints", "HELLLO" );

        String path = adapter.videoLoader.getItem(position).path;
        adapter.selectedPosition = position;
        try {

            Intent intent = new Intent(adapter.context, VideoPlayerza.class);

            intent.putExtra("pos", path);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("mylist", adapter.videoPaths);
            intent.putExtra("Wtsap_business", "Wtsap_business");

            adapter.context.startActivity(intent);

        } catch (Throwable e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

}
