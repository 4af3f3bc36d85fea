/*
 * Stores each fetched job application in the activity's memberMap, rebuilds the applicants list
 * from it, signals a refresh, then requests the applicant's person info through
 * ApplicantUserCallback; errors are ignored.
 */
package com.syvario.yoyo.activity;

import com.syvario.ResultCallback;
import com.syvario.chat.core.server.message.SocketThreadManager;
import com.syvario.log.AppUtils;
import com.syvario.posting.ProductInfo;

class ApplicationInfoCallback implements ResultCallback {

	final QueryApplicationTask outer;

	ApplicationInfoCallback(final QueryApplicationTask task) {
		this.outer = task;
	}

	@Override
	public void onError(int error, String desc) {

	}

	@Override
	public void onSuccess(Object obj) {

		if (obj instanceof ProductInfo) {

			ProductInfo applicant = (ProductInfo) obj;

			// Keyed by id, so a repeated result replaces its entry instead of duplicating it.
			outer.outer.outer.activity.memberMap.put(applicant.getId(),
					applicant);
			// applicants is rebuilt from all map values each time, in the map's iteration order.
			outer.outer.outer.activity.applicants.clear();
			outer.outer.outer.activity.applicants
					.addAll(outer.outer.outer.activity.memberMap.values());
			outer.outer.outer.activity
					.sendMessageWhat(257);

			AppUtils.logDebug("find job application:"
					+ applicant.getPhone() + " comment:"
					+ applicant.getComment());

			// The applicant's user id is sent as the person id for the query.
			SocketThreadManager.getInstance().queryPersonInfo(
					new String[] { String.valueOf(applicant
							.getUserId()) },
					new ApplicantUserCallback(this));
		}
	}
}
