/*
 * Receives a job's application list as ContentValues whose "list" entry is a pipe-separated string
 * of application ids, and submits one QueryApplicationTask per id to the activity's executor.
 */
package com.syvario.yoyo.activity;

import android.content.ContentValues;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

import org.apache.commons.lang3.StringUtils;

class ApplicationListCallback implements ResultCallback {

	final QueryApplicationsTask outer;

	ApplicationListCallback(final QueryApplicationsTask task) {
		this.outer = task;
	}

	@Override
	public void onError(int error, String desc) {

		AppUtils.logError(error + " " + desc);
	}

	@Override
	public void onSuccess(Object obj) {

		AppUtils.logDebug("queryJobApplicationList success.");

		if (obj instanceof ContentValues) {
			ContentValues values = (ContentValues) obj;

			// StringUtils.split skips empty tokens, so "12||34" yields "12" and "34".
			String ids[] = StringUtils.split(values.getAsString("list"), '|');

			for (String id : ids) {

				AppUtils.logDebug("query application info for application id:"
						+ id + " jobId:" + values.getAsLong("id"));

				// Long.valueOf throws NumberFormatException for a non-numeric id, which stops
				// submission of the remaining ids.
				long appId = Long.valueOf(id);

				outer.activity.executor.submit(new QueryApplicationTask(
						this, appId));
			}
		}
	}
}
