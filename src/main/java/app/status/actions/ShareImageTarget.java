package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.R;

import app.core.util.helpers.AppUtils;

/**
 * Receives the loaded bitmap, inserts it into the media store under a timestamped "IMG_" name, and
 * opens a general share chooser with promotional text.
 */
public class ShareImageTarget extends c.c.a.q.i.f {
    public final ImageListAdapter2 owner;

    @Override
    public void b(Object resource, c.c.a.q.j.f transition) {
        Log.d("ImgResource :", resource.toString());
        // Acts only for paths ending in lowercase ".jpg" while shouldSave is set, so other formats
        // are never shared from here.
        if (owner.imageUrl.endsWith(".jpg") && owner.shouldSave) {
            ContentResolver contentResolver = owner.context.getContentResolver();
            Uri contentUri = AppUtils.insertImage(
                    AppUtils.timestampedName("IMG_"),
                    contentResolver, (Bitmap) resource, null);
            Intent shareI = new Intent("android.intent.action.SEND");
            shareI.setType("*/*");
            shareI.putExtra("android.intent.extra.STREAM", contentUri);
            shareI.putExtra("android.intent.extra.SUBJECT", "Status Saver");
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            AppUtils.appendResource(owner.context, R.string.recommend, builder, " ");
            StringBuilder text = AppUtils.newBuilder(AppUtils.appendResourceToString(owner.context, R.string.appname, builder, "\n\n"),
                    "https://play.google.com/store/apps/details?id=");
            AppUtils.appendPackageExtra(owner.context, text, shareI, "android.intent.extra.TEXT");
            AppUtils.startChooser(owner.context, R.string.share_via, shareI);
            // Reset after the chooser starts so a later delivery does not share again.
            owner.shouldSave = false;
        }
    }

    public ShareImageTarget(ImageListAdapter2 imageListAdapter2) {
        owner = imageListAdapter2;
    }
}
