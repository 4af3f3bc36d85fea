/*
 * Applies results posted by the accept and profile-lookup callbacks to the friend application
 * screen, dismissing the progress dialog on every message first.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syvario.chat.MessageStore;
import com.syvario.yoyo.util.CommonUtils;

class FriendApplicationHandler extends Handler {
    final FriendApplicationManageActivity activity;

    FriendApplicationHandler(FriendApplicationManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed before the switch, so any code, even an unhandled one, ends the dialog.
        this.activity.progressDialog.dismiss();
        switch (msg.what) {
            case 256:
                this.activity.adapter.notifyDataSetChanged();
                return;
            case 512:
                this.activity.adapter.notifyDataSetChanged();
                CommonUtils.makeCenteredToast(this.activity, "添加好友成功", Toast.LENGTH_SHORT).show();
                // Once the last application is accepted, the whole conversation is deleted and the
                // screen closes; with items left, the list only refreshes.
                if (this.activity.pendingInvite.getMessageCount() == 0) {
                    MessageStore.getInstance().deleteConversation(this.activity.pendingInvite.getId());
                    this.activity.finish();
                    return;
                }
                return;
            // Failure leaves the list unchanged and only shows a toast.
            case 513:
                CommonUtils.makeCenteredToast(this.activity, "添加好友失败", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
