/*
 * Caches the avatar, name and rank views of one ranking row; RankingAdapter sets it as the row's
 * tag.
 */
package com.syvario.yoyo.activity;

import android.widget.ImageView;
import android.widget.TextView;

class RankingViewHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView rankingText;
    final RankingAdapter adapter;

    RankingViewHolder(RankingAdapter adapter) {
        this.adapter = adapter;
    }
}
