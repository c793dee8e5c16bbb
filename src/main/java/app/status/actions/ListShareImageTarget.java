package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.R;

import c.c.a.q.i.f;
import common.AppUtils;

/**
 * Adapter-side counterpart of ShareImageTarget: reads imageUrl and canShare from the adapter and
 * builds the same share text through AppUtils helpers.
 */
public class ListShareImageTarget extends f {

    public final ImageListAdapter adapter;

    public ListShareImageTarget(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b(Object resource, c.c.a.q.j.f transition) {
        Bitmap resourceBitmap  = (Bitmap) resource;
        Log.d("ImgResource :", resourceBitmap.toString());
        // Case-sensitive .jpg check; any other name leaves canShare untouched.
        if(adapter.imageUrl.endsWith(".jpg")) {
            if (adapter.canShare) {
                ContentResolver contentResolver = adapter.context.getContentResolver();
                Uri addImgUri = AppUtils.insertImage(AppUtils.newBuilder("IMG_"), contentResolver, resourceBitmap, null);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, addImgUri);
                share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                StringBuilder builder = new StringBuilder();
                builder.append("\n");
                AppUtils.appendResourceString(adapter.context, R.string.recommend, builder, " ");
                StringBuilder builder1 = AppUtils.joinedBuilder(AppUtils.appendStringAndBuild(adapter.context,
                        R.string.appname, builder, "\n\n"), "https://play.google.com/store/apps/details?id=");
                AppUtils.putPackageExtra(adapter.context, builder1, share, Intent.EXTRA_TEXT);
                AppUtils.startChooser(adapter.context, R.string.share_via, share);
                // Cleared after one chooser launch so later deliveries do nothing until saveImage
                // sets canShare back to true.
                adapter.canShare = false;
            }
        }

    }
}
