package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.posting.ProductInfo;

/**
 * Accepts the clicked application.
 */
class AcceptClickListener implements View.OnClickListener {
    final ApplicationAdapter adapter;
    AcceptClickListener(ApplicationAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        ProductInfo apply = (ProductInfo)adapter.getItem(position);
        // Price is passed as the job id, id as the user id and timestamp as the apply id.
        adapter.processApplication(position, apply.getPrice(), apply.getId(), apply.getTimestamp(), true);
    }
}
