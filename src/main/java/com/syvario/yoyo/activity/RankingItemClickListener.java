/*
 * On avatar click, looks up the ranking row at the stored position and opens that user's or
 * company's profile by id; a missing item does nothing.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class RankingItemClickListener implements View.OnClickListener {

    final RankingAdapter adapter;
    final int position;

    RankingItemClickListener(RankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RankingItem item = (RankingItem) adapter.getItem(position);
        if (item != null) {
            UserProfileLauncher.openUserOrCompany(adapter.activity, item.id);
        }
    }
}
