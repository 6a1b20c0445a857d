/*
 * Offline-map callback that, for events of type 0, passes the state to the activity's offlineMap
 * through getUpdateInfo; it ignores all other types.
 */
package com.prisano.qbicycle.mobile;

import com.baidu.mapapi.map.MKOfflineMapListener;

class MapOfflineListener implements MKOfflineMapListener {

	final MapDataActivity activity;

	MapOfflineListener(MapDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case 0: {
			activity.offlineMap.getUpdateInfo(state);
		}
		default:
			break;
		}
	}
}
