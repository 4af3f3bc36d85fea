/*
 * Runs UI updates on the online activity screen for message codes posted by callbacks. Each
 * message first closes the progress dialog. The code then selects the update: refreshing the join
 * list, showing details, showing a toast, or, after a successful deletion, resetting the join
 * button according to whether the activity has ended.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.ActivityCache;
import com.syvario.ServerClock;
import com.syvario.UserSession;
import com.syvario.log.DateUtils2;
import com.syvario.log.DatePattern;
import com.syvario.yoyo.util.CommonUtils;

class DetailHandler extends Handler {

    final ActivitesDetailOnlineActivity activity;

    DetailHandler(ActivitesDetailOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing before the switch means every code, including unknown ones, closes a pending
        // progress dialog.
        activity.progressDialog.dismiss();
        switch (msg.what) {
        case 768:
            activity.refreshJoinList();
            break;
        case 512:
            activity.showDetail();
            break;
        case 256:
            activity.refreshJoinList();
            CommonUtils.makeCenteredToast(activity.context, activity.getString(R.string.praise_success_tip), Toast.LENGTH_SHORT).show();
            break;
        case 257:
            CommonUtils.makeCenteredToast(activity.context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
            break;
        case 1024:
            CommonUtils.makeCenteredToast(activity.context, "删除参与信息成功", Toast.LENGTH_SHORT).show();
            activity.refreshJoinList();
            // Unless the current user created the activity, its id is removed from the cached set
            // of created activity ids.
            if (activity.activity.getCreatorid() != UserSession.getInstance().getUserId()) {
                ActivityCache.getInstance().getCreatedActivityIds().remove(Long.valueOf(activity.activeId));
            }
            // The end date is parsed with the YYYYMMDD pattern and one day is added. The activity
            // counts as ended only once server time, not the device clock, passes that point, a
            // day after the parsed end value.
            if (DateUtils2.toMillis(DatePattern.YYYYMMDD, activity.activity.getEndtime()) + DateUtils.DAY_IN_MILLIS < ServerClock.getInstance().getTime()) {
                // 活动已经结束
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.joinButton.setText(activity.getString(R.string.the_activity_is_end));
                activity.ended = true;
            } else {
                // 活动在有效期内，用户可以参与活动
                activity.joinButton.setText(activity.getString(R.string.join_the_online_activity));
                activity.joined = false;
                activity.ended = false;
                // Installing a JoinSelectClickListener changes what clicks routed through
                // clickListener do, so joining can start again.
                activity.clickListener = new JoinSelectClickListener(this);
            }
            break;
        case 1025:
            CommonUtils.makeCenteredToast(activity.context, "删除参与信息失败", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }

    }

}
