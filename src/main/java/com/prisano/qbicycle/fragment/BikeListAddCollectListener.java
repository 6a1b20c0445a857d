/*
 * Binds a list row's position to a click that collects that row's station through the adapter's
 * fragment. The station comes from the adapter's own items list, not from stationResult.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

class BikeListAddCollectListener
	implements android.view.View.OnClickListener
{

	BikeListAddCollectListener(com.prisano.qbicycle.fragment.QBicycleFragment.BikeListAdapter bikelistadapter, int itemPosition)
	{
		adapter = bikelistadapter;
		position = itemPosition;
	}

	public void onClick(View view)
	{
		// Collects the station at the bound position; items must hold BikeStation instances.
		adapter.fragment.addCollectFromList(adapter.items.get(position));
	}

	/**
	 * Gives access to both the row items and the fragment that acts on them.
	 */
	final QBicycleFragment.BikeListAdapter adapter;
	private final int position;
}
