/*
 * Shares one image from the adapter's list to WhatsApp. Above API 29 it loads the path as a bitmap
 * with Glide, and WhatsAppImageTarget sends it once decoded; owner.awaitingBitmap acts as a
 * one-shot flag that the target clears. At 29 or lower it wraps the file in a FileProvider URI and
 * starts a send intent aimed directly at the WhatsApp package.
 */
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

public class ShareImageListener implements View.OnClickListener {
    public final WhatsAppImageAdapter owner;
    public final int position;

    @Override
    public void onClick(View v) {
        String filename;
        Uri uri;
        Intent intent;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            owner.imageUrl = owner.imageLoader.getItem(position).path;
            // Set before the load starts so the target knows a share is pending; the target resets
            // it after sharing.
            owner.awaitingBitmap = true;
            // load the image as a bitmap; the target shares it to WhatsApp when ready
            RequestBuilder request = Glide.with(owner.context).asBitmap();
            request.load(owner.imageUrl);
            // Requests a half-size thumbnail alongside the full bitmap.
            request.thumbnail(0.5F);
            request.into(new WhatsAppImageTarget(owner));
        } else {
            filename = owner.imageLoader.getItem(position).path;
            WhatsAppImageAdapter.lastPosition = position;
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared for the app.
            uri = FileProvider.getUriForFile(owner.context.getApplicationContext(),
                    new StringBuffer().append(owner.context.getPackageName()).append(".provider")
                            .toString(),
                    new File(filename));
            try {
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", uri);
                owner.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(owner.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public ShareImageListener(WhatsAppImageAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }
}
