/*
 * Static helpers that each wrap a few platform calls: inflating layouts, building paths and
 * strings in a caller's StringBuilder, making and filling share intents, writing to MediaStore,
 * and small window, display and video tasks. Most builder helpers append to the builder they are
 * given and return it or its text. A caller therefore chains them in order, and the builder's
 * final content is what gets shared. No helper keeps state between calls.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.meldera.savestorywa.R;
import com.meldera.savestorywa.activities.SavedzaImages;

import java.io.File;
import java.util.List;

/** The app's small helpers, shared by its screens: one method per job. */
public class AppUtils {

    /**
     * Inflates with the parent's context but attaches to root, which may differ from parent. With
     * attachToRoot true and a non-null root, root is returned instead of the new view.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String lastSegment(String s, String separator, int offset) {
        // For example, lastSegment("a/b/c.jpg", "/", 1) gives "c.jpg". With no separator,
        // lastIndexOf is -1, so offset 1 returns the whole string and offset 0 throws.
        return s.substring(s.lastIndexOf(separator) + offset);
    }

    public static File resolveFile(File dir, String path) {
        // An absolute path is returned as is and dir is ignored. A relative path is resolved under
        // dir.
        File file = new File(path);
        return file.isAbsolute() ? file : new File(dir, path);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String joinPath(StringBuilder sb, String separator, String name) {
        // Changes the caller's builder, so calling it twice appends twice.
        sb.append(separator);
        sb.append(name);
        return sb.toString();
    }

    public static String publicDirectoryPath(String type, StringBuilder sb, String separator, String name) {
        // type is an Environment directory constant such as DIRECTORY_DOWNLOADS.
        sb.append(Environment.getExternalStoragePublicDirectory(type));
        sb.append(separator);
        sb.append(name);
        return sb.toString();
    }

    public static String buildPath(StringBuilder sb, String path) {
        // No separator is added, so path supplies its own leading one, for example "/Status".
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(path);
        return sb.toString();
    }

    public static void showToast(Context resourceContext, int id, Context context, int duration) {
        // The text is resolved from resourceContext, while the toast is shown with context.
        Toast.makeText(context, resourceContext.getResources().getString(id), duration).show();
    }

    public static StringBuilder addAndBuild(List<String> list, String name, String prefix) {
        // The name goes into list, and the returned builder is a new one holding only prefix.
        list.add(name);
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        return sb;
    }

    public static int logAndNext(StringBuilder sb, String name, String s1, String key, String s2, int i, int step) {
        sb.append(name);
        sb.append(s1);
        sb.append(key);
        sb.append(s2);
        sb.append(i);
        System.out.println(sb.toString());
        // For example, i of 2 and step of 1 print name, s1, key, s2 and "2", then return 3, so a
        // loop can advance through it.
        return i + step;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /** Appends s to first: to the builder itself when first is one, else to a new builder holding first. */
    public static StringBuilder appendText(CharSequence first, String s) {
        StringBuilder sb = first instanceof StringBuilder ? (StringBuilder) first : new StringBuilder(first);
        sb.append(s);
        return sb;
    }

    public static StringBuilder appendResource(Context context, int id, StringBuilder sb, String separator) {
        sb.append(context.getString(id));
        sb.append(separator);
        return sb;
    }

    /**
     * Unlike appendResource, no separator follows the app name.
     */
    public static StringBuilder appendRecommendation(Context context, int recommend, StringBuilder sb, String separator, int appName) {
        sb.append(context.getString(recommend));
        sb.append(separator);
        sb.append(context.getString(appName));
        return sb;
    }

    public static void putTextExtra(Context context, StringBuilder sb, Intent intent, String key) {
        // The package name is appended last, so the stored text ends with it.
        sb.append(context.getPackageName());
        intent.putExtra(key, sb.toString());
    }

    public static void startChooser(Context context, int titleId, Intent intent) {
        context.startActivity(Intent.createChooser(intent, context.getString(titleId)));
    }

    public static Intent createIntent(String action, int flags, String type) {
        Intent intent = new Intent(action);
        intent.addFlags(flags);
        intent.setType(type);
        return intent;
    }

    public static StringBuilder attachFile(Context context, String authority, File file, Intent intent,
                                           String streamKey, String subjectKey, String subject, String prefix) {
        // getUriForFile throws IllegalArgumentException when the authority has no matching
        // FileProvider or the file lies outside its paths. The returned builder is new and
        // unrelated to intent.
        intent.putExtra(streamKey, FileProvider.getUriForFile(context, authority, file));
        intent.putExtra(subjectKey, subject);
        return new StringBuilder(prefix);
    }

    public static String getAuthority(Context context, StringBuffer sb, String suffix) {
        // For example, package p and suffix ".provider" give "p.provider", the authority form the
        // share code uses.
        sb.append(context.getPackageName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String timestampName(String prefix) {
        // Uses millisecond time, so two calls in the same millisecond give the same name.
        return prefix + System.currentTimeMillis();
    }

    /** Null when the gallery insert fails. */
    public static Uri insertImage(String title, ContentResolver resolver, Bitmap bitmap, String description) {
        String path = MediaStore.Images.Media.insertImage(resolver, bitmap, title, description);
        return path == null ? null : Uri.parse(path);
    }

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /** The intent for the media scan after a delete; the viewer goes back to the list. */
    public static Intent createBroadcastIntent(Activity activity, String action) {
        // The back navigation happens here, before the caller has sent the intent.
        Intent intent = new Intent(action);
        activity.onBackPressed();
        return intent;
    }

    /** Plays path in the viewer's video layout and shows the pause icon on its play button. */
    public static void playVideo(String path, VideoView videoView, SavedzaImages viewer) {
        viewer.playButton.setImageResource(R.drawable.pause);
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
    }
}
