/*
 * Holds one offline comment row's three child views so recycled rows skip findViewById.
 */
package com.syvario.yoyo.activity;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    TextView commentText;
    ImageView userHeader;
    TextView username;

    CommentViewHolder() {
    }
}
