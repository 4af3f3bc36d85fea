/*
 * Reports search outcomes for NewFriendsActivity on the given looper. Code 258 comes from
 * SearchTimeoutTask, and 512 and 513 come from the lookup callbacks; 256 shows a not-found toast
 * and 257 shows a single user. Every code except the timeout cancels the pending timeout task, so
 * it cannot fire after the search has ended.
 */
package com.syvario.yoyo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.syvario.yoyo.db.User;
import com.syvario.yoyo.util.CommonUtils;

class NewFriendsHandler extends Handler{
    final NewFriendsActivity activity;

    public NewFriendsHandler(NewFriendsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing before the switch closes the dialog for every code, including unknown ones.
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 258:
                CommonUtils.makeCenteredToast(activity.context, "查询超时！", Toast.LENGTH_SHORT).show();
                break;
            case 256:
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                CommonUtils.makeCenteredToast(activity, "此用户不存在", Toast.LENGTH_LONG).show();
                break;
            case 257:
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                // Message 257 carries the User in obj, and that one user replaces the whole
                // friends list.
                User user = (User) msg.obj;
                activity.friends.clear();
                activity.friends.add(user);
                activity.friendsAdapter.notifyDataSetChanged();
                break;
            case 512:
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                // Code 512 only redraws the list, because FriendInfoCallback has already added the
                // users to friends.
                activity.friendsAdapter.notifyDataSetChanged();
                CommonUtils.makeCenteredToast(activity.context, "查询结束！", Toast.LENGTH_SHORT).show();
                break;
            case 513:
                if (activity.timeoutTask != null) {
                    activity.timeoutTask.cancel();
                }
                CommonUtils.makeCenteredToast(activity.context, "查询失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
