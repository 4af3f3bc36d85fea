/*
 * Broadcast receiver that looks up an incoming message in ChatServer by its msgid extra. Only when
 * the message is found does it stop the broadcast, notify, update the unread badge and, on tab 2,
 * refresh the conversation list.
 */
package com.syvario.yoyo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

class NewMessageReceiver extends BroadcastReceiver {		
	final MainActivity activity;
	NewMessageReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {             
    	String from = intent.getStringExtra("from");
		String msgId = intent.getStringExtra("msgid");
		Log.d(AppUtils.callerLocation(), "receive message from:" + from + " msgId=" + msgId);
		YOYOMessage msg = ChatServer.getInstance().getMessageById(msgId);
		// An unknown id leaves the broadcast running for other receivers.
		if (msg != null) {
			Log.d(AppUtils.callerLocation(), msg.toString());
			// abortBroadcast only affects ordered broadcasts. It keeps lower-priority receivers
			// from handling the same message.
			abortBroadcast();
			activity.showChatNotification(msg);
			activity.updateUnreadBadge();
			if (activity.currentTab == 2 && activity.conversationFragment != null) {
				activity.conversationFragment.refresh();
			}
		}
    }
}
