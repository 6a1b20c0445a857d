// Stand-in for the Baidu map SDK's MKGeneralListener (com.baidu.mapapi): how BMapManager reports the
// state of the network and of the key check. Written from BicycleQueryApplication.MapGeneralListener.
package com.baidu.mapapi;

public interface MKGeneralListener {

	/**
	 * 2 = network error, 3 = bad search condition.
	 */
	void onGetNetworkState(int netState);

	/**
	 * 0 = key accepted, anything else is an error code.
	 */
	void onGetPermissionState(int error);
}
