/*
 * Handles the server reply to accepting or refusing an application, reading the row position,
 * choice and activity from the ProcessApplyThread that sent it. An error logs, hides the
 * activity's progress and shows a retry message. A success acts only on a Long code: 8003 and 8004
 * both remove the row at that position from the adapter's list, hide progress and finish loading.
 */
package com.syvario.yoyo.adapter;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.R;

class ProcessApplyCallback implements ResultCallback {
    final ProcessApplyThread thread;
    ProcessApplyCallback(ProcessApplyThread thread) {
        this.thread = thread;
    }
    @Override
    public void onError(int errorCode, String reason) {
        AppUtils.logDebug("process the job application error: " + errorCode + " " + reason);
        thread.activity.hideProgress();
        thread.adapter.showMessage(thread.adapter.context.getResources().getString(R.string.process_failed_redo_again));
    }
    @Override
    public void onSuccess(Object result) {
        if (result instanceof Long) {
            long code = (long)result;
            if (code==8003L) {
                AppUtils.logDebug("process the job application success");
                thread.adapter.applications.remove(thread.position);
                // Only an accepted application is added to the activity, by its apply id.
                if (thread.accept) thread.activity.addApplicant(thread.applyId);
                thread.activity.hideProgress();
                thread.activity.onLoadDone();
                thread.adapter.showMessage(thread.adapter.context.getResources().getString(R.string.process_success));
            } else if (code==8004L) {
                thread.adapter.applications.remove(thread.position);
                thread.activity.onApplicantCancelled();
                thread.activity.hideProgress();
                thread.activity.onLoadDone();
            } else {
                thread.adapter.showMessage(thread.adapter.context.getResources().getString(R.string.process_failed_redo_again));
            }
        }

    }
}
