/*
 * Stores the chosen item as the recruitment's pay frequency and shows its label. The item index
 * goes straight to Frequency.valueOf, so the dialog items must follow the enum's order. The label
 * is read back from the stored frequency's ordinal through JobUtils.getPayPeriod and set on
 * payTypeTextView.
 */
package com.syvario.yoyo.activity;

import android.content.DialogInterface;

import com.syvario.posting.Frequency;
import com.syvario.yoyo.util.JobUtils;

/**
 * 薪水频率设置提供
 */
class JobCategoryDialogListener implements DialogInterface.OnClickListener {

    private final CreateRecruitmentActivity activity;

    JobCategoryDialogListener(CreateRecruitmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.recruitmentInfo.setFrequency(Frequency.valueOf(which));
        String text = JobUtils.getInstance(activity.context).getPayPeriod(activity.recruitmentInfo.getFrequency().ordinal());
        activity.payTypeTextView.setText(text);
    }
}
