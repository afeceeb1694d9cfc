package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TimedClaimTest {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Runs the main looper's clock on (the screen polls each second) until done. */
    private static boolean advanceUntil(BooleanSupplier done) {
        return Host.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /** Opens the timed-claim screen for the signed-in user once it shows the claim button or the countdown. */
    private static Activity open(Activity main) {
        Activity screen = Host.open(new Intent(main, Free_CP_Intro_old.class));
        assertTrue(advanceUntil(() -> claim(screen).isShown() || timer(screen).isShown()));
        return screen;
    }

    private static TextView claim(Activity screen) {
        return screen.findViewById(R.id.btnClaim);
    }

    private static TextView timer(Activity screen) {
        return screen.findViewById(R.id.timerTxt);
    }

    private static String utc(long plusMinutes) {
        return LocalDateTime.now(ZoneOffset.UTC).plusMinutes(plusMinutes).format(TIME);
    }

    @Test
    public void aClaimSavesTheNextTimeAndOpensTheReward() throws Exception {
        String email = "timed@example.com";
        Activity old = open(Host.signUp(email, "secret1"));
        assertFalse(timer(old).isShown());
        claim(old).performClick();
        Intent[] next = new Intent[1];
        assertTrue(advanceUntil(() -> (next[0] = shadowOf(old).getNextStartedActivity()) != null));
        assertEquals(Reward_points.class.getName(), next[0].getComponent().getClassName());
        String saved = (String) Host.backend.user(email).get("timeNext");
        assertTrue(saved, saved.compareTo(utc(28)) > 0 && saved.compareTo(utc(31)) < 0);
        assertTrue(timer(old).getText().toString().endsWith(" minutes to claim points"));
        assertFalse(claim(old).isShown());
    }

    @Test
    public void aPassedTimeOfAnyDayShowsTheClaimAndAComingOneTheCountdown() throws Exception {
        String email = "timed-next@example.com";
        Activity main = Host.signUp(email, "secret1");
        // a day whose number is above today's: read with the day and year swapped, it would lie ahead
        LocalDateTime lastYear = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(20).minusYears(1).withMonth(12).withDayOfMonth(31);
        Host.backend.user(email).put("timeNext", lastYear.format(TIME));
        Activity passed = open(main);
        assertTrue(claim(passed).isShown());
        assertFalse(timer(passed).isShown());

        Host.backend.user(email).put("timeNext", utc(10));
        Activity coming = open(main);
        assertFalse(claim(coming).isShown());
        assertTrue(timer(coming).getText().toString(), timer(coming).getText().toString().matches("(10:00|09:5\\d) minutes to claim points"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertTrue(claim(coming).isShown());
        assertFalse(timer(coming).isShown());
    }

    @Test
    public void aFailedServerTimeOrUserRowDismissesTheWaitAndAClosedScreenStopsPolling() throws Exception {
        Activity main = Host.signUp("timed-fail@example.com", "secret1");
        String timeNow = global_data.api_show_time_now;
        global_data.api_show_time_now = Host.backend.url("missing"); // the server time fails
        ActivityController<Free_CP_Intro_old> noTime = Robolectric.buildActivity(Free_CP_Intro_old.class).setup();
        assertTrue(advanceUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(claim(noTime.get()).isShown() || timer(noTime.get()).isShown());
        global_data.api_show_time_now = timeNow;
        // a user the server doesn't know: its row is an empty array
        main.getSharedPreferences("auth", Activity.MODE_PRIVATE).edit().putString("email", "gone@example.com").commit();
        ActivityController<Free_CP_Intro_old> noRow = Robolectric.buildActivity(Free_CP_Intro_old.class).setup();
        assertTrue(advanceUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        noRow.pause().stop().destroy();
        noTime.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        noTime.get().timeNow = utc(0); // the server time answers the closed screen late
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, claim(noTime.get()).getVisibility());
    }
}
