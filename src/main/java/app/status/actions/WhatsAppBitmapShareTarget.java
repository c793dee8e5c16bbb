/*
 * Receives the bitmap whose load ImageWhatsAppShareClick starts and sends it to WhatsApp. It
 * stores the bitmap through AppUtils.insertImage under a timestamped IMG_ name, sends the
 * resulting Uri to the com.whatsapp package through a chooser, and then clears
 * owner.awaitingBitmap.
 */
package app.status.actions;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.util.AppUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WhatsAppBitmapShareTarget extends SimpleTarget {
	public final ParallelImageAdapter owner;

	public WhatsAppBitmapShareTarget(ParallelImageAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResourceReady(Object resource, Transition transition) {
		Bitmap bitmap = (Bitmap) resource;
		Log.d("ImgResource :", bitmap.toString());
		// Non-.jpg images are not shared. awaitingBitmap limits sharing to once per click.
		if (owner.imageUrl.endsWith(".jpg") && owner.awaitingBitmap) {
			ContentResolver resolver = owner.context.getContentResolver();
			String title = AppUtils.timestampName("IMG_");
			Uri uri = AppUtils.insertImage(title, resolver, bitmap, null);
			// When storing fails, nothing is shared and awaitingBitmap stays set. A later
			// delivery, such as the full image after the thumbnail, can then try again.
			if (uri == null) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			// FLAG_ACTIVITY_NEW_DOCUMENT asks for the share activity to open as its own document
			// task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			intent.setType("image/*");
			// With the package set, only WhatsApp activities can resolve the intent inside the
			// chooser.
			intent.setPackage("com.whatsapp");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			owner.context.startActivity(Intent.createChooser(intent,
					"Share via..."));
			owner.awaitingBitmap = false;
		}
	}
}
