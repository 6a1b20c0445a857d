package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Same action as the other two radius buttons: the fragment's own click handling of the radius button.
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
		owner.onClick(view);
	}
	final QBicycleFragment owner;
}
