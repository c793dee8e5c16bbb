/*
 * Sends the video at position straight to one app package chosen with setPackage. At API 29 and
 * below it wraps the item's file path in a FileProvider URI and starts the send intent directly.
 * Above 29 it treats the path as a URI string, stores it in adapter.videoUrl and opens a chooser
 * with share text.
 */
package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;

import java.io.File;

import app.util.AppUtils;

public class VideoShareListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public VideoShareListener(final StatusAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Build.VERSION_CODES.Q is API 29, so this branch covers 29 and below and returns before
        // the chooser path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            String path = this.adapter.videoLoader.getItem(this.position).path;
            StatusAdapter.selectedPosition = this.position;
            final Uri uriForFile = FileProvider.getUriForFile(this.adapter.context.getApplicationContext(), new StringBuffer().append(this.adapter.context.getPackageName()).append(".provider").toString(), new File(path));
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                // Started without a chooser, so a missing target package raises
                // ActivityNotFoundException, which is caught below and shown as a toast.
                this.adapter.context.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(this.adapter.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Kept on the adapter because saveVideo later parses videoUrl.
        this.adapter.videoUrl = this.adapter.videoLoader.getItem(this.position).path;
        StatusAdapter.selectedPosition = this.position;
        final Intent intent = new Intent("android.intent.action.SEND");
        // No FileProvider is used here. The path from videoLoader is parsed as it is, so it must
        // already be a content or file URI string.
        final Uri uri = Uri.parse(adapter.videoUrl);
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.SUBJECT", "Status Saver");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.setPackage("com.whatsapp");
        // share text: recommendation, app name and the store link with this package
        final StringBuilder sb = new StringBuilder();
        sb.append("\n");
        AppUtils.appendResource(adapter.context, R.string.recommend, sb, " ");
        final StringBuilder text = AppUtils.appendText(AppUtils.appendResource(adapter.context, R.string.appname, sb, "\n\n"), "https://play.google.com/store/apps/details?id=");
        AppUtils.putTextExtra(adapter.context, text, intent, "android.intent.extra.TEXT");
        // The chooser wraps an intent that setPackage has already limited to one package.
        AppUtils.startChooser(adapter.context, R.string.share_via, intent);
    }
}
