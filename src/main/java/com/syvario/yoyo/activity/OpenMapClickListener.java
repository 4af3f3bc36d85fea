/*
 * Opens MapActivity for the job's stored location. Longitude and latitude are passed as extras,
 * and request code 300 identifies the result.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

import com.syvario.posting.GeoPoint;

/**
 * 地址点打开地图
 */
class OpenMapClickListener implements View.OnClickListener {

    private final CreateRecruitmentActivity activity;

    OpenMapClickListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The location is read without a check, so recruitmentInfo must hold one before this
        // click.
        GeoPoint p = activity.recruitmentInfo.getLocation();
        Intent intent = new Intent(activity.context, MapActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.longitude", p.getLongitude());
        intent.putExtra("com.syvario.yoyo.activity.latitude", p.getLatitude());
        activity.startActivityForResult(intent, 300);
    }
}
