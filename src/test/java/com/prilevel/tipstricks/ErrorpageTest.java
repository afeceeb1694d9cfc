/*
 * Checks the error screen reached when Splash cannot load its API list. Pointing the api node at
 * an unknown backend path makes Splash open Errorpage. That screen shows code 402 and a message,
 * sends Contact to webview with contact_url, and finishes on Exit.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorpageTest {

    @Test
    public void aFailingApiListOpensErrorpageWithItsCodeWhoseButtonsContactAndExit() throws Exception {
        Host.start();
        // The api value is set before Splash starts, so its first load already fails.
        FirebaseDatabase.getInstance().getReference("api").setValue(Host.backend.url("no_such_list"));
        Activity error = Host.follow(Robolectric.buildActivity(Splash.class).setup().get());
        Host.start();
        assertEquals(Errorpage.class, error.getClass());
        String screen = Host.screen(error);
        assertTrue(screen, screen.contains("Error Code: 402") && screen.contains("Unable to load the app data."));

        error.findViewById(R.id.contact).performClick();
        Intent contact = shadowOf(error).getNextStartedActivity();
        assertEquals(webview.class.getName(), contact.getComponent().getClassName());
        // The URL travels as the string extra named url.
        assertEquals(error.getString(R.string.contact_url), contact.getStringExtra("url"));

        error.findViewById(R.id.exitBtn).performClick();
        assertTrue(error.isFinishing());
    }
}
