/*
 * Opens the image selector for the third image slot with request code 102, distinct from the 100
 * and 101 of the other two slots.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.util.CommonUtils;

class PickThirdImageListener implements View.OnClickListener{
	final JoinSelectActivity activity;
	PickThirdImageListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		CommonUtils.startImageSelector(activity,102);
	}
}
