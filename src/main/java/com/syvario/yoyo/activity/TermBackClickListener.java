/*
 * Finishes TermActivity on click, returning to the activity beneath it in the back stack.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class TermBackClickListener implements View.OnClickListener {
    final TermActivity activity;
    TermBackClickListener(TermActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
