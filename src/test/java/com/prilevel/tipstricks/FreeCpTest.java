/*
 * Robolectric tests for the free-CP section, run against the Host test backend, whose per-user
 * points are read and written directly. Each test signs a user up, seeds points and reaches the
 * hub through hub(). The helpers started, dialogText and color read back what the screens did.
 * Daily features are gated by a date and a claimed flag in SharedPreferences, and quiz rounds are
 * walked screen by screen through Host.follow.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

/** The free-CP hub, the quiz, the spin wheel, the daily reward and watch ads. */
@RunWith(RobolectricTestRunner.class)
public class FreeCpTest {

    /**
     * Background colors a quiz option gets: green for the right answer, red for a wrong pick.
     */
    private static final int GREEN = Color.parseColor("#009E41");
    private static final int RED = Color.parseColor("#DD2C00");
    /**
     * Option views in order, so a 1-based answer n maps to OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4, R.id.ans5, R.id.ans6};

    /** Signs a new user up, gives them points on the backend and opens the free-CP hub from home. */
    static Activity hub(String email, int points) throws Exception {
        // The password is shared across tests; only the email tells the users apart.
        Activity main = Host.signUp(email, "secret1");
        Host.backend.user(email).put("points", points);
        Host.idleUntil(() -> main.findViewById(R.id.freeCP).isShown());
        main.findViewById(R.id.freeCP).performClick();
        Activity hub = Host.follow(main);
        // The hub prints the total on its own line, indented by two spaces. Waiting for that text
        // proves the seeded points were fetched.
        assertTrue(Host.idleUntil(() -> Host.screen(hub).contains("\n  " + points + "\n")));
        return hub;
    }

    static int points(String email) {
        // The stored value may be any Number type, so it is narrowed with intValue.
        return ((Number) Host.backend.user(email).get("points")).intValue();
    }

    /** The intent the activity starts next (after any interstitial), or null. */
    static Intent started(Activity activity) {
        // A one-slot array lets the lambda store the intent it found. If the wait gives up, null
        // is returned.
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined by a bar, so a dialog with only a message reads as
        // "|message". The result is null when no dialog is showing.
        return dialog == null || !dialog.isShowing() ? null
                : shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
    }

    @Test
    public void hubShowsThePointsAndOpensRedeem() throws Exception {
        Activity hub = hub("hub@example.com", 123);
        assertEquals(Free_CP_Intro.class, hub.getClass());
        hub.findViewById(R.id.redeemCV).performClick();
        assertEquals(redeem.class.getName(), started(hub).getComponent().getClassName());
    }

    @Test
    public void statusesCpFlagAndSignedOutAnswerWithDialogs() throws Exception {
        String email = "hub-status@example.com";
        Activity main = Host.signUp(email, "secret1");
        try {
            // free_cp values 2 and 3 block the program with their own message before anything else
            // runs.
            for (String[] status : new String[][]{{"2", "coming soon"}, {"3", "is under maintenance"}}) {
                FirebaseDatabase.getInstance().getReference("free_cp").setValue(Long.valueOf(status[0]));
                Host.idleUntil(() -> main.findViewById(R.id.freeCP).isShown());
                main.findViewById(R.id.freeCP).performClick();
                assertEquals("|FREE CP Coins Program " + status[1], dialogText());
                ShadowAlertDialog.getLatestAlertDialog().dismiss();
            }
            // Status 1 opens the program, but a cp value of 0 on the user still produces the
            // unavailable message.
            FirebaseDatabase.getInstance().getReference("free_cp").setValue(1L);
            Host.backend.user(email).put("cp", 0);
            Host.idleUntil(() -> true);
            main.findViewById(R.id.freeCP).performClick();
            Host.idleUntil(() -> dialogText() != null && dialogText().contains("Temporarily"));
            assertEquals("|Temporarily unavailable, Try again later", dialogText());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
            // Signed out, the card asks for login, and its positive button leads to Signup.
            main.findViewById(R.id.freeCP).performClick();
            assertEquals("Login|Hello, Welcome to our FREE CP Coins Program. Login First to get Free CP", dialogText());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(Signup.class.getName(), started(main).getComponent().getClassName());
        } finally {
            // Host.start runs whether or not the checks pass, since this test changes free_cp and
            // signs the user out.
            Host.start();
        }
    }

    @Test
    public void spinAndDailyRewardOpenAgainAndAreUnclaimedOnANewDay() throws Exception {
        Activity hub = hub("hub-days@example.com", 0);
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        Object[][] cards = {{R.id.spin_wheel, "spin", Spin_wheel.class}, {R.id.dailyRewardCV, "daily_reward", Reward_points.class}};
        for (Object[] card : cards) {
            SharedPreferences pref = hub.getSharedPreferences((String) card[1], Activity.MODE_PRIVATE);
            // An old date together with claimed true stands for a previous day's claim.
            pref.edit().putString("date", "01-01-2000").putBoolean("claimed", true).commit();
            hub.findViewById((int) card[0]).performClick();
            assertEquals(((Class<?>) card[2]).getName(), started(hub).getComponent().getClassName());
            // Opening the card moves the stored date to today.
            assertEquals(today, pref.getString("date", null));
            assertFalse(pref.getBoolean("claimed", true)); // yesterday's claim is not today's
        }
    }

    private static boolean claimed(Activity activity, String prefs) {
        return activity.getSharedPreferences(prefs, Activity.MODE_PRIVATE).getBoolean("claimed", false);
    }

    @Test
    public void spinAddsTheSectorTimesTenOnceADay() throws Exception {
        String email = "spin@example.com";
        Activity hub = hub(email, 50);
        hub.findViewById(R.id.spin_wheel).performClick();
        Activity spin = Host.follow(hub);
        Host.idleUntil(() -> true);
        spin.findViewById(R.id.spinBtn).performClick();
        // the wheel turns for 6 s before the points are sent
        assertTrue(Host.idleUntil(() -> {
            // Each poll advances the clock by 500 ms, so the 6 s spin ends after about 12 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return points(email) != 50 && dialogText() != null && dialogText().contains("won");
        }));
        int won = points(email) - 50;
        // Points are the wheel's sector value times ten, so a sector of 4 adds 40. Only 10 to 90
        // in steps of 10 are accepted.
        assertTrue(won + " points", won >= 10 && won <= 90 && won % 10 == 0);
        assertEquals("Congratulations..!! You won " + won + " Points|", dialogText());
        // The spin prefs are now marked claimed, so a second tap only shows the already-spun
        // dialog.
        assertTrue(claimed(hub, "spin"));
        hub.findViewById(R.id.spin_wheel).performClick();
        assertEquals("Already spun, come back tomorrow|", dialogText());
    }

    @Test
    public void dailyRewardCreditsOnceADay() throws Exception {
        String email = "daily@example.com";
        Activity hub = hub(email, 50);
        hub.findViewById(R.id.dailyRewardCV).performClick();
        Activity reward = Host.follow(hub);
        assertTrue(Host.idleUntil(() -> claimed(hub, "daily_reward")));
        // Opening the screen is enough to claim: 50 seeded plus a 10-point reward gives 60.
        assertEquals(60, points(email));
        assertEquals("Congratulations..!! You got 10 Points\nTotal Points: 60",
                ((TextView) reward.findViewById(R.id.messageTV)).getText().toString());
        hub.findViewById(R.id.dailyRewardCV).performClick();
        assertEquals("Daily reward collected, come back tomorrow|", dialogText());
        Host.idleUntil(() -> true);
        // Once claimed, the card shows a dialog and starts nothing, and the total stays at 60.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(60, points(email));
    }

    @Test
    public void eachWatchedAdAddsItsRewardAndRefreshesTheTotal() throws Exception {
        String email = "watch@example.com";
        Activity hub = hub(email, 50);
        hub.findViewById(R.id.watchVideoCard).performClick();
        Activity watch = Host.follow(hub);
        TextView total = watch.findViewById(R.id.pointsTV);
        assertTrue(Host.idleUntil(() -> total.getText().toString().equals("50")));
        // The cards add 5, 10 and 20 in turn, so 50 becomes 55, then 65, then 85, both on the
        // server and in the label.
        int[][] cards = {{R.id.one, 55}, {R.id.two, 65}, {R.id.three, 85}};
        for (int[] card : cards) {
            watch.findViewById(card[0]).performClick();
            assertTrue(Host.idleUntil(() -> points(email) == card[1] && total.getText().toString().equals("" + card[1])));
        }
    }

    @Test
    public void withNoAdLoadedWatchAdSaysSoAndCloses() throws Exception {
        Activity hub = hub("watch-none@example.com", 50);
        MobileAds.failLoads = true;
        try {
            hub.findViewById(R.id.watchVideoCard).performClick();
            Activity watch = Host.follow(hub);
            // With ad loads forced to fail, the screen tells the user, and its positive button
            // finishes it.
            assertTrue(Host.idleUntil(() -> "No Ad Available|Come back later".equals(dialogText())));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Host.idleUntil(watch::isFinishing));

            // offline, it goes to no internet and loads no ad
            shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // Offline, the screen forwards to no_internet before any ad load, so no dialog
            // appears.
            hub.findViewById(R.id.watchVideoCard).performClick();
            Activity offline = Host.follow(hub);
            assertEquals(no_internet.class.getName(), started(offline).getComponent().getClassName());
            assertNull(dialogText());
        } finally {
            // The failure flag is static and is reset even if an assertion fails.
            MobileAds.failLoads = false;
        }
    }

    /**
     * Walks from the hub to the chosen quiz card, then presses the intro's start button, and
     * returns the first question screen.
     */
    private static Activity startRound(String email, int card) throws Exception {
        Activity hub = hub(email, 50);
        hub.findViewById(card).performClick();
        Activity intro = Host.follow(hub);
        intro.findViewById(R.id.startBtn).performClick();
        return Host.follow(intro);
    }

    private static int color(TextView option) {
        // Assumes the background is a plain ColorDrawable; any other drawable throws
        // ClassCastException here.
        return ((ColorDrawable) option.getBackground()).getColor();
    }

    @Test
    public void aRoundOfTenScoresRightAnswersAndCreditsTheScore() throws Exception {
        String email = "quiz@example.com";
        Activity screen = startRound(email, R.id.quiz1);
        for (int q = 1; q <= 10; q++) {
            Quiz1 quiz = (Quiz1) screen;
            assertEquals(q + " / 10", quiz.quizQuestion.getText().toString());
            // answer is 1-based, hence the minus one.
            TextView right = quiz.findViewById(OPTIONS[quiz.answer - 1]);
            if (q == 1) {
                // answer % 6 always picks another option: an answer of 6 maps to ans1, and an
                // answer of 2 maps to ans3.
                TextView wrong = quiz.findViewById(OPTIONS[quiz.answer % 6]);
                wrong.performClick();
                assertEquals("Wrong Answer", ShadowToast.getTextOfLatestToast());
                assertEquals(RED, color(wrong));
                assertEquals(GREEN, color(right));
                // A question takes only one answer, so tapping the right option after a wrong pick
                // scores nothing.
                right.performClick();
                assertEquals("Already answered..!!", ShadowToast.getTextOfLatestToast());
            } else {
                right.performClick();
                assertEquals("Correct Answer", ShadowToast.getTextOfLatestToast());
                assertEquals(GREEN, color(right));
            }
            // Question 1 scored 0, so after answering question q the score is q - 1, which is 9
            // after question 10.
            assertEquals("" + (q - 1), quiz.quizPoints.getText().toString());
            // Next may not be enabled right after an answer, so the test waits for it.
            Host.idleUntil(() -> quiz.nextBtn.isEnabled());
            quiz.nextBtn.performClick();
            // Each Next starts a new screen: the following question, or QuizResult after the
            // tenth.
            screen = Host.follow(quiz);
        }
        Activity result = screen;
        assertEquals(QuizResult.class, result.getClass());
        // The 9 round points are added to the seeded 50, giving 59 on the server and on screen.
        assertTrue(Host.idleUntil(() -> points(email) == 59 && Host.screen(result).contains("\n  59")));
        assertEquals("9", ((TextView) result.findViewById(R.id.quizPoints)).getText().toString());
        assertEquals("10 / 10", ((TextView) result.findViewById(R.id.quizQuestion)).getText().toString());
    }

    @Test
    public void theMapsQuizIsQuiz2AndScoresToo() throws Exception {
        Quiz2 quiz = (Quiz2) startRound("quiz-maps@example.com", R.id.quiz2);
        assertEquals("1 / 10", quiz.quizQuestion.getText().toString());
        TextView right = quiz.findViewById(OPTIONS[quiz.answer - 1]);
        right.performClick();
        assertEquals(GREEN, color(right));
        assertEquals("1", quiz.quizPoints.getText().toString());
    }

    @Test
    public void aRewardAfterTheTotalFailedToLoadAddsToTheServersTotal() throws Exception {
        String email = "watch-unknown@example.com";
        Activity hub = hub(email, 50);
        // Points the user-data API at an unknown path, so the watch screen cannot load the
        // starting total.
        String api = global_data.api_getuserdata;
        global_data.api_getuserdata = Host.backend.url("missing_api");
        Activity watch;
        try {
            hub.findViewById(R.id.watchVideoCard).performClick();
            watch = Host.follow(hub);
            Host.idleUntil(() -> watch.findViewById(R.id.one).isShown());
        } finally {
            // The URL is restored before the reward is sent, so only the initial total load fails.
            global_data.api_getuserdata = api;
        }
        TextView total = watch.findViewById(R.id.pointsTV);
        watch.findViewById(R.id.one).performClick();
        // The 5-point reward still lands on the server's 50, and the label shows 55 rather than an
        // unknown total.
        assertTrue(Host.idleUntil(() -> points(email) == 55 && total.getText().toString().equals("55")));
    }

    @Test
    public void aQuestionScreenRecreatedKeepsItsNumber() throws Exception {
        Activity hub = hub("quiz-recreate@example.com", 50);
        for (Class<? extends Activity> type : Arrays.asList(Quiz1.class, Quiz2.class)) {
            hub.findViewById(type == Quiz1.class ? R.id.quiz1 : R.id.quiz2).performClick();
            Activity intro = Host.follow(hub);
            intro.findViewById(R.id.startBtn).performClick();
            // Builds the question from the intent the intro started, so recreate has the same
            // extras to rebuild from.
            ActivityController<? extends Activity> quiz = Robolectric.buildActivity(type, started(intro)).setup();
            quiz.recreate(); // as on rotation
            String screen = Host.screen(quiz.get());
            // The screen is still on question 1 after recreation, neither reset nor advanced.
            assertTrue(screen, screen.contains("\n  1 / 10"));
        }
    }

    @Test
    public void theQuizOpenedWithoutConnectionOpensNoInternetAndShowsNoDialog() throws Exception {
        Activity hub = hub("quiz-offline@example.com", 50);
        hub.findViewById(R.id.quiz1).performClick();
        Activity intro = Host.follow(hub);
        // The network is dropped on the intro, before the quiz starts.
        shadowOf((ConnectivityManager) intro.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        intro.findViewById(R.id.startBtn).performClick();
        // Counts the dialogs shown so far, to prove the quiz adds none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity quiz = Host.follow(intro);
        assertEquals(no_internet.class.getName(), started(quiz).getComponent().getClassName());
        // The quiz screen closes itself after starting no_internet.
        assertTrue(quiz.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
