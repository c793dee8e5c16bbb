package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final NavigationView navigationView;


    public NavInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    // The top inset is drawn only when the view starts at the top of the screen; the bottom one
    // only when it fills the content area and the navigation bar is not fully transparent.
    @Override
    public void onGlobalLayout() {
        // getLocationOnScreen fills the array as x then y, so index 1 is the view's top edge. Zero
        // means the view starts at the top of the screen.
        navigationView.getLocationOnScreen(navigationView.n_2);
        boolean z = navigationView.n_2[1] == 0;
        // Compared first so the follow-up call runs only when the value flips, not on every layout
        // pass.
        if (navigationView.k.r_2 != z) {
            navigationView.k.r_2 = z;
            navigationView.k.n();
        }
        navigationView.setDrawTopInsetForeground(z);
        Context context = navigationView.getContext();
        if (context instanceof Activity) {
            // getNavigationBarColor needs API 21. Below that, and for a non-Activity context, the
            // bottom setting stays as it was.
            if (Build.VERSION.SDK_INT >= 21) {
                Activity activity = (Activity) context;
                boolean isInsetOfContent = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
                int alpha = Color.alpha(activity.getWindow().getNavigationBarColor());
                boolean z2 = isInsetOfContent && alpha != 0;
                navigationView.setDrawBottomInsetForeground(z2);
            }
        }
    }
}
