/*
 * Opens FriendsActivity on click, building the Intent from the fragment's context and starting it
 * through the fragment rather than the activity.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.FriendsActivity;

class FriendsClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    FriendsClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), FriendsActivity.class);
        this.fragment.startActivity(intent);
    }
}
