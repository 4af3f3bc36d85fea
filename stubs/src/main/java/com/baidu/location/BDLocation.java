// Stand-in for the Baidu location SDK, which can't be had here: one fix, as LocationClient reports
// it.
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final int locType;
	private final String time;
	private final String province;
	private final String city;
	private final String district;
	private final String street;

	BDLocation(double latitude, double longitude, int locType, String time, String province,
			String city, String district, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
		this.time = time;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * 61 for a GPS fix, 161 for a network fix.
	 */
	public int getLocType() {
		return locType;
	}

	/**
	 * The time of the fix, "yyyy-MM-dd HH:mm:ss".
	 */
	public String getTime() {
		return time;
	}

	/**
	 * The address parts are null unless the option asked for the address.
	 */
	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
