package com.syvario.chat.core.server;

import com.syvario.ResultCallback;
import com.syvario.log.AppUtils;
import com.syvario.posting.ProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Records each (query id -> application id -> ProductInfo) pair once in the server's extraData
 * and forwards only new pairs to the manager.
 */
class JobAppMapCallback implements ResultCallback {

    final JobRegisterCallback parent;

    JobAppMapCallback(JobRegisterCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onError(int error, String msg) {
    }

    @Override
    public void onSuccess(Object o) {
        // Results of any other type are ignored without notice.
        if (o instanceof ProductInfo) {
            ProductInfo info = (ProductInfo) o;
            // The job id is the outer key and the sign-up id the application id.
            long queryId = info.getJobId();
            long appId = info.getId();
            if (parent.owner.parent.task.owner.extraData
                    .containsKey(queryId)) {
                Map<Long, ProductInfo> apps = parent.owner.parent.task.owner.extraData
                        .get(queryId);

                // A repeated application under a known query is neither stored nor forwarded
                // again.
                if (!apps.containsKey(appId)) {
                    apps.put(appId, info);
                    parent.owner.parent.task.owner.notifyNewCompanyMessage(info);
                }

            } else {
                // First application seen for this query id: create its inner map before
                // forwarding.
                AppUtils.logError("the new jobId->applicationId:" + queryId
                        + " " + appId);
                Map<Long, ProductInfo> apps = new HashMap<Long, ProductInfo>();
                apps.put(appId, info);
                parent.owner.parent.task.owner.extraData.put(
                        queryId, apps);

                parent.owner.parent.task.owner.notifyNewCompanyMessage(info);
            }
        }
    }

}
