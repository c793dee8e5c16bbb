/*
 * Shares one row's image when the share button is pressed, reading the path through
 * adapter.imageLoader at click time. It first records the row in the static
 * ImageListAdapter.lastPosition. Above API 29 it hands a Glide bitmap request to
 * ListShareImageTarget, which gets the adapter with its imageUrl and awaitingBitmap state.
 * Otherwise it builds an ACTION_SEND chooser itself around a FileProvider uri.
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

/**
 * Share button of an ImageListAdapter row. Above API 29 the image is loaded as a bitmap and
 * ListShareImageTarget shares it; at 29 and below the file is shared through FileProvider.
 */
public class ShareButtonClick implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public ShareButtonClick(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path = adapter.imageLoader.getItem(position).path;
        ImageListAdapter.lastPosition = position;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            adapter.imageUrl = path;
            // ListShareImageTarget shares only while awaitingBitmap is true and clears it afterwards.
            adapter.awaitingBitmap = true;
            // thumbnail(0.5F) also asks for a half-size version, so the target may get a bitmap
            // before the full one.
            RequestBuilder request = Glide.with(adapter.context).asBitmap();
            request.load(path);
            request.thumbnail(0.5F);
            request.into(new ListShareImageTarget(adapter));
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.setType("image/*");
            // The authority is the package name plus ".provider". It must match the app's
            // FileProvider declaration, or getUriForFile throws IllegalArgumentException.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context.getApplicationContext(), adapter.context.getPackageName() + ".provider", new File(path)));
            share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            // The text joins the recommend and appname strings with a store address that ends in
            // the package name.
            share.putExtra(Intent.EXTRA_TEXT, "\n" + adapter.context.getString(R.string.recommend) + " " + adapter.context.getString(R.string.appname) + "\n\n"
                    + "https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
            adapter.context.startActivity(Intent.createChooser(share, adapter.context.getString(R.string.share_via)));
        }
    }
}
