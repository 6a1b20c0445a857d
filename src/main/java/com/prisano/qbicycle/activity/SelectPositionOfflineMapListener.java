/*
 * Handles offline map events for the position picker. Type 0 makes the activity's offline map
 * fetch update info for the given state, and every other type is ignored.
 */
package com.prisano.qbicycle.activity;

import com.baidu.mapapi.map.MKOfflineMapListener;

class SelectPositionOfflineMapListener implements MKOfflineMapListener {
	final SelectPositionActivity activity;

	SelectPositionOfflineMapListener(SelectPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		// download progress update
		case 0:
			activity.offlineMap.getUpdateInfo(state);
			break;
		default:
			break;
		}
	}
}
