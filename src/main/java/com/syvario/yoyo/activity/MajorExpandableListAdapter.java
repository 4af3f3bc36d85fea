/*
 * Feeds the major picker's ExpandableListView directly from SelectMajorActivity's data. Groups are
 * the DepartmentInfo entries of majorList, and each group's children are the ProfessionalInfo list
 * stored in majorMap under that department's departmentId. Group and child rows are single
 * TextViews from two layouts, and each is inflated only when the list has no view to recycle.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.syvario.yoyo.util.DepartmentInfo;
import com.syvario.yoyo.util.ProfessionalInfo;

import java.util.List;

class MajorExpandableListAdapter implements ExpandableListAdapter{
    final SelectMajorActivity activity;

    MajorExpandableListAdapter(SelectMajorActivity activity){
        this.activity = activity;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return activity.majorList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DepartmentInfo departmentInfo = activity.majorList.get(groupPosition);
        return activity.majorMap.get(departmentInfo.departmentId).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.majorList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        DepartmentInfo departmentInfo = activity.majorList.get(groupPosition);
        List<ProfessionalInfo> professionalInfos =  activity.majorMap.get(departmentInfo.departmentId);
        // Unlike getChildrenCount, a department with no list yields null here instead of throwing.
        if (professionalInfos != null){
            return professionalInfos.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            // The view is inflated without a parent, and the layout's root must be a TextView or
            // the cast below fails.
            convertView = View.inflate(activity, R.layout.item_expandable_list_text, null);
        }
        ((TextView)convertView).setText(activity.majorList.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; only its text is overwritten for the new position.
        if (convertView == null){
            convertView = View.inflate(activity, R.layout.item_expandable_list_child_text, null);
        }
        DepartmentInfo departmentInfo = activity.majorList.get(groupPosition);
        List<ProfessionalInfo> professionalInfos =  activity.majorMap.get(departmentInfo.departmentId);
        ((TextView)convertView).setText(professionalInfos.get(childPosition).name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
