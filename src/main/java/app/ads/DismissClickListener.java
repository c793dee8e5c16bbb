/*
 * Closes the activity's rateDialog on click. That field must be set before this listener can fire,
 * or dismiss() throws on null.
 */
package app.ads;

import android.view.View;

import com.meldera.savestorywa.activities.BaseActivity;

/**
 * The rate dialog's cancel text: closes the dialog.
 */
public class DismissClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rateDialog.dismiss();
    }
}
