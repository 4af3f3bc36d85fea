/*
 * Opens the image selector for the second image slot with request code 101, distinct from the 100
 * and 102 of the other two slots.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.util.CommonUtils;

class PickSecondImageListener implements View.OnClickListener{
	final JoinSelectActivity activity;
	PickSecondImageListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		CommonUtils.startImageSelector(activity,101);
	}
}
