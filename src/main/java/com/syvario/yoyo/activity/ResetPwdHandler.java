/*
 * Handles the codes posted by PhoneCheckCallback and PhoneResendCallback on the reset-password
 * screen, running on the given looper. It closes the progress dialog before handling every
 * message. It then either shows a toast or, when the account query succeeds, moves on to the
 * resend screen.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class ResetPwdHandler extends Handler {

    final ResetPwdActivity activity;

    ResetPwdHandler(final ResetPwdActivity resetPwdActivity, final Looper looper) {
        super(looper);
        activity = resetPwdActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // The dialog is dismissed without a null check, so it must exist before any of these
        // messages arrive.
        activity.progressDialog.dismiss();
        switch (msg.what) {

            // -1015 does nothing beyond closing the dialog.
            case -1015:
                break;

            case -1025:
                CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.the_account_is_invalid), Toast.LENGTH_LONG).show();
                // Disabling the code button stops the request for this account from being
                // repeated.
                activity.checkCodeButton.setEnabled(false);
                break;

            case -2002:
                CommonUtils.makeCenteredToast(activity.context, "验证码被冻结", Toast.LENGTH_LONG).show();
                break;

            case 291:
                CommonUtils.makeCenteredToast(activity.context, activity.getString(R.string.check_code_send_success), Toast.LENGTH_LONG).show();
                break;

            // The bundle passes the cellphone, resetCount and resetDate from the activity's fields
            // to the resend screen. finish removes this screen from the back stack.
            case 546:
                Intent intent = new Intent(activity, ResetPwdResendActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cellphone", activity.cellphone);
                bundle.putInt("resetCount", activity.countDown);
                bundle.putLong("resetDate", activity.lastSendTime);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                break;

            default:
                CommonUtils.makeCenteredToast(activity.context, activity.TAG + activity.getResources().getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
