/*
 * Handles a rating change in the rate dialog by opening the app's store page through a market: URI
 * and then closing the dialog. Both the rating value and fromUser are ignored.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fuzzproductions.ratingbar.RatingBar;
import com.meldera.savestorywa.activities.BaseActivity;

/**
 * A rating given in the rate dialog opens the app's store page, whatever the stars, and closes
 * the dialog.
 */
public class BaseRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final BaseActivity activity;

    public BaseRatingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            // If no installed app handles market: URIs, the exception is swallowed, so the dialog
            // still closes with nothing opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
        activity.rateDialog.dismiss();
    }
}
