package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aTokenIsKeptAndAMessageBecomesANotificationThatOpensItsUrl() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-push");
        assertEquals("token-push", app.getSharedPreferences("fcm", Context.MODE_PRIVATE).getString("fcm_token", null));

        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        Host.follow(splash);
        String url = "https://example.com/news/42";
        service.onMessageReceived(new RemoteMessage.Builder("x@fcm.googleapis.com").addData("url", url).build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(url, tap.getStringExtra("url"));

        Activity page = Host.follow(Host.open(tap));
        assertEquals(webview_notification.class, page.getClass());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
