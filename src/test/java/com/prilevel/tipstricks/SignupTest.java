package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signUpCreatesTheAccountAndTheBackendUser() throws Exception {
        Activity signup = Host.launch();
        prefs("fcm").edit().putString("fcm_token", "token-sam").commit();
        fill(signup, "Signup.Sam@Mail.Sam-Site2.com", "secret1");
        ((TextView) signup.findViewById(R.id.referal_codeTV)).setText("AB123456");
        signup.findViewById(R.id.signup).performClick();
        assertEquals(MainActivity.class, Host.follow(signup).getClass());
        assertEquals("signup.sam@mail.sam-site2.com", prefs("auth").getString("email", null));
        assertNull(prefs("auth").getString("password", null));
        assertEquals(1, prefs("auth").getInt("login", 0));
        assertTrue(Host.idleUntil(() -> Host.backend.user("signup.sam@mail.sam-site2.com") != null
                && Host.backend.fcmToken("signup.sam@mail.sam-site2.com") != null));
        Map<String, Object> user = Host.backend.user("signup.sam@mail.sam-site2.com");
        assertTrue(String.valueOf(user), String.valueOf(user.get("referral_code")).matches("[A-Z]{2}[0-9]{6}"));
        assertEquals("AB123456", user.get("refered_by"));
        assertEquals("token-sam", Host.backend.fcmToken("signup.sam@mail.sam-site2.com"));
    }

    @Test
    public void eachFieldErrorShowsItsMessageAndCreatesNothing() throws Exception {
        Activity signup = Host.launch();
        String[][] cases = {{"", "secret1", "Enter Your Email"}, {"fields.kim@example.com", "", "Enter Password"},
                {"fields.kim@example", "secret1", "Email is invalid"}, {"fields.kim@example.com", "abc", "Password is too short"}};
        for (String[] c : cases) {
            fill(signup, c[0], c[1]);
            signup.findViewById(R.id.signup).performClick();
            assertTrue(c[2], Host.idleUntil(() -> Host.screen(signup).contains(c[2])));
        }
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertNull(Host.backend.user("fields.kim@example.com"));
        assertNull(Host.backend.user("fields.kim@example"));
    }

    @Test
    public void logInShowsTheAuthErrorForAWrongPasswordAndOpensMainActivityForTheRightOneInAnyCase() throws Exception {
        Activity signup = signupWithAccount("login.lee@example.com", "secret2");
        prefs("fcm").edit().putString("fcm_token", "token-lee").commit();
        signup.findViewById(R.id.loginHeading).performClick();
        fill(signup, "login.lee@example.com", "wrong99");
        signup.findViewById(R.id.login).performClick();
        assertTrue(Host.idleUntil(() -> Host.screen(signup).contains("The password is wrong.")));
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertEquals(0, prefs("auth").getInt("login", 0));

        fill(signup, "Login.Lee@example.com", "secret2"); // an address has no case
        signup.findViewById(R.id.login).performClick();
        assertEquals(MainActivity.class, Host.follow(signup).getClass());
        assertEquals("Login.Lee@example.com", prefs("auth").getString("email", null));
        assertEquals(1, prefs("auth").getInt("login", 0));
        assertTrue(Host.idleUntil(() -> "token-lee".equals(Host.backend.fcmToken("login.lee@example.com"))));
    }

    @Test
    public void forgotPasswordAnswersAnEmptyAnUnknownAndAKnownEmail() throws Exception {
        Activity signup = signupWithAccount("reset.max@example.com", "secret3");
        signup.findViewById(R.id.chechBox).performClick();
        signup.findViewById(R.id.forgetPassword).performClick();
        assertTrue(Host.idleUntil(() -> Host.screen(signup).contains("Enter your Email")));
        assertEquals("Email not Found", resetAnswer(signup, "reset.nobody@example.com"));
        assertTrue(resetAnswer(signup, "reset.max@example.com").startsWith("Password Reset Link has been sent"));
    }

    private static String resetAnswer(Activity signup, String email) {
        ((TextView) signup.findViewById(R.id.email)).setText(email);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        signup.findViewById(R.id.forgetPassword).performClick();
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Signup, reached from the app's start, for an account made earlier and logged out of. */
    private static Activity signupWithAccount(String email, String password) throws Exception {
        Host.signUp(email, password);
        prefs("auth").edit().clear().commit();
        return Host.launch();
    }

    private static void fill(Activity signup, String email, String password) {
        ((TextView) signup.findViewById(R.id.email)).setText(email);
        ((TextView) signup.findViewById(R.id.password)).setText(password);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
