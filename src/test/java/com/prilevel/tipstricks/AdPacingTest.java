/*
 * Robolectric tests for interstitial pacing, driven by the static global_data.adCounter. Tapping a
 * home card or leaving the browser at a multiple of adInterval first shows a wait dialog. Idling
 * the main looper lets the ad show and close; after that the action runs and the counter rises by
 * one. Off a multiple, the action happens at once and still counts.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An interstitial before the next screen when the counter is a multiple of the interval. */
@RunWith(RobolectricTestRunner.class)
public class AdPacingTest {

    /**
     * Saved copy of the static counter, since every test here overwrites it.
     */
    private int counter;

    @Before
    public void keepCounter() {
        counter = global_data.adCounter;
    }

    @After
    public void restore() {
        global_data.adCounter = counter;
        // The ad-failure flag is static as well, so it is cleared whatever a test set.
        MobileAds.failLoads = false;
    }

    @Test
    public void anAdShowsBeforeTheScreenOnlyAtAMultiple() throws Exception {
        Activity main = Host.signUp("pacing@example.com", "secret1");
        // With an adInterval of 5 this is 10, a multiple, so the tap must wait for the ad. The
        // later values 11 and 12 are not multiples.
        global_data.adCounter = 2 * global_data.adInterval;
        main.findViewById(R.id.newsandupdates).performClick();
        // No screen starts before the ad has run.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please Wait . . .", shadowOf((ProgressDialog) wait).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the ad is shown and closed
        assertFalse(wait.isShowing());
        assertEquals(NewsUpdates.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2 * global_data.adInterval + 1, global_data.adCounter);

        // The counter is now one past a multiple, so this tap opens the screen straight away.
        main.findViewById(R.id.newsandupdates).performClick();
        assertEquals(NewsUpdates.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2 * global_data.adInterval + 2, global_data.adCounter);
    }

    @Test
    public void withNoAdLoadedTheScreenOpensAtOnceAndTheCounterStays() throws Exception {
        MobileAds.failLoads = true;
        Activity main = Host.signUp("pacing.noad@example.com", "secret1");
        // This is a multiple, yet with no ad loaded the screen opens immediately and the counter
        // is left unchanged.
        global_data.adCounter = global_data.adInterval;
        main.findViewById(R.id.newsandupdates).performClick();
        assertEquals(NewsUpdates.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(global_data.adInterval, global_data.adCounter);
    }

    @Test
    public void leavingTheBrowserAtAMultipleWaitsForTheAd() throws Exception {
        Activity main = Host.signUp("pacing.back@example.com", "secret1");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contact, 0);
        Activity page = Host.follow(main);
        global_data.adCounter = global_data.adInterval;
        // Back at a multiple does not finish the browser yet; finishing waits until the ad has
        // closed.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(global_data.adInterval + 1, global_data.adCounter);
    }
}
