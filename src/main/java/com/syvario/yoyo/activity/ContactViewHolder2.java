/*
 * Plain holder for the avatar, the two texts, the check box and the action text of one contact
 * row.
 */
package com.syvario.yoyo.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder2 {
    ImageView avatar;
    TextView nameText;
    TextView subText;
    CheckBox checkBox;
    TextView actionText;
}
