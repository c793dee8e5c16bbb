/*
 * Shows a single-choice language dialog and then moves the flow on. showLanguageDialog preselects
 * the stored "Language" label and writes both the label and its matching code to the "preferences"
 * file on every tap. It also replaces the OK button's handler with a DialogDismissListener.
 * postDelayedStart waits half a second, then either opens UserAgreement or recreates the current
 * screen. LANGUAGES and CODES are parallel arrays, so position i in one must match position i in
 * the other.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SplashActivity;
import com.meldera.savestorywa.activities.UserAgreement;

import java.util.Arrays;

/**
 * The language picker, shown by the splash on first run and by the drawer's language entry. A pick
 * is stored in the "preferences" file that every screen's attachBaseContext reads.
 */
public class LanguageDialog {

    /**
     * A screen that hosts the dialog: the splash or the home screen.
     */
    public interface Callback {
    }

    // The labels the attachBaseContext tables switch on ("CZech" included), and their codes.
    public static final String[] LANGUAGES = {"English", "Spanish", "French", "German", "Portuguese",
            "Italian", "Dutch", "Russian", "Arabic", "Persian", "Hindi", "Indonesian", "Japanese",
            "Korean", "Thai", "Vietnamese", "Chinese", "Greek", "CZech", "Malay", "Afrikaans",
            "Norwegian"};
    /**
     * Same length and order as LANGUAGES. For example, index 11 pairs "Indonesian" with "in" and
     * index 18 pairs "CZech" with "cs", so a new language must be added to both arrays at the same
     * position.
     */
    public static final String[] CODES = {"en", "es", "fr", "de", "pt", "it", "nl", "ru", "ar", "fa",
            "hi", "in", "ja", "ko", "th", "vi", "zh", "el", "cs", "ms", "af", "no"};

    public final Activity activity;
    /**
     * Only its runtime type is checked, in postDelayedStart; the interface itself declares no
     * methods.
     */
    public Callback callback;

    public LanguageDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showLanguageDialog() {
        final SharedPreferences preferences = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A stored label not in LANGUAGES gives -1, so the dialog opens with nothing checked; with
        // no stored value, the default "English" gives 0.
        int checked = Arrays.asList(LANGUAGES).indexOf(preferences.getString("Language", "English"));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.choose_language)
                .setSingleChoiceItems(LANGUAGES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // "LanguageCode" is what the home screen reapplies on a locale mismatch.
                        preferences.edit()
                                .putString("Language", LANGUAGES[which])
                                .putString("LanguageCode", CODES[which])
                                .apply();
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(false)
                .create();
        dialog.show();
        // Set after show(), once the button exists: it closes the dialog and moves on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogDismissListener(this, dialog));
    }

    public void postDelayedStart() {
        // Handler() binds to the calling thread's looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The branch depends on the callback passed in, not on activity. A splash callback
                // leaves the splash open, while any other callback finishes the current screen
                // after relaunching its class.
                if (callback instanceof SplashActivity) {
                    // First run goes on to the agreement.
                    activity.startActivity(new Intent(activity, UserAgreement.class));
                } else {
                    // The home screen starts again so the new language shows.
                    activity.startActivity(new Intent(activity, activity.getClass()));
                    activity.finish();
                }
            }
        }, 500);
    }
}
