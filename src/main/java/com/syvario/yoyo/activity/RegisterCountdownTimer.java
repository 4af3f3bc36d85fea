package com.syvario.yoyo.activity;

import android.os.CountDownTimer;

/**
 * Counts down before a new verification code can be requested.
 */
class RegisterCountdownTimer extends CountDownTimer {
    final RegisterActivity activity;

    RegisterCountdownTimer(RegisterActivity activity, long totalTime, long countDownInterval) {
        super(totalTime, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // When time runs out, the button text is restored and the button and phone field are
        // enabled again.
        activity.checkCodeButton.setText("发送验证码");
        activity.checkCodeButton.setEnabled(true);
        activity.cellphoneEditText.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left, for example 42500 ms shows "42 秒后重发".
        activity.checkCodeButton.setText(millisUntilFinished / 1000 + " 秒后重发");
    }
}
