/*
 * Opens TermActivity to show the content text of the activity held by the detail screen, passing a
 * type code, a fixed title and that content as intent extras on each click.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class ActivityDescriptionClickListener implements View.OnClickListener {

	final ActivitesDetailOnlineActivity activity;
	
	ActivityDescriptionClickListener(
			ActivitesDetailOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity.context,
				TermActivity.class);
		intent.putExtra("om.syvario.yoyo.activity.type", 2);
		intent.putExtra("com.syvario.yoyo.activity.title", "活动详细说明");
		intent.putExtra("com.syvario.yoyo.activity.content",
				this.activity.activity.getContent());
		this.activity.startActivity(intent);
	}
}
