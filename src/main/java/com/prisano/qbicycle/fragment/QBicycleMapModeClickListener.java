/*
 * Click listener that switches the owning fragment to map mode through showMapMode, whichever view
 * was clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class QBicycleMapModeClickListener
	implements android.view.View.OnClickListener
{
	QBicycleMapModeClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.showMapMode();
	}
	final QBicycleFragment owner;
}
