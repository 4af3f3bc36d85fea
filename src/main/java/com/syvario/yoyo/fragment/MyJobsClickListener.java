/*
 * Opens MyJobsActivity on click, building the Intent from the fragment's context and starting it
 * through the fragment.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.MyJobsActivity;

/**
 * 我的兼职
 */
class MyJobsClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    MyJobsClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), MyJobsActivity.class);
        this.fragment.startActivity(intent);
    }
}
