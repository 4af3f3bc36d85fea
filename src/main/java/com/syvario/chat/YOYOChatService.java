/*
 * Android service that hands every client the same binder, created together with the service. It
 * asks the system to keep it running and restarts itself through ChatManager2 when destroyed.
 */
package com.syvario.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvario.log.Logger;

public class YOYOChatService extends Service {

    private final IBinder binder;

    public YOYOChatService() {
        binder = new ChatServiceBinder(this);
    }

    public IBinder onBind(Intent intent) {
        Logger.debug("chatservice", "onBind");
        return binder;
    }

    public void onCreate() {
        super.onCreate();
        Logger.info("chatservice", "chat service created");
    }

    public void onDestroy() {
        Logger.debug("chatservice", "onDestroy");
        try {
            // Unless the manager's serviceStopped flag is set, destroying the service triggers
            // startService again. Any exception is printed and swallowed, so onDestroy never
            // throws.
            if (!ChatManager2.getInstance().serviceStopped) {
                ChatManager2.getInstance().startService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int onStartCommand(Intent intent, int i, int j) {
        // 1 is START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }
}
