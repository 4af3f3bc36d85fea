/*
 * Opens PersonalCenterSetActivity with request code 100. Because it is started through the
 * fragment, the result comes back to the fragment's onActivityResult with that code.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.view.View;

import com.syvario.yoyo.activity.PersonalCenterSetActivity;

/**
 * 个人中心设置界面
 */
class PersonalSetClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    PersonalSetClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), PersonalCenterSetActivity.class);
        this.fragment.startActivityForResult(intent, 100);
    }
}
