/*
 * Opens FriendSetActivity in report mode for the shown user, passing the user id both under the
 * plain userId key and as the report id, together with a report-type label naming a user.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ReportUserClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    ReportUserClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FriendSetActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.FriendSetActivity.userId", activity.userId);
        intent.putExtra(FriendSetActivity.REPORT_TYPE_KEY, "举报类型:用户");
        intent.putExtra(FriendSetActivity.REPORT_ID_KEY, activity.userId);
        activity.startActivity(intent);
    }
}
