/*
 * Caches a loaded ListQuery job in DataManager, then calls fragment.sendResult with the list
 * position captured at construction. Other result types and errors do nothing, so sendResult is
 * not called for them.
 */
package com.syvario.yoyo.fragment;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.posting.ListQuery;

class JobSelectCallback implements ResultCallback {
    final JobFragment fragment;
    final int position;

    JobSelectCallback(JobFragment jobFragment, int i) {
        this.fragment = jobFragment;
        this.position = i;
    }

    @Override
    public void onError(int i, String str) {
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof ListQuery) {
            // 将职位信息存入缓存中
            ListQuery listQuery = ( ListQuery) obj;
            DataManager.getInstance().cacheJob(listQuery);

            this.fragment.sendResult(this.position);
        }
    }
}
