/*
 * Opens HobbySelectionActivity for a result, passing a type extra of 7 and the builder's current
 * tag list as indexList.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class HobbySelectClickListener implements View.OnClickListener {

    final ActivitesCreateOnlineActivity activity;

    HobbySelectClickListener(ActivitesCreateOnlineActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity,
                HobbySelectionActivity.class);
        intent.putExtra(
                "com.syvario.yoyo.activity.HobbySelectionActivity.type",
                7);
        intent.putExtra(
                "indexList", activity.builder.getTaglist());
        // The answer comes back to the screen's onActivityResult under request code 100.
        activity.startActivityForResult(intent, 100);
    }
}
