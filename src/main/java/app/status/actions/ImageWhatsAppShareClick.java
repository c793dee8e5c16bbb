/*
 * Sends the clicked ParallelImageAdapter image to WhatsApp. Above Android 10 it stores the path in
 * owner.imageUrl, raises owner.awaitingBitmap and starts an asynchronous Glide bitmap load. On Q
 * and below it calls owner.loadInterstitialAd and sends a FileProvider Uri straight to the
 * com.whatsapp package.
 */
package app.status.actions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

public class ImageWhatsAppShareClick implements View.OnClickListener {
	public final ParallelImageAdapter owner;
	public final int position;

	public ImageWhatsAppShareClick(ParallelImageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			owner.imageUrl = owner.imageLoader.getItem(position).path;
			// This must be set before the load starts, because the target shares only while it is
			// true and clears it after sharing.
			owner.awaitingBitmap = true;
			// load the image as a bitmap; WhatsAppBitmapShareTarget shares it once ready
			RequestBuilder request = Glide.with(owner.context).asBitmap();
			request.load(owner.imageUrl);
			// A half-size thumbnail may reach the target before the full bitmap. Because
			// awaitingBitmap is cleared after the first successful share, only one of them is
			// sent.
			request.thumbnail(0.5F);
			request.into(new WhatsAppBitmapShareTarget(owner));
		} else {

			owner.loadInterstitialAd();
			String path = owner.imageLoader.getItem(position).path;
			ParallelImageAdapter.lastPosition = position;

			Uri uriFile = FileProvider.getUriForFile(owner.context.getApplicationContext(),
					owner.context.getPackageName() + ".provider", new File(path));
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.setPackage("com.whatsapp");
				intent.putExtra(Intent.EXTRA_STREAM, uriFile);
				owner.context.startActivity(intent);
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(owner.context.getApplicationContext(),
						"WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
}
