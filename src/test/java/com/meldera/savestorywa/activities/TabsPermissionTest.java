/*
 * Checks through Robolectric that each of the five status screens, reached through MainActivity's
 * forwarding, requests the two storage permissions with request code 1, and that the language
 * stored under "Language" in the "preferences" store sets the screen's locale. For Tabzalayout1 it
 * also feeds back answers: a denial leaves the screen open with no new dialog, and a grant makes
 * it start a new Tabzalayout1 and finish. The private helpers read the shadow queues in order:
 * asked inspects the last request, dialog drains started-for-result intents to find the permission
 * dialog, and answer returns a result through it.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The storage request, Tabzalayout1's handling of its answer, and the stored language. */
@RunWith(RobolectricTestRunner.class)
public class TabsPermissionTest {
    /**
     * The pair and order the screens must request; answer reuses it as the names extra, so the
     * results array lines up with it index for index.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each test gets a fresh mounted storage root before any screen opens, since screens are
     * created inside the tests through TabsScreens.open.
     */
    @Before
    public void setUp() throws Exception {
        TabsScreens.storage();
    }

    private static void asked(Activity a) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull(request);
        // assertArrayEquals compares element by element, so the same two permissions in the other
        // order also fail.
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
    }

    /** The system's permission dialog the screen opened, if any. */
    private static Intent dialog(Activity a) {
        ShadowActivity.IntentForResult started;
        // This consumes the queue: every entry that is not the permission dialog is discarded, so
        // a later call only sees what was started after this one.
        while ((started = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) return started.intent;
        }
        return null;
    }

    /** The user's answer in that dialog, delivered as the system does. */
    private static void answer(Activity a, Intent dialog, int result) {
        // The result code is always RESULT_OK; grant or denial travels in the results array, one
        // entry per name in STORAGE, both set to the same value.
        shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    @Test
    public void eachScreenAsksForStorageAndTabzalayout1HandlesTheAnswer() {
        asked(TabsScreens.open(Tablayoutza2.class, "Wtsap_data_business", "Wtsap_business"));
        asked(TabsScreens.open(Tablayoutza3.class, "Wtsap_paralel", "Wtsap_paralel"));
        asked(TabsScreens.open(Tablayoutza4.class, "Whatsapp_paralel_business", "paralel_business"));
        asked(TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved"));

        Tabzalayout1 wa = TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap");
        asked(wa);
        // denied: not asked again at once, the screen stays
        Intent first = dialog(wa);
        // the other screens' starts and requests, which the test's one queue also holds
        while (shadowOf(wa).getNextStartedActivityForResult() != null) {
        }
        answer(wa, first, PackageManager.PERMISSION_DENIED);
        // dialog returns null only when no further permission dialog was queued after the denial
        // was delivered.
        assertNull(dialog(wa));
        assertFalse(wa.isFinishing());
        // granted: the screen starts afresh
        Tabzalayout1 next = TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap");
        answer(next, dialog(next), PackageManager.PERMISSION_GRANTED);
        // started skips intents for any other class, so this passes only if one of the screen's
        // starts targets Tabzalayout1.
        assertNotNull(TabsScreens.started(next, Tabzalayout1.class));
        assertTrue(next.isFinishing());
    }

    @Test
    public void screensUseTheStoredLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is stored before the next screen is created;
        // each stored name is paired with the code expected back, e.g. "French" gives "fr".
        app.getSharedPreferences("preferences", 0).edit().putString("Language", "French").commit();
        assertEquals("fr", language(TabsScreens.open(Tabzalayout1.class, "Wtsap_data", "Wtsap")));
        app.getSharedPreferences("preferences", 0).edit().putString("Language", "CZech").commit();
        assertEquals("cs", language(TabsScreens.open(Tablayoutza3.class, "Wtsap_paralel", "Wtsap_paralel")));
        app.getSharedPreferences("preferences", 0).edit().putString("Language", "Spanish").commit();
        assertEquals("es", language(TabsScreens.open(Tablayoutza5.class, "Wtsap_data_saved", "Wtsap_saved")));
    }

    private static String language(Activity a) {
        // The first locale in the resources configuration is taken as the screen's language.
        return a.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
