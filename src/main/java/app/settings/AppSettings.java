/*
 * Keeps one static instance over the private "app_settings" SharedPreferences file and offers
 * boolean reads and writes on it. init must run before getInstance, which returns null until then,
 * and a second init replaces the instance.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** Process-wide boolean settings (the status folders' "permission granted" flags). */
public class AppSettings {
    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppSettings(context);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
