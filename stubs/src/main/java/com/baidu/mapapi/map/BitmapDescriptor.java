// Stand-in for the Baidu map SDK, which can't be had here: a marker icon, kept as the resource id
// it was made from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
