/*
 * Receives the result of the location lookup started by ActivityListHandler and passes it to the
 * fragment's list adapter, reaching the fragment through the handler.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ResultCallback;
import com.syvario.log.GeoPoint;

class ActivityLocationCallback implements ResultCallback {
    final ActivityListHandler listHandler;
    ActivityLocationCallback(ActivityListHandler listHandler) {
        this.listHandler = listHandler;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a GeoPoint, or the cast throws; the adapter is then redrawn so rows
        // can use the new location.
        listHandler.activityFragment.adapter.setLocation((GeoPoint) result);
        this.listHandler.activityFragment.adapter.notifyDataSetChanged();
    }

    /**
     * A failed lookup leaves the adapter's location as it was.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
