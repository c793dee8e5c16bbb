/*
 * Drives the agreement and privacy screens directly with Robolectric. The agreement tests click
 * views and advance the main looper by exact amounts to pin the delay before home opens. One swaps
 * the activity's interstitial for HeldInterstitial to play a failed show, and the back test reads
 * backPressCount. The policy test checks its link and its close button.
 */
package com.meldera.savestorywa.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.meldera.savestorywa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** UserAgreement and PrivacyzaPolicy. */
@RunWith(RobolectricTestRunner.class)
public class StartAgreementPolicyTest {

    @Test
    public void agreeOpensHomeTwoSecondsLaterAndT4OpensThePrivacyLink() {
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class).setup().get();
        // t4 opens the privacy link as an ACTION_VIEW intent, the first one the activity starts.
        agreement.findViewById(R.id.t4).performClick();
        Intent link = shadowOf(agreement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://privacy.example/", link.getDataString());

        agreement.findViewById(R.id.agree).performClick();
        // Agree finishes the activity at once, but home is started only later.
        assertTrue(agreement.isFinishing());
        // After 1999 ms nothing has started, and one more millisecond starts home, so the delay is
        // exactly 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(agreement).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent home = shadowOf(agreement).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void agreeStillOpensHomeWhenTheAdFailsToShow() {
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class).setup().get();
        HeldInterstitial ad = new HeldInterstitial();
        // The ad is set after setup so it replaces whatever the activity loaded; only the agree
        // click can then set its callback.
        agreement.admobInterstitial = ad;
        agreement.findViewById(R.id.agree).performClick();
        // The failure must follow the click, because the callback it reports on is set by the
        // click's code.
        ad.failToShow();
        // Even after the failure path runs, home is still started within the 2 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(agreement).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(BaseActivity.class.getName(), home.getComponent().getClassName());
    }

    // A second Back within 2 s ends the process (System.exit), which a test cannot survive: this
    // checks the first press and that the count resets after 2 s.
    @Test
    public void firstBackWarnsAndTheCountResetsAfterTwoSeconds() {
        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class).setup().get();
        agreement.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, agreement.backPressCount);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s the count is back to 0, so the next press counts as the first again.
        assertEquals(0, agreement.backPressCount);
        agreement.onBackPressed();
        assertEquals(1, agreement.backPressCount);
    }

    @Test
    public void policyReadmoreOpensItsLinkAndCloseFinishes() {
        PrivacyzaPolicy policy = Robolectric.buildActivity(PrivacyzaPolicy.class).setup().get();
        policy.findViewById(R.id.readmore).performClick();
        Intent link = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The expected link is compared as an exact string, including the trailing slashes.
        assertEquals("http://policy.example//", link.getDataString());

        policy.findViewById(R.id.close_policy).performClick();
        // Close finishes the policy activity without starting anything.
        assertTrue(policy.isFinishing());
    }
}
