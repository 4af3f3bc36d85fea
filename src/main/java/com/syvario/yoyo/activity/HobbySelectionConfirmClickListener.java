/*
 * Returns the hobby choices to the caller. It encodes the checked list positions, collects their
 * names, sets both as RESULT_OK data and closes the screen.
 */
package com.syvario.yoyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class HobbySelectionConfirmClickListener implements View.OnClickListener {
	final HobbySelectionActivity activity;

	HobbySelectionConfirmClickListener(HobbySelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.indexList = "";
		List<String> nameItems = new ArrayList<String>();
		if (activity.hobbyList.getCheckedItemCount() >= 1) {
			SparseBooleanArray checkPos = activity.hobbyList
					.getCheckedItemPositions();
			// The checked-positions array can hold false entries, hence the value test. Positions
			// 2 and 5 checked give indexList "2|5|" and their two names; none checked give "" and
			// an empty array.
			for (int index = 0; index < checkPos.size(); index++) {
				if (checkPos.valueAt(index)) {
					int position = checkPos.keyAt(index);
					activity.indexList += String.valueOf(position);
					activity.indexList += "|";
					nameItems.add(activity.items.get(position));
				}
			}
		}
		
		Intent result = new Intent();
		result.putExtra("indexList", activity.indexList);
		result.putExtra("nameList", (String[]) nameItems
				.toArray(new String[nameItems.size()]));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
