/*
 * Forwards offline-map state events of type 0 to the activity's offlineMap through
 * getUpdateInfo(state); events of any other type are ignored.
 */
package com.prisano.qbicycle.activity;

import com.baidu.mapapi.map.MKOfflineMapListener;

class NavigateMapOfflineListener implements MKOfflineMapListener {

	final NavigateMapTabActivity activity;
	
	NavigateMapOfflineListener(NavigateMapTabActivity aActivity) {
		activity = aActivity;
	}
	
	@Override
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case 0:
			activity.offlineMap.getUpdateInfo(state);
			break;
		default:
			break;
		}
	}

}
