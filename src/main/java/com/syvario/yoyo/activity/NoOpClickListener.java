/*
 * Accepts clicks and does nothing with them; it only keeps a reference to the adapter.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final OnlineDetailAdapter adapter;

	NoOpClickListener(OnlineDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
