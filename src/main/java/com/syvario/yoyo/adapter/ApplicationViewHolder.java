/*
 * Holds the avatar, name, phone, comment, accept and refuse views of one application row.
 */
package com.syvario.yoyo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ApplicationViewHolder {

    ImageView avatar;

    TextView name;

    TextView cellphone;

    TextView comment;

    TextView acceptView;

    TextView refuseView;


}
