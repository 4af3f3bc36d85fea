/*
 * Timer callback that posts message 258 to the recruitment screen's handler on each tick, so the
 * work runs on the handler's thread.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.activity.widget.TimerCallback;

class RefreshSignalListener implements TimerCallback {

    private final CreateRecruitmentActivity activity;

    RefreshSignalListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick() {
        activity.handler.sendEmptyMessage(258);
    }
}
