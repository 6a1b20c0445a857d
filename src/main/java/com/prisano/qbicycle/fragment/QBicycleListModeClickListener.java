/*
 * Click listener that switches the owning fragment to list mode through showListMode, whichever
 * view was clicked.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class QBicycleListModeClickListener implements android.view.View.OnClickListener
{
	final QBicycleFragment owner;
	QBicycleListModeClickListener(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}
	public void onClick(View view)
	{
		owner.showListMode();
	}
}
