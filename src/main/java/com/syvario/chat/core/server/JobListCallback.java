/*
 * Handles the job-list reply to the company job query. It saves the '|'-separated job ids through
 * DataManager, then fetches each job's application list. Every fetch gets an
 * ApplicationListCallback that writes back into applicationIds. That map is a ConcurrentHashMap
 * shared by all of those callbacks, which fill it as their replies arrive.
 */
package com.syvario.chat.core.server;

import android.content.ContentValues;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.DataManager;
import com.syvario.log.AppUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class JobListCallback implements ResultCallback {
    final CompanyJobQueryTask task;
    /** Each job's application ids, as its application list brought them. */
    final Map<Long, String[]> applicationIds = new ConcurrentHashMap<Long, String[]>();

    JobListCallback(CompanyJobQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object entity) {
        if (entity instanceof ContentValues) {
            ContentValues responseData = (ContentValues) entity;
            // Only replies whose type field is 4 are processed; any other value is logged as an
            // error and the reply is dropped.
            if (responseData.getAsLong("type").longValue() != 4) {
                AppUtils.logError("error info(not for company)");
            } else {
                String[] array = StringUtils.split(responseData.getAsString("list"), '|');
                AppUtils.logDebug("query job by company success, job id list length=" + array.length);
                DataManager.getInstance().saveJobIds(array);
                for (String jobId : array) {
                    AppUtils.logDebug("query job application list for jobId:" + jobId);
                    // Each job id must parse as a long; one fetchContact call is made per id, so
                    // "7|9" yields two calls.
                    task.owner.fetchContact(Long.valueOf(jobId).longValue(), new ApplicationListCallback(this));
                }
            }
        }
    }

    @Override
    public void onError(int result, String msg) {
        // Failures are only logged, so no job ids are saved and no application lists are fetched.
        Log.e(AppUtils.callerLocation(), result + " " + msg);
    }
}
