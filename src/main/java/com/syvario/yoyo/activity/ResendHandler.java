/*
 * Turns the codes posted by ResendCallback and ResetPwdCallback into toasts on the reset-password
 * resend screen, running on the given looper. Most cases show the text that came with the code.
 * 291 uses a fixed code-sent string, and 292 also closes the screen after a successful reset.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class ResendHandler extends Handler {

    final ResetPwdResendActivity activity;

    ResendHandler(final ResetPwdResendActivity resetPwdResendActivity, final Looper looper) {
        super(looper);
        activity=resetPwdResendActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case -2004:
                // "" + msg.obj shows a null payload as the text null instead of throwing.
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                break;

            case -2003:
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                break;

            case -2002:
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                break;

            case -1025:
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                break;

            case 291:
                CommonUtils.makeCenteredToast(activity.context, activity.getString(R.string.check_code_send_success), Toast.LENGTH_LONG).show();
                break;

            // Posted by ResetPwdCallback on success, so the toast is followed by closing the
            // screen.
            case 292:
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                activity.finish();
                break;

            case 293:
                CommonUtils.makeCenteredToast(activity.context, "" + msg.obj, Toast.LENGTH_LONG).show();
                break;

            // Unlisted codes show a generic message prefixed with the activity TAG, and the server
            // text is dropped.
            default:
                CommonUtils.makeCenteredToast(activity.context, activity.TAG + " 未知错误!", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
