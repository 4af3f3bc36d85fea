/*
 * Finishes JoinSelectActivity when the view is clicked; no other state is touched here.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final JoinSelectActivity activity;
	CloseClickListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
