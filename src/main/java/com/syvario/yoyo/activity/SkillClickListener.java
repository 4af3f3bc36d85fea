/*
 * Opens HobbySelectionActivity in type 5 mode with the current skillIndexes as indexList, and
 * expects the result under REQUEST_SKILL.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.view.View;

/**
 * 专长
 */
class SkillClickListener implements View.OnClickListener {

    private final EditPersonalActivity activity;

    SkillClickListener(EditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HobbySelectionActivity.class);
        // Skill uses type 5, between hobby's 4 and interest's 6, all for the same selection
        // screen.
        intent.putExtra("com.syvario.yoyo.activity.HobbySelectionActivity.type", 5);
        intent.putExtra("indexList", activity.skillIndexes);
        activity.startActivityForResult(intent, EditPersonalActivity.REQUEST_SKILL);
    }
}
