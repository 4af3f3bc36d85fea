/*
 * Reports the server's answer to a job creation request back to the recruitment screen. An error
 * is logged, and 257 is sent.
 */
package com.syvario.yoyo.activity;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.JobPosting;

class JobCreateCallback implements ResultCallback {

    private final JobCreateThread thread;

    JobCreateCallback(JobCreateThread thread) {
        this.thread = thread;
    }

    @Override
    public void onError(int errorCode, String errorString) {
        AppUtils.logError("create job failed:error=" + errorCode + " msg=" + errorString);
        // 通知结果
        thread.activity.sendMessageWhat(257);
    }

    @Override
    public void onSuccess(Object object) {
        // Only a JobPosting reply carries the server's job id. It is copied into recruitmentInfo,
        // and recruitmentInfo is cached in DataManager under it. Message 256 and the company
        // notification still follow any success reply, including one that is not a JobPosting.
        if (object instanceof JobPosting) {
            // 添加到数据管理
            thread.activity.recruitmentInfo.setJobId(((JobPosting) object).getJobId());
            DataManager.getInstance().putJob(thread.activity.recruitmentInfo.getJobId(), thread.activity.recruitmentInfo);
            AppUtils.logError("create job success." + "jobId=" + thread.activity.recruitmentInfo.getJobId());
        }
        // 通知结果
        thread.activity.sendMessageWhat(256);
        // 发布任务通知
        thread.activity.sendCompanyNotify();
    }
}
