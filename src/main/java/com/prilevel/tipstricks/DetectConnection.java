/*
 * Reports whether the device currently has an active, connected network; other screens call it
 * before going online.
 */
package com.prilevel.tipstricks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DetectConnection {

    // True when the device has a connected network.
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that check must come
        // before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
