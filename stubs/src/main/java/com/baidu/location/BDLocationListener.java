// Stand-in for the Baidu location SDK, which can't be had here: the listener of LocationClient's fixes.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
