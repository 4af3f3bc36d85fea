/*
 * Opens HobbySelectionActivity in type 6 mode with the current interestIndexes as indexList, and
 * expects the result under REQUEST_INTEREST.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

/**
 * 感兴趣的事
 */
class InterestClickListener implements View.OnClickListener {
    private final EditPersonalActivity activity;

    InterestClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HobbySelectionActivity.class);
        // Interest uses type 6, where hobby uses 4 and skill uses 5, so the one selection screen
        // serves all three lists.
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 6);
        intent.putExtra("indexList", activity.interestIndexes);
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_INTEREST);
    }
}
