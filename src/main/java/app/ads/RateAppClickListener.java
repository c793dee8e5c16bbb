/*
 * Opens the app's store page through a market: URI built from the package name, then closes
 * rateDialog.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldera.savestorywa.activities.BaseActivity;

/**
 * The rate dialog's button: opens the app's store page, then closes the dialog.
 */
public class RateAppClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public RateAppClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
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
