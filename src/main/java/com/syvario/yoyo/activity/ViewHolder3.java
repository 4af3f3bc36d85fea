/*
 * Holds the child views of one friend application row so getView can rebind a recycled row without
 * looking them up again.
 */
package com.syvario.yoyo.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
    final FriendApplicationAdapter adapter;
    public TextView applyComment;
    public TextView acceptButton;
    public ImageView headerImage;
    public TextView userName;

    ViewHolder3(FriendApplicationAdapter adapter) {
        this.adapter = adapter;
    }
}
