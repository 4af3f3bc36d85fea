/*
 * Opens a detail screen for a tapped row of the activity list. It gets the FileRecord at the
 * position through ActivityListAdapter and starts one of two detail activities, passing the
 * record's start time as the id.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.ActivityCache;
import com.syvario.file.FileRecord;
import com.syvario.yoyo.adapter.ActivityListAdapter;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final MyActivitiesActivity activity;
	ActivityItemClickListener(MyActivitiesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityListAdapter adapter = (ActivityListAdapter) parent.getAdapter();
		FileRecord record = adapter.getActivity(position);
		// A null record starts nothing.
		if (record != null) {
			Intent intent;
			// Ids in the online list open the online detail screen, others the plain detail screen;
			// each reads its id from its own extra key.
			if (ActivityCache.getInstance().getCreatedActivityIds().contains(record.getStartTime())) {
				intent = new Intent(activity, ActivitesDetailOnlineActivity.class);
				// The key is the target class's full name plus ".activeId". Change the key and the
				// target class together.
				intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId", record.getStartTime());
			}else{
				intent = new Intent(activity, ActivitesDetailActivity.class);
				// Same key pattern as the online branch, built from this target class's name.
				intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", record.getStartTime());
			}
			activity.startActivity(intent);
		}
	}
}
