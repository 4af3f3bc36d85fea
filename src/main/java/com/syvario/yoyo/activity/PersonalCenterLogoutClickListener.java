/*
 * Asks for confirmation before logging out. A click builds and shows an AlertDialog whose cancel
 * button only dismisses it. Its OK button hands off to LogoutConfirmClickListener, which calls the
 * activity's logout.
 */
package com.syvario.yoyo.activity;

import android.app.AlertDialog;
import android.view.View;

import com.syvario.yoyo.R;

class PersonalCenterLogoutClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterLogoutClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder build = new AlertDialog.Builder(activity);
        build.setMessage(R.string.are_your_sure_logout_account);
        build.setNegativeButton(R.string.cancel_button, null);
        build.setPositiveButton(R.string.ok_button, new LogoutConfirmClickListener(this));
        build.create().show();
    }

}
