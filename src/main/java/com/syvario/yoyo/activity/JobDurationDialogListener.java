/*
 * Stores the chosen dialog item as the recruitment's rest-day type. The item index is used
 * directly as the RestDayType value, so the item order must match the enum.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.posting.RestDayType;

class JobDurationDialogListener implements DialogInterface.OnClickListener {

    private final CreateRecruitmentActivity activity;

    JobDurationDialogListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recruitmentInfo.setRestDays(RestDayType.valueOf(which));
    }

}
