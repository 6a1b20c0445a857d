// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): the callback through
// which LocationClient hands each position fix to the app. Written from the app's six implementations.
package com.baidu.location;

public interface BDLocationListener {

	/**
	 * A new fix, delivered on the main thread.
	 */
	void onReceiveLocation(BDLocation location);

	/**
	 * A point-of-interest answer; this stand-in never sends one.
	 */
	void onReceivePoi(BDLocation poiLocation);
}
