/*
 * Passes offline map events of type 0 to offlineMap.getUpdateInfo with the reported state and
 * ignores every other event type.
 */
package com.prisano.qbicycle.activity;

import com.baidu.mapapi.map.MKOfflineMapListener;

class OfflineMapListener implements MKOfflineMapListener{
	final ConvenienceMarketMapTabActivity activity;
	
	OfflineMapListener(ConvenienceMarketMapTabActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGetOfflineMapState(int type, int state) {
		
		switch (type) {
		case 0: {
			activity.offlineMap.getUpdateInfo(state);
			break;
		}
		default:
			break;
		}

	}

}
