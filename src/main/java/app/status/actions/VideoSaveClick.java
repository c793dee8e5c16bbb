/*
 * Saves the clicked BusinessVideoAdapter video and shows a full-screen ad on every third click.
 * Each click increments owner.clickCount. When the count is a multiple of 3, the code tries
 * AdHelper.interstitialManager first, then owner.interstitialAd, and runs the save from that ad's
 * dismiss callback. With neither ad available, or on other clicks, it saves at once. Above Android
 * 10 the save goes through owner.saveVideo; on Q and below the file is copied into
 * Download/Status_Business_parallel with a FileChannel transfer and the media scanner is told
 * about the copy.
 */
package app.status.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.meldera.savestorywa.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import app.ads.AdHelper;
import app.util.AppUtils;

public class VideoSaveClick implements android.view.View.OnClickListener {
	public final BusinessVideoAdapter owner;
	public final int position;

	public VideoSaveClick(BusinessVideoAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onClick(View v) {

		// Example: counts 1 and 2 save straight away, count 3 takes the ad path, 4 and 5 save
		// directly, and 6 shows an ad again. The counter lives on the adapter, so every row's
		// listener shares it.
		owner.clickCount++;
		if (owner.clickCount % 3 == 0) {

			if (AdHelper.interstitialManager != null) {

				AdHelper.interstitialManager.show((Activity) owner.context);

				// The save runs only in the dismiss callback. If the ad fails to show, the failure
				// callback runs the dismiss callback, so the click still saves.
				AdHelper.interstitialManager.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {

						// The ad was dismissed.
						Log.d("TAG", "The ad was dismissed.");
						// Requests the next interstitial, since onAdShowedFullScreenContent has
						// already cleared the reference to the one shown.
						AdHelper.loadInterstitial((Activity) owner.context);

						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

							owner.videoUrl = owner.videoLoader.getItem(position).path;
							BusinessVideoAdapter.lastPosition = position;
							try {
								// saveVideo declares IOException, which is only logged here, so
								// the user sees no error toast on this path.
								owner.saveVideo(owner.videoUrl);

							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							AdHelper.loadInterstitial((Activity) owner.context);
							String path = owner.videoLoader.getItem(position).path;
							BusinessVideoAdapter.lastPosition = position;
							// The "saved" toast appears before the copy starts, so an error toast
							// can follow it.
							Toast.makeText(owner.context,
									owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT)
									.show();
							// The target folder is the public Downloads directory joined with a
							// separator and Status_Business_parallel.
							File file = new File(AppUtils.joinPath(
									new StringBuilder().append(
											Environment.getExternalStoragePublicDirectory(
													Environment.DIRECTORY_DOWNLOADS)),
									File.separator, "Status_Business_parallel"));
							File input = AppUtils.resolveFile(file, path);
							String name = AppUtils.lastSegment(path, "/", 1);
							// The output name is the segment lastSegment picks from the source
							// path, combined with ".mp4" through AppUtils.concat.
							File output = new File(file, AppUtils.concat(name, ".mp4"));
							// The directory is created before the output stream opens. This call
							// uses a fixed /storage/emulated/0 path rather than the computed
							// folder, so the two must refer to the same place for the copy to
							// succeed.
							owner.ensureDirectory(
									(new File("/storage/emulated/0/Download/Status_Business_parallel/")));

							try {
								FileInputStream inStrm = new FileInputStream(input);
								FileOutputStream outStrm = new FileOutputStream(output);
								FileChannel inChannel = inStrm.getChannel();
								FileChannel outChannel = outStrm.getChannel();
								// Copies the input from offset 0 up to the size it reports,
								// straight into the output channel.
								inChannel.transferTo(0, inChannel.size(), outChannel);
								inStrm.close();
								outStrm.close();
								// The scan broadcast asks the media scanner to index the new file,
								// so gallery apps can list it.
								owner.context.sendBroadcast(
										new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(output)));
							} catch (FileNotFoundException e) {

								// A FileNotFoundException arises when the input is missing or the
								// output cannot be created, and the toast shows its text.
								Toast.makeText(owner.context, "Error..! \n" + e,
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();

							} catch (Exception e1) {

								Toast.makeText(owner.context, "Error..! \n" + e1,
										Toast.LENGTH_SHORT).show();
								e1.printStackTrace();
							}

						}

					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Called when the ad is shown.
						AdHelper.interstitialManager = null;
						Log.d("TAG", "The ad was shown.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
						// The ad failed to show.
						Log.d("TAG", "The ad failed to show.");
						onAdDismissedFullScreenContent();
					}

				});

			} else if (owner.interstitialAd.isAdLoaded()) {

				// This fallback ad is used only when AdHelper has none and owner.interstitialAd
				// already reports a loaded ad.
				owner.interstitialAd.show();
				// Only onInterstitialDismissed does any work here. An error reported through
				// onError runs no save for this click.
				InterstitialAdListener listener = new InterstitialAdListener() {
					@Override
					public void onError(Ad ad, AdError error) {
					}

					@Override
					public void onAdLoaded(Ad ad) {
					}

					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onLoggingImpression(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {

						// Starts loading another ad for a later third click before the save runs.
						owner.interstitialAd.loadAd();

						// This save repeats the one in the AdHelper dismiss callback, with the
						// same two Android-version branches.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

							owner.videoUrl = owner.videoLoader.getItem(position).path;
							BusinessVideoAdapter.lastPosition = position;
							try {
								owner.saveVideo(owner.videoUrl);

							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							String path = owner.videoLoader.getItem(position).path;
							BusinessVideoAdapter.lastPosition = position;
							Toast.makeText(owner.context,
									owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT)
									.show();
							File file = new File(AppUtils.joinPath(
									new StringBuilder().append(
											Environment.getExternalStoragePublicDirectory(
													Environment.DIRECTORY_DOWNLOADS)),
									File.separator, "Status_Business_parallel"));
							File input = AppUtils.resolveFile(file, path);
							String name = AppUtils.lastSegment(path, "/", 1);
							File output = new File(file, AppUtils.concat(name, ".mp4"));
							owner.ensureDirectory(
									(new File("/storage/emulated/0/Download/Status_Business_parallel/")));

							try {
								FileInputStream inStrm = new FileInputStream(input);
								FileOutputStream outStrm = new FileOutputStream(output);
								FileChannel inChannel = inStrm.getChannel();
								FileChannel outChannel = outStrm.getChannel();
								inChannel.transferTo(0, inChannel.size(), outChannel);
								inStrm.close();
								outStrm.close();
								owner.context.sendBroadcast(
										new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
												Uri.fromFile(output)));
							} catch (FileNotFoundException e) {

								Toast.makeText(owner.context, "Error..! \n" + e,
										Toast.LENGTH_SHORT).show();
								e.printStackTrace();

							} catch (Exception e1) {

								Toast.makeText(owner.context, "Error..! \n" + e1,
										Toast.LENGTH_SHORT).show();
								e1.printStackTrace();
							}

						}

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {
					}
				};

				// The listener is attached only through this load config, which is built and
				// loaded after show() is called.
				owner.interstitialAd.loadAd(owner.interstitialAd.buildLoadAdConfig()
						.withAdListener(listener).build());

			} else {

				// With no ad ready, the third click saves immediately and shows no ad.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

					owner.videoUrl = owner.videoLoader.getItem(position).path;
					BusinessVideoAdapter.lastPosition = position;
					try {
						owner.saveVideo(owner.videoUrl);

					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {

					String path = owner.videoLoader.getItem(position).path;
					BusinessVideoAdapter.lastPosition = position;
					Toast.makeText(owner.context,
							owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT)
							.show();
					File file = new File(AppUtils.joinPath(
							new StringBuilder().append(
									Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_DOWNLOADS)),
							File.separator, "Status_Business_parallel"));
					File input = AppUtils.resolveFile(file, path);
					String name = AppUtils.lastSegment(path, "/", 1);
					File output = new File(file, AppUtils.concat(name, ".mp4"));
					owner.ensureDirectory(
							(new File("/storage/emulated/0/Download/Status_Business_parallel/")));

					try {
						FileInputStream inStrm = new FileInputStream(input);
						FileOutputStream outStrm = new FileOutputStream(output);
						FileChannel inChannel = inStrm.getChannel();
						FileChannel outChannel = outStrm.getChannel();
						inChannel.transferTo(0, inChannel.size(), outChannel);
						inStrm.close();
						outStrm.close();
						owner.context.sendBroadcast(
								new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
										Uri.fromFile(output)));
					} catch (FileNotFoundException e) {

						Toast.makeText(owner.context, "Error..! \n" + e,
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();

					} catch (Exception e1) {

						Toast.makeText(owner.context, "Error..! \n" + e1,
								Toast.LENGTH_SHORT).show();
						e1.printStackTrace();
					}

				}

			}
		} else {

			// Clicks whose count is not a multiple of 3 save directly, using the same version
			// split as the ad callbacks.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

				owner.videoUrl = owner.videoLoader.getItem(position).path;
				BusinessVideoAdapter.lastPosition = position;
				try {
					owner.saveVideo(owner.videoUrl);

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {

				String path = owner.videoLoader.getItem(position).path;
				BusinessVideoAdapter.lastPosition = position;
				Toast.makeText(owner.context,
						owner.context.getResources().getString(R.string.toast_saved_video), Toast.LENGTH_SHORT)
						.show();
				File file = new File(AppUtils.joinPath(
						new StringBuilder().append(
								Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_DOWNLOADS)),
						File.separator, "Status_Business_parallel"));
				File input = AppUtils.resolveFile(file, path);
				String name = AppUtils.lastSegment(path, "/", 1);
				File output = new File(file, AppUtils.concat(name, ".mp4"));
				owner.ensureDirectory(
						(new File("/storage/emulated/0/Download/Status_Business_parallel/")));

				try {
					FileInputStream inStrm = new FileInputStream(input);
					FileOutputStream outStrm = new FileOutputStream(output);
					FileChannel inChannel = inStrm.getChannel();
					FileChannel outChannel = outStrm.getChannel();
					inChannel.transferTo(0, inChannel.size(), outChannel);
					inStrm.close();
					outStrm.close();
					owner.context.sendBroadcast(
 new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
									Uri.fromFile(output)));
				} catch (FileNotFoundException e) {

					Toast.makeText(owner.context, "Error..! \n" + e,
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();

				} catch (Exception e1) {

					Toast.makeText(owner.context, "Error..! \n" + e1,
							Toast.LENGTH_SHORT).show();
					e1.printStackTrace();
				}

			}

		}

	}
}
