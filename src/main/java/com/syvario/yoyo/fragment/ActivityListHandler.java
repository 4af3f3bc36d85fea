/*
 * Main-thread Handler that applies a finished activity-list load to the ActivityFragment's views.
 * A message with what 256 loads the fragment's activityIds into its adapter. Depending on the
 * fragment's online flag, it then highlights one of the two tabs and gives the third condition
 * view the matching label and click listener. The offline case also starts a location lookup whose
 * result reaches the adapter later through ActivityLocationCallback.
 */
package com.syvario.yoyo.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.syvario.yoyo.LocationHelper;
import com.syvario.yoyo.R;

class ActivityListHandler extends Handler {
    final ActivityFragment activityFragment;

    ActivityListHandler(ActivityFragment activityFragment) {
        this.activityFragment = activityFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The refresh spinner is stopped for every message, whatever its what value, so a load
        // that ends with another code still clears it.
        this.activityFragment.swipeRefresh.setRefreshing(false);
        // Only code 256 is handled; any other code does nothing beyond stopping the spinner.
        switch (msg.what) {
            case 256:

                this.activityFragment.swipeRefresh.setRefreshing(false);
                // A null id array leaves the adapter, the tab colors and the third condition view
                // as they were; an empty one empties the list.
                if (this.activityFragment.activityIds != null) {
                    this.activityFragment.adapter.load(this.activityFragment.activityIds, this.activityFragment.online);

                    this.activityFragment.adapter.notifyDataSetChanged();
                    if (!this.activityFragment.online) {
                        // The lookup runs on its own schedule, so the adapter is first drawn
                        // without a location and redrawn when the callback delivers one.
                        new LocationHelper().start2(new ActivityLocationCallback(this));
                        this.activityFragment.offlineTab.setTextColor(Color.WHITE);
                        // The active tab's text turns white and the inactive tab's text turns
                        // opaque grey.
                        this.activityFragment.onlineTab.setTextColor(0xff606060);
                        this.activityFragment.conditionThreeView.setText(activityFragment.getResources().getString(R.string.order_condition_nearby));
                        this.activityFragment.conditionThreeView.setOnClickListener(this.activityFragment.nearbyClickListener);
                    } else {
                        this.activityFragment.onlineTab.setTextColor(Color.WHITE);
                        this.activityFragment.offlineTab.setTextColor(0xff606060);
                        this.activityFragment.conditionThreeView.setText(this.activityFragment.getResources().getString(R.string.order_condition_finish));
                        this.activityFragment.conditionThreeView.setOnClickListener(this.activityFragment.onlineClickListener);
                    }
                }
                break;
        }
    }
}
