/*
 * Shares one video through a chooser with a subject and a recommendation text. Above API 29 the
 * item path is parsed directly as a URI. At 29 or lower a FileProvider URI is built from the file
 * path instead, and an interstitial load is also requested. Both branches record the position in
 * the static VideoListAdapter.lastPosition.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

import app.util.AppUtils;

public class ShareVideoListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            owner.videoUrl = owner.videoLoader.getItem(position).path;
            VideoListAdapter.lastPosition = position;

            Intent share = new Intent("android.intent.action.SEND");
            // Uri.parse does not check the file, so the stored path must already be a URI string
            // for the receiver to open it.
            Uri uri = Uri.parse(owner.videoUrl);
            share.setType("*/*");
            share.putExtra("android.intent.extra.SUBJECT", "Status Saver");
            share.putExtra("android.intent.extra.STREAM", uri);
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            AppUtils.appendResource(owner.context, R.string.recommend, builder, " ");
            StringBuilder text = AppUtils.appendText(AppUtils.appendResource(owner.context, R.string.appname, builder, "\n\n"),
                    "https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(owner.context, text, share, "android.intent.extra.TEXT");
            AppUtils.startChooser(owner.context, R.string.share_via, share);
        } else {
            // Only this branch requests an interstitial load; no ad is shown here.
            owner.interstitialAd.loadAd();
            String filename = owner.videoLoader.getItem(position).path;
            VideoListAdapter.lastPosition = position;
            Intent share = AppUtils.createIntent("android.intent.action.SEND", Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "video/*");
            // The authority is the package name plus ".provider", and it must match a declared
            // FileProvider or getUriForFile throws.
            share.putExtra("android.intent.extra.STREAM",
                    FileProvider.getUriForFile(owner.context.getApplicationContext(),
                            new StringBuffer().append(owner.context.getPackageName()).append(".provider")
                                    .toString(),
                            new File(filename)));
            share.putExtra("android.intent.extra.SUBJECT", "Status Saver");
            // Same text as in the newer branch: a newline, then the recommend and appname strings
            // and the store link prefix.
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            AppUtils.appendResource(owner.context, R.string.recommend, builder, " ");
            StringBuilder text = AppUtils.appendText(AppUtils.appendResource(owner.context, R.string.appname, builder, "\n\n"),
                    "https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(owner.context, text, share, "android.intent.extra.TEXT");
            AppUtils.startChooser(owner.context, R.string.share_via, share);
        }
    }

    public ShareVideoListener(VideoListAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }
}
