/*
 * Closes the photo viewer on any tap on a photo, wherever it lands; the tap coordinates are
 * ignored.
 */
package com.syvario.yoyo.activity;

import android.view.View;

import com.syvario.yoyo.draggrid.PhotoTapCallback;

class PhotoTapListener implements PhotoTapCallback {
    final PhotoPagerAdapter adapter;

    PhotoTapListener(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
