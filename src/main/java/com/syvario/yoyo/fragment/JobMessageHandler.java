/*
 * Main-thread handler for JobFragment results. Message 256 stops the spinner, picks the cached id
 * array named by arg1 (1 work time, 2 distance, 3 cost) and hands it to the adapter. It then
 * reveals the sort bar and makes the title tab follow the first job's internship flag. It also
 * calls the timer's onFinish directly, which only stops the spinner again and leaves the countdown
 * running. Message 257 shows a failure toast and stops the spinner.
 */
package com.syvario.yoyo.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.syvario.posting.ListQuery;
import com.syvario.yoyo.util.CommonUtils;
import com.syvario.DataManager;

class JobMessageHandler extends Handler {

    final JobFragment jobFragment;

    JobMessageHandler(JobFragment jobFragment, Looper looper) {
        super(looper);
        this.jobFragment = jobFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 256:

                jobFragment.swipeRefresh.setRefreshing(false);

                // 显示成功后的job列表
                Long[] array = null;

                // Any arg1 outside 1 to 3 leaves array null, and the adapter then receives null.
                switch (msg.arg1) {
                    case 1:
                        array = jobFragment.jobsByWorkTime;
                        break;
                    case 2:
                        array = jobFragment.jobsByDistance;
                        break;
                    case 3:
                        array = jobFragment.jobsByCost;
                        break;
                }

                // 任务列表
                jobFragment.jobAdapter.loadJobs(array);
                jobFragment.jobAdapter.notifyDataSetChanged();
                // 显示选中条件
                jobFragment.conditionBar.setVisibility(View.VISIBLE);

                // 复位计时器
                jobFragment.refreshTimer.onFinish();

                // 标题选中切换
                if (array != null && array.length >= 1) {

                    // The first id decides the mode: its ListQuery from DataManager sets the tab
                    // colours and internshipMode. If no ListQuery exists for that id, the tabs
                    // keep their current state.
                    ListQuery listQuery = DataManager.getInstance().getListQuery(array[0].longValue());

                    if (listQuery != null) {
                        if (!listQuery.isInternship()) {
                            jobFragment.tvCenterLeft.setTextColor(0xFFFFFFFF);
                            jobFragment.tvCenterRight.setTextColor(0xff606060);
                            jobFragment.internshipMode = false;
                        } else {
                            jobFragment.tvCenterRight.setTextColor(0xFFFFFFFF);
                            jobFragment.tvCenterLeft.setTextColor(0xff606060);
                            jobFragment.internshipMode = true;
                        }
                    }

                } else {

                    // 没有一条数据则按照之前模式
                    if (jobFragment.internshipMode) {
                        // With no jobs, the current internshipMode is kept and its tab colours are
                        // applied again.
                        jobFragment.tvCenterRight.setTextColor(0xFFFFFFFF);
                        jobFragment.tvCenterLeft.setTextColor(0xff606060);
                        jobFragment.internshipMode = true;
                    } else {
                        jobFragment.tvCenterLeft.setTextColor(0xFFFFFFFF);
                        jobFragment.tvCenterRight.setTextColor(0xff606060);
                        jobFragment.internshipMode = false;
                    }
                }
                break;
            case 257:
                // Failure path: the adapter is not touched, so the previous list stays on screen.
                CommonUtils.makeCenteredToast(jobFragment.context, "获取工作列表失败,请刷新重试!", Toast.LENGTH_SHORT).show();
                jobFragment.swipeRefresh.setRefreshing(false);
                break;
            default:
                break;
        }
    }
}
