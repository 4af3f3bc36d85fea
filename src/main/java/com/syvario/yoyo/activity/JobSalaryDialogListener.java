/*
 * Sets the recruitment's gender limit from the chosen dialog item. The index is shifted down by
 * one before GenderLimit.valueOf, for example item 0 becomes -1 and item 3 becomes 2.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.posting.GenderLimit;

class JobSalaryDialogListener implements DialogInterface.OnClickListener {

    private final CreateRecruitmentActivity activity;

    JobSalaryDialogListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 选项列表比枚举多一项
        activity.recruitmentInfo.setGenderLimit(GenderLimit.valueOf(which - 1));
    }

}
