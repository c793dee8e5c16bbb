package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

import app.util.AppUtils;

/**
 * Handles a video's share button. It builds an ACTION_SEND intent carrying the video plus a
 * recommendation text and app link, then opens a chooser.
 */
public class ParallelShareVideoClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    /**
     * Only the index is stored; the item is read from videoLoader when the button is tapped.
     */
    public final int position;

    public ParallelShareVideoClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q)
        {
            adapter.videoUrl = adapter.videoLoader.getItem(position).path;
            StatusAdapter.selectedPosition = position;
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            // Uri.parse keeps the stored path as it is, so the receiving app gets whatever scheme
            // the path already carries; a bare path such as "/storage/x.mp4" yields a Uri with no
            // scheme.
            Uri uri = Uri.parse(adapter.videoUrl);
            share.setType("*/*");
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Status Saver");
            share.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            StringBuilder message = new StringBuilder();
            message.append("\n");
            AppUtils.appendResource(adapter.context, R.string.recommend, message, " ");
            message=AppUtils.appendResource(adapter.context, R.string.appname, message, "\n\n");
            // The link text ends at "id=". Anything after it depends entirely on appendUrl.
            message=AppUtils.appendText(message,"https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(adapter.context, message, share, Intent.EXTRA_TEXT);
            AppUtils.startChooser(adapter.context, R.string.share_via, share);

        }else {
            String path = adapter.videoLoader.getItem(position).path;
            StatusAdapter.selectedPosition = position;
            Intent share = AppUtils.createIntent(Intent.ACTION_SEND, Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "video/*");
            // FileProvider.getUriForFile needs an authority declared in the manifest, here the
            // package name plus ".provider". The file must lie under a path that this provider
            // exposes, or getUriForFile throws IllegalArgumentException.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context.getApplicationContext(), (adapter.context.getPackageName() + ".provider"), new File(path)));
            share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            StringBuilder message = new StringBuilder();
            message.append("\n");
            AppUtils.appendResource(adapter.context, R.string.recommend, message, " ");
            message=AppUtils.appendResource(adapter.context, R.string.appname, message, "\n\n");
            message=AppUtils.appendText(message,"https://play.google.com/store/apps/details?id=");
            AppUtils.putTextExtra(adapter.context, message, share, Intent.EXTRA_TEXT);
            AppUtils.startChooser(adapter.context, R.string.share_via, share);
        }
    }
}
