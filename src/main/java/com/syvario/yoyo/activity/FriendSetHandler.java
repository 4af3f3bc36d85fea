/*
 * Applies the results of blacklist and delete-friend requests on the friend settings screen,
 * dismissing the progress dialog first. Codes 257 and 258 answer a blacklist add, 513 and 514 a
 * blacklist removal, and 769 and 770 a friend deletion. On each success it updates ActivityCache,
 * and for blacklist changes it also calls MyApplication.startMessageSync.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.syvario.ActivityCache;
import com.syvario.yoyo.R;

class FriendSetHandler extends Handler {
    final FriendSetActivity activity;

    FriendSetHandler(FriendSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressDialog.dismiss();
        switch (msg.what) {
            case 257:
                activity.blackListSwitch.setChecked(true);
                // A blocked user is also dropped from the friends list and their conversation is
                // cleared.
                ActivityCache.getInstance().addBlackListUser(activity.userId);
                ActivityCache.getInstance().removeFriend(activity.userId);
                MyApplication.startMessageSync();
                activity.clearConversation();
                activity.showToast(activity.getString(R.string.add_into_black_list_success));
                return;
            case 258:
                // Failure puts the switch back to off, the state it had before the user turned it
                // on.
                activity.blackListSwitch.setChecked(false);
                activity.showToast(activity.getString(R.string.add_into_black_list_failed));
                return;
            case 513:
                activity.blackListSwitch.setChecked(false);
                ActivityCache.getInstance().removeFromBlacklist(activity.userId);
                MyApplication.startMessageSync();
                activity.showToast(activity.getString(R.string.remove_from_black_list_success));
                return;
            case 514:
                // A failed removal turns the switch back on, matching the user's still-blocked
                // state.
                activity.blackListSwitch.setChecked(true);
                activity.showToast(activity.getString(R.string.remove_from_black_list_failed));
                return;
            case 769:
                activity.showToast(activity.getString(R.string.delete_friend_success));
                ActivityCache.getInstance().deleteFriend(activity.userId);
                Intent intent = new Intent();
                intent.putExtra("com.syvario.yoyo.activity.FriendSetActivity.delete", true);
                // -1 is Activity.RESULT_OK; the boolean extra tells the caller the friend was
                // deleted before this screen finishes.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            case 770:
                activity.showToast(activity.getString(R.string.delete_friend_failed));
                return;
            default:
                return;
        }
    }
}
