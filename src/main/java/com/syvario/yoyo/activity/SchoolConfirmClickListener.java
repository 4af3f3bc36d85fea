/*
 * Returns the entered school name and the code from the last list pick to the calling activity.
 */
package com.syvario.yoyo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

class SchoolConfirmClickListener implements View.OnClickListener{
    final SelectSchoolActivity activity;

    SchoolConfirmClickListener(SelectSchoolActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Text made only of whitespace counts as empty: a centered toast says the school cannot be
        // empty, and the screen stays open.
        if (TextUtils.isEmpty(activity.contentEditText.getText().toString().trim())){
            CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "学校不能为空", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent();
            // The name is sent untrimmed, and collegeCode is whatever selectedSchool holds, as set
            // by SchoolItemClickListener.
            intent.putExtra("name", activity.contentEditText.getText().toString());
            intent.putExtra("collegeCode", activity.selectedSchool);
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
