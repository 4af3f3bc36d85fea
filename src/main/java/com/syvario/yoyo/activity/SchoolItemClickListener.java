/*
 * Copies the tapped school's name into the edit box and its code into selectedSchool, which
 * SchoolConfirmClickListener later returns as collegeCode; position indexes schoolList directly.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.AdapterView;

class SchoolItemClickListener implements AdapterView.OnItemClickListener{
    final SelectSchoolActivity activity;
    SchoolItemClickListener(SelectSchoolActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.contentEditText.setText(activity.schoolList.get(position).name);
        activity.selectedSchool = activity.schoolList.get(position).code;
    }
}
