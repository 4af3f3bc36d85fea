/*
 * Receives the current location as a GeoPoint and queries nearby activities of the type in
 * fragment.filterType. Latitude and longitude are passed through AppUtils.microsToDegrees first.
 * The server reply goes to fragment.serverCallback, not to this class.
 */
package com.syvario.yoyo.fragment;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.chat.core.server.active.ActivityType;
import com.syvario.log.AppUtils;
import com.syvario.log.GeoPoint;

// 刷新
class ActivityRefreshCallback implements ResultCallback {
    final ActivityFragment fragment;

    ActivityRefreshCallback(ActivityFragment activityFragment) {
        this.fragment = activityFragment;
    }

    @Override
    public void onError(int i, String str) {
        // On failure no nearby query is made; the spinner is stopped and a redraw requested.
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.handler.sendEmptyMessage(256);
    }

    @Override
    public void onSuccess(Object obj) {
        // 获取当前位置信息
        GeoPoint geoPoint = (GeoPoint) obj;
        // 查询附近的活动
        ChatServer.getInstance().queryNearbyUsers(ActivityType.valueOf(fragment.filterType), AppUtils.microsToDegrees(geoPoint.getLatitude()), AppUtils.microsToDegrees(geoPoint.getLongitude()), fragment.serverCallback);
    }
}
