package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Same action as the other two radius buttons: applySearchRadius.
 */
class QBicycleSecondRadiusClickListener
	implements android.view.View.OnClickListener
{
	QBicycleSecondRadiusClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.applySearchRadius();
	}
	final QBicycleFragment owner;
}
