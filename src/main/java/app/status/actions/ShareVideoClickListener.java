package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

public class ShareVideoClickListener implements View.OnClickListener {
    public final VideoAdapter host;
    public final int position;

    public ShareVideoClickListener(VideoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Unlike the send listener, no target package is set here, so the chooser lists every app
        // that matches.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            host.videoUrl = host.videoLoader.getItem(position).path;
            VideoAdapter.selectedPosition = position;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = Uri.parse(host.videoUrl);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            StringBuilder message = new StringBuilder();
            message.append("\n");
            message.append(host.context.getString(R.string.recommend)).append(" ");
            message.append(host.context.getString(R.string.appname)).append("\n\n");
            message.append("https://play.google.com/store/apps/details?id=");
            message.append(host.context.getPackageName());
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
            host.context.startActivity(Intent.createChooser(shareIntent, host.context.getString(R.string.share_via)));
        } else {
            String path = host.videoLoader.getItem(position).path;
            VideoAdapter.selectedPosition = position;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.setType("video/*");
            // getUriForFile needs the path to fall under the paths configured for the .provider
            // authority.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(host.context.getApplicationContext(), host.context.getPackageName() + ".provider", new File(path)));
            share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
            StringBuilder message = new StringBuilder();
            message.append("\n");
            message.append(host.context.getString(R.string.recommend)).append(" ");
            message.append(host.context.getString(R.string.appname)).append("\n\n");
            message.append("https://play.google.com/store/apps/details?id=");
            message.append(host.context.getPackageName());
            share.putExtra(Intent.EXTRA_TEXT, message.toString());
            // In both branches the chooser title comes from the share_via string resource.
            host.context.startActivity(Intent.createChooser(share, host.context.getString(R.string.share_via)));
        }
    }
}
