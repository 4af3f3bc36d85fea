// Stand-in for the Baidu map SDK, which can't be had here: the answer to a reverse lookup. With no
// address data behind it, the address is the point's coordinates and the city is empty.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String city;
	}

	private final LatLng location;
	private final String address;
	private final AddressComponent addressDetail = new AddressComponent();

	ReverseGeoCodeResult(LatLng location, String address, String city) {
		this.location = location;
		this.address = address;
		this.addressDetail.city = city;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
