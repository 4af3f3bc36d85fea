/*
 * Opens MapActivity at the current activity's location. The location is read from ActivityCache
 * and converted with AppUtils.microsToDegrees before it is passed as extras. The behavior extra
 * and the request code are both 1, so OfflineCommentActivity gets the map's result under request
 * code 1.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.ActivityCache;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;

class MapOpenClickListener implements View.OnClickListener {
    final OfflineCommentActivity activity;

    MapOpenClickListener(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityInfo info = ActivityCache.getInstance().getActivityInfo(activity.activeId);
        // A click does nothing while ActivityCache holds no ActivityInfo for activeId.
        if (info != null) {
            Intent intent = new Intent(activity.getApplicationContext(), MapActivity.class);
            intent.putExtra("com.syvario.yoyo.activity.longitude", AppUtils.microsToDegrees(info.getLongitude()));
            intent.putExtra("com.syvario.yoyo.activity.latitude", AppUtils.microsToDegrees(info.getLatitude()));
            intent.putExtra("com.syvario.yoyo.activity.behavior", 1);
            activity.startActivityForResult(intent, 1);
        }
    }
}
