/*
 * Runnable that shows the language dialog unless the splash activity is finishing, then wires the
 * callback and saves the selection flag.
 */
package app.ads;

import android.content.SharedPreferences;

import com.meldera.savestorywa.activities.SplashActivity;

public final class LanguageSavingTask implements Runnable {
    public final SplashActivity splash;

    public final LanguageDialog languageDialog;

    public final SharedPreferences prefs;

    public LanguageSavingTask(SplashActivity splashActivity, LanguageDialog languageDialog, SharedPreferences sharedPreferences) {
        this.splash = splashActivity;
        this.languageDialog = languageDialog;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void run() {
        if (!splash.isFinishing()) {
            languageDialog.showLanguageDialog();
        }
        // These two steps run even when the dialog was skipped, so isLanguageSelected is stored as
        // true either way.
        languageDialog.callback = splash;
        prefs.edit().putBoolean("isLanguageSelected", true).apply();
    }
}
