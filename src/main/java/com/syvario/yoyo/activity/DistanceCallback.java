/*
 * Shows the distance from a located point to the offline activity, truncated to whole meters.
 * Values of 1000 or more show as kilometres with "KM", so 2500 becomes "2.5KM" and 1000 becomes
 * "1.0KM". Smaller values keep meters with "M", so 850 becomes "850M".
 */
package com.syvario.yoyo.activity;

import com.syvario.log.AppUtils;
import com.syvario.log.GeoPoint;
import com.syvario.ResultCallback;

class DistanceCallback implements ResultCallback {
    final ActivitesDetailActivity activity;

    DistanceCallback(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error, String errorMsg) {
    }

    @Override
    public void onSuccess(Object value) {
        GeoPoint geomPoint = (GeoPoint) value;
        int distance = (int) AppUtils.distanceMeters(geomPoint.getLongitude(), geomPoint.getLatitude(), activity.activity.getLatitude(), activity.activity.getLongitude());
        if (distance >= 1000) {
            activity.distanceView.setText(String.valueOf(((double) distance / 1000) + "KM"));
        } else {
            activity.distanceView.setText(String.valueOf(distance) + "M");
        }

    }
}
