/*
 * Handles the delete button on one offline map row by removing that row's city from the owner's
 * offline map store and redrawing the list.
 */
package com.prisano.qbicycle.activity;

import android.view.View;

import com.baidu.mapapi.map.MKOLUpdateElement;

class OfflineMapDeleteClickListener implements View.OnClickListener {
	final OffLineActivity.OfflineMapItemHolder parent;
	private final MKOLUpdateElement element;

	OfflineMapDeleteClickListener(OffLineActivity.OfflineMapItemHolder parent,
			MKOLUpdateElement element) {
		this.parent = parent;
		this.element = element;
	}

	@Override
	public void onClick(View v) {
		// The refresh must follow the removal so the deleted city's row no longer appears.
		parent.owner.offlineMaps.remove(element.cityID);
		parent.owner.refreshList();
	}
}
