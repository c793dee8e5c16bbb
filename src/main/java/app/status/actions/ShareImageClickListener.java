/*
 * Shares the image at one list position through the system chooser. On Android 11 and later it
 * records the image address, sets host.awaitingBitmap and has the image loader deliver a bitmap to
 * BusinessShareImageTarget. Older versions share the file itself as a FileProvider URI, adding a
 * subject, a recommendation text and a store link built from this app's package name.
 */
package app.status.actions;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ShareImageClickListener implements View.OnClickListener {
    public final ImageAdapter host;
    public final int position;

    public ShareImageClickListener(ImageAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // On Android 11 and later the image goes through the image loader to BusinessShareImageTarget.
        // Older versions share the file directly through FileProvider.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            host.imageUrl = host.imageLoader.getItem(position).path;
            host.awaitingBitmap = true;
            // load the image as a bitmap and share it once it is ready
            RequestBuilder requestBuilder = Glide.with(host.context).asBitmap();
            requestBuilder.load(host.imageUrl);
            // Also requests a half-size preview, which may reach the target before the full
            // bitmap.
            requestBuilder.thumbnail(0.50f);
            requestBuilder.into(new BusinessShareImageTarget(host));
        } else {
            String path = host.imageLoader.getItem(position).path;
            ImageAdapter.selectedPosition = position;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_DOCUMENT opens the launched activity as its own entry in the recent tasks.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(host.context.getApplicationContext(), host.context.getPackageName() + ".provider", new File(path)));
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            // Unlike the video listeners, the recommendation wording here is a fixed English
            // phrase and not the recommend string resource.
            StringBuilder message = new StringBuilder().append("\nLet me recommend you ");
            message.append(host.context.getString(R.string.appname)).append("\n\n");
            message.append("https://play.google.com/store/apps/details?id=");
            message.append(host.context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
            host.context.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }
    }
}
