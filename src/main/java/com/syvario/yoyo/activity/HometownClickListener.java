package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the hometown picker; the chosen province and city return through REQUEST_CITY.
 */
class HometownClickListener implements View.OnClickListener {
    private final EditPersonalActivity activity;

    HometownClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CitySelectionActivity.class);
        // The result arrives in the activity's onActivityResult under REQUEST_CITY, so the code
        // checked there must be this same constant.
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_CITY);
    }
}
