/*
 * Click handler for an offline map row that does nothing when tapped, holding only the row's
 * holder.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

class OfflineMapNoopClickListener implements View.OnClickListener {
	final OffLineActivity.OfflineMapItemHolder parent;

	OfflineMapNoopClickListener(OffLineActivity.OfflineMapItemHolder parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
	}
}
