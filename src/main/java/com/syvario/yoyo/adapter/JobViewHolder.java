/*
 * Caches the views of one job row so JobInfoAdapter skips repeated findViewById lookups.
 */
package com.syvario.yoyo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class JobViewHolder {

    ImageView logo;

    TextView title;

    ImageView locationIcon;

    TextView place;

    ImageView clockIcon;

    TextView publishDate;

    TextView payCount;

    TextView payType;

}
