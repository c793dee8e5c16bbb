/*
 * Click listener bound to a BaseActivity whose onClick does nothing. The activity reference is
 * stored but never read here.
 */
package app.ads;

import android.view.View;

import com.meldera.savestorywa.activities.BaseActivity;

/**
 * Click on the rating bar itself. The bar takes its touches as ratings, so this has nothing to
 * add to BaseRatingListener.
 */
public class BackgroundClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackgroundClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
