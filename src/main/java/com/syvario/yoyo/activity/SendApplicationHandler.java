/*
 * Shows the outcome of a job sign-up on the main thread after SendApplicationCallback posts a
 * code; every message first dismisses the progress dialog.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class SendApplicationHandler extends Handler{
    final SendJobApplicationActivity activity;

    SendApplicationHandler(SendJobApplicationActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressDialog.dismiss();
        super.handleMessage(msg);
        switch (msg.what){
            case 256:
                // On success, ApplyStatusActivity opens for the same jobId, and this screen
                // finishes so that going back does not return to the form.
                CommonUtils.makeCenteredToast(activity.context, "恭喜,报名成功!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity.context, ApplyStatusActivity.class);
                intent.putExtra("com.syvario.yoyo.activity.ApplyStatusActivity.jobid", activity.jobId);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 257:
                // 257 keeps the form open for another try, while 512 shows the generic
                // unknown-error string.
                CommonUtils.makeCenteredToast(activity.context, "很遗憾,报名失败,请重试!", Toast.LENGTH_SHORT).show();
                break;
            case 512:
                CommonUtils.makeCenteredToast(activity.context, activity.getResources().getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
