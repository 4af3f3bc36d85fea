/*
 * Builds a User from the positional string list returned by the person-info query, saves it
 * through DataManager, then signals the job-application screen to refresh; errors are ignored.
 */
package com.syvario.yoyo.activity;

import java.util.ArrayList;
import java.util.List;

import com.syvario.DataManager;
import com.syvario.ResultCallback;
import com.syvario.yoyo.db.User;

class ApplicantUserCallback implements ResultCallback {

	final ApplicationInfoCallback outer;

	ApplicantUserCallback(final ApplicationInfoCallback callback) {
		this.outer = callback;
	}

	@Override
	public void onError(int error, String desc) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {

		if (obj instanceof ArrayList<?>) {

			List<String> ul = (List<String>) obj;
			// pad missing fields so that indexes 0..6 exist
			for (int i = ul.size(); i <= 6; i++) {
				ul.add("");
			}

			User user = new User();
			user.setYid((ul.get(0)));
			user.setTel(ul.get(1));
			user.setUsername((ul.get(0)));
			user.setNickname(ul.get(2));
			// Integer.valueOf throws NumberFormatException unless index 3 holds decimal text.
			int regionId = Integer.valueOf(ul.get(3));
			user.setBorn(regionId);
			// Only exactly "1" yields male; anything else, even an empty string, gives female.
			user.setSex(ul.get(4).compareTo("1") == 0 ? "male"
					: "female");
			user.setAvatar(ul.get(5));
			user.setSign(ul.get(6));
			DataManager.getInstance().saveUser(user);

			// Four outer hops reach ApplicationManageActivity, and ManageHandler treats 257 as an
			// adapter refresh.
			outer.outer.outer.outer.activity
					.sendMessageWhat(257);
		}
	}
}
