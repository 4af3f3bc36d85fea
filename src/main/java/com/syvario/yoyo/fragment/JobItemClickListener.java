/*
 * Opens JobInformationActivity for the tapped job. It reads the ListQuery at the clicked position
 * from the list adapter and passes that object's getId() as the jobId extra.
 */
package com.syvario.yoyo.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvario.posting.ListQuery;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.JobInformationActivity;

class JobItemClickListener implements AdapterView.OnItemClickListener {
    final JobFragment fragment;

    JobItemClickListener(JobFragment jobFragment) {
        this.fragment = jobFragment;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        ListQuery listQuery = (ListQuery) this.fragment.jobListView.getAdapter().getItem(i);
        long curJobId = listQuery.getId();
        // The adapter row id l is only logged; the extra always carries the ListQuery id.
        Log.d(AppUtils.callerLocation(), "onItemClick position:" + i + " id:" + l + " jodid:" + curJobId);

        // 打开职位活动信息页面
        Intent intent = new Intent(fragment.getContext(), JobInformationActivity.class);
        // Receivers look the id up by this exact key string, so both sides must use the same
        // spelling.
        intent.putExtra("com.syvario.yoyo.activity.JobInformationActivity.jobId", curJobId);
        fragment.startActivity(intent);
    }
}
