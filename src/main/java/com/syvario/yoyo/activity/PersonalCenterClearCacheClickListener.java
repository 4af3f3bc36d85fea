/*
 * On click, shows a centered short toast saying the cache was cleared, built with the application
 * context; this listener does no other work.
 */
package com.syvario.yoyo.activity;

import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class PersonalCenterClearCacheClickListener implements View.OnClickListener {

    final PersonalCenterSetActivity activity;

    PersonalCenterClearCacheClickListener(PersonalCenterSetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Toast toast = CommonUtils.makeCenteredToast(activity.getApplicationContext(), "清理缓存完毕", Toast.LENGTH_SHORT);
        toast.show();

    }
}
