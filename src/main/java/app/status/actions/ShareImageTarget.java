/*
 * Glide target that, once a bitmap is decoded for a pending share, stores it as a new image
 * through AppUtils.insertImage. It then offers that image through a share chooser with a subject
 * and recommendation text. It acts only while owner.awaitingBitmap is set and clears the flag
 * after sharing.
 */
package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.R;

import app.util.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareImageTarget extends SimpleTarget {
    public final WhatsAppImageAdapter owner;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Log.d("ImgResource :", resource.toString());
        // Acts only for paths ending in lowercase ".jpg" while awaitingBitmap is set, so other formats
        // are never shared from here.
        if (owner.imageUrl.endsWith(".jpg") && owner.awaitingBitmap) {
            ContentResolver contentResolver = owner.context.getContentResolver();
            // The new image gets a name from AppUtils.timestampName with the IMG_ prefix.
            Uri contentUri = AppUtils.insertImage(
                    AppUtils.timestampName("IMG_"),
                    contentResolver, (Bitmap) resource, null);
            // A null URI means the insert gave nothing to share; awaitingBitmap stays set, so a
            // later ready call can try again.
            if (contentUri == null) {
                return;
            }
            Intent shareI = new Intent("android.intent.action.SEND");
            shareI.setType("*/*");
            shareI.putExtra("android.intent.extra.STREAM", contentUri);
            shareI.putExtra("android.intent.extra.SUBJECT", "Status Saver");
            // The text starts with a newline; the recommend and appname strings and the store link
            // prefix are then appended with the separators shown.
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            AppUtils.appendResource(owner.context, R.string.recommend, builder, " ");
            StringBuilder text = AppUtils.appendText(AppUtils.appendResource(owner.context, R.string.appname, builder, "\n\n"),
                    "https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(owner.context, text, shareI, "android.intent.extra.TEXT");
            AppUtils.startChooser(owner.context, R.string.share_via, shareI);
            // Cleared only after the chooser starts, so each pending request shares once.
            owner.awaitingBitmap = false;
        }
    }

    public ShareImageTarget(WhatsAppImageAdapter adapter) {
        owner = adapter;
    }
}
