/*
 * Handles the job id list the server returns for the distance ordering. The "list" string of the
 * ContentValues reply is split on '|', parsed to Longs, stored in fragment.jobsByWorkTime and
 * handed to loadJobs with list type 1. Errors are logged and reported to the fragment's
 * messageHandler as message 257.
 */
package com.syvario.yoyo.fragment;

import android.content.ContentValues;
import android.os.Message;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

class JobDistanceListCallback implements ResultCallback {
    final JobDistanceLoader loader;

    JobDistanceListCallback(JobDistanceLoader jobDistanceLoader) {
        this.loader = jobDistanceLoader;
    }

    @Override
    public void onError(int i, String str) {
        Log.e(AppUtils.callerLocation(), "JobListOrderByDistance failed.err=" + i + " msg=" + str);
        // The failure is signalled by a plain Message whose what is 257; no other fields are set.
        Message message = new Message();
        message.what = 257;
        this.loader.fragment.messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(Object obj) {
        // Replies of other types are ignored without any message to the fragment.
        if (obj instanceof ContentValues) {
            // 提取list内的id内容
            String[] split = StringUtils.split(((ContentValues) obj).getAsString("list"), '|');

            // 转为Long类型
            ArrayList arrayList = new ArrayList();
            for (String str : split) {
                // Adjacent '|' count as one separator, so "5||6" gives two ids. An empty "list"
                // yields an empty array that is still stored and loaded.
                arrayList.add(Long.valueOf(str));
            }

            // 保存到 jobsByWorkTime
            this.loader.fragment.jobsByWorkTime = (Long[]) arrayList.toArray(new Long[arrayList.size()]);
            Log.d(AppUtils.callerLocation(), "job list len=" + this.loader.fragment.jobsByWorkTime.length);

            // 加载兼职task
            this.loader.fragment.loadJobs(this.loader.fragment.jobsByWorkTime, 1);
        }
    }
}
