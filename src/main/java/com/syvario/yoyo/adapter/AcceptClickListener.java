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
        // The sign-up id goes to the server and the user id joins the hired list.
        adapter.processApplication(position, apply.getJobId(), apply.getId(), apply.getUserId(), true);
    }
}
