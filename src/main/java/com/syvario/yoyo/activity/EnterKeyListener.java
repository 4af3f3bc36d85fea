/*
 * Consumes the Enter key on the bound view, both key down and key up, so the view's own Enter
 * handling does not run; other keys are passed on.
 */
package com.syvario.yoyo.activity;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {

    private final EditPersonalActivity activity;

    EnterKeyListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_ENTER;
    }
}
