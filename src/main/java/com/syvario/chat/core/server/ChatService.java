/*
 * Ties chat background work to the Android service lifecycle: creation starts ChatServer's
 * scheduled tasks and a heartbeat thread, destruction clears running and stops the tasks, and
 * binding returns one binder built around this service.
 */
package com.syvario.chat.core.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ChatService extends Service {

    private final IBinder binder = new ChatServiceBinder(this);
    boolean running = true;
    private Thread workerThread = new HeartbeatThread(this);


    public ChatService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("chatservice", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("chatservice", "chat service created");
        ChatServer.getInstance().startScheduledTasks();
        workerThread.start();
    }


    @Override
    public void onDestroy() {
        Log.d("chatservice", "onDestroy");
        // Cleared before the tasks stop; an exception from stopScheduledTasks is printed, not
        // thrown, so onDestroy finishes.
        running = false;
        try {
            ChatServer.getInstance().stopScheduledTasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }
}
