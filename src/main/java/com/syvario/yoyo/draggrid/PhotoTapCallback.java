package com.syvario.yoyo.draggrid;

import android.view.View;

/**
 * Told by PhotoView about a single tap anywhere on the view, with the tap's position in the view.
 */
public interface PhotoTapCallback {

    /**
     * x and y are in view pixels, not picture coordinates, whatever the zoom.
     */
    void onViewTap(View view, float x, float y);
}
