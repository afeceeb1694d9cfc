/*
 * Robolectric tests for the webview screen opened from the drawer and for no_internet. They check
 * that the privacy URL loads and that back walks the page history before closing. A missing active
 * network, whether at launch or when a later page starts loading, must finish the browser and open
 * no_internet, whose dialog button closes it.
 */
package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser and the no-internet screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void browserLoadsTheUrlAndBackGoesBackBeforeLeaving() throws Exception {
        Activity main = Host.signUp("browser@example.com", "secret1");
        Activity page = privacyPage(main);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        // The page loads the URL held in the privacy_policy_url string resource.
        assertEquals(main.getString(R.string.privacy_policy_url), shadow.getLastLoadedUrl());

        // Two history entries make goBack possible, so the first back press navigates instead of
        // finishing.
        shadow.pushEntryToHistory(main.getString(R.string.privacy_policy_url));
        shadow.pushEntryToHistory("https://example.com/privacy/more");
        page.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With the history stepped back, the second press closes the screen. idleUntil polls
        // because finishing can be deferred, as with an interstitial at a pacing multiple.
        page.onBackPressed();
        assertTrue(Host.idleUntil(page::isFinishing));
    }

    @Test
    public void noInternetDialogRetryClosesIt() throws Exception {
        Activity main = Host.signUp("offline@example.com", "secret1");
        // A null active network reads as offline to the screen opened next.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity page = privacyPage(main);
        // The browser finishes at once and starts no_internet instead of loading.
        assertTrue(page.isFinishing());
        Activity offline = Host.follow(page);
        assertEquals(no_internet.class, offline.getClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        // The negative button is the retry action, and pressing it finishes no_internet.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.idleUntil(offline::isFinishing));
    }

    @Test
    public void aPageStartingWithoutConnectionOpensNoInternet() throws Exception {
        Activity main = Host.signUp("dropped@example.com", "secret1");
        Activity page = privacyPage(main);
        WebView web = page.findViewById(R.id.webView);
        // Completes the first load, so the page's load callbacks have run before the next URL is
        // requested.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("https://example.com/privacy/more");
        // A later page finishing its load hides the spinner and leaves the screen open.
        Host.idleUntil(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        assertFalse(page.isFinishing());

        // Dropping the network after the first page shows that the check runs on each page start,
        // not only at launch.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web.loadUrl("https://example.com/privacy/last");
        Host.idleUntil(() -> page.isFinishing());
        assertEquals(no_internet.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the privacy page from the drawer. */
    private static Activity privacyPage(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        // Host.follow returns the activity that the drawer action started.
        Activity page = Host.follow(main);
        assertEquals(webview.class, page.getClass());
        return page;
    }
}
