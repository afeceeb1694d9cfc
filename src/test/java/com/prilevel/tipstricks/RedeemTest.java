package com.prilevel.tipstricks;

import static com.prilevel.tipstricks.FreeCpTest.dialogText;
import static com.prilevel.tipstricks.FreeCpTest.points;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

/** Redeem, the redeem history and invite. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Signs up, sets the points on the backend and opens redeem from the drawer. */
    private static Activity redeemScreen(String email, int points) throws Exception {
        Activity main = Host.signUp(email, "secret1");
        Host.backend.user(email).put("points", points);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.redeem, 0);
        Activity redeem = Host.follow(main);
        Host.idleUntil(() -> ((TextView) redeem.findViewById(R.id.pointsTV)).getText().toString().equals("" + points));
        return redeem;
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void redeemSendsTheRequestAndLeavesTheRemainder() throws Exception {
        String email = "redeem@example.com";
        Activity redeem = redeemScreen(email, 9000);
        redeem.findViewById(R.id.cp420btn).performClick();
        assertEquals("Points not Enough|You need more 31000 Points to claim.", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        redeem.findViewById(R.id.cp80btn).performClick();
        assertEquals("Redeem Points|Are you sure you want to Redeem 80 CP?", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        Activity fin = Host.follow(redeem);
        assertEquals(Redeem_Final.class, fin.getClass());
        assertTrue(dialogText().startsWith("Agreement|"));
        press(DialogInterface.BUTTON_NEGATIVE);

        fin.findViewById(R.id.redeemBtn).performClick();
        Host.idleUntil(() -> true);
        assertTrue(Host.screen(fin).contains("Please Enter your Player ID"));
        assertTrue(Host.backend.redeemRequests(email).isEmpty());

        ((TextView) fin.findViewById(R.id.player_idTV)).setText("abc123 ");
        fin.findViewById(R.id.redeemBtn).performClick();
        assertTrue(Host.idleUntil(() -> "Congratulations|CP Redeem Request Sent Successfully !!".equals(dialogText())));
        assertEquals(1000, points(email));
        Map<String, Object> row = Host.backend.redeemRequests(email).get(0);
        assertEquals("80", row.get("cp"));
        assertEquals("ABC123", row.get("player_id"));
        assertEquals(0, row.get("status"));
        assertTrue((String) row.get("date"), ((String) row.get("date")).matches("\\d\\d-\\d\\d-\\d{4}_\\d\\d:\\d\\d:\\d\\d_UTC"));
    }

    @Test
    public void notAgreeingLeavesWithoutARequest() throws Exception {
        String email = "redeem-no@example.com";
        Activity redeem = redeemScreen(email, 9000);
        redeem.findViewById(R.id.cp80btn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Activity fin = Host.follow(redeem);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.idleUntil(fin::isFinishing));
        assertTrue(Host.backend.redeemRequests(email).isEmpty());
        assertEquals(9000, points(email));
    }

    @Test
    public void historyShowsEachRowsStatusAndHidesEmptyNotes() throws Exception {
        String email = "history@example.com";
        Activity redeem = redeemScreen(email, 0);
        String[] notes = {"", "Sent", "Bad id"};
        for (int i = 0; i < 3; i++) {
            Host.backend.redeemRequests(email).add(new LinkedHashMap<>(Map.of("reference_number", "REF" + i, "cp", "80",
                    "player_id", "P" + i, "date", "01-01-2026_10:00:00_UTC", "status", i, "notes", notes[i])));
        }
        redeem.findViewById(R.id.redeemhistoryCV).performClick();
        Activity history = Host.follow(redeem);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 3));
        String[] status = {"Pending", "Rewarded", "Canceled"};
        int[] icon = {R.drawable.history, R.drawable.order_confirmed, R.drawable.order_canceled};
        for (int i = 0; i < 3; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(status[i], ((TextView) item.findViewById(R.id.order_statusTV)).getText().toString());
            assertEquals(icon[i], shadowOf(((ImageView) item.findViewById(R.id.myimageView)).getDrawable()).getCreatedFromResId());
            assertEquals(i > 0, item.findViewById(R.id.notesTV).isShown());
            assertEquals(i > 0, item.findViewById(R.id.notes_headTV).isShown());
        }
    }

    @Test
    public void inviteShowsCopiesAndSharesTheReferralCode() throws Exception {
        String email = "invite@example.com";
        Activity main = Host.signUp(email, "secret1");
        String code = (String) Host.backend.user(email).get("referral_code");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.invite, 0);
        Activity invite = Host.follow(main);
        assertEquals(invite.class, invite.getClass());
        TextView codeTV = invite.findViewById(R.id.referal_codeTV);
        assertTrue(Host.idleUntil(() -> codeTV.getText().toString().equals(code)));

        codeTV.performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Redeem Code Copied on clipboard", ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.txtinvite).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Referral Code => " + code + " "));
    }

    /** The backend's accounts by email, to take one away as the server does when an account is removed. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> accounts() throws Exception {
        Field users = Backend.class.getDeclaredField("users");
        users.setAccessible(true);
        return (Map<String, Map<String, Object>>) users.get(Host.backend);
    }

    @Test
    public void aFailedPointsRequestClosesTheLoadingDialog() throws Exception {
        String email = "redeem-gone@example.com";
        Activity main = Host.signUp(email, "secret1");
        String api = global_data.api_getuserdata;
        Map<String, Object> account = accounts().remove(email); // the server answers with no row
        try {
            for (int i = 0; i < 2; i++) {
                ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.redeem, 0);
                redeem screen = (redeem) Host.follow(main);
                assertTrue(Host.idleUntil(() -> !screen.progressDialog.isShowing()));
                accounts().put(email, account);
                global_data.api_getuserdata = Host.backend.url("missing_api"); // then the request fails
            }
        } finally {
            global_data.api_getuserdata = api;
        }
    }

    @Test
    public void aFailedRedeemStepClosesTheLoadingDialog() throws Exception {
        String email = "redeem-fail@example.com";
        Activity redeem = redeemScreen(email, 9000);
        redeem.findViewById(R.id.cp80btn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Redeem_Final fin = (Redeem_Final) Host.follow(redeem);
        press(DialogInterface.BUTTON_NEGATIVE);
        ((TextView) fin.findViewById(R.id.player_idTV)).setText("abc123");
        String time = global_data.api_show_time_now, update = global_data.api_update_points;
        try {
            global_data.api_show_time_now = Host.backend.url("missing_api"); // the time request fails
            fin.findViewById(R.id.redeemBtn).performClick();
            assertTrue(Host.idleUntil(() -> !fin.progressDialog.isShowing()));
            global_data.api_show_time_now = time;

            Map<String, Object> account = accounts().remove(email); // the server refuses the entry
            fin.findViewById(R.id.redeemBtn).performClick();
            assertTrue(Host.idleUntil(() -> !fin.progressDialog.isShowing() && Host.screen(fin).contains("Something Went Wrong")));
            accounts().put(email, account);

            global_data.api_update_points = Host.backend.url("missing_api"); // the points update fails
            fin.findViewById(R.id.redeemBtn).performClick();
            assertTrue(Host.idleUntil(() -> !fin.progressDialog.isShowing()));
        } finally {
            global_data.api_show_time_now = time;
            global_data.api_update_points = update;
        }
        assertEquals(9000, points(email));
    }
}
