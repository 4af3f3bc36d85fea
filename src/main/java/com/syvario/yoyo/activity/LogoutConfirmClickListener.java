/*
 * Positive-button handler for the logout confirmation dialog; pressing it calls logout on the
 * activity reached through the owning listener.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

class LogoutConfirmClickListener implements DialogInterface.OnClickListener {

    final PersonalCenterLogoutClickListener owner;

    LogoutConfirmClickListener(PersonalCenterLogoutClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.logout();
    }
}
