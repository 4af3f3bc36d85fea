/*
 * Top-bar listener for the reset-password screen: the left button finishes the activity, and
 * center and right clicks are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.activity.widget.GotoTopBarListener;

class ResetPwdCloseListener implements GotoTopBarListener {

    final ResetPwdActivity activity;

    ResetPwdCloseListener(final ResetPwdActivity resetPwdActivity) {
        activity=resetPwdActivity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onCenterClick() {
    }

    @Override
    public void onRightClick() {
    }
}
