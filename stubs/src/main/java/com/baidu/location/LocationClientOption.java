// Stand-in for the Baidu location SDK, which can't be had here: the options a LocationClient is
// started with. Only the address and GPS switches change what the stand-in reports; the others are
// accepted as the app sets them.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving
	}

	boolean openGps;
	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Every start gives one fix, as the SDK does for spans under 1000 ms (the app uses 0).
	 */
	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
	}
}
