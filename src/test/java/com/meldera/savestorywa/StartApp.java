/*
 * Boots the app under Robolectric as a device process start would, then prints a plain-text dump
 * of whatever is on top. It reads the manifest's providers and creates each one, resolves the
 * launcher activity from the package's launch intent, and runs that activity through setup. It
 * then lets six seconds of main-looper time pass and prints either the showing dialog or the
 * activity window through the recursive print helper. Nothing is asserted: the printed output is
 * the result, and the test fails only if a step throws.
 */
package com.meldera.savestorywa;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as the device does, under Robolectric: the Application named in the manifest
 * (OpenAppad, created by Robolectric), its content providers, then the launcher activity from the
 * launcher intent. It prints what the screen shows. Run: mvn -q -B test -Dtest=StartApp (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // This is the Application instance Robolectric built from the manifest, so its class name
        // is printed below.
        Application app = RuntimeEnvironment.getApplication();
        // The device creates the manifest's content providers as the process starts; Robolectric
        // leaves that to the host.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // Passing the ProviderInfo to create gives each provider the authority and flags
            // declared in the manifest; the cast is unchecked, so a non-provider class name fails
            // here.
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        // If the package declares no launcher activity, this is null and the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and makes the window visible, as a real
        // launch does.
        Activity screen = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        // Runs every main-looper task due within six seconds, including delayed posts; a screen
        // that moves on after, say, 2 s will already have done so.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher:    " + launcherClass.getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown but later dismissed fails isShowing, so the activity's own
        // window is printed instead.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        } else {
            System.out.println("Screen:");
            print(screen.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * Prints views depth-first with one indent for every level, so the output is a flat list in
     * child order. Views that are not VISIBLE are skipped along with their whole subtree. Text
     * views print their text; other leaf views print only when they have an id; groups print
     * nothing themselves and only recurse.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName gives the bare name without package or type, so the line reads as "
        // #name".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": \"" + ((TextView) view).getText() + "\"");
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
