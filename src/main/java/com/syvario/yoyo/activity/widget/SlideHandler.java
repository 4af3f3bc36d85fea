/*
 * Moves SlideShowView's pager to its currentPosition whenever any message arrives, ignoring the
 * message's contents.
 */
package com.syvario.yoyo.activity.widget;

import android.os.Handler;
import android.os.Message;

class SlideHandler extends Handler {
    final SlideShowView owner;

    SlideHandler(SlideShowView target){
        owner = target;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.viewPager.setCurrentItem(owner.currentPosition);
    }
}
