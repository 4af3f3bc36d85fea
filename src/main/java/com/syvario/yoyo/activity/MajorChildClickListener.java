/*
 * Applies a tapped major from the expandable list: the group index picks a department in
 * majorList, and the child index picks its entry in majorMap under that department's id.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.syvario.yoyo.util.DepartmentInfo;
import com.syvario.yoyo.util.ProfessionalInfo;

class MajorChildClickListener implements ExpandableListView.OnChildClickListener{
    final SelectMajorActivity activity;

    MajorChildClickListener(SelectMajorActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DepartmentInfo departmentInfo = activity.majorList.get(groupPosition);
        ProfessionalInfo professionalInfo = activity.majorMap.get(departmentInfo.departmentId).get(childPosition);
        // The name fills the edit box and both serial numbers are kept for
        // MajorConfirmClickListener, which returns them as professionalCode and departmentCode;
        // returning true marks the click handled.
        activity.contentEditText.setText(professionalInfo.name);
        activity.selectedSchool = professionalInfo.serialNumber;
        activity.selectedMajor = departmentInfo.serialNumber;
        return true;
    }
}
