/*
 * Click handler for a member row's arrow. It pops up the member-management menu anchored on the
 * clicked view and hands item clicks to a MenuItemClickListener, which reaches back through this
 * object for the adapter and row position.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.view.View;
import android.widget.PopupMenu;

class MemberMenuClickListener implements View.OnClickListener {
    final MemberAdapter adapter;
    final int position;

    MemberMenuClickListener(MemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.activity, view);
        popup.getMenuInflater().inflate(R.menu.activity_member_manage, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popup.show();
    }
}
