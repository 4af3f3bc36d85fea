/*
 * Plain container for one list row's text and image view references, with no behavior of its own.
 */
package com.syvario.yoyo.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder2 {
	TextView nameView;
	ImageView avatarView;
	ImageView badgeView;
	TextView infoView;
	TextView timeView;
	TextView titleView;
	TextView stateView;
	TextView countView;
	ImageView arrowView;
}
