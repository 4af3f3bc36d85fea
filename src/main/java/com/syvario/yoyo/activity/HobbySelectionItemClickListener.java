/*
 * Caps how many hobbies can be checked at once.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

class HobbySelectionItemClickListener implements
		AdapterView.OnItemClickListener {
	final HobbySelectionActivity activity;

	HobbySelectionItemClickListener(HobbySelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list has already toggled the clicked row, so with maxCount 3 a fourth check exceeds
		// the cap and is undone; otherwise the count label is refreshed.
		if (activity.hobbyList.getCheckedItemCount() > activity.maxCount) {
			activity.showToast(("最多只能选择" + activity.maxCount) + "项");
			activity.hobbyList.setItemChecked(position, false);
		} else {
			activity.updateCountText();
		}
	}
}
