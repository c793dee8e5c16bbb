/*
 * Receives the bitmap that a share click asked the image loader for. When the host's image address
 * ends in .jpg and the host is still awaiting a bitmap, it writes the bitmap to the device's media
 * store and opens a chooser limited to one fixed target package. The host adapter supplies the
 * address, the context and the awaitingBitmap flag, and clearing that flag after a send keeps a
 * repeat delivery from sharing twice.
 */
package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageShareTarget extends SimpleTarget {
    public final ImageAdapter host;

    public ImageShareTarget(ImageAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        final Bitmap bitmap = (Bitmap) resource;
        Log.d("ImgResource :", bitmap.toString());
        // The check is case-sensitive, so an address ending in .JPG or .png returns without
        // sharing.
        if (host.imageUrl.endsWith(".jpg")) {
            if (host.awaitingBitmap) {
                // store the bitmap in the gallery so it can be shared by content uri
                ContentResolver cr = host.context.getContentResolver();
                final String title = "IMG_" + System.currentTimeMillis();
                String path = MediaStore.Images.Media.insertImage(cr, bitmap, title, null);
                // On a null result the flag stays set, so a later delivery for the same request
                // tries the insert again.
                if (path == null) {
                    return;
                }
                Uri imageUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.setType("image/*");
                shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                host.context.startActivity(Intent.createChooser(shareIntent, "Share via..."));
                host.awaitingBitmap = false;
            }
        }
    }
}
