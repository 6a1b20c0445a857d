package com.prisano.qbicycle.fragment;

import com.baidu.mapapi.map.MKOfflineMapListener;

class QBicycleOfflineMapListener
	implements MKOfflineMapListener
{

	public void onGetOfflineMapState(int i, int j)
	{
		// Only state 0 is acted on; every other state is ignored.
		switch (i)
		{
		case 0:
			owner.offlineMap.getUpdateInfo(j);
			break;
		}
	}

	final QBicycleFragment owner;

	QBicycleOfflineMapListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
}
