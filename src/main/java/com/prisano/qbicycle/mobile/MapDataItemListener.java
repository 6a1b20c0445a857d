/*
 * Click handler bound to one site's title, time and content, which are captured at construction; a
 * click passes them to openTopic on the map activity reached through the owning SiteOverlay.
 */
package com.prisano.qbicycle.mobile;

import android.view.View;

class MapDataItemListener implements View.OnClickListener {
	final com.prisano.qbicycle.mobile.MapDataActivity.SiteOverlay owner;
	private final String title;
	private final String time;
	private final String content;

	MapDataItemListener(com.prisano.qbicycle.mobile.MapDataActivity.SiteOverlay owner,
			String title, String time, String content) {
		this.owner = owner;
		this.title = title;
		this.time = time;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
		owner.mapActivity.openTopic(title, time, content);
	}
}
