package com.prisano.qbicycle.fragment;

import com.baidu.mapapi.map.MKOfflineMapListener;

class QBicycleOfflineMapListener
	implements MKOfflineMapListener
{

	public void onGetOfflineMapState(int type, int state)
	{
		// Only type 0 is acted on; every other type is ignored.
		switch (type)
		{
		case 0:
			owner.offlineMap.getUpdateInfo(state);
			break;
		}
	}

	final QBicycleFragment owner;

	QBicycleOfflineMapListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
}
