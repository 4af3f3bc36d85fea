/*
 * On a long press, opens the photo menu for the third image slot, but only when that slot has a
 * non-null selected path.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class ClearThirdImageListener implements View.OnLongClickListener{
	final JoinSelectActivity activity;
	ClearThirdImageListener(JoinSelectActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onLongClick(View view) {
		if(activity.selectedPaths[2]!=null){
			activity.showPhotoMenu(activity.addThreeView);
		}
		return false;
	}
}
