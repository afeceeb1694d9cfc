package com.prilevel.tipstricks;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would: the backend stand-in, the Firebase values, then the launcher
 * Splash in Robolectric, and prints the screen the app lands on. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        System.out.println(Host.screen(splash));
        System.out.println("\n" + Host.screen(Host.follow(splash)));
    }
}
