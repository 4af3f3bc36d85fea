/*
 * Downloads the package to a fixed cache file, then opens it through a content uri the installer
 * can read. A failed download only logs and stops.
 */
package com.syvario.yoyo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.log.FileUtil;

import java.io.File;

/**
 * Downloads the new app package and hands it to the system installer. A url without a scheme is
 * taken relative to the web server.
 */
class ApkDownloadTask implements Runnable {
    final WelcomeActivity activity;
    final String url;

    ApkDownloadTask(WelcomeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        // Any url starting with "http", https included, is used as is; a path such as
        // "/apk/app.apk" gets the web base url in front.
        String from = url.startsWith("http") ? url : ChatServer.getInstance().getWebBaseUrl() + url;
        // Uses the internal cache when external storage is unavailable; every run writes to the
        // same path.
        File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "yoyo.apk");
        try {
            FileUtil.downloadFile(from, apk.getPath());
        } catch (Exception e) {
            Log.e(AppUtils.callerLocation(), "download of " + from + " failed", e);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from the application context, and the read grant
        // lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
