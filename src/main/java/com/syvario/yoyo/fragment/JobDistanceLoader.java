/*
 * Runnable that asks JobServer for jobs near the location stored in MyApplication, with mode 1
 * when internshipMode is set and 2 otherwise. Longitude is passed before latitude, each multiplied
 * by 1,000,000 and truncated to int: 30.5 becomes 30500000.
 */
package com.syvario.yoyo.fragment;

import com.syvario.chat.core.server.job.JobServer;
import com.syvario.yoyo.activity.MyApplication;

class JobDistanceLoader implements Runnable {
    final JobFragment fragment;

    JobDistanceLoader(JobFragment jobFragment) {
        this.fragment = jobFragment;
    }

    public void run() {
        MyApplication application = (MyApplication) this.fragment.getActivity().getApplication();

        int curType = this.fragment.internshipMode ? 1 : 2;

        // 查看兼职列表
        JobServer.getInstance().queryJobListByDistance(curType, (int) (application.getLongitude() * 1000000), (int) (application.getLatitude() * 1000000), new JobDistanceListCallback(this));
    }
}
