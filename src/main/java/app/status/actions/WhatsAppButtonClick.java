/*
 * Sends one row's image to the app with package com.whatsapp.w4b. Above API 29, Glide loads the
 * path as a bitmap, and the target copies it into MediaStore with a timestamp title and sends the
 * returned content uri through a chooser. At 29 and below, the file itself is shared through
 * FileProvider with no chooser, and a missing target app shows a toast. lastPosition, imageUrl and
 * awaitingBitmap are adapter state that this listener writes and the target reads.
 */
package app.status.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Repost button of an ImageListAdapter row: sends the image to WhatsApp Business
 * (com.whatsapp.w4b). Above API 29 the bitmap is stored in MediaStore and sent by its content uri.
 */
public class WhatsAppButtonClick implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final int position;

    public WhatsAppButtonClick(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String path = adapter.imageLoader.getItem(position).path;
        ImageListAdapter.lastPosition = position;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            adapter.imageUrl = path;
            // Cleared after sending, so one click sends at most once.
            adapter.awaitingBitmap = true;
            RequestBuilder request = Glide.with(adapter.context).asBitmap();
            request.load(path);
            request.thumbnail(0.5F);
            // The target reads imageUrl from the adapter when the bitmap arrives, not the local
            // path. A later click that changes imageUrl therefore changes what this check sees.
            request.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // Only paths ending in ".jpg" are sent, and any other path gets the bitmap and
                    // does nothing. Because of thumbnail(0.5F), the half-size bitmap may arrive
                    // first and be the one sent, since the flag is then cleared.
                    if (adapter.imageUrl.endsWith(".jpg") && adapter.awaitingBitmap) {
                        // insertImage returns the new entry's uri as a string, or null when the
                        // insert fails. The title is IMG_ plus the current time in milliseconds.
                        String stored = MediaStore.Images.Media.insertImage(adapter.context.getContentResolver(), (Bitmap) resource, "IMG_" + System.currentTimeMillis(), null);
                        if (stored == null) {
                            // On failure nothing is sent and awaitingBitmap stays true, so a later
                            // bitmap for the same request can still try.
                            return;
                        }
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        shareIntent.setType("image/*");
                        // setPackage limits the chooser to that one package's share targets.
                        shareIntent.setPackage("com.whatsapp.w4b");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(stored));
                        adapter.context.startActivity(Intent.createChooser(shareIntent, "Share via..."));
                        adapter.awaitingBitmap = false;
                    }
                }
            });
        } else {
            Uri uri = FileProvider.getUriForFile(adapter.context.getApplicationContext(), adapter.context.getPackageName() + ".provider", new File(path));
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.whatsapp.w4b");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // startActivity throws ActivityNotFoundException when no activity of that package
                // takes the intent, and the catch turns that into a toast.
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(adapter.context.getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
