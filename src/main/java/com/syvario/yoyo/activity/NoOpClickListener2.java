/*
 * Click listener bound to the member screen whose onClick does nothing.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final ActivitesMemberActivity activity;
    
    NoOpClickListener2(ActivitesMemberActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {}
}
