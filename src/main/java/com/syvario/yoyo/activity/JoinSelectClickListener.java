/*
 * Opens JoinSelectActivity for the online activity on click and passes its id. The screen is
 * reached through the DetailHandler that created this listener, and request code 1 identifies the
 * result when that screen returns.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class JoinSelectClickListener implements View.OnClickListener {
    final DetailHandler handler;

    JoinSelectClickListener(DetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, JoinSelectActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.JoinSelectActivity.activeId", handler.activity.activeId);
        handler.activity.startActivityForResult(intent, 1);
    }

}
