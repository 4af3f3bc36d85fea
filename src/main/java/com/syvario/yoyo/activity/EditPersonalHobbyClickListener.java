/*
 * Opens HobbySelectionActivity for the first hobby group, passing type 1 and the current
 * first-group selection, and waits for the result under firstHobbyRequestCode.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class EditPersonalHobbyClickListener implements View.OnClickListener {
    final EditPersonalActivity activity;

    EditPersonalHobbyClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HobbySelectionActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 1);
        intent.putExtra("indexList", this.activity.firstHobbyIndexList);
        // The request code lets EditPersonalActivity tell this result apart from those of the
        // other two groups.
        this.activity.startActivityForResult(intent, EditPersonalActivity.firstHobbyRequestCode);
    }
}
