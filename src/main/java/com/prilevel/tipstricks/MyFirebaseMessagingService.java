/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is saved to the
 * private "fcm" preferences, and each incoming data message is rebroadcast inside the app process
 * through LocalBroadcastManager.
 */
package com.prilevel.tipstricks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Kept for Signup, which sends it to the backend.
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("FCM", token);
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("fcm", MODE_PRIVATE).edit();
        editor.putString("fcm_token", token);
        // apply writes in the background, so the token may reach disk after this method returns.
        editor.apply();
    }

    // The message's url goes to Splash's receiver, which shows it as a notification.
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only the data payload is read; a missing key gives null, and that null is still
        // broadcast.
        String message = remoteMessage.getData().get(config.STR_KEY);
        Intent pushNotification = new Intent(config.STR_PUSH);
        pushNotification.putExtra(config.STR_MESSAGE, message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
