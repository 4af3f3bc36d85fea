/*
 * Top-bar listener for the reset-password resend screen: the left button finishes the activity,
 * and center and right clicks do nothing.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.activity.widget.GotoTopBarListener;

class ResendCloseListener implements GotoTopBarListener {

    final ResetPwdResendActivity activity;

    ResendCloseListener(final ResetPwdResendActivity resetPwdResendActivity) {
        activity=resetPwdResendActivity;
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
