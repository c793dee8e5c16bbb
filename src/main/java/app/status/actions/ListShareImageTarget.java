package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.meldera.savestorywa.R;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.AppUtils;

/**
 * Adapter-side counterpart of ShareImageTarget: reads imageUrl and awaitingBitmap from the adapter and
 * builds the same share text through AppUtils helpers.
 */
public class ListShareImageTarget extends SimpleTarget {

    public final ImageListAdapter adapter;

    public ListShareImageTarget(ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap  = (Bitmap) resource;
        Log.d("ImgResource :", bitmap.toString());
        // Case-sensitive .jpg check; any other name leaves awaitingBitmap untouched.
        if(adapter.imageUrl.endsWith(".jpg")) {
            if (adapter.awaitingBitmap) {
                ContentResolver contentResolver = adapter.context.getContentResolver();
                Uri uri = AppUtils.insertImage(AppUtils.timestampName("IMG_"), contentResolver, bitmap, null);
                if (uri == null) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
                StringBuilder builder = new StringBuilder();
                builder.append("\n");
                AppUtils.appendResource(adapter.context, R.string.recommend, builder, " ");
                StringBuilder text = AppUtils.appendText(AppUtils.appendResource(adapter.context,
                        R.string.appname, builder, "\n\n"), "https://play.google.com/store/apps/details?id=");
                AppUtils.putTextExtra(adapter.context, text, share, Intent.EXTRA_TEXT);
                AppUtils.startChooser(adapter.context, R.string.share_via, share);
                // Cleared after one chooser launch so later deliveries do nothing until saveImage
                // sets awaitingBitmap back to true.
                adapter.awaitingBitmap = false;
            }
        }

    }
}
