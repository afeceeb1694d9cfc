package com.prilevel.tipstricks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * The host's part that Robolectric leaves out: the backend stand-in (with the guns host proxied to
 * it), the Firebase values the app reads, and the Firebase init provider. Also follows the app from
 * screen to screen the way the system would, and reads a screen's visible texts.
 */
public final class Host {

    static Backend backend;

    private Host() {
    }

    /** Starts the backend once, seeds the database stand-in afresh and starts Firebase. */
    public static Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        // Listeners of an earlier run's screens must not hear this run's values.
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(FirebaseDatabase.getInstance())).clear();
        for (Map.Entry<String, Object> value : Backend.firebaseValues(backend.port()).entrySet()) {
            FirebaseDatabase.getInstance().getReference(value.getKey()).setValue(value.getValue());
        }
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.prilevel.tipstricks.firebaseinitprovider");
        return backend;
    }

    /** Starts the host's part and the launcher, and returns the screen the app lands on. */
    public static Activity launch() throws Exception {
        start();
        return follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    /** From the app's start, signs a new user up on Signup's form; returns MainActivity. */
    public static Activity signUp(String email, String password) throws Exception {
        Activity signup = launch();
        ((TextView) signup.findViewById(R.id.email)).setText(email);
        ((TextView) signup.findViewById(R.id.password)).setText(password);
        signup.findViewById(R.id.signup).performClick();
        Activity main = follow(signup);
        idleUntil(() -> backend.user(email) != null);
        return main;
    }

    /** Runs the main looper, letting the backend's threads answer, until done or 15 s have passed. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the screen that {@code from} starts, and starts it. */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        if (!idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return open(next[0]);
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen as a user reads it: the activity's name and its visible texts. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
