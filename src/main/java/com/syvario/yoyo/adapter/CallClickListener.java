/*
 * Opens the phone dialer for one contact's number when the call icon is tapped. The row position
 * is captured when the row is bound, and the user is looked up through the adapter on each click.
 */
package com.syvario.yoyo.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {

    final ContactAdapter adapter;
    final int position;

    CallClickListener(ContactAdapter contactAdapter, int i) {
        this.adapter = contactAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.adapter.getUser(this.position).getTel()));
        try {
            this.adapter.context.startActivity(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
