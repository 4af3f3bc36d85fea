/*
 * Focus listener for the chat input that hides the extra buttons and the emoticon panel when the
 * input gains focus.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ChatFocusChangeListener implements View.OnFocusChangeListener {
	/** 外部类引用 */
	final ChatActivity activity;

	/** 构造函数 */
	ChatFocusChangeListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing.
		if (true == hasFocus) {
			activity.hideMoreButtons();
			activity.hideEmoticons();
		}
	}

}
