package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends the video directly to one package with no chooser. Above API 29 the path is already a
 * document URI string and is sent as it is; below, a FileProvider URI is built from the file.
 */
public class WhatsAppVideoListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;

    @Override
    public void onClick(View v) {
        String path = owner.videoLoader.getItem(position).path;
        VideoListAdapter.lastPosition = position;
        // getUriForFile sits outside the try. A path outside the provider's configured roots
        // throws IllegalArgumentException, which is not caught here.
        Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q ? Uri.parse(path) : FileProvider.getUriForFile(owner.context.getApplicationContext(),
                new StringBuffer().append(owner.context.getPackageName()).append(".provider").toString(),
                new File(path));
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.STREAM", uri);
            owner.context.startActivity(intent);
        } catch (ActivityNotFoundException error) {
            Toast.makeText(owner.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
        }
    }

    public WhatsAppVideoListener(VideoListAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }
}
