/*
 * Closes the member-list screen by finishing the activity it was built with when clicked.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivitesMemberActivity activity;
    
    BackClickListener(ActivitesMemberActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        activity.finish();
    }
}
