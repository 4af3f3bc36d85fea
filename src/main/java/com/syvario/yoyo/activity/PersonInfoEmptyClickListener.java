/*
 * Click listener for the person info screen whose onClick does nothing, so a click on its view has
 * no effect.
 */
package com.syvario.yoyo.activity;

import android.view.View;

class PersonInfoEmptyClickListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    PersonInfoEmptyClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }

}
