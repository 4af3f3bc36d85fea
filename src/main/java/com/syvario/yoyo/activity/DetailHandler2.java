/*
 * Turns message codes from other code into UI updates on the second online detail screen. Each
 * message first dismisses the progress dialog; 256 and 768 refresh the list, 512 the detail, and
 * 257 and 1025 show failure toasts. Code 1024 also resets join state.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syvario.UserSession;
import com.syvario.ActivityCache;
import com.syvario.ServerClock;
import com.syvario.log.DatePattern;
import com.syvario.log.DateUtils2;
import com.syvario.yoyo.util.CommonUtils;

class DetailHandler2 extends Handler {
	final ActivitesDetailOnlineActivity2 activity;

	DetailHandler2(ActivitesDetailOnlineActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		this.activity.progressDialog.dismiss();
		switch (message.what) {
		case 256:
			this.activity.refreshList();
			CommonUtils.makeCenteredToast(this.activity.context, this.activity.getString(R.string.praise_success_tip), Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		case 257:
			CommonUtils.makeCenteredToast(this.activity.context, "点赞失败,请重试", Toast.LENGTH_SHORT).show();
			break;
		case 512:
			this.activity.refreshDetail();
			break;
		case 768:
			this.activity.refreshList();
			break;
		case 1024:
			CommonUtils.makeCenteredToast(this.activity.context, "删除参与信息成功",Toast.LENGTH_SHORT).show();
			this.activity.refreshList();
			// Only a viewer who is not the creator has this activity id removed from
			// ActivityCache's joined ids.
			if (this.activity.activity.getCreatorid() != UserSession.getInstance().getUserId())
				ActivityCache.getInstance().getJoinedActivityIds().remove(
						Long.valueOf(this.activity.activeId));
			// The end date parsed with the YYYYMMDD pattern gets one day of 86,400,000 ms added;
			// only once server time passes that point is the activity marked ended.
			if (1000 * 60 * 60 * 24
					+ DateUtils2.toMillis(
							DatePattern.YYYYMMDD, this.activity.activity
									.getEndtime()) < ServerClock.getInstance().getCurrentTime()) {
			    this.activity.activityEndView.setVisibility(View.VISIBLE);
				this.activity.joinButton.setText(this.activity.getString(R.string.the_activity_is_end));
				this.activity.ended=true;
			}else {
				this.activity.joinButton.setText(this.activity.getString(R.string.join_the_online_activity));
				this.activity.joined = false;
				this.activity.ended=false;
				// The new listener opens JoinSelectActivity, so joining is offered again.
				this.activity.clickListener = new JoinSelectClickListener2(
						this);
			}
			break;
		case 1025:
			CommonUtils.makeCenteredToast(this.activity.context, "删除参与信息失败",Toast.LENGTH_SHORT).show();
		}
	}
}
