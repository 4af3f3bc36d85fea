/*
 * Opens JobInformationActivity for the tapped job, passing its id.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.posting.ListQuery;

class JobListItemClickListener implements AdapterView.OnItemClickListener {
	final JobListActivity activity;

	JobListItemClickListener(JobListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Reading through the parent's adapter keeps positions aligned when header or footer views
		// wrap the list adapter. A row with no item, such as a footer added without data, gives
		// null and is skipped.
		ListQuery jobItem = (ListQuery) parent.getAdapter()
				.getItem(position);
		if (jobItem != null) {
			Intent intent = new Intent(activity,
					JobInformationActivity.class);
			intent.putExtra(
					"com.syvario.yoyo.activity.JobInformationActivity.jobId",
					jobItem.getId());
			activity.startActivity(intent);
		}
	}
}
