/*
 * Checks how Splash routes after startup: once the database values are in global_data it opens
 * Signup, or MainActivity while a saved login's session is still live. A newer latest_version
 * shows the update card and holds Splash there; with no active network the retry card shows until
 * retry finds a connection.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheDataThenOpensSignupOrWithASavedLoginMainActivity() throws Exception {
        assertEquals(Signup.class, Host.launch().getClass());
        // Splash must have filled global_data from the seeded values, addresses built on the
        // backend's base URL, before handing over.
        assertEquals(Host.backend.url("getdata?email="), global_data.api_getuserdata);
        assertEquals(Host.backend.url("fcm_token?email="), global_data.api_fcm_token);
        assertEquals(Host.backend.url("ad_unit_test"), global_data.api_ad_unit_test);
        assertTrue(global_data.img5.endsWith("/img/slide5.png"));
        assertTrue(global_data.link1.endsWith("/page/slide1"));
        assertEquals("Slide 3: Spin the wheel", global_data.title3);
        assertTrue(global_data.marquee.startsWith("Welcome!"));

        Host.signUp("launch.ann@example.com", "secret1");
        // A fresh signup leaves both a saved login and a live session, so launching again lands on
        // MainActivity.
        assertEquals(MainActivity.class, Host.launch().getClass());
        // a saved login whose session has ended goes to Signup
        FirebaseAuth.getInstance().signOut();
        assertEquals(Signup.class, Host.launch().getClass());
    }

    @Test
    public void aNewerVersionShowsTheUpdateCardWhoseButtonOpensTheStore() throws Exception {
        Host.start();
        // latest_version is raised after seeding so Splash reads a version newer than the app's
        // own.
        FirebaseDatabase.getInstance().getReference("latest_version").setValue(11);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.findViewById(R.id.update).isShown());
        // While the update card shows, Splash must start nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.updateBtn).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.prilevel.tipstricks", store.getDataString());
        // Reseeds so latest_version returns to its seeded value for later tests.
        Host.start();
    }

    @Test
    public void noConnectionShowsTheRetryCardAndRetryChecksAgain() throws Exception {
        Host.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the connection can be restored afterwards.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network reads as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The first retry runs without a network and must only show the internet card, starting
        // nothing.
        splash.findViewById(R.id.retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.findViewById(R.id.internet).isShown());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(network);
        splash.findViewById(R.id.retry).performClick();
        // With the network back, retry continues the normal launch path and hands over to Signup.
        assertEquals(Signup.class, Host.follow(splash).getClass());
    }
}
