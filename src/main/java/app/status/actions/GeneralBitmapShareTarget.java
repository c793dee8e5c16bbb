/*
 * Turns a Glide-loaded bitmap for a ParallelImageAdapter item into a shared image. It writes the
 * bitmap to storage through AppUtils.insertImage under a timestamped IMG_ title, then opens a
 * share chooser with the resulting Uri and a recommendation text. It reads the owner's imageUrl
 * and awaitingBitmap, which must be set before the load completes, and clears awaitingBitmap once
 * the chooser is started.
 */
package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.meldera.savestorywa.R;

import app.util.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GeneralBitmapShareTarget extends SimpleTarget {
	public final ParallelImageAdapter owner;

	public GeneralBitmapShareTarget(ParallelImageAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		Bitmap bitmap = (Bitmap) resource;
		// Only .jpg paths are shared and a null bitmap is skipped. awaitingBitmap keeps one click from
		// sharing more than once.
		if (owner.imageUrl.endsWith(".jpg")
				&& bitmap != null && owner.awaitingBitmap) {
			ContentResolver resolver = owner.context.getContentResolver();
			String title = AppUtils.timestampName("IMG_");
			Uri uri = AppUtils.insertImage(title, resolver, bitmap, null);
			// If the image could not be stored, nothing is shared and awaitingBitmap stays true,
			// so a later delivery to this target can still share.
			if (uri == null) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The wildcard type lets any app that accepts a stream appear in the chooser.
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver");
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			AppUtils.appendResource(owner.context, R.string.recommend, sb, " ");
			sb = AppUtils.appendResource(owner.context, R.string.appname, sb, "\n\n");
			sb = AppUtils.appendText(sb, "https://play.google.com/store/apps/details?id=");
			AppUtils.putTextExtra(owner.context, sb, intent, Intent.EXTRA_TEXT);
			AppUtils.startChooser(owner.context, R.string.share_via, intent);
			// The flag is cleared only after a successful hand-off, so further deliveries are
			// ignored until a new click sets it again.
			owner.awaitingBitmap = false;
		}
	}
}
