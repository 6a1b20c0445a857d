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
		if (adapter.owner.mapLayout.getVisibility() != View.VISIBLE || adapter.owner.listLayout.getVisibility() != View.INVISIBLE)
		{
			adapter.owner.mapLayout.setVisibility(View.VISIBLE);
			adapter.owner.listLayout.setVisibility(View.INVISIBLE);
		}
		// Offers the switch-to-list button and hides back while the map is showing.
		adapter.owner.switchListButton.setVisibility(View.VISIBLE);
		adapter.owner.backButton.setVisibility(View.INVISIBLE);
		// Centres at zoom 16 and taps the station only when position is a valid index into
		// overlayItems.
		if (position >= 0 && adapter.owner.overlayItems.size() > 0 && position < adapter.owner.overlayItems.size())
		{
			OverlayItem overlayitem = adapter.owner.overlayItems.get(position);
			if (overlayitem != null)
			{
				adapter.owner.mapController.setCenter(overlayitem.getPoint());
				adapter.owner.mapController.setZoom(16F);
				adapter.owner.stationOverlay.onTap(position);
			}
		}
	}

	final QBicycleFragment.BikeListAdapter adapter;
	private final int position;
}
