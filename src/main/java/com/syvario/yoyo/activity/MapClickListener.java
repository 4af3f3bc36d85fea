/*
 * Launches MapActivity from the offline detail screen with request code 1, so the detail screen
 * receives its result.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.log.AppUtils;

/**
 * Opens the map screen for this activity's location, passing coordinates in degrees and a
 * behavior flag of 1.
 */
class MapClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    MapClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), MapActivity.class);
        // Both coordinates pass through AppUtils.microsToDegrees before going into the intent, so
        // the map gets converted values rather than the raw stored ones.
        intent.putExtra("com.syvario.yoyo.activity.longitude", AppUtils.microsToDegrees(activity.activity.getLongitude()));
        intent.putExtra("com.syvario.yoyo.activity.latitude", AppUtils.microsToDegrees(activity.activity.getLatitude()));
        intent.putExtra("com.syvario.yoyo.activity.behavior", 1);
        activity.startActivityForResult(intent, 1);
    }

}
