// Stand-in for the Baidu map SDK's MKOfflineMapListener (com.baidu.mapapi.map): how MKOfflineMap
// reports changes to offline packages. Written from the app's seven implementations.
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {

	/**
	 * type 0 = a package's state changed (found, updated or removed); state = its city id.
	 */
	void onGetOfflineMapState(int type, int state);
}
