/*
 * Refuses the tapped row's application, passing its job id, id and user id to the adapter with
 * accept false.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.posting.ProductInfo;

class RefuseClickListener implements View.OnClickListener {
    final ApplicationAdapter adapter;
    RefuseClickListener(ApplicationAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        ProductInfo apply = (ProductInfo)adapter.getItem(position);
        adapter.processApplication(position, apply.getJobId(), apply.getId(), apply.getUserId(), false);
    }
}
