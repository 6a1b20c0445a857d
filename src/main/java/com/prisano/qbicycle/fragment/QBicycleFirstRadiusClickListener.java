package com.prisano.qbicycle.fragment;

import android.view.View;

/**
 * Same action as the other two radius buttons: the fragment's own click handling of the radius button.
 */
class QBicycleFirstRadiusClickListener implements android.view.View.OnClickListener
{
	final QBicycleFragment owner;
	QBicycleFirstRadiusClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.onClick(view);
	}
}
