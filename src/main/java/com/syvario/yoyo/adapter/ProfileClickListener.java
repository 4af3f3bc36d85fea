/*
 * Opens the user or company profile of the tapped applicant, using the row position stored as an
 * Integer in the view's tag.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.posting.ProductInfo;
import com.syvario.yoyo.activity.UserProfileLauncher;

class ProfileClickListener implements View.OnClickListener {
    final ApplicationAdapter adapter;
    ProfileClickListener(ApplicationAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int position = (int)v.getTag();
        ProductInfo apply = (ProductInfo)adapter.getItem(position);
        UserProfileLauncher.openUserOrCompany(adapter.context, apply.getUserId());
    }
}
