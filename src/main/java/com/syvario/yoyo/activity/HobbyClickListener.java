/*
 * Opens HobbySelectionActivity in type 4 mode, passing the current hobbyIndexes as indexList, and
 * waits for its result under REQUEST_HOBBY.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

class HobbyClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    HobbyClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HobbySelectionActivity.class);
        // Type 4 here; the skill and interest listeners open the same screen with 5 and 6.
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 4);
        intent.putExtra("indexList", activity.hobbyIndexes);
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_HOBBY);
    }
}
