/*
 * Drives the resend button on the reset-password resend screen. Each tick disables the button and
 * shows the seconds left; finishing enables it again with its send label.
 */
package com.syvario.yoyo.activity;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
    final ResetPwdResendActivity activity;

    ResendCountDownTimer(final ResetPwdResendActivity resetPwdResendActivity, final long millisInFuture, final long count) {
        super(millisInFuture, count);
        activity = resetPwdResendActivity;
    }

    @Override
    public void onFinish() {
        activity.resendButton.setText("发送验证码");
        activity.resendButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows 59.
        activity.resendButton.setText(millisUntilFinished / 1000 + " 秒后重发");
        activity.resendButton.setEnabled(false);
    }
}
