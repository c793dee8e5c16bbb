/*
 * Sends the video at one list position to a single fixed target package, choosing the URI form by
 * Android version. On Android 11 and later the stored path is parsed directly as a URI and sent
 * through a chooser with a recommendation message and a store link built from this app's package
 * name. Older versions wrap the file in a FileProvider URI and start the target directly, showing
 * a toast when it is not installed.
 */
package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

public class SendVideoToWhatsAppClickListener implements View.OnClickListener {
    public final VideoAdapter host;
    public final int position;

    public SendVideoToWhatsAppClickListener(VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            host.videoUrl = host.videoLoader.getItem(position).path;
            VideoAdapter.selectedPosition = position;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Uri.parse takes the stored path as is, unlike the older branch, which builds its URI
            // from a File through FileProvider.
            Uri uri = Uri.parse(host.videoUrl);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage("com.whatsapp.w4b");
            // The message is a newline, the recommend string, a space, the app name, two newlines,
            // then the store link ending in this package's name.
            StringBuilder message = new StringBuilder();
            message.append("\n");
            message.append(host.context.getString(R.string.recommend)).append(" ");
            message.append(host.context.getString(R.string.appname)).append("\n\n");
            message.append("https://play.google.com/store/apps/details?id=");
            message.append(host.context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
            host.context.startActivity(Intent.createChooser(shareIntent, host.context.getString(R.string.share_via)));
        } else {
            String path = host.videoLoader.getItem(position).path;
            VideoAdapter.selectedPosition = position;
            // The authority is the package name plus .provider, which has to match the provider
            // declared for this app.
            Uri fileUri = FileProvider.getUriForFile(host.context.getApplicationContext(), host.context.getPackageName() + ".provider", new File(path));
            try {
                Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                whatsAppIntent.setType("video/*");
                whatsAppIntent.setPackage("com.whatsapp.w4b");
                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                host.context.startActivity(whatsAppIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(host.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
