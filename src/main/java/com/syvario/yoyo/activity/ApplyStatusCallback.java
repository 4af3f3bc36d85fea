/*
 * Handles the server's sign-up status reply. It reads the numeric "result" code from a
 * ContentValues, maps it to an apply state on the activity and starts the record load and, for
 * most codes, the job status load. Four codes are recognised. Other codes, results that are not
 * ContentValues, and errors change nothing.
 */
package com.syvario.yoyo.activity;

import android.content.ContentValues;
import android.util.Log;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;

class ApplyStatusCallback implements ResultCallback {
	/** 外部类引用 */
	final ApplyStatusThread parent;
	
	/** 构造函数 */
	ApplyStatusCallback(ApplyStatusThread applyStatusThread) {
		this.parent = applyStatusThread;
	}
	
	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onSuccess(Object result) {
		if (result instanceof ContentValues) {
			ContentValues para = (ContentValues) result;
			// The value must be a Long, and a missing key makes the unboxing throw. The "id"
			// values read below are unboxed the same way.
			long applyStatus = (Long) para.get("result");
			Log.e(AppUtils.callerLocation(),
					"get the application status:" + applyStatus);
			// Code to state: 5001→513, 5002→512, 5004→514, 5005→515. These states are also the
			// message codes ApplyStatusHandler switches on.
			switch ((int) applyStatus) {
			case 5001: {
				// The state is set before the loads start.
				parent.activity.applyState = 513;
				// 获取我的报名信息
				parent.activity
						.loadApplyRecord(
								parent.activity.jobId,
								(Long) para
										.get("id"));
				// 加载活动状态
				parent.activity.loadJobStatus(parent.activity.jobId);
				break;
			}
			// This is the only case that stores the id in jobUserId, which CancelSignupThread
			// later sends. It also skips the job status load.
			case 5002: {
				parent.activity.jobUserId = ((Long) para
						.get("id"));
				parent.activity.applyState = 512;
				parent.activity
						.loadApplyRecord(
								parent.activity.jobId,
								parent.activity.jobUserId);
				break;
			}
			case 5004: {
				parent.activity.applyState = 514;
				parent.activity
						.loadApplyRecord(
								parent.activity.jobId,
								(Long) para
										.get("id"));

				parent.activity.loadJobStatus(parent.activity.jobId);
				break;
			}
			case 5005: {
				parent.activity.applyState = 515;
				parent.activity
						.loadApplyRecord(
								parent.activity.jobId,
								(Long) para
										.get("id"));
				parent.activity.loadJobStatus(parent.activity.jobId);
				break;
			}
			default:
				break;
			}
		}
	}
}
