/*
 * On any message, rebuilds the map's bike station overlay from the fragment's stationResult, one
 * marker per station, adds it to the map and shows the list. It then uses overlayItems to focus
 * the station at selectedIndex, as a bike list row click does.
 */
package com.prisano.qbicycle.fragment;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.prisano.qbicycle.model.BikeStation;

import java.util.ArrayList;
import java.util.List;

class QBicycleStationHandler extends Handler
{

	QBicycleStationHandler(QBicycleFragment qbiclefragment)
	{
		owner = qbiclefragment;
	}

	public void handleMessage(Message message)
	{
		if (owner.getActivity() == null)
			return;
		// Runs before the null and empty checks, so those early returns leave the list cleared.
		owner.setTitleAndClearList("\u641C\u7D22\u7ED3\u679C\u7AD9\u70B9\u4FE1\u606F:");
		if (owner.stationResult == null)
			return;
		List<BikeStation> list = owner.stationResult.getStations();
		if (list == null || list.isEmpty())
			return;
		owner.stationOverlay = owner.new BikeOverlay(owner.getResources().getDrawable(com.prisano.qbicycle.R.drawable.ic_bike2), owner.mapView);
		for (BikeStation bikestation : list)
		{
			try
			{
				// GeoPoint takes microdegrees: a latitude of 31.2304 becomes 31230400, truncated
				// toward zero.
				GeoPoint geopoint = new GeoPoint((int)(1000000D * bikestation.getLat()), (int)(1000000D * bikestation.getLng()));
				OverlayItem overlayitem = new OverlayItem(geopoint, "", "");
				// Stations with bikes and nonzero capacity get ic_bike; no bikes gets ic_bike2
				// even at zero capacity; otherwise zero capacity gets ic_bike3.
				if (bikestation.getCapacity() != 0 && bikestation.getAvailBike() != 0)
				{
					overlayitem.setMarker(owner.getResources().getDrawable(com.prisano.qbicycle.R.drawable.ic_bike));
				} else
				if (bikestation.getAvailBike() == 0)
				{
					overlayitem.setMarker(owner.getResources().getDrawable(com.prisano.qbicycle.R.drawable.ic_bike2));
				} else
				if (bikestation.getCapacity() == 0)
					overlayitem.setMarker(owner.getResources().getDrawable(com.prisano.qbicycle.R.drawable.ic_bike3));
				owner.stationOverlay.addItem(overlayitem);
			}
			catch (Exception exception)
			{
				// A station that throws is left out, so later items shift down one index.
				exception.printStackTrace();
			}
		}
		// Indexes used by selectedIndex and list row clicks refer to the order of this copy of the
		// overlay's items.
		owner.overlayItems = new ArrayList();
		owner.overlayItems.addAll(owner.stationOverlay.getAllItem());
		owner.mapView.getOverlays().add(owner.stationOverlay);
		owner.mapView.refresh();
		owner.setTitleAndShowList("\u641C\u7D22\u7ED3\u679C\u7AD9\u70B9\u4FE1\u606F:");
		if (owner.selectedIndex >= 0 && owner.overlayItems.size() > 0 && owner.selectedIndex < owner.overlayItems.size())
		{
			OverlayItem overlayitem = owner.overlayItems.get(owner.selectedIndex);
			if (overlayitem != null)
			{
				owner.mapController.setCenter(overlayitem.getPoint());
				owner.mapController.setZoom(16F);
				owner.stationOverlay.onTap(owner.selectedIndex);
			}
		}
	}

	final QBicycleFragment owner;
}
