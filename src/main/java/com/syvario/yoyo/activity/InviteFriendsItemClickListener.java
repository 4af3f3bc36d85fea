/*
 * Toggles a contact's selection when its row is tapped, keeping the shared checkedStates array and
 * the visible checkbox in step.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.syvario.yoyo.R;

class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {
	final InviteFriendsActivity activity;

	InviteFriendsItemClickListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Taps past the end of checkedStates change nothing; ContactAdapter reads the same array
		// when rows are redrawn.
		if (position < activity.checkedStates.length) {
			boolean checked = activity.checkedStates[position];
			checked = !checked;
			activity.checkedStates[position] = checked;
			CheckBox cb = (CheckBox) view.findViewById(R.id.cb_selected);
			cb.setChecked(activity.checkedStates[position]);
		}
	}
}
