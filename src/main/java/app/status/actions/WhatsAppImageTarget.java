/*
 * Glide target used by ShareImageListener. When the requested bitmap arrives and a share is still
 * pending, it stores the bitmap as a new image through AppUtils.insertImage. It then opens a
 * chooser over a send intent limited to the WhatsApp package, and clears owner.awaitingBitmap
 * afterwards.
 */
package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.util.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WhatsAppImageTarget extends SimpleTarget {
    public final WhatsAppImageAdapter owner;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Log.d("ImgResource :", resource.toString());
        // endsWith is case-sensitive, so ".JPG" or other extensions are skipped and awaitingBitmap
        // stays true.
        if (owner.imageUrl.endsWith(".jpg") && owner.awaitingBitmap) {
            ContentResolver contentResolver = owner.context.getContentResolver();
            Uri uri = AppUtils.insertImage(AppUtils.timestampName("IMG_"),
                    contentResolver,
                    (Bitmap) resource,
                    null);
            // A null URI returns early and leaves awaitingBitmap set.
            if (uri == null) {
                return;
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // Because the intent names one package, the chooser lists only WhatsApp's matching
            // targets.
            owner.context.startActivity(Intent.createChooser(intent, "Share via..."));
            // Cleared after starting the chooser, so a later ready callback for the same request
            // does nothing.
            owner.awaitingBitmap = false;
        }
    }

    public WhatsAppImageTarget(WhatsAppImageAdapter adapter) {
        owner = adapter;
    }
}
