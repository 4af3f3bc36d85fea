/*
 * Opens HobbySelectionActivity for the second hobby group, passing type 2 and the current
 * second-group selection, with the result returned under secondHobbyRequestCode.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class EditPersonalHobbyTwoClickListener implements View.OnClickListener {
    final EditPersonalActivity activity;

    EditPersonalHobbyTwoClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HobbySelectionActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 2);
        intent.putExtra("indexList", this.activity.secondHobbyIndexList);
        // The request code keeps this result separate from the first and third groups when it
        // comes back.
        this.activity.startActivityForResult(intent, EditPersonalActivity.secondHobbyRequestCode);
    }
}
