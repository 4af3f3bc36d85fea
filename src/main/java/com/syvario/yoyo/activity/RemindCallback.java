/*
 * Result callback for the send-remind request. Success posts 513 to the member screen's handler,
 * which shows the reminder toast; errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;

class RemindCallback implements ResultCallback {
    final MenuItemClickListener parent;
    
    RemindCallback(MenuItemClickListener parent) { this.parent = parent; }

    @Override
    public void onError(int errCode, String errorMsg) {
    }

    @Override
    public void onSuccess(Object result) {
        parent.parent.adapter.activity.handler.sendEmptyMessage(513);
    }
}
