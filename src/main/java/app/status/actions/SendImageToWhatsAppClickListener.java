package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class SendImageToWhatsAppClickListener implements View.OnClickListener {
    public final ImageAdapter host;
    public final int position;

    public SendImageToWhatsAppClickListener(ImageAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    public void onClick(View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            host.imageUrl = host.imageLoader.getItem(position).path;
            // ImageShareTarget sends only while awaitingBitmap is true and then clears it. This means each
            // click gives at most one send, even if the bitmap is delivered again.
            host.awaitingBitmap = true;
            // load the image as a bitmap and send it once it is ready
            RequestBuilder requestBuilder = Glide.with(host.context).asBitmap();
            requestBuilder.load(host.imageUrl);
            requestBuilder.thumbnail(0.50f);
            requestBuilder.into(new ImageShareTarget(host));
        } else {
            String path = host.imageLoader.getItem(position).path;
            ImageAdapter.selectedPosition = position;
            // The URI is built before the try, so an IllegalArgumentException from getUriForFile
            // is not handled by the toast below.
            Uri fileUri = FileProvider.getUriForFile(host.context.getApplicationContext(), host.context.getPackageName() + ".provider", new File(path));
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // With setPackage, only that one app can receive the intent. If it is not
                // installed, startActivity throws ActivityNotFoundException, which is caught
                // below.
                Intent whatsAppIntent = shareIntent.setType("image/*").setPackage("com.whatsapp.w4b");
                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                host.context.startActivity(whatsAppIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(host.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
