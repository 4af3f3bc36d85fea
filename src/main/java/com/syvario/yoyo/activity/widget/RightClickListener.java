/*
 * Forwards taps on the right text to the GotoTopBar listener, and does nothing while no listener
 * is set.
 */
package com.syvario.yoyo.activity.widget;

import android.view.View;

class RightClickListener implements View.OnClickListener{

	final GotoTopBar bar;
	
	RightClickListener(GotoTopBar bar){
		this.bar = bar;
	}
	
	@Override
	public void onClick(View v) {
		if(bar.listener != null){
			bar.listener.onRightClick();
		}
		
	}

}
