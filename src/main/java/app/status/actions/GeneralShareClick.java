/*
 * Shares the video at the clicked position of a BusinessVideoAdapter through a system chooser,
 * with a subject and a recommendation text attached. Above Android 10 (Q) the stored path is
 * parsed directly into a Uri and also kept in owner.videoUrl. On Q and below the path is treated
 * as a file and wrapped in a FileProvider content Uri under the package's ".provider" authority.
 * Both branches record the position in the static BusinessVideoAdapter.lastPosition.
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

public class GeneralShareClick implements View.OnClickListener {
	public final BusinessVideoAdapter owner;
	public final int position;

	public GeneralShareClick(BusinessVideoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// SDK_INT greater than Q means Android 11 or later, where the item path is used as a Uri
		// string unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			owner.videoUrl = owner.videoLoader.getItem(position).path;
			BusinessVideoAdapter.lastPosition = position;
			Intent share = new Intent(Intent.ACTION_SEND);
			Uri uri = Uri.parse(owner.videoUrl);
			// With the wildcard type, any receiver of a stream can accept the share.
			share.setType("*/*");
			share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			AppUtils.appendResource(owner.context, R.string.recommend, sb, " ");
			sb = AppUtils.appendResource(owner.context, R.string.appname, sb, "\n\n");
			sb = AppUtils.appendText(sb, "https://play.google.com/store/apps/details?id=");
			AppUtils.putTextExtra(owner.context, sb, share, Intent.EXTRA_TEXT);
			AppUtils.startChooser(owner.context, R.string.share_via, share);
		} else {
			String path = owner.videoLoader.getItem(position).path;
			BusinessVideoAdapter.lastPosition = position;

			Intent share = AppUtils.createIntent(Intent.ACTION_SEND,
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "video/*");
			Uri uriFile;

			File newFile = new File(path);
			// getUriForFile needs an authority that matches a provider declared in the manifest,
			// and it throws IllegalArgumentException when the file lies outside that provider's
			// configured paths.
			uriFile = FileProvider.getUriForFile(
					owner.context.getApplicationContext(), owner.context.getPackageName() + ".provider",
					newFile);

			share.putExtra(Intent.EXTRA_STREAM, uriFile);
			share.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			AppUtils.appendResource(owner.context, R.string.recommend, sb, " ");
			sb = AppUtils.appendResource(owner.context, R.string.appname, sb, "\n\n");
			sb = AppUtils.appendText(sb, "https://play.google.com/store/apps/details?id=");
			AppUtils.putTextExtra(owner.context, sb, share, Intent.EXTRA_TEXT);
			AppUtils.startChooser(owner.context, R.string.share_via, share);
		}
	}
}
