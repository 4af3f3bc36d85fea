/*
 * Finishes HobbySelectionActivity when its close control is tapped, without setting a result of
 * its own.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class HobbySelectionCloseClickListener implements View.OnClickListener {
    final HobbySelectionActivity activity;

    HobbySelectionCloseClickListener(HobbySelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
