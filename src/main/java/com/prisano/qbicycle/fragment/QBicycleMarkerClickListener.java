package com.prisano.qbicycle.fragment;

import android.view.View;

class QBicycleMarkerClickListener
	implements android.view.View.OnClickListener
{
	QBicycleMarkerClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}

	public void onClick(View view)
	{
		if (view != null)
			owner.openLocalAd(-100 + (-2131362078 + view.getId()));
	}

	final QBicycleFragment owner;
}
