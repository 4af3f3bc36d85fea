/*
 * Opens EditPersonalActivity on click, building the Intent from the fragment's host activity and
 * starting it through the fragment.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.EditPersonalActivity;

/**
 * 编辑个人信息点击
 */
class EditPersonalClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    EditPersonalClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), EditPersonalActivity.class);
        this.fragment.startActivity(intent);
    }
}
