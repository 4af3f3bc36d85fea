/*
 * Click listener for the send button. It passes the input's current text to the activity's
 * sendTextMessage.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final ChatActivity activity;

	/** 构造函数 */
	ChatSendClickListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onClick(View view) {
		String result = activity.inputEditText.getText().toString();
		// The text is passed as read, with no trimming or empty check here.
		activity.sendTextMessage(result);
	}
}
