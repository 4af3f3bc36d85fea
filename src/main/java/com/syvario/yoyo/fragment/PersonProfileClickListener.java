/*
 * Opens the profile page of the signed-in user, taking the id from UserSession and the host
 * activity from the fragment.
 */
package com.syvario.yoyo.fragment;

import android.view.View;

import com.syvario.UserSession;
import com.syvario.yoyo.activity.UserProfileLauncher;

class PersonProfileClickListener implements View.OnClickListener {
    final PersonFragment fragment;

    PersonProfileClickListener(PersonFragment personFragment) {
        this.fragment = personFragment;
    }

    public void onClick(View view) {
        // 打开用户资料页
        UserProfileLauncher.openUserOrCompany(this.fragment.getActivity(), UserSession.getInstance().getUserId());
    }
}
