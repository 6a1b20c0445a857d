package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Same action as the other two radius buttons: applySearchRadius.
 */
class QBicycleThirdRadiusClickListener
	implements android.view.View.OnClickListener
{

	QBicycleThirdRadiusClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.applySearchRadius();
	}

	final QBicycleFragment owner;
}
