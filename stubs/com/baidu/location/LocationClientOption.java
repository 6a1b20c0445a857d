// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): a plain holder of
// the settings the app gives LocationClient.
package com.baidu.location;

public class LocationClientOption {

	boolean openGps = false;
	String coorType = null;
	String addrType = null;
	String serviceName = null;
	int scanSpan = 0;
	boolean cacheDisabled = false;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		// Only stored and never read here; in the real SDK it allows GPS positioning.
		this.openGps = openGps;
	}

	/**
	 * The app always asks for "bd09ll"; the simulated fix is given in that frame.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * 0 means a fix only on request, which is how this stand-in always works.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}
}
