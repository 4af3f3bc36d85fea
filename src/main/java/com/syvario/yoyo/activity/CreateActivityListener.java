/*
 * On each timer tick, posts an empty message with code 258 to the create-activity screen's
 * handler.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.activity.widget.TimerCallback;

class CreateActivityListener implements TimerCallback {
    final ActivitesCreateActivity activity;

    CreateActivityListener(ActivitesCreateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTick() {
        activity.handler.sendEmptyMessage(258);
    }
}
