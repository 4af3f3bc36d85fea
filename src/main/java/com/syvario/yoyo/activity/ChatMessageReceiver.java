/*
 * Receives new-message broadcasts while the chat screen is open and consumes them. It then either
 * refreshes the open conversation or shows a notification for a message from someone else.
 */
package com.syvario.yoyo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.log.AppUtils;

/**
 * 消息接收（处理）广播
 */
class ChatMessageReceiver extends BroadcastReceiver {
	/** 外部类引用 */
	final ChatActivity activity;
	
	/** 构造函数 */
	ChatMessageReceiver(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
        // Stops the ordered broadcast here, so lower-priority receivers do not get it.
        abortBroadcast();

        // A missing "from" extra leaves this null, and the equals call below then throws.
        String from = intent.getStringExtra("from");
        String msgId = intent.getStringExtra("msgid");
        Log.d(AppUtils.callerLocation(), "receive message username:" + from
                + " msgId=" + msgId);
        
        // The message is looked up before the branch, though only the notification path uses it.
        YOYOMessage message = ChatServer.getInstance().getMessageById(msgId);
        // A message whose sender is not the chat target shows a notification instead of entering
        // the list.
        if (!from.equals(activity.targetId)) {
            // 消息不属于当前聊天好友，显示一个提示消息
            activity.showChatNotification(message);
        } else {
            // 消息属于当前聊天好友，显示到列表
            activity.messageAdapter.refresh();
            // Scrolls to the last row so the newest message is visible.
            activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        }
    }
}
