/*
 * Starts the chat service with a "reason" extra of "boot" for every intent it receives, since the
 * intent's action is never checked.
 */
package com.syvario.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvario.log.Logger;

public class StartServiceReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        Logger.debug("boot", "start yoyochat service on boot");
        Intent intent1 = new Intent(context, YOYOChatService.class);
        intent1.putExtra("reason", "boot");
        context.startService(intent1);
    }
}
