/*
 * Base screen that finishes itself when a "com.app.yoyo.exit" broadcast arrives and can post a
 * chat-message notification. onCreate fetches the NotificationManager that showChatNotification
 * uses, onResume registers exitReceiver for the exit action and records that it did, and onDestroy
 * unregisters only when that record is set. ExitReceiver holds this activity and calls finish on
 * it.
 */
package com.syvario.yoyo.activity.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.syvario.chat.MessageBodyType;
import com.syvario.chat.YOYOMessage;
import com.syvario.log.ForegroundChecker;
import com.syvario.yoyo.activity.MainActivity;
import com.syvario.yoyo.activity.MyApplication;
import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.yoyo.util.NotificationHelper;

public class BaseActivity extends FragmentActivity {

    /**
     * Set in onCreate, and showChatNotification dereferences it, so it must not be called before
     * onCreate.
     */
    protected NotificationManager notificationManager;

    protected BroadcastReceiver exitReceiver = new ExitReceiver(this);

    /**
     * Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a receiver
     * that was never registered, such as when the activity is destroyed before its first onResume.
     */
    private boolean receiverRegistered = false;


    public void showChatNotification(YOYOMessage objectMessage) {
        // Nothing is built or posted when ForegroundChecker.shouldNotify returns false.
        if (ForegroundChecker.shouldNotify(BaseActivity.this)) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseActivity.this)
                .setSmallIcon(getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
            String txt = CommonUtils.getMessageSummary(objectMessage, BaseActivity.this);
            if (objectMessage.getType() == MessageBodyType.TXT) {
                // For text messages, any two- or three-character run inside square brackets is
                // replaced with a fixed placeholder, so "[ab] hi" becomes the placeholder followed
                // by " hi".
                txt = txt.replaceAll("\\[.{2,3}\\]", "[表情]");
            }
            User user = (User) MyApplication.getUserMap().get(objectMessage.getFrom());
            builder.setContentTitle("GrowFace通知");
            // Uses the sender's nickname from the cached user map, and falls back to the message's
            // "fromUserNick" attribute when the sender is not cached.
            String content = ((user != null ? user.getNickname() : objectMessage.getStringAttribute("fromUserNick")) + ": ") + txt;
            builder.setContentText(content);
            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(BaseActivity.this, 11, intent, PendingIntent.FLAG_ONE_SHOT));
            Notification notification = builder.build();
            notificationManager.notify(11, notification);
            notificationManager.cancel(11);
            NotificationHelper.remindNewMessage(BaseActivity.this);
        }
    }

    /**
     * The View parameter is unused, which fits an XML onClick handler signature.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(exitReceiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.app.yoyo.exit");
        registerReceiver(exitReceiver, filter);
        receiverRegistered = true;
    }

}
