/*
 * On a long press, opens the photo menu for the second image slot, but only when that slot has a
 * non-null selected path.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ClearSecondImageListener implements View.OnLongClickListener{
	final JoinSelectActivity activity;
	ClearSecondImageListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View view) {
		if(activity.selectedPaths[1]!=null){
			activity.showPhotoMenu(activity.addTwoView);
		}
		return false;
	}
}
