/*
 * Forwards taps on the left icon to the GotoTopBar listener, and does nothing while no listener is
 * set.
 */
package com.syvario.yoyo.activity.widget;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

	final GotoTopBar bar;

	LeftClickListener(GotoTopBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		if (bar.listener != null) {
			bar.listener.onLeftClick();
		}
	}

}
