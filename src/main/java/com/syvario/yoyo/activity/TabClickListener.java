/*
 * Switches MainActivity's tabs. It maps the tapped view's id to an index from 0 to 3, hides the
 * current fragment, adds the target on its first show and shows it, then moves the selected icon
 * and label color to the new tab.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

class TabClickListener implements View.OnClickListener {
	final MainActivity activity;
	TabClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// An unknown view id falls back to 0, the first tab.
		int index = 0;
		switch (v.getId()) {
		case R.id.re_activity:
			index = 0;
			break;
		case R.id.re_job:
			index = 1;
			break;
		case R.id.re_conversation:
			index = 2;
			break;
		case R.id.re_person:
			index = 3;
			break;
		}
		// Tapping the tab that is already current does nothing.
		if (index != activity.currentTab) {
			Log.d("MainActivity", "switch tab:" + index);
			FragmentTransaction trx = activity.getSupportFragmentManager().beginTransaction();
			trx.hide(activity.fragments[activity.currentTab]);
			// Adding a fragment only once keeps repeated switches from stacking duplicate
			// fragments.
			if (!activity.fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, activity.fragments[index]);
			}
			trx.show(activity.fragments[index]).commit();
			activity.tabIcons[activity.currentTab].setSelected(false);
			activity.tabLabels[activity.currentTab].setTextColor(0xFF9D9D9D);
			activity.tabIcons[index].setSelected(true);
			activity.tabLabels[index].setTextColor(0xFF11D3F6);
			// currentTab is updated last, because the lines above still need the old index.
			activity.currentTab = index;
		}
	}
}
