/*
 * Shares the clicked BusinessVideoAdapter video with WhatsApp Business through the
 * com.whatsapp.w4b package. Above Android 10 it parses the stored path as a Uri, adds a subject
 * and a recommendation text, and opens it through AppUtils.startChooser. On Q and below it wraps
 * the file in a FileProvider Uri and starts the send intent directly, showing a toast when the app
 * is missing. Both branches record the position in BusinessVideoAdapter.lastPosition.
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

public class WhatsAppBusinessShareClick implements android.view.View.OnClickListener {
	public final BusinessVideoAdapter owner;
	public final int position;

	public WhatsAppBusinessShareClick(BusinessVideoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			// The path is kept in owner.videoUrl only in this branch; the older-Android branch
			// uses a local variable.
			owner.videoUrl = owner.videoLoader.getItem(position).path;
			BusinessVideoAdapter.lastPosition = position;
			Intent intent = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.parse(owner.videoUrl);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// Setting the package limits resolution to WhatsApp Business, so the chooser offers no
			// other apps.
			intent.setPackage("com.whatsapp.w4b");
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			AppUtils.appendResource(owner.context, R.string.recommend, sb, " ");
			sb = AppUtils.appendResource(owner.context, R.string.appname, sb, "\n\n");
			sb = AppUtils.appendText(sb, "https://play.google.com/store/apps/details?id=");
			AppUtils.putTextExtra(owner.context, sb, intent, Intent.EXTRA_TEXT);
			AppUtils.startChooser(owner.context, R.string.share_via, intent);
		} else {
			String path = owner.videoLoader.getItem(position).path;
			BusinessVideoAdapter.lastPosition = position;
			// The authority must match the provider declared under the package name with the
			// ".provider" suffix, or getUriForFile throws.
			Uri uriFile = FileProvider.getUriForFile(owner.context.getApplicationContext(),
					owner.context.getPackageName() + ".provider", new File(path));

			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				intent.setPackage("com.whatsapp.w4b");
				intent.putExtra(Intent.EXTRA_STREAM, uriFile);

				owner.context.startActivity(intent);

			} catch (ActivityNotFoundException ex) {
				Toast.makeText(owner.context.getApplicationContext(),
						"WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
