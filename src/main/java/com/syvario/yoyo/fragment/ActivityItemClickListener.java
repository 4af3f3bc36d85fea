/*
 * Opens a detail screen for the tapped list row. It reads the FileRecord at the tapped position
 * from the fragment's list adapter and chooses the target activity by the record's priority.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.log.AppUtils;
import com.syvario.file.FileRecord;
import com.syvario.yoyo.activity.ActivitesDetailActivity;
import com.syvario.yoyo.activity.ActivitesDetailOnlineActivity;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityFragment activityFragment;
    ActivityItemClickListener(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The adapter must hold FileRecord items at every position, or this cast throws.
        FileRecord item = (FileRecord) this.activityFragment.listView.getAdapter().getItem(position);

        Log.d(AppUtils.callerLocation(), "open the activity detail: " + item.getStartTime());

        Intent intent;
        // Priority 0 opens the online detail screen and any other value opens the regular one.
        // Both receive the record's start time as the id extra, under a key named after the target
        // class.
        if (item.getPriority() == 0) {
            intent = new Intent(this.activityFragment.getActivity(), ActivitesDetailOnlineActivity.class);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailOnlineActivity.activeId", item.getStartTime());
        } else {
            intent = new Intent(this.activityFragment.getActivity(), ActivitesDetailActivity.class);
            intent.putExtra("com.syvario.yoyo.activity.ActivitesDetailActivity.activeId", item.getStartTime());
        }
        this.activityFragment.startActivity(intent);
    }
}
