/*
 * Opens a profile for the row whose position is stored in the clicked view's tag. It looks the
 * record up through the adapter and passes that record's getTotalSize() value as the id.
 */
package com.syvario.yoyo.adapter;

import android.view.View;

import com.syvario.file.FileRecord;
import com.syvario.yoyo.activity.UserProfileLauncher;

class ItemTagClickListener implements View.OnClickListener
{
    final   ActivityListAdapter adapter;
    ItemTagClickListener(ActivityListAdapter adapter)
    {
        this.adapter =adapter;
    }
    @Override
    public void onClick(View v)
    {
        // The tag must be an Integer; a missing tag throws NullPointerException on unboxing.
        int pos = (Integer) v.getTag();
        FileRecord activity = adapter.getActivity(pos);
        // A null record for that position is ignored.
        if (activity != null)
        {
            UserProfileLauncher.openUserOrCompany(adapter.context, activity.getTotalSize());
        }
    }
}
