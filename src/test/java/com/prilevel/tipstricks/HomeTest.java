/*
 * Checks MainActivity after a real signup: what each drawer item starts, logout toggling the menu
 * item and clearing saved auth, the exit dialog on back, home cards and marquee following database
 * values, the rate item's web fallback, slider titles and links, and that recreating the activity
 * leaves one added listener per watched path. Tests that change database values call Host.start in
 * finally, which reseeds them for later tests. The helpers pick and click idle the main looper
 * after acting so asynchronous work lands before the asserts.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The home screen, its drawer and its slider. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Store listing path shared by the share text check and the rate item's web fallback.
     */
    private static final String STORE = "play.google.com/store/apps/details?id=com.prilevel.tipstricks";

    @Test
    public void drawerItemsStartWhatTheyNameAndLogoutFlips() throws Exception {
        Activity main = Host.signUp("home.drawer@example.com", "secret1");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened first so its header, expected to show the signed-up email, is part
        // of the visible screen text.
        assertTrue(Host.screen(main).contains("home.drawer@example.com"));

        assertEquals(NewsUpdates.class.getName(), pick(main, R.id.nav_latest_update).getComponent().getClassName());
        assertEquals(redeem.class.getName(), pick(main, R.id.redeem).getComponent().getClassName());
        // Each pair holds a drawer item and the string resource of the URL its webview intent must
        // carry.
        int[][] pages = {{R.id.nav_privacy, R.string.privacy_policy_url}, {R.id.nav_tandc, R.string.term_and_condtions_url},
                {R.id.nav_disclaimer, R.string.disclaimer_url}, {R.id.nav_contact, R.string.contact_url}};
        for (int[] page : pages) {
            Intent intent = pick(main, page[0]);
            assertEquals(webview.class.getName(), intent.getComponent().getClassName());
            assertEquals(main.getString(page[1]), intent.getStringExtra("url"));
        }
        Intent share = pick(main, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
        assertEquals("market://details?id=com.prilevel.tipstricks", pick(main, R.id.nav_rate).getDataString());

        // One menu item toggles: signed in it reads Logout and starts nothing when picked;
        // afterwards it reads Login and starts Signup.
        assertEquals("Logout", menu(main).findItem(R.id.logout).getTitle());
        assertNull(pick(main, R.id.logout));
        assertEquals("Login", menu(main).findItem(R.id.logout).getTitle());
        // Logout must leave the auth preferences file empty.
        assertTrue(main.getSharedPreferences("auth", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("Logout successfully..!!", ShadowToast.getTextOfLatestToast());
        // Once signed out the header email text is replaced by this fixed label.
        assertEquals("MY CP", ((TextView) main.findViewById(R.id.emailTV)).getText().toString());
        assertEquals(Signup.class.getName(), pick(main, R.id.logout).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExitAndClosesAnOpenDrawerFirst() throws Exception {
        Activity main = Host.signUp("home.back@example.com", "secret1");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // The latest dialog is remembered so the next back press can be shown to create none.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.onBackPressed();
        // A condition that is always true makes idleUntil idle the looper once and return.
        Host.idleUntil(() -> true);
        // With the drawer open, back must only close the drawer, so the latest dialog stays the
        // same.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        drawer.closeDrawer(GravityCompat.START, false); // the closing animation never ends here

        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        // Negative dismisses the dialog and keeps the activity running.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing() || main.isFinishing());
        // Each back press shows a fresh dialog, so the latest one is fetched again before pressing
        // positive.
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardsFollowTheDatabaseValues() throws Exception {
        Activity main = Host.signUp("home.values@example.com", "secret1");
        // Backend.firebaseValues returns the seeded values, so the shown marquee must be the
        // seeded one.
        assertTrue(Host.screen(main).contains((String) Backend.firebaseValues(Host.backend.port()).get("marquee")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tournament).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.freeCP).getVisibility());
        // The seeded show_data_in_webview flag is read into global_data; with 1 the tournament
        // card opens webview.
        assertEquals(1, global_data.showDataInWebView);
        main.findViewById(R.id.tournament).performClick();
        assertEquals(main.getString(R.string.tournament_url), Host.follow(main).getIntent().getStringExtra("url"));

        try {
            set("marquee", "Maintenance tonight");
            set("tournament", 0);
            set("free_cp", 0);
            set("show_data_in_webview", 0);
            // Waits until the value written last reaches global_data; the visibility checks below
            // rely on the earlier writes having landed too.
            Host.idleUntil(() -> global_data.showDataInWebView == 0);
            assertTrue(Host.screen(main).contains("Maintenance tonight"));
            assertEquals(View.GONE, main.findViewById(R.id.tournament).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.freeCP).getVisibility());
            set("show_data_in_webview", null);
            Host.idleUntil(() -> true);
            assertEquals(0, global_data.showDataInWebView);
        } finally {
            // Reseeds the database for later tests; the flag is also reset directly because
            // global_data is static and outlives this activity.
            Host.start();
            global_data.showDataInWebView = 1;
        }
    }

    @Test
    public void aLaterMarqueeChangeMovesTheHomeMarqueeAndStartsNoScreen() throws Exception {
        Activity main = Host.signUp("home.marquee@example.com", "secret1");
        try {
            set("marquee", "New season live");
            assertTrue(Host.idleUntil(() -> Host.screen(main).contains("New season live")));
            // After the new marquee shows, idling goes on for half a second so any screen the
            // change might start gets recorded.
            long settled = System.currentTimeMillis() + 500;
            Host.idleUntil(() -> System.currentTimeMillis() > settled);
            // A marquee change must only update text and start no activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Host.start();
        }
    }

    @Test
    public void rateFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        Activity main = Host.signUp("home.rate@example.com", "secret1");
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the http store URL resolves to an activity; with checkActivities on, starting an
        // unresolved intent fails, so the market link cannot start and rate must fall back to this
        // web URL.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals(web.getDataString(), pick(main, R.id.nav_rate).getDataString());
    }

    @Test
    public void slidesShowTheirTitlesAndOpenTheirLinks() throws Exception {
        Activity main = Host.signUp("home.slider@example.com", "secret1");
        String screen = Host.screen(main);
        // Titles loaded at launch are expected to begin with their 1-based slide number, so index
        // 2 holds Slide 3.
        String[] titles = {global_data.title1, global_data.title2, global_data.title3, global_data.title4, global_data.title5};
        for (int i = 0; i < 5; i++) {
            assertTrue(titles[i], titles[i].startsWith("Slide " + (i + 1)) && screen.contains(titles[i]));
        }
        // Three levels below the slider sit the slide pages in order, so child 2 is the third
        // slide and child 4 the fifth.
        ViewGroup slides = (ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.image_slider)).getChildAt(0)).getChildAt(0);
        slides.getChildAt(2).findViewById(R.id.image_view).performClick();
        Activity page = Host.follow(main);
        assertEquals(webview.class, page.getClass());
        assertEquals(Host.backend.url("page/slide3"), page.getIntent().getStringExtra("url"));
        // A tap on the title, not only the image, must open the slide's link.
        slides.getChildAt(4).findViewById(R.id.titleTV).performClick();
        assertEquals(Host.backend.url("page/slide5"), Host.follow(main).getIntent().getStringExtra("url"));
    }

    @Test
    public void aRecreatedMainActivityLeavesNoListenerBehind() throws Exception {
        Host.signUp("home.recreate@example.com", "secret1");
        // The database paths MainActivity is expected to listen on.
        String[] paths = {"show_data_in_webview", "marquee", "free_cp", "tournament"};
        int[] before = listenerCounts(paths);
        // recreate destroys this second MainActivity and builds another; for each path to end
        // exactly one listener above the count before, the destroyed instance must remove its own.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Host.idleUntil(() -> true);
        int[] after = listenerCounts(paths);
        for (int i = 0; i < paths.length; i++) {
            assertEquals(paths[i], before[i] + 1, after[i]);
        }
    }

    private static int[] listenerCounts(String[] paths) throws Exception {
        // Reads the database's private listeners map by reflection, keyed by path; a path without
        // an entry counts as zero.
        Field field = FirebaseDatabase.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Map<?, ?> listeners = (Map<?, ?>) field.get(FirebaseDatabase.getInstance());
        int[] counts = new int[paths.length];
        for (int i = 0; i < paths.length; i++) {
            counts[i] = listeners.containsKey(paths[i]) ? ((List<?>) listeners.get(paths[i])).size() : 0;
        }
        return counts;
    }

    private static android.view.Menu menu(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Clicks a drawer item and returns the screen it started, or null. */
    private static Intent pick(Activity main, int item) {
        // performIdentifierAction runs the NavigationView's item handler as a tap would.
        menu(main).performIdentifierAction(item, 0);
        Host.idleUntil(() -> true);
        // Returns null when the item started nothing, as logout does while signed in.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void set(String key, Object value) {
        // Writes straight to the database reference, so every listener on that key receives the
        // value.
        FirebaseDatabase.getInstance().getReference(key).setValue(value);
    }

    private static void click(AlertDialog dialog, int button) {
        // Clicks the dialog button and idles so the dialog's handler runs before the caller
        // asserts.
        dialog.getButton(button).performClick();
        Host.idleUntil(() -> true);
    }
}
