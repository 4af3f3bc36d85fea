/*
 * Opens JobInformationActivity for the tapped row of MyJobsActivity, using the row position as the
 * index into jobIds.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final MyJobsActivity activity;

    JobItemClickListener(MyJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A click is ignored when jobIds is null or the position lies past its end, for example
        // position 3 with only three ids.
        if (activity.jobIds != null && activity.jobIds.length > i) {
            long jobId = activity.jobIds[i];
            Intent intent = new Intent(activity, JobInformationActivity.class);
            intent.putExtra("com.syvario.yoyo.activity.JobInformationActivity.jobId", jobId);
            activity.startActivity(intent);
        }
    }
}
