/*
 * Opens the offline activity creator's profile on click, or shows a short centered toast when no
 * creator object is loaded. The creator's yid is converted with Long.valueOf before it is passed
 * to UserProfileLauncher.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.activity.util.DisplayUtil;
import com.syvario.yoyo.util.CommonUtils;

class UserProfileClickListener implements View.OnClickListener {
    final ActivitesDetailActivity activity;

    UserProfileClickListener(ActivitesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.creator == null){
            Toast toast = CommonUtils.makeCenteredToast(DisplayUtil.getAppContext(), "无效用户", Toast.LENGTH_SHORT);
            toast.show();
        }else{
            UserProfileLauncher.openUserOrCompany(activity, Long.valueOf(activity.creator.getYid()));
        }
        
    }
}
