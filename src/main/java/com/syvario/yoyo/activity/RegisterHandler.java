/*
 * Runs on the given looper and turns the integer codes posted by the registration callbacks into
 * UI actions on RegisterActivity. Success codes move the flow on: a sent code starts the resend
 * countdown, a finished registration starts login, and a finished login opens the main screen. The
 * failure codes from the code and registration steps reset the countdown and then show a toast.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.syvario.log.Logger;
import com.syvario.yoyo.util.CommonUtils;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(final RegisterActivity registerActivity, final Looper looper) {
        super(looper);
        activity = registerActivity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            // Posted by AutoLoginCallback2 when the login after registration fails. The countdown
            // is left untouched.
            case -2008:
                CommonUtils.makeCenteredToast(activity.context, "登录失败，请稍候重试", Toast.LENGTH_LONG).show();
                break;

            // Login is complete: calls verifyCode with the stored head image path, opens
            // MainActivity with the phone as user name and autoLogin false, and closes
            // registration.
            case -2007:
                activity.verifyCode("addHeadImg", activity.headImagePath);
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("userName", activity.phone);
                intent.putExtra("autoLogin", false);
                activity.startActivity(intent);
                activity.finish();
                break;

            // Posted by RegisterCallback on success. onFinish is called directly to restore the
            // code controls before loginAfterRegister starts the login.
            case -2006:
                CommonUtils.makeCenteredToast(activity.context, "恭喜你注册成功！正在自动登录...", Toast.LENGTH_LONG).show();
                activity.countDownTimer.onFinish();
                activity.loginAfterRegister();
                break;

            // Posted by CheckCodeCallback. Locks the phone field and code button so the number
            // cannot change while the countdown runs.
            case -2005:
                CommonUtils.makeCenteredToast(activity.context, activity.getString(R.string.check_code_send_success), Toast.LENGTH_LONG).show();
                System.out.println("send check code success.");
                activity.cellphoneEditText.setEnabled(false);
                activity.checkCodeButton.setEnabled(false);
                activity.countDownTimer.start();
                break;

            // The failure cases share one pattern. cancel stops further ticks but does not call
            // onFinish, so onFinish is called at once to restore the controls.
            case -2004:
                Logger.info(activity.TAG, "register failed: check code error.");
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                CommonUtils.makeCenteredToast(activity.context, "验证码错误！", Toast.LENGTH_LONG).show();
                break;

            case -2003:
                Logger.info(activity.TAG, "register failed: check code timeout.");
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                CommonUtils.makeCenteredToast(activity.context, "验证码超时！", Toast.LENGTH_LONG).show();
                break;

            case -2002:
                Log.d(activity.TAG, "the check code is cooled.");
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                CommonUtils.makeCenteredToast(activity.context, "验证码已经被冻结！", Toast.LENGTH_LONG).show();
                break;

            case -1015:
                Logger.info(activity.TAG, "register failed: username is exist.");
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                CommonUtils.makeCenteredToast(activity.context, "此手机号码已经被注册！", Toast.LENGTH_LONG).show();
                break;

            // Any unlisted code ends here, and the toast is prefixed with the activity's TAG.
            default:
                Log.d(activity.TAG, "send check code unkown error.");
                activity.countDownTimer.cancel();
                activity.countDownTimer.onFinish();
                CommonUtils.makeCenteredToast(activity.context, activity.TAG + "发生未知错误！", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
