/*
 * Opens HobbySelectionActivity for the third hobby group, passing type 3 and the current
 * third-group selection, and expects the result under thirdHobbyRequestCode.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class EditPersonalHobbyThreeClickListener implements View.OnClickListener {
    final EditPersonalActivity activity;

    EditPersonalHobbyThreeClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HobbySelectionActivity.class);
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 3);
        intent.putExtra("indexList", this.activity.thirdHobbyIndexList);
        // The distinct request code lets onActivityResult route the returned selection to the
        // third group rather than the first or second.
        this.activity.startActivityForResult(intent, EditPersonalActivity.thirdHobbyRequestCode);
    }
}
