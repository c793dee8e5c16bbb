/*
 * Glide target that, once a bitmap arrives, stores it in the media store and opens a share chooser
 * for it. It only acts when the viewer's current path is a .jpg and its isSaving flag is set, and
 * clearing that flag ties one share to each request.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.ImagezaView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.AppUtils;

public class ShareImageTarget extends SimpleTarget<Bitmap> {

    public final ImagezaView activity;
    public ShareImageTarget(ImagezaView imagezaView) {
        this.activity = imagezaView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Log.d("ImgResource :", resource.toString());
        // The check is case-sensitive, so a path ending in .JPG is never shared.
        if(activity.currentPath.endsWith(".jpg")) {
            if (activity.isSaving) {
                ContentResolver contentResolver = activity.getContentResolver();
                Uri addImgUri = AppUtils.insertImage(AppUtils.timestampName("IMG_"),
                        contentResolver, resource, null);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, addImgUri);
                share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                // The text is a newline, the recommend string, a space, the app name, two
                // newlines, then the store link with this package name appended.
                share.putExtra(Intent.EXTRA_TEXT,
                        AppUtils.appendText("\n" + activity.getResources().getString(R.string.recommend) +
                                " " + activity.getString(R.string.appname) + "\n\n",
                                "https://play.google.com/store/apps/details?id=")
                                .append(activity.getPackageName()).toString());
                activity.startActivity(Intent.createChooser(share, activity.getResources()
                        .getString(R.string.share_via)));
                // Cleared after one chooser launch, so a later delivery does nothing until the
                // viewer sets isSaving again.
                activity.isSaving = false;
            }
        }

    }
}
