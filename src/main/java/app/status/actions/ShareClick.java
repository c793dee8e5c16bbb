/*
 * Looks up the image at a list position when clicked and shares it. On API 30+ this is
 * asynchronous: a Glide bitmap load is handed to ShareImageTarget after adapter.imageUrl and
 * awaitingBitmap are set. Below that it builds an ACTION_SEND intent with a content Uri, a subject
 * and promotional text, then opens a chooser.
 */
package app.status.actions;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Share button for one image. On API 30+ the image goes through the request below to
 * ShareImageTarget; older versions share the file through a FileProvider URI.
 */
public class ShareClick implements View.OnClickListener {
    public final WhatsAppImageAdapter adapter;
    public final int position;

    public ShareClick(WhatsAppImageAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            adapter.imageUrl = adapter.imageLoader.getItem(position).path;
            // Both are set before the asynchronous load starts, so they are already in place when
            // ShareImageTarget receives the bitmap.
            adapter.awaitingBitmap = true;
            // Request the image and hand it to the share target
            RequestBuilder request = Glide.with(adapter.context).asBitmap();
            request.load(adapter.imageUrl);
            // thumbnail(0.5f) asks Glide to also load a half-size version of the same image while
            // the full one loads.
            request.thumbnail(0.5f);
            request.into(new ShareImageTarget(adapter));
        } else {
            String path = adapter.imageLoader.getItem(position).path;
            WhatsAppImageAdapter.lastPosition=position;
            Intent share = AppUtils.createIntent(Intent.ACTION_SEND,
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, "image/*");
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths. The authority, packageName plus ".provider", must match the
            // FileProvider declared for the app.
            share.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                            adapter.context.getApplicationContext(),
                            new StringBuffer().append(adapter.context.getPackageName())
                                    .append(".provider").toString(), new File(path)));
            share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");

            // The text body is a newline, the recommend string, the app name and the store link
            // prefix, with the separators passed to AppUtils.
            StringBuilder message =new StringBuilder();
            message.append("\n");
            AppUtils.appendResource(adapter.context,R.string.recommend,message," ");
            message=AppUtils.appendResource(adapter.context,R.string.appname,message,"\n\n");
            message=AppUtils.appendText(message,"https://play.google.com/store/apps/details?id=");

            AppUtils.putTextExtra(adapter.context,message,share,Intent.EXTRA_TEXT);
            AppUtils.startChooser(adapter.context, R.string.share_via, share);
        }
        }
}
