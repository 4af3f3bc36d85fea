/*
 * On a long press, opens the photo menu for the first image slot, but only when that slot has a
 * non-null selected path.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ClearFirstImageListener implements View.OnLongClickListener{
	final JoinSelectActivity activity;
	ClearFirstImageListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View view) {
		if(activity.selectedPaths[0]!=null){
			activity.showPhotoMenu(activity.addOneView);
		}
		return false;
	}
}
