/*
 * Runs messages for the person info screen on the looper given at construction. Message 256 shows
 * a centered short toast saying the friend request was sent, then finishes the activity. Any other
 * code is ignored.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class PersonInfoHandler extends Handler {

    final PersonInfoActivity activity;

    PersonInfoHandler(PersonInfoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 256: {
                Toast toast = CommonUtils.makeCenteredToast(activity.context, "好友请求已经发送", Toast.LENGTH_SHORT);
                toast.show();
                activity.finish();
                break;
            }
        }
    }
}
