/*
 * Shares a bitmap delivered by Glide. The image is inserted through AppUtils.insertImage, which
 * yields a Uri, and that Uri is sent in an ACTION_SEND chooser together with a recommendation
 * text. Whether anything happens depends on the adapter's imageUrl and awaitingBitmap, which are
 * set on the adapter before the load. The target keeps no state of its own beyond the adapter
 * reference.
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

/**
 * Receives a loaded bitmap and shares it, at most once per activation of the adapter.
 */
public class BusinessShareImageTarget extends SimpleTarget {
    public final ImageAdapter adapter;

    public BusinessShareImageTarget(ImageAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast throws ClassCastException unless the request decoded to a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        Log.d("ImgResource :", bitmap.toString());
        // Only URLs ending in ".jpg" are shared. For any other URL, awaitingBitmap stays true.
        if (adapter.imageUrl.endsWith(".jpg")) {
            if (adapter.awaitingBitmap) {
                ContentResolver contentResolver = adapter.context.getContentResolver();
                String title = AppUtils.timestampName("IMG_");
                Uri uri = AppUtils.insertImage(title, contentResolver, bitmap, null);
                // When insertion yields no Uri, the method returns with awaitingBitmap still true,
                // so a later delivery gets another try.
                if (uri == null) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                // The wildcard type does not limit the chooser to image handlers.
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                // The text starts with a newline. The recommend and appname strings are then
                // appended with their separators, followed by the store link prefix.
                StringBuilder message = new StringBuilder();
                message.append("\n");
                AppUtils.appendResource(adapter.context, R.string.recommend,message, " ");
                StringBuilder text = AppUtils.appendText(
                        AppUtils.appendResource(adapter.context, R.string.appname, message, "\n\n"),
                        "https://play.google.com/store/apps/details?id=");
                AppUtils.putTextExtra(adapter.context,text, share, Intent.EXTRA_TEXT);
                AppUtils.startChooser(adapter.context, R.string.share_via, share);
                // Clearing the flag turns later deliveries into no-ops until
                // ImageAdapter.loadImage sets it again.
                adapter.awaitingBitmap = false;
            }
        }

    }
}
