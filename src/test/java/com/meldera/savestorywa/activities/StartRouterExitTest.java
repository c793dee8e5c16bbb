/*
 * Builds MainActivity with each mode extra and checks that it starts the matching tab screen,
 * forwards its extras and finishes. Also checks that both buttons of the exit screen finish it.
 */
package com.meldera.savestorywa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldera.savestorywa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity routes each mode to its Tab screen; ExitzaActivity asks to leave. */
@RunWith(RobolectricTestRunner.class)
public class StartRouterExitTest {

    /**
     * The router finishes during setup, so its single start is read from the queue after it is
     * built.
     */
    private static Intent route(Intent start) {
        MainActivity router = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void eachModeOpensItsTabScreenWithTheSameExtras() {
        // Each row is a mode key, a mode value and the expected screen. The extra page=page rides
        // along to show that all extras are forwarded, not only the mode.
        Object[][] modes = {
                {"Wtsap_data", "Wtsap", Tabzalayout1.class},
                {"Wtsap_data_business", "Wtsap_business", Tablayoutza2.class},
                {"Wtsap_paralel", "Wtsap_paralel", Tablayoutza3.class},
                {"Whatsapp_paralel_business", "paralel_business", Tablayoutza4.class},
                {"Wtsap_data_saved", "Wtsap_saved", Tablayoutza5.class},
        };
        for (Object[] mode : modes) {
            Intent start = new Intent().putExtra((String) mode[0], (String) mode[1]).putExtra("page", "page");
            Intent target = route(start);
            assertEquals(((Class<?>) mode[2]).getName(), target.getComponent().getClassName());
            assertEquals(mode[1], target.getStringExtra((String) mode[0]));
            assertEquals("page", target.getStringExtra("page"));
        }
        // An intent with no mode extra falls back to Tabzalayout1.
        assertEquals(Tabzalayout1.class.getName(), route(new Intent()).getComponent().getClassName());
    }

    @Test
    public void exitScreenYesLeavesAndNoReturns() {
        ExitzaActivity yes = Robolectric.buildActivity(ExitzaActivity.class).setup().get();
        yes.findViewById(R.id.exit_yes).performClick();
        assertTrue(yes.isFinishing());

        ExitzaActivity no = Robolectric.buildActivity(ExitzaActivity.class).setup().get();
        // No finishes the exit screen as well; the two buttons differ in nothing checked here.
        no.findViewById(R.id.exit_no).performClick();
        assertTrue(no.isFinishing());
    }
}
