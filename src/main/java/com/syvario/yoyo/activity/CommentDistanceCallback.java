/*
 * Receives the user's location as a GeoPoint and writes the distance to the cached activity into
 * OfflineCommentActivity's distanceView. Nothing is written when ActivityCache holds no entry for
 * activeId; errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.ActivityCache;
import com.syvario.ResultCallback;
import com.syvario.chat.core.server.active.ActivityInfo;
import com.syvario.log.AppUtils;
import com.syvario.log.GeoPoint;

class CommentDistanceCallback implements ResultCallback {
    final OfflineCommentActivity activity;

    CommentDistanceCallback(OfflineCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        GeoPoint point = (GeoPoint) o;
        ActivityInfo activityInfo = ActivityCache.getInstance().getActivityInfo(activity.activeId);
        if (activityInfo != null) {
            int distance = (int) AppUtils.distanceMeters(point.getLongitude(), point.getLatitude(),
                    activityInfo.getLatitude(), activityInfo.getLongitude());
            // The int cast drops any fraction first. From 1000 upward the distance is shown in
            // kilometres, so 2500 becomes "2.5KM" and 1000 becomes "1.0KM"; below that, 850 stays
            // "850M".
            if (distance >= 1000) {
                activity.distanceView.setText(String.valueOf(distance/1000.0)+"KM");
            } else {
                activity.distanceView.setText(String.valueOf(distance)+"M");
            }
        }
    }

    @Override
    public void onError(int i, String s) {
    }
}
