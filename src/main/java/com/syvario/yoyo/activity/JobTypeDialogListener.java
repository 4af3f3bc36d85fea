/*
 * Maps the chosen item of the job type dialog to a JobCategory and stores it on the recruitment.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.posting.JobCategory;

/**
 * 工作分类选择对话框
 */
class JobTypeDialogListener implements DialogInterface.OnClickListener {

    private final CreateRecruitmentActivity activity;

    JobTypeDialogListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Internship lists start at category 0; other lists are offset by LongTermPractice's
        // ordinal. If that ordinal were 3, item 2 would give category 5.
        int ordinal = activity.isInternship() ? which : which + JobCategory.LongTermPractice.ordinal();
        activity.recruitmentInfo.setCategory(JobCategory.valueOf(ordinal));
    }
}
