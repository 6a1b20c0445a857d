package com.prisano.qbicycle.mobile;

import android.view.View;

/**
 * Holds the three strings given at construction and passes them unchanged, in the same order, to
 * openTopic on the overlay's mapActivity.
 */
class MapDataItemListener implements View.OnClickListener {
	final com.prisano.qbicycle.mobile.MapDataActivity.SiteOverlay owner;
	private final String value1;
	private final String value2;
	private final String value3;

	MapDataItemListener(com.prisano.qbicycle.mobile.MapDataActivity.SiteOverlay owner,
			String value1, String value2, String value3) {
		this.owner = owner;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
	}

	@Override
	public void onClick(View view) {
		owner.mapActivity.openTopic(value1, value2, value3);
	}
}
