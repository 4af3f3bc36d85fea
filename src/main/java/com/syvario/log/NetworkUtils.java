/*
 * Answers connectivity questions through Android's ConnectivityManager: whether any active network
 * is available, and whether Wi-Fi is available or mobile data is connected or connecting, logging
 * which case applied.
 */
package com.syvario.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // A null context yields false rather than an exception; hasDataConnection has no such
        // guard.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean hasDataConnection(Context context) {
        boolean ret = false;
        ConnectivityManager cmgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first and only needs isAvailable; the mobile network is consulted only
        // when Wi-Fi is missing or unavailable.
        NetworkInfo info = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isAvailable()) {
            Logger.debug("net", "has wifi connection");
            ret = true;
        } else {
            info = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Mobile counts only when it is connected or connecting, a stricter test than the
            // availability check used for Wi-Fi.
            if (info != null && info.isConnectedOrConnecting()) {
                Logger.debug("net", "has mobile connection");
                ret = true;
            } else {
                Logger.debug("net", "no data connection");
                ret = false;
            }
        }
        return ret;
    }

}
