/*
 * Shares the image at position when its row's share control is tapped. Above API 29 it stores the
 * item's path in adapter.imageUrl, marks the adapter as awaiting a bitmap, and lets Glide load
 * that path into a GeneralBitmapShareTarget built on the adapter. At 29 and below it builds a send
 * intent with a FileProvider URI and share text and opens a chooser.
 */
package app.status.actions;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.meldera.savestorywa.R;

import java.io.File;

import app.util.AppUtils;

public class ImageShareListener implements View.OnClickListener {
    public final ParallelImageAdapter adapter;
    public final int position;

    public ImageShareListener(final ParallelImageAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            this.adapter.imageUrl = this.adapter.imageLoader.getItem(this.position).path;
            // Set before the load starts, so the flag is already true by the time Glide delivers
            // the bitmap asynchronously.
            this.adapter.awaitingBitmap = true;
            // load the image as a bitmap into the share target
            final RequestBuilder request = Glide.with(this.adapter.context).asBitmap();
            request.load(this.adapter.imageUrl);
            // Glide also requests a copy at half the size, which can arrive before the full image.
            request.thumbnail(0.5F);
            request.into(new GeneralBitmapShareTarget(this.adapter));
        }
        else {
            this.adapter.loadInterstitialAd();
            String path = this.adapter.imageLoader.getItem(this.position).path;
            ParallelImageAdapter.lastPosition = this.position;
            final Intent createIntent = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "image/*");
            // The authority is the package name plus ".provider", for example
            // com.example.app.provider. FileProvider.getUriForFile throws IllegalArgumentException
            // when no provider with that authority covers the file's path.
            createIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.adapter.context.getApplicationContext(), new StringBuffer().append(this.adapter.context.getPackageName()).append(".provider").toString(), new File(path)));
            createIntent.putExtra("android.intent.extra.SUBJECT", "Status Saver");
            // share text: recommendation, app name and the store link with this package
            final StringBuilder sb = new StringBuilder();
            sb.append("\n");
            AppUtils.appendResource(this.adapter.context, R.string.recommend, sb, " ");
            final StringBuilder text = AppUtils.appendText(AppUtils.appendResource(this.adapter.context, R.string.appname, sb, "\n\n"), "https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(this.adapter.context, text, createIntent, "android.intent.extra.TEXT");
            AppUtils.startChooser(this.adapter.context, R.string.share_via, createIntent);
        }
    }
}
