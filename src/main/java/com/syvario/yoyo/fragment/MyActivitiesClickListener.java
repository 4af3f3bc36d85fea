/*
 * Opens MyActivitiesActivity on click, building the Intent from the fragment's context and
 * starting it through the fragment.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.MyActivitiesActivity;

class MyActivitiesClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    MyActivitiesClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), MyActivitiesActivity.class);
        this.fragment.startActivity(intent);
    }
}
