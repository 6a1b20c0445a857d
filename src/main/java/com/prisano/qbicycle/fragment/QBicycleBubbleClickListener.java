/*
 * Click listener for one bike list row: it brings back the map, swaps the header buttons, then
 * centers and zooms on that row's station and taps its overlay item.
 */
package com.prisano.qbicycle.fragment;

import android.view.View;

import com.baidu.mapapi.map.OverlayItem;

class QBicycleBubbleClickListener
	implements android.view.View.OnClickListener
{

	QBicycleBubbleClickListener(com.prisano.qbicycle.fragment.QBicycleFragment.BikeListAdapter bikelistadapter, int itemPosition)
	{
		adapter = bikelistadapter;
		position = itemPosition;
	}

	public void onClick(View view)
	{
		// Forces the map shown and the list hidden.
		if (adapter.fragment.mapLayout.getVisibility() != View.VISIBLE || adapter.fragment.listLayout.getVisibility() != View.INVISIBLE)
		{
			adapter.fragment.mapLayout.setVisibility(View.VISIBLE);
			adapter.fragment.listLayout.setVisibility(View.INVISIBLE);
		}
		// Shows the list-switch button and hides the back button, as in map mode.
		adapter.fragment.switchListButton.setVisibility(View.VISIBLE);
		adapter.fragment.backButton.setVisibility(View.INVISIBLE);
		// Positions outside overlayItems skip the map step; with 3 items, position 3 or -1 does
		// nothing.
		if (position >= 0 && adapter.fragment.overlayItems.size() > 0 && position < adapter.fragment.overlayItems.size())
		{
			OverlayItem overlayitem = adapter.fragment.overlayItems.get(position);
			if (overlayitem != null)
			{
				adapter.fragment.mapController.setCenter(overlayitem.getPoint());
				// Zoom 16 and onTap repeat what the station handler does for selectedIndex.
				adapter.fragment.mapController.setZoom(16F);
				adapter.fragment.stationOverlay.onTap(position);
			}
		}
	}

	final QBicycleFragment.BikeListAdapter adapter;
	private final int position;
}
