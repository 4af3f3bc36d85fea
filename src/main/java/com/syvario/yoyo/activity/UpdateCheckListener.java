package com.syvario.yoyo.activity;

import android.content.pm.PackageManager;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import java.util.Map;

/**
 * Receives the newest app version from the server ("version" and the package "url") and starts
 * the download when it is newer than the installed one.
 */
class UpdateCheckListener implements ResultCallback {
    final WelcomeActivity activity;

    UpdateCheckListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Map holding an Integer under "version"; a missing key or another
        // type throws here.
        Map<String, Object> map = (Map<String, Object>) result;
        int version = ((Integer) map.get("version")).intValue();
        int installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero makes any positive server version count as newer, so an unreadable install
            // still updates.
            installed = 0;
        }
        Log.d(AppUtils.callerLocation(), "app version " + installed + ", server version " + version);
        // Equal versions do nothing; only a strictly larger versionCode starts the download.
        if (version > installed) {
            activity.syncData((String) map.get("url"));
        }
    }

    @Override
    public void onError(int code, String message) {
        Log.e(AppUtils.callerLocation(), "update check failed: " + code + " " + message);
    }
}
