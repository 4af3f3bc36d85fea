/*
 * Fills MapActivity from a located position. When the location has a province, it stores the city
 * and coordinates, adds a marker, writes province, city, district and street into the address
 * field, then stops the client. Without a province nothing changes, and locating continues.
 */
package com.syvario.yoyo.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MapLocationListener implements BDLocationListener {
	final MapActivity activity;
	public MapLocationListener(MapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		StringBuffer str = new StringBuffer();

		if (null != location.getProvince()) {
			str.append("省份" + location.getProvince() + "\n")
					.append("城市" + location.getCity() + "\n")
					.append("经度" + location.getLongitude() + "\n")
					.append("纬度" + location.getLatitude() + "\n");
			
			activity.address = location.getCity();
			activity.longitude =	location.getLongitude();
			activity.latitude = location.getLatitude();
			activity.addMarker(activity.latitude, activity.longitude);
			activity.addressEditText.setText(
					location.getProvince() + location.getCity() +
					location.getDistrict() + location.getStreet());
			// Setting the selection to the text length puts the cursor after the last character.
			activity.addressEditText.setSelection(activity.addressEditText.getText().length());
			
			activity.locationClient.stop();
		}
	}
}
