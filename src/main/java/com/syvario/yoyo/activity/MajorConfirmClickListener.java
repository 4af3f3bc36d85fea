/*
 * Confirms the major choice and returns it to the calling activity, but refuses to close while the
 * text box is blank.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

class MajorConfirmClickListener implements View.OnClickListener{
    final SelectMajorActivity activity;

    MajorConfirmClickListener(SelectMajorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of the trim, text made only of spaces also counts as empty, and a centered toast
        // saying the major cannot be empty is shown instead.
        if (TextUtils.isEmpty(activity.contentEditText.getText().toString().trim())){
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "专业不能为空", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent();
            intent.putExtra("professionalCode", activity.selectedSchool);
            intent.putExtra("departmentCode", activity.selectedMajor);
            // The name sent back is the untrimmed text, while the two codes are whatever the last
            // child click stored.
            intent.putExtra("name", activity.contentEditText.getText().toString());
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
