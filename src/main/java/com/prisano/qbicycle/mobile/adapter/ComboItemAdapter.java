/*
 * Only picks the text. Inflation, row recycling, the icon and the striped background all come from
 * TwoLineItemAdapter.
 */
package com.prisano.qbicycle.mobile.adapter;

import com.prisano.qbicycle.mobile.model.ComboItem;

/**
 * Data packages on the mobile_item layout: the title, then the date (ComboItem keeps ddTime in
 * tag).
 */
public class ComboItemAdapter extends TwoLineItemAdapter<ComboItem> {

	@Override
	String titleOf(ComboItem item) {
		return item.getTitle();
	}

	@Override
	String dateOf(ComboItem item) {
		return item.getTag();
	}
}
