/*
 * Opens the snow-intro-slider preferences once and keeps a single editor on them. Changes made
 * through the editor persist only after the caller commits or applies them.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "snow-intro-slider" preferences file (the one SplashActivity opens) and an editor on it.
 */
public class IntroSliderPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public IntroSliderPrefs(Context context) {
        preferences = context.getSharedPreferences("snow-intro-slider", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
