package app.ads;

import android.content.SharedPreferences;

import com.meldera.savestorywa.activities.SplashActivity;

/**
 * The dialog is skipped once the splash is finishing, but the callback and the isLanguageSelected
 * flag are still set.
 */
public final class LanguageSavingTask implements Runnable {
    public final SplashActivity splash;

    public final LanguageDialog controller;

    public final SharedPreferences prefs;

    public LanguageSavingTask(SplashActivity splashActivity, LanguageDialog languageDialog, SharedPreferences sharedPreferences) {
        this.splash = splashActivity;
        this.controller = languageDialog;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void run() {

        SplashActivity splashActivity = splash;
        LanguageDialog languageDialog = controller;
        SharedPreferences sharedPreferences = prefs;
        if (!splashActivity.isFinishing()) {
            languageDialog.showLanguageDialog();
        }
        // The callback is assigned only after showLanguageDialog returns.
        languageDialog.callback = splashActivity;
        sharedPreferences.edit().putBoolean("isLanguageSelected", true).apply();
    }
}
