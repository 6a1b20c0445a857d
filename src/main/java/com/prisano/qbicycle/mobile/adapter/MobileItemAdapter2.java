/*
 * Only picks the two strings per row: getTitle for the first line and getUrl for the second.
 * Everything else is inherited from TwoLineItemAdapter.
 */
package com.prisano.qbicycle.mobile.adapter;

import com.prisano.qbicycle.mobile.model.MobileItem;

/**
 * Community notices on the mobile_item layout: the title, then the date (MobileItem keeps ddTime
 * in url).
 */
public class MobileItemAdapter2 extends TwoLineItemAdapter<MobileItem> {

	@Override
	String titleOf(MobileItem item) {
		return item.getTitle();
	}

	@Override
	String dateOf(MobileItem item) {
		return item.getUrl();
	}
}
