/*
 * Confirms the place picked on MapActivity. An empty address shows a short centered toast and
 * keeps the screen open. Otherwise the address, city, longitude and latitude go back to the caller
 * as RESULT_OK extras, and the screen finishes.
 */
package com.syvario.yoyo.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvario.yoyo.util.CommonUtils;

class ActivityPlaceClickListener implements View.OnClickListener {
	final MapActivity activity;
	ActivityPlaceClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Because of trim, an address of only spaces counts as empty.
		String activitiesPlace = activity.addressEditText.getText().toString().trim();
		if (TextUtils.isEmpty(activitiesPlace)) {
			CommonUtils.makeCenteredToast(activity.getApplicationContext(), "请选择活动地址", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent();
			intent.putExtra("activites_place", activitiesPlace);
			// map_city holds only the city, which the location listeners wrote into
			// activity.address.
			intent.putExtra("map_city", activity.address);
			intent.putExtra("longitude_value", activity.longitude);
			intent.putExtra("latitude_value", activity.latitude);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			}
	}

}
