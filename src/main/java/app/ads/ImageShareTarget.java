/*
 * Receives a loaded bitmap from Glide and, when the viewer is in sharing mode for a .jpg, stores
 * it through AppUtils.insertImage under a timestamped IMG_ name. It then opens a share chooser
 * limited to one package, picked from which source extra the viewer holds. isSaving works as a
 * one-shot flag: it is reset once the chooser starts.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.activities.ImagezaView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.AppUtils;

/**
 * Bitmap target behind ImagezaView's repost: the image goes to WhatsApp (regular and parallel
 * sources) or WhatsApp Business (the business sources), only when currentPath ends in .jpg and
 * isSaving is true.
 */
public class ImageShareTarget extends SimpleTarget<Bitmap> {

    public final ImagezaView activity;
    public ImageShareTarget(ImagezaView imagezaView) {
        this.activity = imagezaView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Log.d("ImgResource :", resource.toString());
        // Both conditions must hold: a path ending in .mp4, or isSaving being false, leaves the
        // bitmap unused.
        if (activity.currentPath.endsWith(".jpg") && activity.isSaving) {
            ContentResolver contentResolver = activity.getContentResolver();
            Uri uri = AppUtils.insertImage(AppUtils.timestampName("IMG_"),
                    contentResolver, resource, null);
            // If the image could not be stored there is nothing to attach, so the share is dropped
            // silently and isSaving stays true.
            if (uri == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            // Either the regular or the parallel extra selects "com.whatsapp"; when neither is
            // set, "com.whatsapp.w4b" is used.
            if (activity.whatsappExtra != null || activity.parallelExtra != null) {
                intent.setPackage("com.whatsapp");
            } else {
                intent.setPackage("com.whatsapp.w4b");
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, "Share via..."));
            // Cleared so a later delivery for the same load does not share again.
            activity.isSaving = false;
        }
    }
}
