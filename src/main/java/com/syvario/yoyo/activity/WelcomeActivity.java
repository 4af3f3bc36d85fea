/*
 * Splash screen that starts server work and then routes the user. onCreate queries the user's jobs
 * with an UpdateCheckListener and then refreshes the server list into the app's files/config
 * folder with a WelcomeCallback. autoLogin picks the next screen from stored preferences and
 * finishes this one on every branch.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.widget.SlideTimer;
import com.syvario.yoyo.activity.widget.TimerCallback;

public class WelcomeActivity extends Activity {

    SlideTimer splashView;
    TimerCallback timerCallback;

    /**
     * With no sign it goes to RecommendActivity; with a sign other than "true", or no stored
     * username, it goes to LoginActivity; only a sign of "true" with a username opens MainActivity
     * with the auto-login extras.
     */
    final void autoLogin() {

        String sign = PreferenceStore.getInstance(this).getString("sign");
        Log.e("sign",sign+"-*-----");
        if ( sign==null || sign.equals("")) {
            Intent intent = new Intent(this, RecommendActivity.class);

            startActivity(intent);
        } else {
            Log.d(AppUtils.callerLocation(), "login for autoLogin by MainActivity.");

            String userId = PreferenceStore.getInstance(this).getUsername();
            if (userId == null || userId.equals("") || !sign.equals("true")) {
                Log.d(AppUtils.callerLocation(), "login for autoLogin by LoginActivity.");
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                Intent intent = new Intent(this, MainActivity.class);

                intent.putExtra("userName", userId);
                intent.putExtra("autoLogin", true);

                startActivity(intent);
            }
        }

        // This runs on every branch, so the splash screen leaves the back stack.
        this.finish();
    }

    final void syncData(String version) {

        // The download runs on a new plain thread, so the caller is not blocked.
        Runnable runnable = new ApkDownloadTask(this, version);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void connectServer() {
        ChatServer.getInstance().queryMyJobs(new UpdateCheckListener(this));
    }

    /**
     * Returns true at the first network whose type name is "WIFI" and that is connected; a missing
     * manager or network array gives false.
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI")) {
                        if (info[i].isConnected())
                            return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        connectServer();

        String serverlistPath = getBaseContext().getFilesDir() + "/config/";
        ChatServer.getInstance().updateServerList("", serverlistPath, new WelcomeCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }
}
